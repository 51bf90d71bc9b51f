/*
 * ObjectBox entity for a pre-key with a registration id, a public and a private key, and a
 * signature. None of its fields carry @Convert, unlike CryptoIdentityKey, so all four strings are
 * stored as they are. equals decides by stored id when both sides have one, and otherwise by regId
 * and publicKey together.
 */
package com.rensator.android.library.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class CryptoPreKey extends BaseModel {

    @Id
    private long id;

    /**
     * Plain strings with no converter, so they are persisted without going through
     * EncryptionConverter.
     */
    private String regId;
    private String publicKey;
    private String privateKey;
    private String signature;

    /**
     * Positive ids on both sides decide alone. Otherwise all four of regId and publicKey, on both
     * objects, must be non-null and pairwise equal. Two unsaved pre-keys with regId "a" and the
     * same publicKey are equal. If one of them lacks a publicKey, the result is false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CryptoPreKey))
            return false;

        CryptoPreKey object = (CryptoPreKey) obj;

        long objectId = object.getId();
        if (id > 0L && objectId > 0L)
            return (id == objectId);

        String regId = getRegId();
        String publicKey = getPublicKey();
        String objectRegId = object.getRegId();
        String objectPublicKey = object.getPublicKey();

        if (objectRegId != null && objectPublicKey != null && regId != null && publicKey != null) {
            return ((objectRegId.equals(regId)) && (objectPublicKey.equals(publicKey)));
        }
        return false;
    }

    public long getId() {
        return id;
    }

    public String getRegId() {
        return regId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getSignature() {
        return signature;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
