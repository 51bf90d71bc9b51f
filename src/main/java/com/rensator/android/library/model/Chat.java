/*
 * Chat is an ObjectBox entity that holds one conversation's settings, flags and dates, with a
 * ToOne link to its Account and ToMany links to its members and disclaimers. Most string and date
 * getters pass the stored value through the base model's getSafeString and getSafeDate. A second
 * group of working fields (member jids and roles, devices, parsed disclaimers, the conversation
 * user) is filled through the add methods and reset by clearTemporaryValues. addMember and
 * addDisclaimer save the item through DatabaseCache and then link it, so they need a chat attached
 * to a BoxStore. Equality uses the database id when both sides have one, and otherwise the jid
 * together with the account.
 */
package com.rensator.android.library.model;

import app.chat.enums.ChatRole;
import app.chat.enums.ConversationScope;
import app.chat.enums.FlagState;
import app.device.DebugLog;
import cache.DatabaseCache;
import app.exception.LookupException;
import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.exception.DbDetachedException;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Entity
public class Chat extends BaseModel {

    private final static String TAG = "Chat";

    /**
     * ObjectBox uses this transient BoxStore reference to attach the entity, so that the ToOne and
     * ToMany relations below can resolve and store their targets.
     */
    public transient BoxStore __boxStore;

    /**
     * Database id; equals treats any value above zero as assigned and compares only ids when both
     * chats have one.
     */
    private long id;
    private String jid;
    private String avatarUrl;
    private String sipId;
    private String subject;
    private String companyName;
    private String companyId;
    private Date lastMessage;
    // Date of last synchronisation with server
    private Date lastSynchronization;
    private Date modified;
    private Date created;
    private FlagState flag;
    private String ownerJid;
    /**
     * These defaults hold for a chat built with the no-argument constructor, before any setter
     * runs.
     */
    private boolean closed = false;
    private boolean deletedUser = false;
    private boolean isOwner = false;
    private boolean isAdmin = false;
    private boolean hasSeen = true;
    private boolean bookmarked = false;
    private boolean important = false;
    private boolean autoClose = false;
    private boolean allowMemberInvite = true;
    /**
     * Only ever set through setCloseAfter; nothing shown reads it alongside autoClose.
     */
    private long closeAfter = 0;
    private boolean coworkersOnly = false;
    private boolean autoExpire = false;
    private long expireAfter = 0;
    private boolean mailConversation = false;
    private boolean ownerForwardAllMessages = false;
    private boolean contactsForwardAllMessages = false;
    private boolean coworkerForwardAllMessages = false;
    private boolean hidden = false;
    private boolean blocked = false;
    private boolean endToEndEncrypted = false;

    private String guestAccessUrlCode;
    private String guestAccessCode;

    private long maxMembers = 0;

    /**
     * Scope of the conversation; isMultiUserChat reports true only for GROUP.
     */
    private ConversationScope type = ConversationScope.PRIVATE;

    /**
     * The relations are created with this instance as owner, so they work only once ObjectBox has
     * attached the chat.
     */
    private ToOne<Account> accountData = new ToOne<>(this, Chat_.accountData);

    private ToMany<ChatMember> memberData = new ToMany<>(this, Chat_.memberData);
    private ToMany<ChatDisclaimer> disclaimerData = new ToMany<>(this, Chat_.disclaimerData);

    /* Temporary values */
    private UserInfo conversationUser;
    private List<String> memberJids;
    private Map<String, ChatRole> memberJidTypes;
    private List<Device> devices;
    private List<DisclaimerData> disclaimers;
    private boolean existsOnServer = false;
    private boolean receivedWhiteboard = false;
    // Is there a whiteboard preset for this conversation
    private boolean whiteboard;

    /**
     * Final, so its identity stays the same for the life of the chat; each instance has its own
     * lock.
     */
    public final Object syncLockObject = new Object();

    /**
     * A new chat starts with no flag (NONE) and PRIVATE scope.
     */
    public Chat(){
        flag = FlagState.NONE;
        type = ConversationScope.PRIVATE;
    }

