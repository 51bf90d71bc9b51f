/*
 * Stores one chat message as an ObjectBox entity, with to-one links to its Chat and sender
 * UserInfo and to-many links to MessagePayload and Attachment records. Scalar fields are read
 * through getSafeString, getSafeDate and getModel inherited from BaseModel. The list fields start
 * out null, are created on the first matching add call, and are emptied again by
 * clearTemporaryValues. getGeneratedChecksum hashes the message text once and caches the result.
 * equals identifies a message by its database id when both sides have one, and otherwise by
 * reference id together with chat.
 */
package com.rensator.android.library.model;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.exception.DbDetachedException;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import app.settings.AppSettings;
import app.settings.CryptoMessage;

import app.chat.enums.ChecksumStatus;
import app.chat.enums.MessageSendState;
import app.chat.enums.MessageType;
import app.chat.enums.NotificationType;

import app.exception.LookupException;

import cache.DatabaseCache;

import app.device.DebugLog;
import app.device.DeviceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Entity
public class MessageData extends BaseModel {

    private static final String TAG = "MessageData";

    /**
     * Database id. equals trusts it only when it is above zero on both messages; when either side
     * is 0, comparison falls back to referenceId and chat.
     */
    private long id;
    /**
     * Together with the chat target, this identifies a message in equals when ids cannot be
     * compared.
     */
    private String referenceId;

    private String roomId;
    private String userJid;
    private String conversation;
    private String threadJid;
    private String toJid;

    /**
     * Relations are bound to this object and to the MessageData_ relation info. Replacing them
     * through the setters swaps the whole relation object, not just its contents.
     */
    private ToMany<MessagePayload> payloadData = new ToMany<>(this, MessageData_.payloadData);
    private ToMany<Attachment> attachmentData = new ToMany<>(this, MessageData_.attachmentData);
    /**
     * A plain list that only addParsedAttachment fills; addAttachment and the attachmentData
     * relation never touch it.
     */
    private List<Attachment> attachmentsList;
    private ToOne<Chat> chatData = new ToOne<>(this, MessageData_.chatData);

    private String message;
    private Date created;

    private boolean hasSeen = false;
    /**
     * Starts true; setReceived and setFirstSendAttempt are the only ways these defaults change.
     */
    private boolean received = true;
    private boolean firstSendAttempt = true;
    private boolean isOwner = false;
    private boolean isDeleted = false;
    private boolean hasLiked = false;

    private long numLikes = 0;

    private ToOne<UserInfo> userData = new ToOne<>(this, MessageData_.userData);

    private MessageSendState status;
    private MessageType type = MessageType.STANDARD;

    private String byJid;
    private String newSubject;
    private String oldSubject;
    private String deletedByUserJid;

    /**
     * Every list here stays null until its add method runs, so the getters can return null.
     */
    private List<String> payloadUserJids;
    private List<String> addedUserJids;
    private List<String> removedUserJids;
    private List<String> likedByUserJids;
    private List<MessagePayloadOption> payloadOptions;
    private List<MessagePayloadAnswer> payloadAnswers;
    private List<CryptoMessage> cryptoMessages;

    private String checksum;
    /**
     * Cache filled on the first call to getGeneratedChecksum; checksum holds the value set from
     * outside for comparison.
     */
    private String generatedChecksum;
    private ChecksumStatus checksumStatus;

    public List<MessagePayloadAnswer> getPayloadAnswers() {
        return payloadAnswers;
    }

    public List<String> getPayloadUserJids() {
        return payloadUserJids;
    }

    public List<String> getAddedUserJids() {
        return addedUserJids;
    }

    public List<String> getRemovedUserJids() {
        return removedUserJids;
    }

    public List<String> getLikedByUserJids() {
        return likedByUserJids;
    }

    public List<MessagePayloadOption> getPayloadOptions() {
        return payloadOptions;
    }

    public void setPayloadData(ToMany<MessagePayload> payloadData) {
        this.payloadData = payloadData;
    }

