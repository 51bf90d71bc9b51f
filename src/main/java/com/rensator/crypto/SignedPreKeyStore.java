/*
 * An empty abstract type that CryptoSession.createSession takes as its signed pre-key store.
 */
package com.rensator.crypto;

public abstract class SignedPreKeyStore {
}
