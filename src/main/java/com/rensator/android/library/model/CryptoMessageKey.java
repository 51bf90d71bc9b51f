/*
 * ObjectBox entity for a message key with three converted strings (key, authKey, iv) and a to-one
 * link to a CryptoState. The link is a ToOne built from the relation info in CryptoMessageKey_.
 * CryptoMessageKeyCursor stores a new target first, writes its id as stateDataId, and afterwards
 * sets __boxStore on the entity. equals compares ids first and falls back to comparing the linked
 * states.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

import app.exception.LookupException;

import app.device.DebugLog;

@Entity
public class CryptoMessageKey extends BaseModel {

    private static final String TAG = "CryptoMessageKey";

    /**
     * Not persisted because it is transient. CryptoMessageKeyCursor fills it after each put with
     * the store the cursor serves.
     */
    public transient BoxStore __boxStore;

    @Id
    private long id;

    @Convert(converter = EncryptionConverter.class, dbType = String.class)
    private String key;

    @Convert(converter = EncryptionConverter.class, dbType = String.class)
    private String authKey;

    @Convert(converter = EncryptionConverter.class, dbType = String.class)
    private String iv;

    /**
     * Built with the relation info CryptoMessageKey_.stateData, which ties the link to the
     * stateDataId property.
     */
    private ToOne<CryptoState> stateData = new ToOne<>(this, CryptoMessageKey_.stateData);

    /**
     * Positive ids on both sides decide alone. Otherwise the linked CryptoState objects are
     * compared with their own equals. A LookupException from either lookup is logged and leaves
     * that side null, which gives false. For example, if the state lookup succeeds but the other
     * key's lookup throws, objectState stays null and the result is false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CryptoMessageKey))
            return false;

        CryptoMessageKey object = (CryptoMessageKey) obj;

        long objectId = object.getId();
        if (id > 0L && objectId > 0L)
            return (id == objectId);

        CryptoState state = null;
        CryptoState objectState = null;

        try {
            state = getState();
            objectState = object.getState();
        }
        catch (LookupException e) {
            DebugLog.logError();
        }

        if (objectState != null && state != null)
            return (objectState.equals(state));
        return false;
    }

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getIv() {
        return iv;
    }

    /**
     * Resolves the ToOne target and passes it through getModel from BaseModel, which declares
     * LookupException.
     */
    public CryptoState getState() throws LookupException {
        return getModel(stateData.getTarget());
    }

    public ToOne<CryptoState> getStateData() {
        return stateData;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    /**
     * Sets only the ToOne target. If that state is not yet stored, the cursor puts it before
     * writing this key.
     */
    public void setState(CryptoState state) {
        this.stateData.setTarget(state);
    }

    public void setStateData(ToOne<CryptoState> stateData) {
        this.stateData = stateData;
    }
}
