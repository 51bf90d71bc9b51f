/*
 * Wraps one SharedPreferences file named after the package and keeps every key stored with the
 * package name in front, so callers pass short keys such as ".token" and the typed getters and
 * setters add the prefix. Building the single instance also runs a versioned migration: the stored
 * version under ".v" defaults to 0, each upgrade step runs when that version is below its
 * threshold, and the current version is written only after all steps finish. Chat-related keys are
 * keyed by a suffix built from the chat and account JIDs, which chatToKeySuffix produces and the
 * version 2 step uses to rename older id-based keys. Writes use apply, so changes are visible in
 * memory right away while the disk write happens in the background.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.chat.enums.NotificationPriority;
import app.device.DebugLog;
import app.settings.AppSettings;
import cache.DatabaseCache;

import com.rensator.android.library.ChatSyncManager;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;

import app.exception.LookupException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Convenience class for accessing shared preferences.
 */
public class PreferenceStore {

    private static final String VERSION_PREF = ".v";

    public static PreferenceStore instance;

    public final SharedPreferences prefs;
    public static String packageName;
    public static boolean debugLogging;

    /**
     * Raising this number and adding a matching "fromVersion <" block in upgrade is how a new
     * migration runs once on existing installs.
     */
    private static final int CURRENT_VERSION = 9;

    public PreferenceStore(final Context context) {
        // packageName is static and set here, so every getter and setter, including those called
        // from upgrade during this constructor, use it as the key prefix.
        packageName = context.getPackageName();

        debugLogging = false;

        if (DebugLog.isEnabled()) DebugLog.d("Initializing with package name: "+ packageName);

        // prefs must be assigned before getInt runs, because getInt and every step of upgrade read
        // through it.
        prefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        int version = getInt(VERSION_PREF, 0);
        // A fresh install reads 0 and runs every step; an install at version 6 runs only the steps
        // below 7, 8 and 9.
        if(version < CURRENT_VERSION){
            upgrade(context, version);
            setInt(VERSION_PREF, CURRENT_VERSION);
        }
    }

