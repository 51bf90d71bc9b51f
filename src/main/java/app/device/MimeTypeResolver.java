package app.device;

import android.content.Context;
import android.content.res.Resources;

import app.chat.enums.AttachmentType;
import app.settings.AppSettings;

import com.rensator.android.library.model.UserInfo;

import java.util.Locale;

/**
 * Small lookups the screens and the library share: resource colours, a user's display name, the
 * app's web page and the attachment kind of a MIME type.
 */
public final class MimeTypeResolver {

    private MimeTypeResolver() {
    }

    public static int getColor(final Resources resources, final int colorId) {
        // With a null theme, the colour is read without resolving theme attributes.
        return resources.getColor(colorId, null);
    }

    /**
     * The server's name for the user, else the vCard's formatted name, else first and last name,
     * else the nickname, else the JID.
     */
    public static String getDisplayName(final Context context, final UserInfo userInfo) {
        if (!userInfo.getName().isEmpty()) return userInfo.getName();
        if (!userInfo.getFullName().isEmpty()) return userInfo.getFullName();
        // trim drops the joining space when one name is empty, and gives an empty string when both
        // are.
        final String firstAndLast = (userInfo.getFirstName() + " " + userInfo.getLastName()).trim();
        if (!firstAndLast.isEmpty()) return firstAndLast;
        if (!userInfo.getNickname().isEmpty()) return userInfo.getNickname();
        return userInfo.getJid();
    }

    /**
     * The app's web page for the current language, set at start-up.
     */
    public static String getAboutUrl(final Context context) {
        return AppSettings.getInstance().getAboutUrl();
    }

    /**
     * The one page the web screen trusts with permission requests and DOM storage: the app's own
     * web page.
     */
    public static String getTrustedUrl(final Context context) {
        return getAboutUrl(context);
    }

    public static AttachmentType getAttachmentType(final String mime) {
        // Without a type, the attachment counts as a plain file.
        if (mime == null) return AttachmentType.FILE;
        // Locale.ROOT keeps a locale's casing rules from changing letters, so "IMAGE/PNG" matches
        // like "image/png".
        final String type = mime.toLowerCase(Locale.ROOT);
        if (type.startsWith("image/")) return AttachmentType.IMAGE;
        if (type.startsWith("video/")) return AttachmentType.VIDEO;
        if (type.startsWith("audio/")) return AttachmentType.AUDIO;
        if (type.equals("application/pdf")) return AttachmentType.PDF;
        // vCard types start with text/, so they are tested before the general text/ case.
        if (type.equals("text/vcard") || type.equals("text/x-vcard")) return AttachmentType.V_CARD;
        // Any type containing "spreadsheet" counts, whatever its vendor prefix.
        if (type.equals("text/csv") || type.equals("application/vnd.ms-excel")
                || type.contains("spreadsheet")) return AttachmentType.SPREADSHEET;
        if (type.equals("application/msword") || type.equals("application/rtf")
                || type.contains("wordprocessingml") || type.contains("opendocument.text")) {
            return AttachmentType.DOCUMENT;
        }
        // Any other text/ type, once the specific ones above have not matched.
        if (type.startsWith("text/")) return AttachmentType.TEXT;
        return AttachmentType.FILE;
    }
}
