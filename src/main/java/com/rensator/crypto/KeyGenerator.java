/*
 * Declares native methods that make an identity key pair, a signed pre-key pair from it, and a
 * given number of one-time pre-key pairs.
 */
package com.rensator.crypto;

import java.util.ArrayList;

public abstract class KeyGenerator {

    public static native KeyPair generateIdentityKeypair(Logger logger);

    public static native KeyPair generateSignedPreKeypair(Logger logger, KeyPair identityKeypair);

    public static native ArrayList<KeyPair> generateOneTimePreKeypairs(Logger logger, int number);
}
