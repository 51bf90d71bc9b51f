package com.rensator.crypto;

/**
 * A key pair as the native key generator fills it: public and private key, and for a signed pre
 * key the signature made with the identity key; all raw bytes.
 */
public class KeyPair {

    private final byte[] publicKey;

    private final byte[] privateKey;

    private final byte[] signature;

    /**
     * The arrays are stored as passed and the getters return those same arrays, so a caller's
     * changes to them show in this pair.
     */
    public KeyPair(byte[] publicKey, byte[] privateKey, byte[] signature) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
        this.signature = signature;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }

    public byte[] getSignature() {
        return signature;
    }
}
