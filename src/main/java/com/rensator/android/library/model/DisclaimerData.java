/*
 * Holds one disclaimer record that ObjectBox stores as an entity: a database id, company and
 * disclaimer identifiers, a modification date and the disclaimer text. String and date getters
 * pass through BaseModel's getSafeString and getSafeDate, while setters store values as given.
 * equals matches records by stored id or by disclaimerId, and the constant hashCode keeps matching
 * objects in the same hash.
 */
package com.rensator.android.library.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.Date;

@Entity
public class DisclaimerData extends BaseModel {

    /**
     * The id is 0 until DisclaimerDataCursor.put sets it to the id the store returned.
     */
    @Id
    private long id;

    private String companyId;
    private String companyName;
    private String disclaimerId;
    private Date modified;

    private String disclaimer;

    public DisclaimerData() {}

    /**
     * Two objects are equal by database id when both are stored (id > 0), and otherwise by
     * disclaimerId. If neither is known, the result is false unless it is the same object. hashCode
     * is constant, since equality may rest on either the id or the disclaimerId.
     */
    @Override
    public boolean equals(Object object) {
        if(this == object) return true;
        if(!(object instanceof DisclaimerData)) return false;
        final DisclaimerData otherDisclaimerData = (DisclaimerData) object;
        final long otherId = otherDisclaimerData.getId();
        // For example, ids 3 and 3 are equal even when the disclaimerIds differ, while ids 3 and 0
        // fall through to comparing disclaimerId.
        if(this.id > 0 && otherId > 0) {
            return this.id == otherId;
        }
        // This reads the raw field on both sides rather than getDisclaimerId, so a null
        // disclaimerId ends the match here.
        final String otherDisclaimerId = otherDisclaimerData.disclaimerId;
        if(this.disclaimerId != null && otherDisclaimerId != null) {
            return this.disclaimerId.equals(otherDisclaimerId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return DisclaimerData.class.hashCode();
    }

    public String getCompanyId() {
        return getSafeString(companyId);
    }

    public String getCompanyName() {
        return getSafeString(companyName);
    }

    public String getDisclaimer() {
        return getSafeString(disclaimer);
    }

    public String getDisclaimerId() {
        return getSafeString(disclaimerId);
    }

    public long getId() {
        return id;
    }

    public Date getModified() {
        return getSafeDate(modified);
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setDisclaimerId(String disclaimerId) {
        this.disclaimerId = disclaimerId;
    }

    /**
     * DisclaimerDataCursor calls this after a put with the id the store returned.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }
}
