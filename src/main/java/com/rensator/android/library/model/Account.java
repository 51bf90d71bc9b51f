/*
 * Holds one chat account as an ObjectBox entity: identity strings, presence status, company data,
 * theme info, permission and feature flags, usage limits, a to-one link to a UserInfo and two
 * string lists. Equality prefers the database ids when both sides have been stored and falls back
 * to the jid otherwise. Blocked jids and device ids are treated as temporary. clearTemporaryValues
 * empties the first and drops the second, so createDeviceIdList must run again before addDeviceId.
 * Six of the seven String getters route through the inherited getSafeString, and both Date getters
 * route through getSafeDate.
 */
package com.rensator.android.library.model;

import app.chat.enums.PresenceStatus;
import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stored by ObjectBox. Every field not marked transient is a stored property, and the initial
 * values below apply to a new instance until a setter or a load from the store replaces them.
 */
@Entity
public class Account extends BaseModel {

    private static final String TAG = "Account";

    /**
     * ObjectBox primary key. It is 0 for an object not yet put into a box and positive once
     * stored, and equals depends on that split.
     */
    @Id
    private long id;

    private String jid;

    private String ownJid;

    private PresenceStatus status;

    private String email;

    private String xmpp;

    private String companyId;

    private String companyName;

    private boolean isCompanyAdmin;

    /**
     * Unlike the other String fields, themeId is returned without getSafeString, so getThemeId can
     * yield null.
     */
    private String themeId;
    private Date themeModified;

    private boolean active;

    private boolean shared;

    private boolean privateAccount = false;

    private boolean canGenerateLoginQR = false;
    private boolean useVerificationServices = false;

    private boolean hasCryptoChats = false;

    private boolean mailConversationSend = false;

    /**
     * The defaults are mixed: companyActive and the can* permissions start true, while
     * allowAllDomains and canExportPdf start false.
     */
    private boolean companyActive = true;
    private boolean allowAllDomains = false;

    private boolean canExportPdf = false;
    private boolean canLike = true;
    private boolean canDelete = true;
    private boolean canShare = true;

    private boolean pinRequired = false;
    private boolean showNotificationContext = true;
    private boolean showVerificationWarning = false;

    private boolean canVerifyAccount = true;

    private boolean canSubscribeNewsletter = true;

    private boolean newsletter = false;
    private boolean newsletterPopup = false;

    private boolean hasActivity = false;

    /**
     * The transient modifier keeps this store reference out of the persisted columns. The name
     * follows the ObjectBox convention for the reference that relations such as userData use.
     */
    public transient BoxStore __boxStore = null;
    /**
     * Starts as an empty list so addBlockedJid works at once. setBlockedJids may replace it with
     * null, which clearTemporaryValues tolerates but addBlockedJid does not.
     */
    private List<String> blockedJids = new ArrayList<>();

    private Date lastSynchronization;

    /**
     * Bound to this entity and the Account_.userData property, so the relation knows its owner and
     * which stored id to use. getUser and setUser read and write its target.
     */
    private ToOne<UserInfo> userData = new ToOne<>(this, Account_.userData);

    // Params
    private long threadMembersLimit = 5;
    private long filesLimit = 10;
    /**
     * The default equals 100 × 1024 × 1024.
     */
    private long fileSizeLimit = 104857600;

    private boolean featurePinRequired = false;
    private boolean featurePdfExport = false;
    private boolean featureInviteUser = true;
    private boolean featureAdvancedThreadSettings = false;
    private boolean featureCoworkers = true;
    private boolean featureCreateThread = true;
    private boolean featureConferencing = false;
    private boolean featureCustomTheme = false;
    private boolean featureMessageStatus = true;
    private boolean featureSeenBy = true;
    private boolean featureLike = true;
    private boolean featureShowNotificationContext = true;
    private boolean featureThreadMemberAsContact = true;

    // Device Id's, created on demand by createDeviceIdList()
    private List<String> deviceIds;

