/*
 * Holds one identity provider as an ObjectBox entity: ids, display strings, a help link, image
 * paths, a modification date and four flags. String and date getters go through BaseModel's
 * getSafeString and getSafeDate, while boolean getters and all setters pass values straight
 * through. verificationDate lives only in memory and is cleared by clearTemporaryValues. equals
 * matches providers by stored id or by idpId.
 */
package com.rensator.android.library.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

import java.util.Date;

@Entity
public class IdentityProvider extends BaseModel {

    /**
     * The id is 0 until IdentityProviderCursor.put writes back the id the store returned.
     */
    @Id
    private long id;

    private String idpId;

    private String name;
    private String title;
    private String helpUrl;

    private Date modified;

    /**
     * The cursor stores each of these four flags as 1 or 0.
     */
    private boolean canVerifyUser;
    private boolean canVerifyCompany;
    private boolean showOnLogin;
    private boolean useExternalBrowser;

    private String imageSmallPath;
    private String imageLargePath;

    @Transient
    private Date verificationDate;

    public IdentityProvider() {}

    /**
     * Resets only the in-memory state; persisted fields are untouched.
     */
    public void clearTemporaryValues() {
        verificationDate = null;
    }

    @Override
    public boolean equals(Object object) {
        if(!(object instanceof IdentityProvider)) return false;
        IdentityProvider otherIdp = (IdentityProvider) object;
        final long otherId = otherIdp.getId();
        // Stored ids win when both are positive: ids 4 and 4 match even with different idpIds. If
        // either id is 0, idpId decides.
        if(this.id > 0 && otherId > 0) {
            return this.id == otherId;
        }
        // The other object's value comes through getIdpId and so through getSafeString, while this
        // side uses the raw field, so a null here returns false.
        final String otherIdpId = otherIdp.getIdpId();
        if(this.idpId != null && otherIdpId != null) {
            return this.idpId.equals(otherIdpId);
        }
        return false;
    }

    public boolean getCanVerifyCompany() {
        return canVerifyCompany;
    }

    public boolean getCanVerifyUser() {
        return canVerifyUser;
    }

    public String getHelpUrl() {
        return getSafeString(helpUrl);
    }

    public long getId() {
        return id;
    }

    public String getIdpId() {
        return getSafeString(idpId);
    }

    public String getImageLargePath() {
        return getSafeString(imageLargePath);
    }

    public String getImageSmallPath() {
        return getSafeString(imageSmallPath);
    }

    public Date getModified() {
        return getSafeDate(modified);
    }

    public String getName() {
        return getSafeString(name);
    }

    public String getTitle() {
        return getSafeString(title);
    }

    /**
     * This passes through getSafeDate like modified, although the value is never stored.
     */
    public Date getVerificationDate() {
        return getSafeDate(verificationDate);
    }

    public boolean isShowOnLogin() {
        return showOnLogin;
    }

    public boolean isUseExternalBrowser() {
        return useExternalBrowser;
    }

    public void setCanVerifyCompany(boolean canVerifyCompany) {
        this.canVerifyCompany = canVerifyCompany;
    }

    public void setCanVerifyUser(boolean canVerifyUser) {
        this.canVerifyUser = canVerifyUser;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdpId(String idpId) {
        this.idpId = idpId;
    }

    public void setImageLargePath(String imageLargePath) {
        this.imageLargePath = imageLargePath;
    }

    public void setImageSmallPath(String imageSmallPath) {
        this.imageSmallPath = imageSmallPath;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowOnLogin(boolean showOnLogin) {
        this.showOnLogin = showOnLogin;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUseExternalBrowser(boolean useExternalBrowser) {
        this.useExternalBrowser = useExternalBrowser;
    }

    public void setVerificationDate(Date verificationDate) {
        this.verificationDate = verificationDate;
    }
}
