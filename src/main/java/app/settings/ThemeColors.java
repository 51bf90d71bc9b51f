/*
 * Keeps theme values in one map keyed by constants from three enums: Integer colors, a logo
 * transparency value and a top-bar logo URL string. The boolean constructor either copies values
 * from the AppSettings singleton or starts empty, and the ThemeData constructor copies them from a
 * library object. Only the empty form is writable; on the other forms, the put methods and clear
 * return false and change nothing. The map is read and written only inside blocks synchronized on
 * the map itself.
 */
package app.settings;

import com.rensator.android.library.model.ThemeData;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Theme values keyed by enum constant; writes and clear only succeed when writable is true.
 */
public class ThemeColors{

  /**
   * Keys from the three enums share this map. getColor and getString filter by value type, so a
   * key holding the wrong kind of value reads as null.
   */
  public final Map<Enum, Object> values;
  public boolean writable = false;

  /**
   * With true, seeds values from AppSettings and leaves writable false, so the instance cannot be
   * changed. With false, it starts empty and accepts changes.
   */
  public ThemeColors(boolean fromSettings){
    this.values = new HashMap<>();

    if(fromSettings){
      this.writable = false;

      AppSettings settings = AppSettings.getInstance();

      synchronized(this.values){
        // Values are copied at construction time, so later changes to AppSettings do not reach
        // this instance.
        this.values.put(ThemeColorKey.TOP, settings.getTopColor());
        this.values.put(ThemeColorKey.TOP_ACTIVE, settings.getTopActiveColor());
        this.values.put(ThemeColorKey.TOP_MENU_ACTIVE, settings.getTopMenuActiveColor());
        this.values.put(ThemeColorKey.MAIN, settings.getMainColor());
        this.values.put(ThemeColorKey.MAIN_ACTIVE, settings.getMainActiveColor());
        this.values.put(ThemeColorKey.BUTTON, settings.getButtonColor());
        this.values.put(ThemeColorKey.BUTTON_ACTIVE, settings.getButtonActiveColor());
        this.values.put(ThemeColorKey.AVATAR_BACKGROUND, settings.getAvatarBackgroundColor());
        this.values.put(ThemeColorKey.LINK, settings.getLinkColor());
        this.values.put(LogoTransparencyKey.LOGO_ACTION_BAR_TRANSPARENCY, settings.isLogoActionBarTransparent());
        // Stored as an empty string rather than left absent, so getString returns "" rather than
        // null for a settings-based instance.
        this.values.put(TopBarLogoKey.TOP_BAR_LOGO, "");
      }

    }else{
      this.writable = true;
    }
  }

  public ThemeColors(ThemeData themeData){
    this.writable = false;
    this.values = new HashMap<>();

    synchronized(this.values){
      // A color of -1 is skipped, which leaves the key absent, so getColor returns null for it.
      if(themeData.getTopColor() != -1){
        this.values.put(ThemeColorKey.TOP, themeData.getTopColor());
      }
      if(themeData.getTopActiveColor() != -1){
        this.values.put(ThemeColorKey.TOP_ACTIVE, themeData.getTopActiveColor());
      }
      if(themeData.getTopMenuActiveColor() != -1){
        this.values.put(ThemeColorKey.TOP_MENU_ACTIVE, themeData.getTopMenuActiveColor());
      }
      if(themeData.getMainColor() != -1){
        this.values.put(ThemeColorKey.MAIN, themeData.getMainColor());
      }
      if(themeData.getMainActiveColor() != -1){
        this.values.put(ThemeColorKey.MAIN_ACTIVE, themeData.getMainActiveColor());
      }
      if(themeData.getButtonColor() != -1){
        this.values.put(ThemeColorKey.BUTTON, themeData.getButtonColor());
      }
      if(themeData.getButtonActiveColor() != -1){
        this.values.put(ThemeColorKey.BUTTON_ACTIVE, themeData.getButtonActiveColor());
      }
      if(themeData.getAvatarBackgroundColor() != -1){
        this.values.put(ThemeColorKey.AVATAR_BACKGROUND, themeData.getAvatarBackgroundColor());
      }
      if(themeData.getLinkColor() != -1){
        this.values.put(ThemeColorKey.LINK, themeData.getLinkColor());
      }
      // Stored unconditionally. HashMap accepts a null value, which getString then reports as
      // null, just like an absent key.
      this.values.put(LogoTransparencyKey.LOGO_ACTION_BAR_TRANSPARENCY, themeData.getLogoActionBarTransparency());
      this.values.put(TopBarLogoKey.TOP_BAR_LOGO, themeData.getTopBarLogoUrl());
    }
  }

  public boolean clear(){
    if(writable){
      synchronized(this.values){
        values.clear();
      }
      return true;
    }
    return false;
  }

  /**
   * Returns null when the key is absent or its value is not an Integer.
   */
  public Integer getColor(ThemeColorKey key){
    Object value = getValue(key);
    if(value instanceof Integer){
      return (Integer) value;
    }
    return null;
  }

  public String getString(TopBarLogoKey key){
    Object value = getValue(key);
    if(value instanceof String){
      return (String) value;
    }
    return null;
  }

  public Set<Enum> getKeys(){
    synchronized(this.values){
      // HashMap.keySet is a view backed by the map, so the returned set reflects later puts and
      // clear.
      return values.keySet();
    }
  }

  public final Object getValue(Enum key){
    synchronized(this.values){
      return values.get(key);
    }
  }

  public boolean putColor(ThemeColorKey key, Integer color){
    return putColorValue(key, color);
  }

  public boolean putString(TopBarLogoKey key, String url){
    synchronized(this.values){
      // putStringValue takes the same lock again; Java monitors are reentrant, so this nesting
      // does not block.
      return putStringValue(key, url);
    }
  }

  public final boolean putColorValue(Enum key, Integer color){
    // On a read-only instance nothing is stored and false is returned. A null color is stored as a
    // null value, which getColor treats like a missing key.
    if(writable){
      synchronized(this.values){
        values.put(key, color);
      }
      return true;
    }
    return false;
  }

  public final boolean putStringValue(Enum key, String value){
    if(writable){
      synchronized(this.values){
        values.put(key, value);
      }
      return true;
    }
    return false;
  }

  public enum ThemeColorKey {
    TOP,
    TOP_ACTIVE,
    TOP_MENU_ACTIVE,
    MAIN,
    MAIN_ACTIVE,
    BUTTON,
    BUTTON_ACTIVE,
    AVATAR_BACKGROUND,
    LINK
  }

  public enum LogoTransparencyKey {
    LOGO_ACTION_BAR_TRANSPARENCY
  }

  public enum TopBarLogoKey{
    TOP_BAR_LOGO
  }
}
