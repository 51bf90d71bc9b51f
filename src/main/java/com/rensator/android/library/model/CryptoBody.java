/*
 * Plain ObjectBox entity holding a body string alongside referenceId, accountJid and threadJid,
 * plus the long id used as its key. Its getters return the raw fields, so a null that was set
 * stays null, unlike Company's getters, which go through getSafeString.
 */
package com.rensator.android.library.model;

import io.objectbox.annotation.Entity;

/**
 * Entity registered in ObjectBox.
 */
@Entity
public class CryptoBody extends BaseModel {

    /**
     * 0 marks an object not yet stored, and ObjectBox assigns the id on its first put.
     */
    private long id;

    private String referenceId;

    private String accountJid;

    private String threadJid;

    private String body;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getAccountJid() {
        return accountJid;
    }

    public void setAccountJid(String accountJid) {
        this.accountJid = accountJid;
    }

    public String getThreadJid() {
        return threadJid;
    }

    public void setThreadJid(String threadJid) {
        this.threadJid = threadJid;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