    /**
     * Final, so every thread holding the same Account instance synchronizes on one monitor. No
     * method in this class locks it itself.
     */
    public final Object syncLockObject = new Object();

    /**
     * Empties blockedJids in place rather than replacing it, so callers holding the list from
     * getBlockedJids see it cleared. deviceIds becomes null again, so getDeviceIds returns null
     * and addDeviceId needs a fresh createDeviceIdList.
     */
    public void clearTemporaryValues() {
        if(this.blockedJids != null)
            this.blockedJids.clear();
        this.deviceIds = null;
    }

    @Override
    public boolean equals(Object object) {
        // Also yields false for null, because instanceof is false for null.
        if (!(object instanceof Account))
            return false;

        Account account = (Account) object;
        long objectId = account.getId();
        // Ids decide only when both are positive. For example, ids 7 and 7 are equal, and 7 and 9
        // are not. If either side is 0 (unsaved), comparison falls through to the jid.
        if(getId() > 0 && objectId > 0) {
            return getId() == objectId;
        }

        // The other side's jid comes through getJid, but this side uses the raw field. A null
        // field here therefore returns false whatever the other jid is.
        String objectJid = account.getJid();
        if(this.jid == null || objectJid == null)
            return false;

        return objectJid.equals(this.jid);
    }

    @Override
    public String toString() {
        // Picks the first non-empty of company name and email, else the inherited text. With
        // company name "" and email "a@b", this yields "a@b". isEmpty is called on the getter
        // results, so this relies on getSafeString not returning null.
        String name = getCompanyName();
        if(!name.isEmpty())
            return name;
        name = getEmail();
        if(!name.isEmpty())
            return name;
        return super.toString();
    }

    /**
     * Appends without a duplicate check, unlike addDeviceId, so the same jid can appear more than
     * once.
     */
    public void addBlockedJid(String jid) {
        this.blockedJids.add(jid);
    }

    /**
     * Precondition: createDeviceIdList must have run since construction or the last
     * clearTemporaryValues, or deviceIds is null here. Adding "d1" twice leaves one entry;
     * contains is a linear scan.
     */
    public void addDeviceId(String deviceId) {
        if(!this.deviceIds.contains(deviceId))
            this.deviceIds.add(deviceId);
    }

