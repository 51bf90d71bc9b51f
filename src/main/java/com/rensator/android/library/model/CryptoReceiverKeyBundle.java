/*
 * Persisted entity that stores, as strings, an identity key, a ratchet key and a one-time pre-key
 * for a pairing of a local regId with a remote regId. Equality works in two tiers: stored ids
 * decide when both are positive, and otherwise the regId and remoteRegId pair decides, so an
 * object not yet given an id can match its stored copy.
 */
package com.rensator.android.library.model;

import io.objectbox.annotation.Entity;

@Entity
public class CryptoReceiverKeyBundle extends BaseModel {
	
    private long id;

    private String regId;

    private String remoteRegId;

    private String identityKey;
    private String ratchetKey;
    private String oneTimePreKey;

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

    public String getRemoteRegId() {
        return remoteRegId;
    }

    public void setRemoteRegId(String remoteRegId) {
        this.remoteRegId = remoteRegId;
    }

    public String getIdentityKey() {
        return identityKey;
    }

    public void setIdentityKey(String identityKey) {
        this.identityKey = identityKey;
    }

    public String getRatchetKey() {
        return ratchetKey;
    }

    public void setRatchetKey(String ratchetKey) {
        this.ratchetKey = ratchetKey;
    }

    public String getOneTimePreKey() {
        return oneTimePreKey;
    }

    public void setOneTimePreKey(String oneTimePreKey) {
        this.oneTimePreKey = oneTimePreKey;
    }

    @Override
    public boolean equals(Object object) {

        if(!(object instanceof CryptoReceiverKeyBundle))
            return false;

        final CryptoReceiverKeyBundle other = (CryptoReceiverKeyBundle)object;

        final long otherId = other.getId();
        final long id = this.id;
        // Ids decide only when both sides are positive, so ids 3 and 4 are unequal even if both
        // reg ids match.
        if(otherId > 0 && id > 0)
            return id == otherId;

        final String thisRegId = this.getRegId();
        final String thisRemoteRegId = this.getRemoteRegId();
        final String otherRegId = other.getRegId();
        final String otherRemoteRegId = other.getRemoteRegId();

        // Reached when either id is zero or negative, e.g. 0 against 5; a null reg id on either
        // side gives false, so two bundles with null reg ids never match.
        if(otherRegId != null && thisRegId != null && otherRemoteRegId != null && thisRemoteRegId != null) {
            if (otherRegId.equals(thisRegId) && otherRemoteRegId.equals(thisRemoteRegId))
                return true;
        }
        return false;
    }
}