    public static PreferenceStore getInstance(final Context context){
        if(instance == null){
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    /**
     * Returns a suffix for use as a key parameter append to a prefix
     * @param chat Chat object to get the suffix from
     * @return chat_jid + "_" + account_jid
     */
    public String chatToKeySuffix(final Chat chat){
        // An empty result tells callers such as upgrade that no key can be built, so the old key
        // is left untouched.
        if(chat == null){
            if(DebugLog.isEnabled())DebugLog.d("Chat is NULL on chatToKeySuffix");
            return "";
        }
        Account account = null;
        try {
            account = chat.getAccount();
        } catch (LookupException ignored) {
            if(DebugLog.isEnabled())DebugLog.d("Unable to get account on chatToKeySuffix");
        }
        if(account == null){
            if(DebugLog.isEnabled()) DebugLog.d("Account referenced in chat is null on chatToKeySuffix: "+ chat.getSubject());
            return "";
        }
        // For example a chat JID "room@x" and account JID "me@x" give "room@x_me@x".
        return chat.getJid() +"_"+ account.getJid();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        boolean result = prefs.getBoolean(packageName + key, defaultValue);
        if(debugLogging && DebugLog.isEnabled()) DebugLog.d("getBoolean: " +
                "Key: "+ packageName + key +" Result: "+ result +" default: "+ defaultValue);
        return result;
    }

    public float getFloat(String key, float defaultValue) {
        float result = prefs.getFloat(packageName + key, defaultValue);
        if(debugLogging && DebugLog.isEnabled()) DebugLog.d("getFloat: " +
                "Key: "+ packageName + key +" Result: "+ result +" default: "+ defaultValue);
        return result;
    }

    public int getInt(String key, int defaultValue) {
        int result = prefs.getInt(packageName + key, defaultValue);
        if(debugLogging && DebugLog.isEnabled()) DebugLog.d("getInt: " +
                "Key: "+ packageName + key +" Result: "+ result +" default: "+ defaultValue);
        return result;
    }

    /**
     * Finds all the keys that start with keyStart and puts them in a list.
     * @param keyStart - The start of the key to find
     * @return List with all the keys found
     */
    public List<String> getKeysStartingWith(final String keyStart){
        // Returned keys have the package name removed, so they can be passed straight back to
        // remove or the getters, which add it again.
        List<String> list = new ArrayList<>();
        try {
            Set<String> allKeys = prefs.getAll().keySet();
            String currentKey;
            for (String key : allKeys) {
                // Make sure the package name is left out
                currentKey = key.replace(packageName, "");
                if(debugLogging && DebugLog.isEnabled()) DebugLog.d("Checking key: "+ currentKey);
                if (currentKey.startsWith(keyStart)) {
                    list.add(currentKey);
                }
            }
        } catch (NullPointerException e){
            if(DebugLog.isEnabled())DebugLog.d("No keys on getKeysStartingWith()?");
        }
        return list;
    }

    public long getLong(String key, long defaultValue) {
        long result = prefs.getLong(packageName + key, defaultValue);
        if(debugLogging && DebugLog.isEnabled()) DebugLog.d("getLong: " +
                "Key: "+ packageName + key +" Result: "+ result +" default: "+ defaultValue);
        return result;
    }

    public String getString(String key, String defaultValue) {
        String result = prefs.getString(packageName + key, defaultValue);
        if(debugLogging && DebugLog.isEnabled()) DebugLog.d("getString: " +
                "Key: "+ packageName + key +" Result: "+ result +" default: "+ defaultValue);
        return result;
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        Set<String> result = prefs.getStringSet(packageName + key, defaultValue);
        if(debugLogging && DebugLog.isEnabled()) DebugLog.d("getStringSet: " +
                "Key: "+ packageName + key +" Result: "+ result +" default: "+ defaultValue);
        // The result is copied into a new LinkedHashSet, so callers can change it without touching
        // the set SharedPreferences holds.
        return new LinkedHashSet<>(result);
    }

    /**
     * A token counts only when both the token and its secret are non-empty; a missing key reads as
     * an empty string.
     */
    public boolean hasToken() {
        return !getString(".token", "").isEmpty() && !getString(".token_secret", "").isEmpty();
    }

    /**
     * Upgrades the preferences to match the current version
     * @param context App context, needed for modifying chat preferences (muted, notifications, drafts)
     * @param fromVersion Version number to upgrade from
     */
    public final void upgrade(final Context context, final int fromVersion){
        // Steps are cumulative and run in ascending order, so a low starting version passes
        // through every later step as well.
        if(DebugLog.isEnabled()) DebugLog.d("upgrade()");

        // Remove the pin code preference and the chat draft messages for older versions
        if (fromVersion < 1){
            remove(".pin_code");
            removeKeysStartingWith(".draft_message_for_chat_id_");
        }

        // Upgrade the muted, notification and draft message keys for older versions
        if (fromVersion < 2) {
            try {
                Set<String> allKeys = prefs.getAll().keySet();
                String currentKey;
                List<String> keysToUpgrade = new ArrayList<>();
                // Keys are gathered into a list first and renamed in a second pass, so the key set
                // is not changed while it is being iterated.
                for (String key : allKeys) {
                    // Make sure the package name is left out
                    currentKey = key.replace(PreferenceStore.packageName, "");
                    if (PreferenceStore.debugLogging && DebugLog.isEnabled())
                        DebugLog.d("Checking key: " + currentKey);
                    if (currentKey.startsWith(".mute_chat_id_") ||
                            currentKey.startsWith(".notifications_for_chat_id_") ||
                            currentKey.startsWith(".draft_message_for_chat_id_") ||
                            currentKey.startsWith(".draft_attachments_for_chat_id_") ||
                            currentKey.startsWith(".draft_latitude_for_chat_id_") ||
                            currentKey.startsWith(".draft_longitude_for_chat_id_") ||
                            currentKey.startsWith(".draft_lifespan_for_chat_id_")) {
                        keysToUpgrade.add(currentKey);
                    }
                }

                if (!keysToUpgrade.isEmpty()) {
                    if (DebugLog.isEnabled())
                        DebugLog.d("Upgrading "+ keysToUpgrade.size() +" keys");

                    // The cache is keyed by chat id, so several old keys for the same chat, such
                    // as its mute and draft keys, cost only one database lookup.
                    Map<Long, Chat> chatCache = null;
                    ChatSyncManager chatSyncManager = null;
                    for (String key : keysToUpgrade) {
                        Chat chat;
                        Long chatId = null;
                        boolean result = false;

                        if (DebugLog.isEnabled())
                            DebugLog.d("Upgrading "+ key);

                        // Get the first index of the id to replace the old key with the new key
                        int oldIdIndex = key.indexOf("id_");
                        if(oldIdIndex != -1) {
                            String newKeyBeginning = key.substring(0, oldIdIndex);
                            if (DebugLog.isEnabled())
                                DebugLog.d("New key start: "+ newKeyBeginning);
                            String oldKeyEnding = key.substring(oldIdIndex);
                            if (DebugLog.isEnabled())
                                DebugLog.d("Old key end: "+ oldKeyEnding);
                            // The id part of the key has the format "id_<chat id>"
                            // Find the id and retrieve the chat from it
                            try {
                                // A key ending in "id_" with nothing or non-digits after it gives
                                // no id, and the key falls through to the not-upgraded log below.
                                chatId = Long.valueOf(oldKeyEnding.replace("id_", ""));
                            } catch (final NumberFormatException ignored) {
                                // Occurs when the ID isn't there
                                if (DebugLog.isEnabled())
                                    DebugLog.d("No chat ID found for key");
                            }
                            if(chatId != null){
                                if (DebugLog.isEnabled())
                                    DebugLog.d("Got chat id: "+ chatId);
                                // Get the chat by ID
                                if(chatCache == null){
                                    chatCache = new HashMap<>();
                                }
                                chat = chatCache.get(chatId);
                                if(chat == null){
                                    if(chatSyncManager == null) {
                                        chatSyncManager = ChatSyncManager.getInstance(context);
                                    }
                                    chat = DatabaseCache.getInstance().findChat(chatId);
                                    if (chat != null) {
                                        chatCache.put(chatId, chat);
                                    }
                                }

                                // Check if a chat is found for ID
                                if (chat != null) {
                                    if (DebugLog.isEnabled())
                                        DebugLog.d("Got chat for id: id: "+ chatId +" chat: "+ chat.getSubject());
                                    // Build the new key from the chat and move the value to it
                                    String newKeyEnding = chatToKeySuffix(chat);
                                    if (!newKeyEnding.isEmpty()){
                                        String newKey = newKeyBeginning + newKeyEnding;
                                        if (DebugLog.isEnabled())
                                            DebugLog.d("Replacing \""+ key +"\" with \""+ newKey +"\"");
                                        // The value type is chosen from the old prefix: mute and
                                        // lifespan are longs, notifications a boolean, draft text
                                        // a string, latitude and longitude floats, attachments a
                                        // string set; each is copied to the new key before the old
                                        // one is removed.
                                        if (key.startsWith(".mute_chat_id_") || key.startsWith(".draft_lifespan_for_chat_id_")) {
                                            long muted = getLong(key, -1);
                                            if (DebugLog.isEnabled())
                                                DebugLog.d("Key: "+ newKey +" Value: "+ muted);
                                            setLong(newKey, muted);
                                            remove(key);
                                            result = true;
                                        } else if (key.startsWith(".notifications_for_chat_id_")) {
                                            boolean notifications = getBoolean(key, false);
                                            if (DebugLog.isEnabled())
                                                DebugLog.d("Key: "+ newKey +" Value: "+ notifications);
                                            setBoolean(newKey, notifications);
                                            remove(key);
                                            result = true;
                                        } else if (key.startsWith(".draft_message_for_chat_id_")) {
                                            String draftMsg = getString(key, "");
                                            if (DebugLog.isEnabled())
                                                DebugLog.d("Key: "+ newKey +" Value: "+ draftMsg);
                                            setString(newKey, draftMsg);
                                            remove(key);
                                            result = true;
                                        } else if (key.startsWith(".draft_latitude_for_chat_id_") || key.startsWith(".draft_longitude_for_chat_id_")){
                                            float longlat = getFloat(key, Float.NEGATIVE_INFINITY);
                                            if (DebugLog.isEnabled())
                                                DebugLog.d("Key: "+ newKey +" Value: "+ longlat);
                                            setFloat(newKey, longlat);
                                            remove(key);
                                            result = true;
                                        } else if (key.startsWith(".draft_attachments_for_chat_id_")){
                                            Set<String> attachments = getStringSet(key, new LinkedHashSet<>());
                                            if (DebugLog.isEnabled())
                                                DebugLog.d("Key: "+ newKey +" Value: "+ attachments);
                                            setStringSet(newKey, attachments);
                                            remove(key);
                                            result = true;
                                        }
                                    }
                                }
                            }
                        }
                        // Keys with no id, no matching chat or no account keep their old name and
                        // value.
                        if (!result && DebugLog.isEnabled())
                            DebugLog.d("Key not upgraded: "+ key);
                    }
                } else if(DebugLog.isEnabled()) DebugLog.d("No keys to upgrade");
            } catch (NullPointerException e){
                if(DebugLog.isEnabled())DebugLog.d("No keys on << chats -> chats upgrade?");
            }
        }

        // Two booleans collapse into one priority: both true gives HIGH, only the first true gives
        // NORMAL, otherwise DISABLED; both default to true, so an unset install ends up HIGH.
        if(fromVersion < 5){
            boolean useMessageNotifications = getBoolean(".use_message_notifications", true);
            boolean highPriorityMessageNotifications = getBoolean(".high_priority_message_notifications", true);

            NotificationPriority messageNotificationPriority = NotificationPriority.DISABLED;
            if(useMessageNotifications && highPriorityMessageNotifications){
                messageNotificationPriority = NotificationPriority.HIGH;
            }else if(useMessageNotifications){
                messageNotificationPriority = NotificationPriority.NORMAL;
            }
            // The priority is stored as its ordinal, so reordering the NotificationPriority
            // constants would change what stored values mean.
            setInt(".message_notification_priority", messageNotificationPriority.ordinal());
        }

        if (fromVersion < 6) {
            remove(".push_token");
            remove(".last_picked_profile_photo");
            remove(".user_id");
            remove(".piwik_user_id");
            remove(".email_last_used");
            remove(".login_domain");
            remove(".saml_domain_last_used");
            remove(".saml_user_last_used");
        }

        // Copies the old consent values onto the keys ErrorReporter reads, keeping a user's
        // earlier answer; a missing old value gives not-asked and consent 0.
        if(fromVersion < 7){
            setBoolean(".report_asked_consent", getBoolean(".piwik_asked_consent", false));
            remove(".piwik_asked_consent");
            setInt(".report_consent", getInt(".piwik_consent", 0));
            remove(".piwik_consent");
        }

        if(fromVersion < 8){
            remove(".account_last_used");
        }

        if(fromVersion < 9){
            // This step resets the local database on any install below version 9, not only
            // preference data.
            DatabaseCache.getInstance().resetDatabase();
        }
    }

    public void remove(String key) {
        if(debugLogging && DebugLog.isEnabled()) DebugLog.d("remove: " +
                "Key: "+ packageName + key);

        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(packageName + key);
        editor.apply();
    }

    /**
     * keyStart is matched against keys without the package name, and each match is removed by its
     * short form.
     */
    public void removeKeysStartingWith(final String keyStart){
        if(debugLogging && DebugLog.isEnabled()) DebugLog.d("removeKeyStartsWith: " +
                "Key: "+ keyStart);
        List<String> keysToRemove = getKeysStartingWith(keyStart);
        for(String key : keysToRemove){
            remove(key);
        }
    }

    public void setBoolean(String key, boolean value) {
        if (debugLogging && DebugLog.isEnabled()) DebugLog.d("setBoolean: " +
                "Key: "+ packageName + key +" Value: "+ value);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(packageName + key, value);
        editor.apply();
    }

    public void setFloat(String key, float value) {
        if (debugLogging && DebugLog.isEnabled()) DebugLog.d("setFloat: " +
                "Key: "+ packageName + key +" Value: "+ value);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(packageName + key, value);
        editor.apply();
    }

    public void setInt(String key, int value) {
        if (debugLogging && DebugLog.isEnabled()) DebugLog.d("setInt: " +
                "Key: "+ packageName + key +" Value: "+ value);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(packageName + key, value);
        editor.apply();
    }

    public void setLong(String key, long value) {
        if (debugLogging && DebugLog.isEnabled()) DebugLog.d("setLong: " +
                "Key: "+ packageName + key +" Value: "+ value);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(packageName + key, value);
        editor.apply();
    }

    public void setString(String key, String value) {
        if (debugLogging && DebugLog.isEnabled()) DebugLog.d("setString: " +
                "Key: "+ packageName + key +" Value: "+ value);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(packageName + key, value);
        editor.apply();
    }

    public void setStringSet(String key, Set<String> value) {
        if (debugLogging && DebugLog.isEnabled()) DebugLog.d("setStringSet: " +
                "Key: "+ packageName + key +" Value: "+ value);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(packageName + key, value);
        editor.apply();
    }

    /**
     * With group "chat", key "sound" and preference key version 3 the result is
     * ".version_setting_chat_sound_3", so changing the version in the settings makes older stored
     * values unreachable.
     */
    public String versionSettingKey(final String group, final String key){
        return ".version_setting_" + group +"_"+ key +"_"+ AppSettings.getInstance().getPreferenceKeyVersion();
    }
}
