package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Stored crypto session id of the user; the id is assigned by the caller, and the session id is
 * encrypted through EncryptionConverter when written.
 */
@Entity
public class CryptoSessionId extends BaseModel {

    /**
     * The caller chooses the id. BodyStore relies on this to read the record back under its fixed
     * id.
     */
    @Id(assignable = true)
    private long id;

    /**
     * This field has no converter, so it is stored as plain text, unlike sessionId.
     */
    private String userId;

    @Convert(converter = EncryptionConverter.class, dbType = String.class)
    private String sessionId;

    public long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
