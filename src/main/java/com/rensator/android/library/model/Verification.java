/*
 * Describes and persists one verification record for the embedded ObjectBox store: when it
 * happened, what AccountType it covers, and to-one links to an identity provider and to a user or
 * a company. The getters for the linked models pass each ToOne target through BaseModel's
 * getModel. equals compares stored ids first and falls back to comparing the linked models.
 * VerificationCursor reads the getters listed here when it writes a row.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.VerificationTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

import java.util.Date;

import app.chat.enums.AccountType;

import app.exception.LookupException;

import app.device.DebugLog;

@Entity
public class Verification extends BaseModel {
    
    @SuppressWarnings("unused")
	private final static String TAG = Verification.class.getSimpleName();

    /**
     * VerificationCursor.attachEntity sets this after each put. Because it is transient, ObjectBox
     * does not store it as a property.
     */
    public transient BoxStore __boxStore;
    
    /**
     * Holds 0 until the entity is put, and VerificationCursor.put writes the id it gets back into
     * this field. equals treats only values above 0 as saved rows.
     */
    @Id
    private long id;

    private Date verificationDate;

    /**
     * Stored as a String column, which VerificationTypeConverter produces from the enum and reads
     * back into it.
     */
    @Convert(converter = VerificationTypeConverter.class, dbType = String.class)
    private AccountType verificationType;
    
    /**
     * Each holder is bound to its RelationInfo in Verification_, whose companion property
     * (providerDataId, userDataId or companyDataId) keeps the target's id in the row.
     */
    private ToOne<IdentityProvider> providerData = new ToOne<>(this, Verification_.providerData);
    private ToOne<UserInfo> userData = new ToOne<>(this, Verification_.userData);
    private ToOne<Company> companyData = new ToOne<>(this, Verification_.companyData);

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof Verification)) return false;
        Verification other = (Verification) obj;

        long otherId = other.getId();
        // Example: ids 5 and 5 give true, and ids 5 and 7 give false. Ids 5 and 0 skip this and go
        // on to compare relations.
        if(id > 0 && otherId > 0) {
            //Both objects are saved in the database
            return id == otherId;
        }

        IdentityProvider otherIdentityProvider;
        try {
            // A LookupException is logged and counted as no provider, which makes the result
            // false.
            otherIdentityProvider = other.getIdentityProvider();
        } catch (LookupException le) {
            DebugLog.logCaughtException();
            otherIdentityProvider = null;
        }
        // The ToOne holder's target is compared against the other side's resolved model, so this
        // result depends on how the model defines equals.
        if(providerData == null || otherIdentityProvider == null ||
                !otherIdentityProvider.equals(providerData.getTarget())) {
            return false;
        }

        // The user comparison wins whenever this holder exists. Because the field starts non-null,
        // the company branch runs only after setUserData(null).
        if(userData != null) {
            UserInfo otherUser;
            try {
                otherUser = other.getUser();
            } catch (LookupException le) {
                DebugLog.logCaughtException();
                otherUser = null;
            }
            return otherUser != null && otherUser.equals(userData.getTarget());
        }
        else if(companyData != null) {
            Company otherCompany;
            try {
                otherCompany = other.getCompany();
            } catch (LookupException le) {
                DebugLog.logCaughtException();
                otherCompany = null;
            }
            return otherCompany != null && otherCompany.equals(companyData.getTarget());
        }

        // Reached only when both the user and company holders have been set to null.
        return false;
    }

    public ToOne<IdentityProvider> getProviderData() {
        return providerData;
    }
    
    public ToOne<UserInfo> getUserData() {
        return userData;
    }
    
    public ToOne<Company> getCompanyData() {
        return companyData;
    }
    
    /**
     * equals catches a LookupException from this getter and the two below it, and treats it as no
     * linked model.
     */
    public IdentityProvider getIdentityProvider() {
        return getModel(providerData.getTarget());
    }
    
    public UserInfo getUser() {
        return getModel(userData.getTarget());
    }
    
    public Company getCompany() {
        return getModel(companyData.getTarget());
    }
    
    public long getId() {
        return id;
    }
    
    /**
     * VerificationCursor.put stores whatever this returns, so getSafeDate decides the saved value,
     * not the raw field.
     */
    public Date getVerificationDate() {
        return getSafeDate(verificationDate);
    }
    
    public AccountType getVerificationType() {
        return verificationType;
    }
    
    /**
     * Only sets the target on the existing holder. A target that has not been stored yet is saved
     * first on the next VerificationCursor.put.
     */
    public void setCompany(final Company company) {
        companyData.setTarget(company);
    }
    
    /**
     * The replacement holder is the one that put and Verification_.companyData's getter read from
     * then on.
     */
    public void setCompanyData(final ToOne<Company> companyData) {
        this.companyData = companyData;
    }
    
    public void setId(final long id) {
        this.id = id;
    }
    
    public void setIdentityProvider(final IdentityProvider identityProvider) {
        providerData.setTarget(identityProvider);
    }
    
    public void setProviderData(final ToOne<IdentityProvider> providerData) {
        this.providerData = providerData;
    }
    
    public void setUser(final UserInfo user) {
        userData.setTarget(user);
    }
    
    public void setUserData(final ToOne<UserInfo> userData) {
        this.userData = userData;
    }
    
    public void setVerificationDate(final Date verificationDate) {
        this.verificationDate = verificationDate;
    }
    
    public void setVerificationType(final AccountType verificationType) {
        this.verificationType = verificationType;
    }
    
}