    /**
     * Resets only the working fields; existsOnServer and whiteboard keep their values. The member
     * lists are cleared in place rather than set to null, so a caller still holding them sees them
     * empty.
     */
    public void clearTemporaryValues() {
        conversationUser = null;
        disclaimers = null;
        devices = null;
        if(memberJids != null) memberJids.clear();
        if(memberJidTypes != null) memberJidTypes.clear();
        maxMembers = 0;
        receivedWhiteboard = false;
    }

    @Override
    public boolean equals(final Object object) {
        // A null argument or any non-Chat object gives false here.
        if(!(object instanceof Chat)) return false;

        Chat otherChat = (Chat) object;

        long otherId = otherChat.getId();
        // When both ids are positive they alone decide, e.g. ids 5 and 5 are equal even if the
        // jids differ. With ids 5 and 0 the check falls through to the jid and account comparison.
        if(id > 0 && otherId > 0) {
            return id == otherId;
        }

        String otherJid = otherChat.getJid();
        // A LookupException from the other chat's account lookup is only logged; otherAccount
        // stays null and the method then returns false.
        Account otherAccount = null;
        try {
            otherAccount = otherChat.getAccount();
        } catch (LookupException e) {
			DebugLog.log();
        }

        // Two unsaved chats with the same jid are equal only when both have an account and the two
        // accounts are equal; a missing jid or account on either side gives false.
        if(otherJid != null && jid != null && accountData != null && otherAccount != null) {
            return otherJid.equals(jid) && otherAccount.equals(accountData.getTarget());
        }

        return false;
    }

    /**
     * Saves the disclaimer first, then links it once. A disclaimer already in the relation is
     * saved again but not added twice.
     */
    public void addDisclaimer(final ChatDisclaimer chatDisclaimer) {
        try {
            DatabaseCache.getInstance().saveChatDisclaimer(chatDisclaimer);
            if(!disclaimerData.contains(chatDisclaimer)) disclaimerData.add(chatDisclaimer);
        } catch (DbDetachedException exception){
            // When the disclaimer is attempted to be saved from a non-attached Chat object
			DebugLog.log();
        }
    }

    /**
     * Same steps as addDisclaimer: the member is saved through DatabaseCache, then linked unless
     * the relation already contains it; on DbDetachedException the relation is left as it was at
     * the point of failure.
     */
    public void addMember(final ChatMember chatMember) {
        try {
            DatabaseCache.getInstance().saveChatMember(chatMember);
            if(!memberData.contains(chatMember)) memberData.add(chatMember);
        } catch (DbDetachedException exception){
            // When the member is attempted to be saved from a non-attached Chat object
			DebugLog.log();
        }
    }

    /* Temporary values */

    public void addMemberJid(final String jid) {
        // The list is created on first use, so getMemberJids returns null until a jid has been
        // added; duplicates are skipped with a linear search.
        if(memberJids == null) memberJids = new ArrayList<>();
        if(!memberJids.contains(jid)) memberJids.add(jid);
    }

    public void addDevice(final Device device) {
        // Unlike the other add methods, devices are not checked for duplicates, so adding the same
        // device twice stores it twice.
        if(devices == null) devices = new ArrayList<>();
        devices.add(device);
    }

    public void addParsedDisclaimer(final DisclaimerData disclaimer) {
        if(disclaimers == null) disclaimers = new ArrayList<>();
        // Duplicate check uses DisclaimerData.equals.
        if(!disclaimers.contains(disclaimer)) disclaimers.add(disclaimer);
    }

    public void addMemberJidType(final String jid, final ChatRole role) {
        // A second call for the same jid replaces its earlier role.
        if(memberJidTypes == null) memberJidTypes = new HashMap<>();
        memberJidTypes.put(jid, role);
    }

    public Account getAccount(){
        // Passes the relation's target through the base model's getModel; equals relies on this
        // call possibly throwing LookupException.
        return getModel(accountData.getTarget());
    }

    /**
     * The working getters return the live list or map, or null if nothing was ever added; changes
     * made by a caller affect this chat.
     */
    public List<Device> getDevices() {
        return devices;
    }