    public void setAttachmentData(ToMany<Attachment> attachmentData) {
        this.attachmentData = attachmentData;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setConversation(String conversation) {
        this.conversation = conversation;
    }

    public void setToJid(String toJid) {
        this.toJid = toJid;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public long getId() {
        return id;
    }

    public String getConversation() {
        return getSafeString(this.conversation);
    }

    public String getThreadJid() {
        return getSafeString(threadJid);
    }

    public String getToJid() {
        return getSafeString(toJid);
    }

    /**
     * The ToOne target goes through getModel; equals catches a LookupException from getChat, so
     * callers of these two may need to do the same.
     */
    public UserInfo getUser() {
        return getModel(this.userData.getTarget());
    }

    public Chat getChat() {
        return getModel(this.chatData.getTarget());
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getMessage() {
        return getSafeString(this.message);
    }

    public Date getCreated() {
        return getSafeDate(this.created);
    }

    public String getUserJid() {
        return userJid;
    }

    public boolean isReceived() {
        return received;
    }

    public boolean isFirstSendAttempt() {
        return firstSendAttempt;
    }

    public boolean isHasSeen() {
        return hasSeen;
    }

    public void setHasSeen(boolean hasSeen) {
        this.hasSeen = hasSeen;
    }

    /**
     * Returns the live ToMany itself, so changes a caller makes to this list change the relation.
     */
    public List<MessagePayload> getMessagePayloads() {
        return this.payloadData;
    }

    public List<Attachment> getAttachments() {
        return this.attachmentData;
    }

    /**
     * Neither null nor duplicate JIDs are filtered out; each call appends.
     */
    public void addAddedUserJid(String userJid) {
        if(this.addedUserJids == null)
            this.addedUserJids = new ArrayList<>();

        this.addedUserJids.add(userJid);
    }

    public void addRemovedUserJid(String userJid) {
        if(this.removedUserJids == null)
            this.removedUserJids = new ArrayList<>();

        this.removedUserJids.add(userJid);
    }

    public void addLikedByUserJid(String userJid) {
        if(this.likedByUserJids == null)
            this.likedByUserJids = new ArrayList<>();

        this.likedByUserJids.add(userJid);
    }

    public void addPayloadOption(MessagePayloadOption option) {
        if(this.payloadOptions == null)
            this.payloadOptions = new ArrayList<>();

        this.payloadOptions.add(option);
    }

    public void addPayloadAnswer(MessagePayloadAnswer answer) {
        if(this.payloadAnswers == null)
            this.payloadAnswers = new ArrayList<>();

        this.payloadAnswers.add(answer);
    }

    public void addCryptoMessage(CryptoMessage cryptoMessage) {
        if(this.cryptoMessages == null)
            this.cryptoMessages = new ArrayList<>();

        this.cryptoMessages.add(cryptoMessage);
    }

    public void addPayloadUserJid(String userJid) {
        if(this.payloadUserJids == null)
            this.payloadUserJids = new ArrayList<>();

        this.payloadUserJids.add(userJid);
    }

    /**
     * Stays Double.NEGATIVE_INFINITY until setLatitude is called, as does longitude.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNewSubject() {
        return getSafeString(newSubject);
    }

    public String getIdpId() {
        return getSafeString(idpId);
    }

    public String getIdpTitle() {
        return getSafeString(idpTitle);
    }

    public String getOldSubject() {
        return getSafeString(oldSubject);
    }

    public MessageSendState getStatus() {
        return status;
    }

    public MessageType getType() {
        return type;
    }

    public String getByJid() {
        return getSafeString(byJid);
    }

    public String getRoomId() {
        return roomId;
    }

    public void setFirstSendAttempt(boolean firstSendAttempt) {
        this.firstSendAttempt = firstSendAttempt;
    }

    public void setHasLiked(boolean hasLiked) {
        this.hasLiked = hasLiked;
    }

    public void setNumLikes(long numLikes) {
        this.numLikes = numLikes;
    }

    public long getNumLikes() {
        return numLikes;
    }

    public boolean getHasLiked() {
        return hasLiked;
    }

    public String getDeletedByUserJid() {
        return getSafeString(deletedByUserJid);
    }

    private Date lifespan;

    public Date getLifespan() {
        return getSafeDate(lifespan);
    }

    /**
     * True only for a non-null date after the epoch; a lifespan of new Date(0) counts as none.
     */
    public boolean hasLifespan() {
        return this.lifespan != null && this.lifespan.getTime() > 0;
    }

    /**
     * A null or zero lifespan never expires. Otherwise the lifespan is compared with the current
     * clock: a lifespan one minute in the past gives true, and one minute ahead gives false.
     */
    public boolean isExpired() {
        if(this.lifespan == null
                || this.lifespan.getTime() == 0)
            return false;

        return this.lifespan.getTime() < System.currentTimeMillis();
    }

    private String idpId;
    private String idpTitle;
    private String client;
    private String sipId;
    private String questionStyle;
    private boolean multiAnswer;

    private boolean inOrder = false;
    public boolean isOwner() { return isOwner; }
    private String deviceId;
    private String deviceModifier;

    public String getQuestionStyle() {
        return getSafeString(questionStyle);
    }

    public boolean isMultiAnswer() {
        return multiAnswer;
    }

    public List<Attachment> getAttachmentsList() {
        return attachmentsList;
    }

    public boolean isInOrder() {
        return inOrder;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setChat(Chat chat) {
        this.chatData.setTarget(chat);
    }

    public void setUser(UserInfo user) {
        this.userData.setTarget(user);
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getClient() {
        return getSafeString(client);
    }

    public String getSipId() {
        return getSafeString(sipId);
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setChecksumStatus(ChecksumStatus checksumStatus) {
        this.checksumStatus = checksumStatus;
    }

    public String getChecksum() {
        return getSafeString(checksum);
    }

    /**
     * Computed on the first call as SHA-256 hex of the AppSettings checksum prefix followed by the
     * message text; for prefix "p" and message "hi", "phi" is hashed. The result is cached, so
     * later changes to the message or prefix do not change it until generatedChecksum is null
     * again.
     */
    public String getGeneratedChecksum() {
        if(this.generatedChecksum == null) {
            String message = this.getMessage();
            if(message == null)
                message = "";
            AppSettings appSettings = AppSettings.getInstance();
            String generate = appSettings.getChecksumPrefix() + message;
            this.generatedChecksum = DeviceUtils.digestHex(generate, "SHA-256");
        }
        return this.generatedChecksum;
    }

    public ChecksumStatus getChecksumStatus() {
        return checksumStatus;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceModifier() {
        return this.deviceModifier;
    }

    /**
     * Linear scan that returns the first payload whose type is the same enum constant, or null if
     * none matches.
     */
    public MessagePayload getMessagePayload(NotificationType notificationType) {
        for(MessagePayload payload : this.getMessagePayloads()) {
            if(payload.getPayloadType() == notificationType)
                return payload;
        }
        return null;
    }

    /**
     * Returns the first crypto message matching both JID and device id, or null. When the list is
     * non-empty, jid and deviceId must be non-null because equals is called on them.
     */
    public CryptoMessage getCryptoMessageForDevice(String jid, String deviceId) {
        if(this.cryptoMessages != null && !this.cryptoMessages.isEmpty()) {
            for(CryptoMessage cryptoMessage : this.cryptoMessages) {
                if(jid.equals(cryptoMessage.getForJid()) && deviceId.equals(cryptoMessage.getDeviceId()))
                    return cryptoMessage;
            }
        }
        return null;
    }

    /**
     * Always returns a new list, empty when nothing matches, and never the internal one.
     */
    public List<CryptoMessage> getCryptoMessageForJid(String jid) {
        List<CryptoMessage> cryptoMessages = new ArrayList<>();
        if(this.cryptoMessages != null && !this.cryptoMessages.isEmpty()) {
            for(CryptoMessage cryptoMessage : this.cryptoMessages) {
                if(jid.equals(cryptoMessage.getForJid()))
                    cryptoMessages.add(cryptoMessage);
            }
        }
        return cryptoMessages;
    }

    public List<CryptoMessage> getCryptoMessages() {
        return cryptoMessages;
    }

    /**
     * Stays in memory only: nothing is saved and the attachmentData relation is left untouched.
     */
    public void addParsedAttachment(Attachment attachment) {
        if(this.attachmentsList == null)
            this.attachmentsList = new ArrayList<>();

        this.attachmentsList.add(attachment);
    }

    /**
     * The attachment is saved through DatabaseCache first, then linked unless the relation already
     * contains it by Attachment.equals. A DbDetachedException is logged and the link is skipped,
     * although the save has already happened. ObjectBox writes the new link when this message is
     * put into its box.
     */
    public void addAttachment(Attachment attachment) {
        try {
            DatabaseCache.getInstance().saveAttachment(attachment);

            if(this.attachmentData.contains(attachment))
                return;

            this.attachmentData.add(attachment);
        } catch (DbDetachedException e) {
            DebugLog.log();
        }
    }

    /**
     * Follows the same steps as addAttachment: save, skip the link if already present, and on
     * DbDetachedException log and leave the relation unchanged.
     */
    public void addMessagePayload(MessagePayload messagePayload) {
        try {
            DatabaseCache.getInstance().saveMessagePayload(messagePayload);

            if(this.payloadData.contains(messagePayload))
                return;

            this.payloadData.add(messagePayload);
        } catch (DbDetachedException e) {
            DebugLog.log();
        }
    }

    public ToMany<Attachment> getAttachmentData() {
        return attachmentData;
    }

    public ToOne<Chat> getChatData() {
        return chatData;
    }

    public ToMany<MessagePayload> getPayloadData() {
        return payloadData;
    }

    public ToOne<UserInfo> getUserData() {
        return userData;
    }

    public void setByJid(String byJid) {
        this.byJid = byJid;
    }

    public void setChatData(ToOne<Chat> chatData) {
        this.chatData = chatData;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setCryptoMessages(List<CryptoMessage> cryptoMessages) {
        this.cryptoMessages = cryptoMessages;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setDeletedByUserJid(String deletedByUserJid) {
        this.deletedByUserJid = deletedByUserJid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModifier(String deviceModifier) {
        this.deviceModifier = deviceModifier;
    }

    public void setIdpId(String idpId) {
        this.idpId = idpId;
    }

    public void setIdpTitle(String idpTitle) {
        this.idpTitle = idpTitle;
    }

    public void setInOrder(boolean inOrder) {
        this.inOrder = inOrder;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLifespan(Date lifespan) {
        this.lifespan = lifespan;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMultiAnswer(boolean multiAnswer) {
        this.multiAnswer = multiAnswer;
    }

    public void setNewSubject(String newSubject) {
        this.newSubject = newSubject;
    }

    public void setOldSubject(String oldSubject) {
        this.oldSubject = oldSubject;
    }

    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    public void setQuestionStyle(String questionStyle) {
        this.questionStyle = questionStyle;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSipId(String sipId) {
        this.sipId = sipId;
    }

    public void setStatus(MessageSendState status) {
        this.status = status;
    }

    public void setThreadJid(String threadJid) {
        this.threadJid = threadJid;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public void setUserData(ToOne<UserInfo> userData) {
        this.userData = userData;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    /**
     * The lists are cleared in place, so anyone holding a list from a getter sees it empty;
     * cryptoMessages, by contrast, is dropped to null. Message text, dates, relations, flags,
     * likes, checksums, coordinates, type and status are all left as they are.
     */
    public void clearTemporaryValues() {
        if(this.addedUserJids != null)
            this.addedUserJids.clear();
        if(this.removedUserJids != null)
            this.removedUserJids.clear();
        if(this.likedByUserJids != null)
            this.likedByUserJids.clear();
        if(this.payloadUserJids != null)
            this.payloadUserJids.clear();
        if(this.payloadOptions != null)
            this.payloadOptions.clear();
        if(this.payloadAnswers != null)
            this.payloadAnswers.clear();

        this.cryptoMessages = null;

        this.deletedByUserJid = null;

        this.conversation = null;
        this.threadJid = null;
        this.toJid = null;

        this.oldSubject = null;
        this.newSubject = null;

        this.roomId = null;

        this.idpId = null;
        this.idpTitle = null;
        this.sipId = null;

        this.questionStyle = null;
        this.multiAnswer = false;

        this.deviceId = null;
        this.deviceModifier = null;
    }

    /**
     * Two messages with ids 5 and 5 are equal, and with 5 and 6 they are not. With ids 0 and 7,
     * the messages are equal only if both reference ids are non-null and equal and both chats
     * resolve and are equal. No other case returns true.
     */
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof MessageData))
            return false;

        MessageData other = (MessageData) obj;

        long otherId = other.getId();
        if(this.id > 0
                && otherId > 0)
            return this.id == otherId;

        String otherReferenceId = other.getReferenceId();
        Chat otherChat = null;
        // If the other message's chat cannot be looked up, the failure is logged and otherChat
        // stays null, which makes the result false.
        try {
            otherChat = other.getChat();
        } catch (LookupException e) {
            DebugLog.log();
        }
        if(otherReferenceId != null
                && this.referenceId != null
                && otherChat != null
                && this.chatData != null)
            return otherReferenceId.equals(this.referenceId)
                    && otherChat.equals(this.chatData.getTarget());

        return false;
    }

    private double latitude = Double.NEGATIVE_INFINITY;
    private double longitude = Double.NEGATIVE_INFINITY;

    /**
     * ObjectBox sets this store reference when the entity is read or put, so the ToOne and ToMany
     * fields can resolve; transient keeps it out of Java serialization.
     */
    public transient BoxStore __boxStore;
}
