/*
 * Declares a native factory that builds a session for local, peer and device ids from a logger and
 * four stores.
 */
package com.rensator.crypto;

public abstract class CryptoSession {

    public static native CryptoSession createSession(String localId, String peerId,
                                                     String deviceId, Logger logger, SessionStore sessionStore,
                                                     IdentityStore identityStore, SignedPreKeyStore signedPreKeyStore,
                                                     PreKeyStore preKeyStore);
}
