/*
 * ObjectBox entity that holds a registration id, a public and a private key, and a signature. All
 * four strings are declared with EncryptionConverter, so CryptoIdentityKeyCursor passes each one
 * through the converter before writing it. equals compares stored ids when both sides have one and
 * otherwise falls back to regId.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class CryptoIdentityKey extends BaseModel {

    private static final String TAG = "CryptoIdentityKey";

    @Id
    private long id;

    /**
     * The stored column type is String, the same as the field type, so the converter maps a string
     * to a string.
     */
    @Convert(converter = EncryptionConverter.class, dbType = String.class)
    private String regId;

    @Convert(converter = EncryptionConverter.class, dbType = String.class)
    private String publicKey;

    @Convert(converter = EncryptionConverter.class, dbType = String.class)
    private String privateKey;

    @Convert(converter = EncryptionConverter.class, dbType = String.class)
    private String signature;

    /**
     * Positive ids on both sides decide alone: ids 5 and 5 are equal, while 5 and 7 are not, even
     * with the same regId. If either id is 0, equal non-null regIds give true. A null regId on
     * either side gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CryptoIdentityKey))
            return false;

        CryptoIdentityKey object = (CryptoIdentityKey) obj;

        long objectId = object.getId();
        if (id > 0L && objectId > 0L)
            return (id == objectId);

        String regId = getRegId();
        String objectRegId = object.getRegId();

        if (objectRegId != null && regId != null)
            return (objectRegId.equals(regId));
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

    /**
     * CryptoIdentityKeyCursor.put calls this with the id the store assigned.
     */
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