    public List<DisclaimerData> getParsedDisclaimers() {
        return disclaimers;
    }

    public List<ChatDisclaimer> getDisclaimers() {
        // Returns the ToMany itself, not a copy, so adding or removing through it changes the
        // relation.
        return disclaimerData;
    }

    public List<ChatMember> getMembers() {
        return memberData;
    }

    public UserInfo getConversationUser() {
        return conversationUser;
    }

    public List<String> getMemberJids() {
        return memberJids;
    }

    public Map<String, ChatRole> getMemberJidTypes() {
        return memberJidTypes;
    }
    /* End temporary values */

    public long getId() {
        return id;
    }

    public String getJid() {
        return getSafeString(jid);
    }

    public String getAvatarUrl() {
        return getSafeString(avatarUrl);
    }

    /**
     * Unlike most string getters, the sip id and the guest access codes are returned raw and may
     * be null.
     */
    public String getSipId() {
        return sipId;
    }

    public String getSubject() {
        return getSafeString(subject);
    }

    public String getCompanyName() {
        return getSafeString(companyName);
    }

    public String getCompanyId() {
        return getSafeString(companyId);
    }

    public Date getLastMessage() {
        return getSafeDate(lastMessage);
    }

    public Date getLastSynchronization() {
        return getSafeDate(lastSynchronization);
    }

    public Date getModified() {
        return getSafeDate(modified);
    }

    public Date getCreated() {
        return getSafeDate(created);
    }

