package com.rensator.android.library.model;

import io.objectbox.annotation.Entity;

/**
 * Entity registered in ObjectBox.
 */
@Entity
public class Company extends BaseModel {

    private long id;

    private String companyId;

    private String companyName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    /**
     * A positive id on both sides decides the result by itself, so stored copies match even if
     * their companyId differs. Without that, the raw companyId fields are compared, not the getter
     * values, and a null on either side gives false. hashCode is constant, since equality may rest
     * on either the id or the companyId.
     */
    @Override
    public boolean equals(Object o){
        if(this == o) return true;
        if(!(o instanceof Company)) return false;
        Company otherCompany = (Company) o;

        long id = otherCompany.getId();
        // An id of 0 or below on either side falls through to the companyId comparison.
        if(this.id > 0 && id > 0){
            return this.id == id;
        }
        String companyId = otherCompany.companyId;
        // Reads the raw field, not getCompanyId(), so a null field never matches.
        if(this.companyId == null || companyId == null){
            return false;
        }
        return this.companyId.equals(companyId);
    }

    @Override
    public int hashCode(){
        return Company.class.hashCode();
    }
}
