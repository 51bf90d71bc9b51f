/*
 * Holds one contact record stored in an ObjectBox database: identity (jid and id), display names,
 * company data, status flags, timestamps and a to-one link to the owning Account. Most string and
 * date getters pass the fields through BaseModel helpers instead of returning them raw, and
 * UserInfoCursor.put reads every value through those getters when storing. Two values, mergedJids
 * and canCancelInvite, are not written by that put, and clearTemporaryValues resets both of them.
 * Equality prefers stored ids and otherwise falls back to matching the JID plus the Account.
 */
package com.rensator.android.library.model;

import app.chat.enums.ContactScope;
import app.device.DebugLog;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.exception.LookupException;

@Entity
public class UserInfo extends BaseModel
{
    private static final String TAG = "UserInfo";

    /**
     * UserInfoCursor sets this after each put. Being transient keeps it out of the stored
     * properties.
     */
    public transient BoxStore __boxStore;

    /**
     * Starts at 0, the Java default for a long. Put writes the assigned id back through setId, and
     * equals treats only values above 0 as stored ids.
     */
    private long id;

    private String jid;
    private String name;
    private String conversation;
    private boolean active;

    private boolean hasUserVerification = false;
    private boolean hasCompanyVerification = false;
    private boolean inviteUser = false;
    private boolean deleted = false;
    private boolean hidden = false;
    private boolean blocked = false;

    /**
     * Both dates start at construction time, so a new instance always has non-null dates for the
     * cursor to store as epoch milliseconds.
     */
    private Date lastSeen = new Date();
    private Date modified = new Date();

    private String firstName;
    private String lastName;
    private String birthName;
    private String nickname;
    private String fullName;
    private String jobTitle;
    private String companyName;
    private String companyId;

    private String email;
    private ContactScope type = ContactScope.CONTACT;
    private String avatarUrl;

    /**
     * Created lazily by addMergedJid, so getMergedJids returns null until the first add. The
     * cursor's put never writes this list.
     */
    private List<String> mergedJids;

    /**
     * Bound to UserInfo_.accountData, which maps this link to the accountDataId property. Put
     * stores the link's target id under that property.
     */
    private ToOne<Account> accountData = new ToOne<>(this, UserInfo_.accountData);

    /**
     * Duplicates are kept. The list only grows until clearTemporaryValues empties it.
     */
    public void addMergedJid(final String jid) {
        if(mergedJids == null) {
            mergedJids = new ArrayList<>();
        }
        mergedJids.add(jid);
    }

    public boolean canCancelInvite() {
        return canCancelInvite;
    }

    /**
     * Lives only on this instance, because UserInfoCursor.put does not store it.
     */
    private boolean canCancelInvite;

    /**
     * Empties the list in place rather than setting it to null, so a reference already taken from
     * getMergedJids also sees the cleared list.
     */
    public void clearTemporaryValues() {
        if(mergedJids != null) {
            mergedJids.clear();
        }
        canCancelInvite = false;
    }

    @Override
    public boolean equals(final Object object) {
        // Ids above 0 on both sides decide the result alone. For example, two records with ids 7
        // and 7 are equal even if their JIDs differ.
        if(!(object instanceof UserInfo)) {
            return false;
        }
        final UserInfo compareUserInfo = (UserInfo) object;
        final long compareId = compareUserInfo.getId();
        if(id > 0 && compareId > 0) {
            return id == compareId;
        }

        // Without stored ids on both sides, fall back to comparing JID and account
        Account compareAccount = null;
        final String compareJid = compareUserInfo.getJid();
        // A failed account lookup is only logged. In that case compareAccount stays null and the
        // method returns false.
        try {
            compareAccount = compareUserInfo.getAccount();
        } catch (LookupException exception) {
            DebugLog.log();
        }

        // This side uses the raw jid field and the relation's current target, while the other side
        // uses its getters. For example, with both ids 0, the same JID and equal accounts the
        // result is true. A null account on the other side gives false.
        return jid != null && accountData != null && compareJid != null && compareAccount != null && compareJid.equals(jid) && compareAccount.equals(accountData.getTarget());
    }

    /**
     * Passes the relation's current target through BaseModel.getModel. Equals guards its call to
     * this method against LookupException.
     */
    public Account getAccount() {
        return getModel(accountData.getTarget());
    }

