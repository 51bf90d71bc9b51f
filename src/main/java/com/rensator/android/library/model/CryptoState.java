/*
 * Holds one persisted ObjectBox record of the state shared between a local regId and a remote
 * regId: key strings, three counters, a version and two flags. The class is plain getters and
 * setters; CryptoStateCursor reads them to write the record and calls setId with the assigned id.
 * equals compares by id when both objects are saved, and otherwise by the pair of regIds.
 */
package com.rensator.android.library.model;

import io.objectbox.annotation.Entity;

/**
 * ObjectBox data type for CryptoState data type
 */
@Entity
public class CryptoState extends BaseModel {

    /**
     * Stays 0 until a put assigns an id; equals treats only values above 0 as saved ids.
     */
    private long id;

    /**
     * Both regIds and the six key strings are passed through EncryptionConverter by the cursor,
     * while the ints and booleans are stored as they are.
     */
    private String regId;
    private String remoteRegId;

    private int version;
    private boolean initiated;
    private boolean ratchet;

    private String rootKey;
    private String chainKey;
    private String ratchetKey;
    private String ratchetKeyPrivate;
    private String remoteChainKey;
    private String remoteRatchetKey;

    private int counter;
    private int prevCounter;
    private int remoteCounter;

    public CryptoState() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof CryptoState)) return false;

        CryptoState other = (CryptoState) obj;

        // Example: ids 5 and 5 give true, and 5 and 6 give false, even when both regId pairs
        // match; the regIds only decide when either id is 0.
        if (id > 0 && other.getId() > 0) {
            return id == other.getId();
        }

        String thisRegId = getRegId();
        String thisRemoteRegId = getRemoteRegId();
        String otherRegId = other.getRegId();
        String otherRemoteRegId = other.getRemoteRegId();

        // All four regIds must be non-null; if any is null the result is false, so two unsaved
        // states lacking a remoteRegId are never equal.
        if (otherRegId != null && thisRegId != null && otherRemoteRegId != null && thisRemoteRegId != null) {
            return otherRegId.equals(thisRegId) && otherRemoteRegId.equals(thisRemoteRegId);
        }
        return false;
    }

    public String getChainKey() { return chainKey; }

    public int getCounter() { return counter; }

    public long getId() { return id; }

    public int getPrevCounter() { return prevCounter; }

    public String getRatchetKey() { return ratchetKey; }

    public String getRatchetKeyPrivate() { return ratchetKeyPrivate; }

    public String getRegId() { return regId; }

    public String getRemoteChainKey() { return remoteChainKey; }

    public int getRemoteCounter() { return remoteCounter; }

    public String getRemoteRatchetKey() { return remoteRatchetKey; }

    public String getRemoteRegId() { return remoteRegId; }

    public String getRootKey() { return rootKey; }

    public int getVersion() { return version; }

    public boolean isInitiated() { return initiated; }

    public boolean isRatchet() { return ratchet; }

    public void setChainKey(String chainKey) { this.chainKey = chainKey; }

    public void setCounter(int counter) { this.counter = counter; }

    public void setId(long id) { this.id = id; }

    /** Indicates if keys have been initiated or not */
    public void setInitiated(boolean initiated) { this.initiated = initiated; }

    public void setPrevCounter(int prevCounter) { this.prevCounter = prevCounter; }

    /** Indicates if keys have been ratchet or not */
    public void setRatchet(boolean ratchet) { this.ratchet = ratchet; }

    public void setRatchetKey(String ratchetKey) { this.ratchetKey = ratchetKey; }

    /**
     * Sets ratchetKeyPrivate, which getRatchetKeyPrivate reads back, despite the shorter method
     * name.
     */
    public void setRatchetKeyPriv(String ratchetKeyPrivate) { this.ratchetKeyPrivate = ratchetKeyPrivate; }

    public void setRegId(String regId) { this.regId = regId; }

    public void setRemoteChainKey(String remoteChainKey) { this.remoteChainKey = remoteChainKey; }

    public void setRemoteCounter(int remoteCounter) { this.remoteCounter = remoteCounter; }

    public void setRemoteRatchetKey(String remoteRatchetKey) { this.remoteRatchetKey = remoteRatchetKey; }

    public void setRemoteRegId(String remoteRegId) { this.remoteRegId = remoteRegId; }

    public void setRootKey(String rootKey) { this.rootKey = rootKey; }

    public void setVersion(int version) { this.version = version; }
}
