/*
 * Resolves theme colors from a base theme with optional overrides and hands out shared color
 * drawables that can be recolored in place. All state is static: getColorHolder caches one
 * drawable per color key, and updateColorHolders walks that cache and sets each drawable to the
 * currently resolved color, so views already using it follow theme changes without being rebuilt.
 * Overrides are only accepted when the app settings allow the theme to be overridden; applyTheme
 * clears them and copies every key from a given theme, and notifyThemeChanged recolors the cache
 * and sends a ThemeUpdateMessage through the dispatcher. resetTheme rebuilds the base theme while
 * keeping overrides.
 */
package app.core;

import android.graphics.Color;
import android.view.View;

import com.rensator.android.library.messages.ThemeUpdateMessage;

import app.device.DebugLog;
import app.device.SolidColorDrawable;
import app.device.StateDrawable;
import app.settings.AppSettings;
import app.settings.ThemeColors;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ThemeManager {

    public static ThemeColors baseTheme;
    public static ThemeColors overrideTheme;

    public static SolidColorDrawable transparentColor;
    /**
     * Created lazily on the first getColorHolder call; holders stay in it for the process lifetime
     * so later recolors reach them.
     */
    public static Map<ThemeColors.ThemeColorKey,SolidColorDrawable> colorCache;

    public static SolidColorDrawable getColorHolder(
            final ThemeColors.ThemeColorKey colorKey){
        // A null key gives the shared transparent holder, which is kept outside colorCache and so
        // is never recolored.
        if(colorKey == null){
            return getTransparentColorHolder();
        }
        if(colorCache == null){
            colorCache = new HashMap<>();
        }
        SolidColorDrawable holder = colorCache.get(colorKey);
        // New holders are put into colorCache, so updateColorHolders can recolor previously
        // returned drawables.
        if(holder == null){
            holder = new SolidColorDrawable(resolveColor(colorKey));
            colorCache.put(colorKey, holder);
        }
        return holder;
    }

    public static int resolveColor(final ThemeColors.ThemeColorKey colorKey){
        // An override color wins when present; otherwise the base theme is used, which
        // resolveColor reads without a null check, so resetTheme must have set it before the first
        // lookup.
        if(overrideTheme != null){
            Integer color = overrideTheme.getColor(colorKey);
            if(color != null){
                if(DebugLog.isEnabled()) DebugLog.d("Using override color: "+
                        "ThemeColor: "+ colorKey +" Color: "+ formatColor(color));
                return color;
            }
        }

        Integer color = baseTheme.getColor(colorKey);
        if(color == null){
            if(DebugLog.isEnabled()) DebugLog.d("Got null color: "+
                    "ThemeColor: "+ colorKey);
            // A key with no color in either theme gets this fixed fallback instead of failing.
            return 0xFFFF9D00;
        }
        return color;
    }

    public static SolidColorDrawable getTransparentColorHolder(){
        if(transparentColor == null){
            transparentColor = new SolidColorDrawable(Color.TRANSPARENT);
        }
        return transparentColor;
    }

    public static StateDrawable createStateDrawable(final ThemeColors.ThemeColorKey normalColor,
                                                    final ThemeColors.ThemeColorKey pressedColor){
        return new StateDrawable(getColorHolder(normalColor), getColorHolder(pressedColor));
    }

    public static void resetTheme(){
        if(DebugLog.isEnabled()) DebugLog.d("resetTheme()");
        // Do not clear the overrides, only reset the base theme
        baseTheme = new ThemeColors(true);
        updateColorHolders();
        MessageDispatcher.getInstance().sendEvent(new ThemeUpdateMessage());
    }

    /**
     * notifyChanged false lets a caller clear and refill overrides and send one notification at
     * the end, as applyTheme does.
     */
    public static void refreshOverrides(final boolean notifyChanged){
        if(!AppSettings.getInstance().isThemeOverridable()){
            if(DebugLog.isEnabled()) DebugLog.d("Ignore refreshOverrides()");
            return;
        }
        if(overrideTheme != null) {
            // Notification is sent only when clear reports success; a failed clear leaves the old
            // overrides in place and sends nothing.
            if (overrideTheme.clear()) {
                if(DebugLog.isEnabled())
                    DebugLog.d("refreshOverrides() Overrides Cleared");
                if(notifyChanged) notifyThemeChanged();
            }else {
                if(DebugLog.isEnabled())
                    DebugLog.d("refreshOverrides() Unable to clear overrides");
            }
        }
    }

    public static boolean setColorOverride(final ThemeColors.ThemeColorKey key,
                                           final int color){
        if(!AppSettings.getInstance().isThemeOverridable()){
            if(DebugLog.isEnabled()) DebugLog.d("Ignore setColorOverride()");
            return false;
        }
        // The override theme is created on first use with false, unlike the base theme built with
        // true in resetTheme.
        if(overrideTheme == null){
            overrideTheme = new ThemeColors(false);
        }
        if(overrideTheme.putColor(key, color)) {
            if(DebugLog.isEnabled()) DebugLog.d("Set override: "+
                    "ThemeColor: "+ key +" Color: "+ formatColor(color));
            return true;
        }else{
            if(DebugLog.isEnabled()) DebugLog.d("Unable to set override: "+
                    "ThemeColor: "+ key +" Color: "+ formatColor(color));
            return false;
        }
    }

    public static boolean setImageOverride(final ThemeColors.TopBarLogoKey key,
                                           final String image){
        if(!AppSettings.getInstance().isThemeOverridable()){
            if(DebugLog.isEnabled()) DebugLog.d("Ignore setImageOverride()");
            return false;
        }
        if(overrideTheme == null){
            overrideTheme = new ThemeColors(false);
        }
        if(overrideTheme.putString(key, image)) {
            if(DebugLog.isEnabled()) DebugLog.d("Set override: "+
                    "ThemeImage: "+ key +" Image: "+ image);
            return true;
        }else{
            if(DebugLog.isEnabled()) DebugLog.d("Unable to set override: "+
                    "ThemeImage: "+ key +" Image: "+ image);
            return false;
        }
    }

    public static void applyTheme(final ThemeColors theme,
                                  final boolean notifyChanged) {
        if(!AppSettings.getInstance().isThemeOverridable()){
            if(DebugLog.isEnabled()) DebugLog.d("Ignore applyTheme()");
            return;
        }
        // Old overrides are cleared first, so keys missing from the new theme fall back to the
        // base theme instead of keeping earlier values.
        refreshOverrides(false);
        // Keys of other kinds are skipped; each accepted key becomes an override through the same
        // checks as a single setColorOverride or setImageOverride call.
        for(Enum<?> key : theme.getKeys()){
            if(key instanceof ThemeColors.ThemeColorKey){
                ThemeColors.ThemeColorKey colorKey = (ThemeColors.ThemeColorKey)key;
                setColorOverride(colorKey, theme.getColor(colorKey));
            } else if(key instanceof ThemeColors.TopBarLogoKey){
                ThemeColors.TopBarLogoKey imageKey = (ThemeColors.TopBarLogoKey)key;
                setImageOverride(imageKey, theme.getString(imageKey));
            }
        }
        if(notifyChanged) notifyThemeChanged();
    }

    public static String formatColor(final int color){
        // Integer.toHexString drops leading zeros, so Color.TRANSPARENT formats as "0x0" and an
        // opaque green 0xFF00FF00 as "0xFF00FF00".
        return "0x"+ Integer.toHexString(color).toUpperCase(Locale.FRENCH);
    }

    public static void updateColorHolders(){
        if(colorCache != null){
            // Every enum value is tried and only those with a cached holder are updated, so colors
            // never requested create no drawables here.
            for(ThemeColors.ThemeColorKey key : ThemeColors.ThemeColorKey.values()){
                SolidColorDrawable holder = colorCache.get(key);
                if (holder != null) {
                    holder.setColor(resolveColor(key));
                }
            }
        }
    }

    /**
     * Each call builds a new StateDrawable, but its two color holders are the shared cached ones,
     * so the background still follows later theme changes.
     */
    public static void setViewBackground(final View view,
                                         final ThemeColors.ThemeColorKey normalColor,
                                         final ThemeColors.ThemeColorKey pressedColor){
        view.setBackground(createStateDrawable(normalColor, pressedColor));
    }

    public static void notifyThemeChanged(){
        // Unlike resetTheme, this returns without recoloring when overriding is not allowed.
        if(!AppSettings.getInstance().isThemeOverridable()){
            if(DebugLog.isEnabled()) DebugLog.d("Ignore notifyThemeChanged()");
            return;
        }
        if(DebugLog.isEnabled()) DebugLog.d("notifyThemeChanged()");
        updateColorHolders();
        MessageDispatcher.getInstance().sendEvent(new ThemeUpdateMessage());
    }
}