    public FlagState getFlag() {
        return flag;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isDeletedUser() {
        return deletedUser;
    }

    public String getOwnerJid() {
        return getSafeString(ownerJid);
    }

    public boolean isOwner() {
        return isOwner;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isHasSeen() {
        return hasSeen;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public boolean isImportant() {
        return important;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public boolean isAllowMemberInvite() {
        return allowMemberInvite;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public long getCloseAfter() {
        return closeAfter;
    }

    public boolean isCoworkersOnly() {
        return coworkersOnly;
    }

    public boolean isAutoExpire() {
        return autoExpire;
    }

    public long getExpireAfter() {
        return expireAfter;
    }

    public String getGuestAccessUrlCode() {
        return guestAccessUrlCode;
    }

    public String getGuestAccessCode() {
        return guestAccessCode;
    }

    /**
     * Guest access is off whenever coworkersOnly is set. Otherwise a non-empty sip id is enough,
     * or both guest codes must be non-empty. Example: coworkersOnly false, sipId empty,
     * guestAccessCode "a", guestAccessUrlCode "b" gives true; blank out either code and it gives
     * false.
     */
    public boolean hasGuestAccess() {
        return !coworkersOnly &&
                ((sipId != null && !sipId.isEmpty())
                        || (guestAccessCode != null && !guestAccessCode.isEmpty()
                        && guestAccessUrlCode != null && !guestAccessUrlCode.isEmpty()));
    }

    public boolean isMailConversation() {
        return mailConversation;
    }

    public boolean isOwnerForwardAllMessages() {
        return ownerForwardAllMessages;
    }

    public boolean isContactsForwardAllMessages() {
        return contactsForwardAllMessages;
    }

    public boolean isCoworkerForwardAllMessages() {
        return coworkerForwardAllMessages;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isEndToEndEncrypted() {
        return endToEndEncrypted;
    }

    public ConversationScope getType() {
        return type;
    }

    public boolean isMultiUserChat() {
        // Any scope other than GROUP, including PRIVATE, counts as a one-to-one chat here.
        return type == ConversationScope.GROUP;
    }

    public boolean isExistsOnServer() {
        return existsOnServer;
    }

    public long getMaxMembers() {
        return maxMembers;
    }

    public boolean isReceivedWhiteboard() {
        return receivedWhiteboard;
    }

    public boolean isWhiteboard() {
        return whiteboard;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setSipId(String sipId) {
        this.sipId = sipId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setLastMessage(Date lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastSynchronization(Date lastSynchronization) {
        this.lastSynchronization = lastSynchronization;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setFlag(FlagState flag) {
        this.flag = flag;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setDeletedUser(boolean deletedUser) {
        this.deletedUser = deletedUser;
    }

    public void setOwnerJid(String ownerJid) {
        this.ownerJid = ownerJid;
    }

    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setHasSeen(boolean hasSeen) {
        this.hasSeen = hasSeen;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public void setImportant(boolean important) {
        this.important = important;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public void setAllowMemberInvite(boolean allowMemberInvite) {
        this.allowMemberInvite = allowMemberInvite;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setCloseAfter(long closeAfter) {
        this.closeAfter = closeAfter;
    }

    public void setCoworkersOnly(boolean coworkersOnly) {
        this.coworkersOnly = coworkersOnly;
    }

    public void setAutoExpire(boolean autoExpire) {
        this.autoExpire = autoExpire;
    }

    public void setExpireAfter(long expireAfter) {
        this.expireAfter = expireAfter;
    }

    public void setGuestAccessUrlCode(String guestAccessUrlCode) {
        this.guestAccessUrlCode = guestAccessUrlCode;
    }

    public void setGuestAccessCode(String guestAccessCode) {
        this.guestAccessCode = guestAccessCode;
    }

    public void setMailConversation(boolean mailConversation) {
        this.mailConversation = mailConversation;
    }

    public void setOwnerForwardAllMessages(boolean ownerForwardAllMessages) {
        this.ownerForwardAllMessages = ownerForwardAllMessages;
    }

    public void setContactsForwardAllMessages(boolean contactsForwardAllMessages) {
        this.contactsForwardAllMessages = contactsForwardAllMessages;
    }

    public void setCoworkerForwardAllMessages(boolean coworkerForwardAllMessages) {
        this.coworkerForwardAllMessages = coworkerForwardAllMessages;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setAccount(Account account){
        // Changes only the ToOne target; the link is stored when the chat itself is saved through
        // ObjectBox.
        this.accountData.setTarget(account);
    }

    public void setConversationUser(UserInfo conversationUser) {
        this.conversationUser = conversationUser;
    }

    public void setEndToEndEncrypted(boolean endToEndEncrypted) {
        this.endToEndEncrypted = endToEndEncrypted;
    }

    public void setType(ConversationScope type) {
        this.type = type;
    }

    public void setExistsOnServer(boolean existsOnServer) {
        this.existsOnServer = existsOnServer;
    }

    public void setMaxMembers(long maxMembers) {
        this.maxMembers = maxMembers;
    }

    public void setReceivedWhiteboard(boolean receivedWhiteboard) {
        this.receivedWhiteboard = receivedWhiteboard;
    }

    public void setWhiteboard(boolean whiteboard) {
        this.whiteboard = whiteboard;
    }

    public ToOne<Account> getAccountData() {
        return accountData;
    }

    public ToMany<ChatMember> getMemberData() {
        return memberData;
    }

    public ToMany<ChatDisclaimer> getDisclaimerData() {
        return disclaimerData;
    }

    /**
     * Replacing a relation object swaps out the one built in the field initialiser, along with any
     * targets it held.
     */
    public void setAccountData(ToOne<Account> accountData) {
        this.accountData = accountData;
    }

    public void setMemberData(ToMany<ChatMember> memberData) {
        this.memberData = memberData;
    }

    public void setDisclaimerData(ToMany<ChatDisclaimer> disclaimerData) {
        this.disclaimerData = disclaimerData;
    }

    @Override
    public String toString() {

        // Both values come through getSafeString, and the isEmpty calls below depend on them not
        // being null.
        String companyName = getCompanyName();
        String subject = getSubject();

        // With subject "Team" and company "Sales" this yields "Team(Sales)", with no space before
        // the bracket; a company name without a subject is not shown.
        if(!subject.isEmpty() && !companyName.isEmpty()) {
            return subject + "(" + companyName + ")";

        } else if(!subject.isEmpty()){
           return subject;

        }

        // An empty subject falls back to the base class text.
        return super.toString();
    }
}
