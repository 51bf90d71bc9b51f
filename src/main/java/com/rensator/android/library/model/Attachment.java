/*
 * Holds one stored attachment record: identity keys, file metadata, routing strings, rejection
 * state, and to-one links to an Account and a MessageData. The getters for name, path, preview,
 * mime and date replace missing values with defaults, so the cursor's put always writes those
 * properties. The ToOne fields are bound to relation descriptors in Attachment_. Account and
 * message data are read through getModel, which throws when no target is linked. The two fields
 * marked @Transient live only in memory.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;
import io.objectbox.relation.ToOne;

import java.util.Date;

import javax.crypto.spec.IvParameterSpec;

@Entity
public class Attachment extends BaseModel {

    private static final String TAG = Attachment.class.getSimpleName();

    /**
     * Store reference assigned by AttachmentCursor.attachEntity after each put; the transient
     * modifier keeps it out of the stored properties.
     */
    public transient BoxStore __boxStore;

    @Id
    private long id;

    private String attachmentId;

    private String accountJid;

    /**
     * name, mime and path pass through EncryptionConverter on the way to the database; md5sum and
     * the other strings are stored as given.
     */
    @Convert(converter = EncryptionConverter.class, dbType = String.class)
    private String name;
    @Convert(converter = EncryptionConverter.class, dbType = String.class)
    private String mime;
    private String md5sum;
    @Convert(converter = EncryptionConverter.class, dbType = String.class)
    private String path;
    private long size;
    private boolean hasPreview;

    private Date date;

    /**
     * These three default to the empty string rather than null. equals relies on that: two records
     * that never set messageReferenceId still compare equal on md5sum alone.
     */
    private String messageReferenceId = "";
    private String conversation = "";
    private String threadJid = "";

    private boolean hidden = false;
    private boolean rejected = false;
    private int rejectCode = 0;
    private String rejectMessage;

    /**
     * Kept in memory only; clearTemporaryValues does not reset it.
     */
    @Transient
    private IvParameterSpec iv;

    /**
     * Each instance builds its own ToOne bound to the relation descriptors in Attachment_, and the
     * cursor reads their target ids as the stored foreign keys.
     */
    private ToOne<Account> accountData = new ToOne<>(this, Attachment_.accountData);

    private ToOne<MessageData> message = new ToOne<>(this, Attachment_.message);

    @Transient
    private String previewBase64;

    public Attachment() {}

    /**
     * Drops only the in-memory preview; iv and all stored fields are left as they are.
     */
    public void clearTemporaryValues() {
        previewBase64 = null;
    }

    /**
     * Matches in three tiers. When both ids are positive, only the ids decide, so ids 5 and 7 are
     * unequal even with the same attachmentId. Otherwise, equal non-empty attachmentIds match.
     * Failing that, both sides need the same non-empty md5sum and the same messageReferenceId,
     * which may both be empty. Example: an unsaved copy (id 0) with attachmentId "a1" equals the
     * saved record with id 5 and "a1".
     */
    @Override
    public boolean equals(Object object) {
        if(!(object instanceof Attachment))return false;

        final Attachment attachment = (Attachment) object;

        final long id = attachment.getId();

        if(this.id > 0 && id > 0) return this.id == id;

        final String attachmentId = attachment.getAttachmentId();
        // A null or empty attachmentId on either side falls through to the checksum test rather
        // than returning false.
        if(attachmentId != null && this.attachmentId != null) {
            if (!attachmentId.isEmpty() && !this.attachmentId.isEmpty() && attachmentId.equals(this.attachmentId))
                return true;
        }

        final String md5sum = attachment.getMd5sum();
        final String messageReferenceId = attachment.getMessageReferenceId();
        return md5sum != null && this.md5sum != null &&
                messageReferenceId != null && this.messageReferenceId != null &&
                !md5sum.isEmpty() && !this.md5sum.isEmpty() && md5sum.equals(this.md5sum) &&
                messageReferenceId.equals(this.messageReferenceId);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAttachmentId() {
        return  attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getAccountJid() {
        return accountJid;
    }

    public void setAccountJid(String accountJid) {
        this.accountJid = accountJid;
    }

    /**
     * Throws LookupException through getModel when no Account is linked, instead of returning
     * null.
     */
    public Account getAccount() {
        return getModel(accountData.getTarget());
    }

    public void setAccount(Account account) {
        this.accountData.setTarget(account);
    }

    /**
     * Returns an empty string for a null name, so put never sees null here.
     */
    public String getName() {
        return getSafeString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null or empty mime reads as application/octet-stream, and that value is what put stores.
     */
    public String getMime() {
        if(this.mime == null || this.mime.isEmpty())
            return "application/octet-stream";
        return this.mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getMd5sum() {
        return md5sum;
    }

    public void setMd5sum(String md5sum) {
        this.md5sum = md5sum;
    }

    public String getPath() {
        return getSafeString(path);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean getHasPreview() {
        return hasPreview;
    }

    public void setHasPreview(boolean hasPreview) {
        this.hasPreview = hasPreview;
    }

    /**
     * A null date reads as new Date(0), the epoch, which put stores as 0 milliseconds.
     */
    public Date getDate() {
        return getSafeDate(date);
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getMessageReferenceId() {
        return messageReferenceId;
    }

    public void setMessageReferenceId(String messageReferenceId) {
        this.messageReferenceId = messageReferenceId;
    }

    public String getConversation() {
        return conversation;
    }

    public void setConversation(String conversation) {
        this.conversation = conversation;
    }

    public String getThreadJid() {
        return threadJid;
    }

    public void setThreadJid(String threadJid) {
        this.threadJid = threadJid;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isRejected() {
        return rejected;
    }

    public void setRejected(boolean rejected) {
        this.rejected = rejected;
    }

    public int getRejectCode() {
        return rejectCode;
    }

    public void setRejectCode(int rejectCode) {
        this.rejectCode = rejectCode;
    }

    public String getRejectMessage() {
        return rejectMessage;
    }

    public void setRejectMessage(String rejectMessage) {
        this.rejectMessage = rejectMessage;
    }

    public IvParameterSpec getIv() {
        return iv;
    }

    public void setIv(IvParameterSpec iv) {
        this.iv = iv;
    }

    /**
     * Exposes the ToOne itself to the cursor, which stores any pending target and reads its target
     * id.
     */
    public ToOne<Account> getAccountData() {
        return accountData;
    }

    /**
     * Replaces the relation holder; put calls getTargetId on it, so it must not be set to null.
     */
    public void setAccountData(ToOne<Account> accountData) {
        this.accountData = accountData;
    }

    public ToOne<MessageData> getMessage() {
        return message;
    }

    /**
     * Like getAccount, this throws LookupException when no MessageData is linked.
     */
    public MessageData getMessageData() {
        return getModel(message.getTarget());
    }

    public void setMessageData(MessageData data) {
        this.message.setTarget(data);
    }

    public void setMessage(ToOne<MessageData> message) {
        this.message = message;
    }

    /**
     * Empty string when no preview has been set, or after clearTemporaryValues.
     */
    public String getPreviewBase64() {
        return getSafeString(previewBase64);
    }

    public void setPreviewBase64(String previewBase64) {
        this.previewBase64 = previewBase64;
    }
}