    public ToOne<Account> getAccountData() {
        return accountData;
    }

    public String getAvatarUrl() {
        return getSafeString(this.avatarUrl);
    }

    public String getBirthName() {
        return getSafeString(this.birthName);
    }

    public String getCompanyId() {
        // Unlike the other string getters, this maps null straight to an empty string, so it never
        // returns null. As a result, the cursor always writes companyId.
        return this.companyId != null ? this.companyId : "";
    }

    public String getCompanyName() {
        return getSafeString(this.companyName);
    }

    public String getConversation() {
        return getSafeString(this.conversation);
    }

    public String getEmail() {
        return getSafeString(this.email);
    }

    public String getFirstName() {
        return getSafeString(this.firstName);
    }

    public String getFullName() {
        return getSafeString(this.fullName);
    }

    public boolean getHasCompanyVerification() {
        return this.hasCompanyVerification;
    }

    public boolean getHasUserVerification() {
        return this.hasUserVerification;
    }

    public long getId() { return this.id; }

    public String getJid() { return getSafeString(this.jid); }

    public String getJobTitle() { return getSafeString(this.jobTitle); }

    public String getLastName() {
        return getSafeString(this.lastName);
    }

    public Date getLastSeen() { return getSafeDate(this.lastSeen); }

    public String getName() { return getSafeString(this.name); }

    public String getNickname() {
        return getSafeString(this.nickname);
    }

    /**
     * Returns the live list, or null before any call to addMergedJid.
     */
    public List<String> getMergedJids() { return mergedJids; }

    public Date getModified() { return getSafeDate(this.modified); }

    public ContactScope getType() { return type; }

    public boolean isActive() { return this.active; }

    public boolean isBlocked() { return this.blocked; }

    public boolean isDeleted() { return this.deleted; }

    public boolean isHidden() { return this.hidden; }

    public boolean isInviteUser() { return this.inviteUser; }

    public void setAccount(final Account account) {
        this.accountData.setTarget(account);
    }

    /**
     * Put calls getTargetId on whatever relation is set here, so the relation must not be null
     * when put runs. setAccount, by contrast, only changes the target of the existing relation.
     */
    public void setAccountData(final ToOne<Account> accountData) {
        this.accountData = accountData;
    }

    public void setActive(final boolean active) { this.active = active; }

    public void setAvatarUrl(final String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBirthName(final String birthName) {
        this.birthName = birthName;
    }

    public void setBlocked(final boolean blocked) { this.blocked = blocked; }

    public void setCanCancelInvite(final boolean canCancelInvite) { this.canCancelInvite = canCancelInvite; }

    public void setCompanyId(final String companyId) { this.companyId = companyId; }

    public void setCompanyName(final String companyName) {
        this.companyName = companyName;
    }

    public void setConversation(final String conversation) { this.conversation = conversation; }

    public void setDeleted(final boolean deleted) { this.deleted = deleted; }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(final String fullName) {
        this.fullName = fullName;
    }

    public void setHasCompanyVerification(final boolean hasCompanyVerification) { this.hasCompanyVerification = hasCompanyVerification; }

    public void setHasUserVerification(final boolean hasUserVerification) { this.hasUserVerification = hasUserVerification; }

    public void setHidden(final boolean hidden) { this.hidden = hidden; }

    public void setId(final long id) { this.id = id; }

    public void setInviteUser(final boolean inviteUser) { this.inviteUser = inviteUser; }

    public void setJid(final String jid) { this.jid = jid; }

    public void setJobTitle(final String jobTitle) { this.jobTitle = jobTitle; }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    public void setLastSeen(final Date lastSeen) { this.lastSeen = lastSeen; }

    public void setModified(final Date modified) { this.modified = modified; }

    public void setName(final String name) { this.name = name; }

    public void setNickname(final String nickname) { this.nickname = nickname; }

    public void setType(final ContactScope type) { this.type = type; }

    @Override
    public String toString() {
        final String firstName = getFirstName();
        final String lastName = getLastName();
        // Both parts must be non-empty. For example, with firstName "Ana" and an empty lastName,
        // the result falls back to getName().
        if(!firstName.isEmpty() && !lastName.isEmpty()) {
            return firstName + " " + lastName;
        }
        return getName();
    }
}
