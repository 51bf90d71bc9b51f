/*
 * Persisted entity that stores a signed pre-key's public key, private key and signature as
 * strings, tied to one regId. equals matches by id when both ids are positive and otherwise by
 * regId alone.
 */
package com.rensator.android.library.model;

import io.objectbox.annotation.Entity;

@Entity
public class CryptoSignedPreKey extends BaseModel {
	
    private long id;

    private String regId;

    private String publicKey;
    private String privateKey;
    private String signature;

    public long getId() {

        return id;
    }

    public void setId(long id) {

        this.id = id;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public boolean equals(Object object) {

        if(!(object instanceof CryptoSignedPreKey))
            return false;

        final CryptoSignedPreKey preKey = (CryptoSignedPreKey)object;

        final long preKeyId = preKey.getId();
        final long id = this.id;
        // When both ids are positive only the ids count, so records 2 and 7 differ even with the
        // same regId.
        if(preKeyId > 0 && id > 0)
            return id == preKeyId;

        final String thisRegId = this.getRegId();
        final String preKeyRegId = preKey.getRegId();

        // With either id zero or negative, a shared non-null regId is enough for equality, while a
        // null regId on either side gives false.
        return preKeyRegId != null && thisRegId != null && preKeyRegId.equals(thisRegId);
    }
}