    /**
     * Idempotent. An existing list and its entries are kept, so calling it before each addDeviceId
     * is harmless.
     */
    public void createDeviceIdList() {
        if(this.deviceIds == null)
            this.deviceIds = new ArrayList<>();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Passed through the inherited getSafeString, as are ownJid, email, xmpp, companyId and
     * companyName below.
     */
    public String getJid() {
        return getSafeString(jid);
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getOwnJid() {
        return getSafeString(ownJid);
    }

    public void setOwnJid(String ownJid) {
        this.ownJid = ownJid;
    }

    public PresenceStatus getStatus() {
        return status;
    }

    public void setStatus(PresenceStatus status) {
        this.status = status;
    }

    public String getEmail() {
        return getSafeString(email);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getXmpp() {
        return getSafeString(xmpp);
    }

    public void setXmpp(String xmpp) {
        this.xmpp = xmpp;
    }

    public String getCompanyId() {
        return getSafeString(companyId);
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return getSafeString(companyName);
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public boolean isCompanyAdmin() {
        return isCompanyAdmin;
    }

    public void setCompanyAdmin(boolean companyAdmin) {
        isCompanyAdmin = companyAdmin;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    /**
     * Passed through the inherited getSafeDate, like getLastSynchronization.
     */
    public Date getThemeModified() {
        return getSafeDate(themeModified);
    }

    public void setThemeModified(Date themeModified) {
        this.themeModified = themeModified;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public boolean isPrivateAccount() {
        return privateAccount;
    }

    public void setPrivateAccount(boolean privateAccount) {
        this.privateAccount = privateAccount;
    }

    public boolean getCanGenerateLoginQR() {
        return canGenerateLoginQR;
    }

    public void setCanGenerateLoginQR(boolean canGenerateLoginQR) {
        this.canGenerateLoginQR = canGenerateLoginQR;
    }

    public boolean isUseVerificationServices() {
        return useVerificationServices;
    }

    public void setUseVerificationServices(boolean useVerificationServices) {
        this.useVerificationServices = useVerificationServices;
    }

    public boolean getHasCryptoChats() {return this.hasCryptoChats;}

    public void setHasCryptoChats(boolean hasCryptoChats) {this.hasCryptoChats = hasCryptoChats;}

    public boolean getMailConversationSend() {return this.mailConversationSend;}

    public void setMailConversationSend(boolean send) {this.mailConversationSend = send;}

    public boolean getCompanyActive() {
        return companyActive;
    }

    public void setCompanyActive(boolean active) {
        this.companyActive = active;
    }

    public boolean isAllowAllDomains() {
        return allowAllDomains;
    }

    public void setAllowAllDomains(boolean allowAllDomains) {
        this.allowAllDomains = allowAllDomains;
    }

    public boolean getCanExportPdf() {
        return canExportPdf;
    }

    public void setCanExportPdf(boolean extraPdfExport) {
        this.canExportPdf = extraPdfExport;
    }

    public boolean getCanLike() {
        return canLike;
    }

    public void setCanLike(boolean canLike) {
        this.canLike = canLike;
    }

    public boolean getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean getCanShare() {
        return canShare;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    public boolean isPinRequired() {
        return pinRequired;
    }

    public void setPinRequired(boolean pinRequired) {
        this.pinRequired = pinRequired;
    }

    public boolean isShowNotificationContext() {
        return showNotificationContext;
    }

    public void setShowNotificationContext(boolean showNotificationContext) {
        this.showNotificationContext = showNotificationContext;
    }

    public boolean isShowVerificationWarning() {
        return this.showVerificationWarning;
    }

    public void setShowVerificationWarning(boolean showVerificationWarning) {
        this.showVerificationWarning = showVerificationWarning;
    }

    public boolean isCanVerifyAccount() {
        return this.canVerifyAccount;
    }

    public void setCanVerifyAccount(boolean canVerifyAccount) {
        this.canVerifyAccount = canVerifyAccount;
    }

    public boolean isCanSubscribeNewsletter() {
        return this.canSubscribeNewsletter;
    }

    public void setCanSubscribeNewsletter(boolean canSubscribeNewsletter) {
        this.canSubscribeNewsletter = canSubscribeNewsletter;
    }

    public boolean isNewsletter() {
        return this.newsletter;
    }

    public void setNewsletter(boolean newsletter) {
        this.newsletter = newsletter;
    }

    public boolean isNewsletterPopup() {
        return this.newsletterPopup;
    }

    public void setNewsletterPopup(boolean newsletterPopup) {
        this.newsletterPopup = newsletterPopup;
    }

    public boolean isHasActivity() {
        return this.hasActivity;
    }

    public void setHasActivity(boolean hasActivity) {
        this.hasActivity = hasActivity;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change this account. The
     * result can be null after setBlockedJids(null).
     */
    public List<String> getBlockedJids() {
        return blockedJids;
    }

    /**
     * Stores the given reference as is. Later edits to the caller's list show up here, and null is
     * accepted.
     */
    public void setBlockedJids(List<String> blockedJids) {
        this.blockedJids = blockedJids;
    }

    public ToOne<UserInfo> getUserData() {
        return userData;
    }

    /**
     * Replaces the relation object itself. The new ToOne must be bound to this entity for getUser
     * and setUser to work through it.
     */
    public void setUserData(ToOne<UserInfo> userData) {
        this.userData = userData;
    }

    /**
     * Reads the relation target and hands it to the inherited getModel, so the result is whatever
     * getModel makes of a possibly null target.
     */
    public UserInfo getUser() {
        return getModel(userData.getTarget());
    }

    /**
     * Only sets the target on the relation. ObjectBox writes the link when this Account is next
     * put into its box.
     */
    public void setUser(UserInfo userInfo) {
        this.userData.setTarget(userInfo);
    }

    public long getThreadMembersLimit() {
        return threadMembersLimit;
    }

    public void setThreadMembersLimit(long threadMembersLimit) {
        this.threadMembersLimit = threadMembersLimit;
    }

    public long getFilesLimit() {
        return filesLimit;
    }

    public void setFilesLimit(long filesLimit) {
        this.filesLimit = filesLimit;
    }

    public long getFileSizeLimit() {
        return fileSizeLimit;
    }

    public void setFileSizeLimit(long fileSizeLimit) {
        this.fileSizeLimit = fileSizeLimit;
    }

    /**
     * Null until createDeviceIdList runs, and null again after clearTemporaryValues. Callers must
     * check before iterating.
     */
    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public boolean getFeaturePinRequired() {
        return this.featurePinRequired;
    }

    public void setFeaturePinRequired(boolean featurePinRequired) {
        this.featurePinRequired = featurePinRequired;
    }

    public boolean getFeaturePdfExport() {
        return this.featurePdfExport;
    }

    public void setFeaturePdfExport(boolean featurePdfExport) {
        this.featurePdfExport = featurePdfExport;
    }

    public boolean getFeatureInviteUser() {
        return this.featureInviteUser;
    }

    public void setFeatureInviteUser(boolean featureInviteUser) {
        this.featureInviteUser = featureInviteUser;
    }

    public boolean getFeatureAdvancedThreadSettings() {
        return this.featureAdvancedThreadSettings;
    }

    public void setFeatureAdvancedThreadSettings(boolean featureAdvancedThreadSettings) {
        this.featureAdvancedThreadSettings = featureAdvancedThreadSettings;
    }

    public boolean getFeatureCoworkers() {
        return this.featureCoworkers;
    }

    public void setFeatureCoworkers(boolean featureCoworkers) {
        this.featureCoworkers = featureCoworkers;
    }

    public boolean getFeatureCreateThread() {
        return this.featureCreateThread;
    }

    public void setFeatureCreateThread(boolean featureCreateThread) {
        this.featureCreateThread = featureCreateThread;
    }

    public boolean getFeatureConferencing() {
        return this.featureConferencing;
    }

    public void setFeatureConferencing(boolean featureConferencing) {
        this.featureConferencing = featureConferencing;
    }

    public boolean getFeatureCustomTheme() {
        return this.featureCustomTheme;
    }

    public void setFeatureCustomTheme(boolean featureCustomTheme) {
        this.featureCustomTheme = featureCustomTheme;
    }

    public boolean getFeatureMessageStatus() {return this.featureMessageStatus;}

    public void setFeatureMessageStatus(boolean featureMessageStatus) {
        this.featureMessageStatus = featureMessageStatus;
    }

    public boolean getFeatureSeenBy() { return this.featureSeenBy; }

    public void setFeatureSeenBy(boolean featureSeenBy) {
        this.featureSeenBy = featureSeenBy;
    }

    public boolean getFeatureLike() {return this.featureLike;}

    public void setFeatureLike(boolean featureLike) {
        this.featureLike = featureLike;
    }

    public boolean getFeatureShowNotificationContext() {
        return this.featureShowNotificationContext;
    }

    public void setFeatureShowNotificationContext(boolean featureShowNotificationContext) {
        this.featureShowNotificationContext = featureShowNotificationContext;
    }

    public boolean getFeatureThreadMemberAsContact() {
        return this.featureThreadMemberAsContact;
    }

    public void setFeatureThreadMemberAsContact(boolean featureThreadMemberAsContact) {
        this.featureThreadMemberAsContact = featureThreadMemberAsContact;
    }

    /**
     * Goes through getSafeDate like getThemeModified, so its null handling matches that getter.
     */
    public Date getLastSynchronization() {
        return getSafeDate(this.lastSynchronization);
    }

    public void setLastSynchronization(Date lastSynchronization) {
        this.lastSynchronization = lastSynchronization;
    }
}
