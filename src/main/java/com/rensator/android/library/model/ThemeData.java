/*
 * Holds one stored theme: its ids, name, modification date, logo URL, nine colour values and an
 * optional logo flag. ThemeDataCursor reads these through plain getters when it puts the entity.
 * Colour fields start at -1 and the Boolean at null until set. Equality is decided by the database
 * id or, failing that, by themeId.
 */
package com.rensator.android.library.model;

import io.objectbox.annotation.Entity;

import java.util.Date;

@Entity
public class ThemeData extends BaseModel {

    private long id;
    private String themeId;
    private Date modified;
    private String name;
    private String topBarLogoUrl;

    /**
     * Each int colour starts at -1 until a setter runs. The cursor always stores these ints, so an
     * unset colour is saved as -1.
     */
    private int avatarBackgroundColor = -1;

    private int buttonColor = -1;
    private int buttonActiveColor = -1;

    private int linkColor = -1;

    private int mainColor = -1;
    private int mainActiveColor = -1;

    private int topColor = -1;
    private int topActiveColor = -1;

    private int topMenuActiveColor = -1;

    /**
     * null means not set: the cursor writes this column only when the value is non-null, unlike
     * the int colours.
     */
    private Boolean logoActionBarTransparency = null;

    /**
     * Two themes match by database id when both ids are above 0. Otherwise, including when only
     * one side is saved, they match by themeId when both are non-null. Example: ids 5 and 5 are
     * equal whatever their themeIds, and ids 0 and 5 with themeId "x" on both are equal. A theme
     * with id 0 and a null themeId equals no theme, itself included.
     */
    @Override
    public boolean equals(Object object) {
        if(!(object instanceof ThemeData)) return false;
        boolean equal = false;
        ThemeData themeData = (ThemeData) object;
        long otherId = themeData.getId();
        if(this.id > 0 && otherId > 0) {
            equal = this.id == otherId;
        } else {
            String otherThemeId = themeData.themeId;
            if(themeId != null && otherThemeId != null) {
                equal = themeId.equals(otherThemeId);
            }
        }
        return equal;
    }

    public int getAvatarBackgroundColor() {
        return avatarBackgroundColor;
    }

    public int getButtonActiveColor() {
        return buttonActiveColor;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public long getId() {
        return id;
    }

    public int getLinkColor() {
        return linkColor;
    }

    public Boolean getLogoActionBarTransparency() {
        return logoActionBarTransparency;
    }

    public int getMainActiveColor() {
        return mainActiveColor;
    }

    public int getMainColor() {
        return mainColor;
    }

    /**
     * The cursor stores what this getter returns, so getSafeDate decides what is saved for
     * modified. put writes the column only if the result is non-null.
     */
    public Date getModified() {
        return getSafeDate(modified);
    }

    public String getName() {
        return name;
    }

    public String getThemeId() {
        return themeId;
    }

    public int getTopActiveColor() {
        return topActiveColor;
    }

    public String getTopBarLogoUrl() {
        return getSafeString(topBarLogoUrl);
    }

    public int getTopColor() {
        return topColor;
    }

    public int getTopMenuActiveColor() {
        return topMenuActiveColor;
    }

    public void setAvatarBackgroundColor(int avatarBackgroundColor) {
        this.avatarBackgroundColor = avatarBackgroundColor;
    }

    public void setButtonActiveColor(int buttonActiveColor) {
        this.buttonActiveColor = buttonActiveColor;
    }

    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLinkColor(int linkColor) {
        this.linkColor = linkColor;
    }

    public void setLogoActionBarTransparency(Boolean logoActionBarTransparency) {
        this.logoActionBarTransparency = logoActionBarTransparency;
    }

    public void setMainActiveColor(int mainActiveColor) {
        this.mainActiveColor = mainActiveColor;
    }

    public void setMainColor(int mainColor) {
        this.mainColor = mainColor;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void setTopActiveColor(int topActiveColor) {
        this.topActiveColor = topActiveColor;
    }

    public void setTopBarLogoUrl(String topBarLogoUrl) {
        this.topBarLogoUrl = topBarLogoUrl;
    }

    public void setTopColor(int topColor) {
        this.topColor = topColor;
    }

    public void setTopMenuActiveColor(int topMenuActiveColor) {
        this.topMenuActiveColor = topMenuActiveColor;
    }
}
