/*
 * Static helpers shared across the app. They classify the device, name and sanitize files, decode
 * bitmaps against a shared memory budget, format dates and durations, and handle Base64 and hex
 * digests. init has to run first: it does root detection, fills cpuInfo from /proc/cpuinfo and
 * records the external files path. The CPU checks and the media-file helpers only read what init
 * stored. Most device checks compute their answer once into a nullable Boolean field and return
 * that for the rest of the process. decodeSampledBitmap and getThumbnail add an estimated byte
 * count to reservedBytes before decoding and subtract it afterwards.
 */
package app.device;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.regex.Pattern;

import android.media.ExifInterface;
import app.settings.AppSettings;
import app.core.PreferenceStore;
import app.chat.enums.AttachmentType;

/**
 *
 * Class with utility methods
 *
 */
public class DeviceUtils {

    public static final Pattern tagAllPattern;
    static {
        // Matches only the literal text "[tag=@all]". A closing bracket outside a character class
        // needs no escape.
        tagAllPattern = Pattern.compile("\\[tag=@all]");
    }

    public static final Pattern emailTagPattern;
    static {
        emailTagPattern = Pattern.compile("\\[tag=([a-zA-Z0-9_-]+@([a-zA-Z_-]+\\.)+[a-z]{2,3})]");
    }

	/**
	 * Running total of bytes claimed through reserveMemory and not yet returned by releaseMemory.
	 * Both methods change it only inside synchronized(lock).
	 */
	public static long reservedBytes = 0;
    /**
     * Monitor that serializes the updates to reservedBytes.
     */
    public static final String lock = "q";
	/**
	 * Key/value pairs from /proc/cpuinfo, filled once by loadCpuInfo. A key that repeats, such as
	 * a per-core "processor" line, keeps the value from its last line.
	 */
	public static Map<String, String> cpuInfo = new HashMap<>();
	/**
	 * Stays empty until init finds an external files directory. createMediaFile and
	 * ensureNoMediaFile treat empty as no storage available.
	 */
	public static String externalFilesPath = "";
    public static long lastWidth = -1;
    public static long lastHeight = -1;

	public static String sanitizeFileName(final String fileName, final boolean needPrefix) {
	    // The string is trimmed first, then the listed characters are removed, and colon and space
	    // become underscores. For example, " my:file?.txt " becomes "my_file.txt", and "a /"
	    // becomes "a " and then "a_".
	    String sanitized = fileName.trim()
	            .replace("\\", "")
                .replace("\0", "")
                .replace("\t", "")
                .replace("\n", "")
                .replace("\"", "")
                .replace("/", "")
                .replace(",", "")
                .replace("'", "")
                .replace("&", "")
                .replace("#", "")
                .replace("~", "")
                .replace("%", "")
                .replace("*", "")
                .replace("<", "")
                .replace(">", "")
                .replace("{", "")
                .replace("}", "")
                .replace("|", "")
                .replace("?", "")
                .replace("!", "")
                .replace(":", "_")
                .replace(" ", "_");
        // filename cannot start with two consecutive dots ".."
        while (sanitized.startsWith("..")){
            // Drops one character per pass until at most one leading dot remains. For example,
            // "...hidden" goes to "..hidden" and then ".hidden".
            sanitized = sanitized.substring(1);
        }
        // Without needPrefix, a result that is empty or starts with a single dot is returned as it
        // is. getShortExtension relies on this.
        if(needPrefix) {
            if (sanitized.isEmpty() || sanitized.startsWith(".")) {
                // filename cannot start with single dot "." hidden files not allowed
                final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                dateFormat.setTimeZone(TimeZone.getDefault());
                // No separator is added, so ".png" becomes the local-time stamp followed by
                // ".png", and an empty name becomes the bare stamp.
                sanitized = dateFormat.format(new Date()) + sanitized;
            }
        }
	    return sanitized;
    }

	 public static void init(final Context context) {
        // Runs before loadCpuInfo, but the root check does not read cpuInfo. The order only
        // matters for the CPU checks, which must not run before loadCpuInfo.
        detectRoot(context);
        loadCpuInfo();
        // This can be null when shared storage is unavailable. externalFilesPath then stays empty.
        final File externalFilesDir = context.getExternalFilesDir(null);
        if(externalFilesDir != null){
            externalFilesPath = externalFilesDir.getAbsolutePath();
		}
	 }

	// Detects root through build tags, known su paths, known root apps and the which command
	public static Boolean isRootedCache = null;
	/**
	 * The checks run in this order: build tags, fixed su paths, known packages, then a "which su"
	 * run. The first positive check stores true and returns. Once isRootedCache is set, later
	 * calls return at once and never re-check.
	 */
	public static void detectRoot(final Context context) {
		if(isRootedCache != null) return;
		// Test build tags
		String buildTags = Build.TAGS;
		if (buildTags != null && buildTags.contains("test-keys")) {
			if (DebugLog.isEnabled()) DebugLog.v("Device rooted TAG test keys");
			isRootedCache = true;
			return;
		}
		// Test if any of these files exists
		final String[] binaries = {
				"/system/app/Superuser.apk",
				"/sbin/su",
				"/system/bin/su",
				"/system/xbin/su",
				"/data/local/xbin/su",
				"/data/local/bin/su",
				"/system/sd/xbin/su",
				"/system/bin/failsafe/su",
				"/data/local/su",
				"/data/local/bin/su",
				"/data/local/xbin/su",
				"/su/bin/su",
				"/system/bin/.ext/su",
				"/system/usr/we-need-root/su",
				"/cache/su",
				"/data/su",
				"/dev/su"
		};
		// Every listed path is absolute, so getAbsolutePath returning anything else is also
		// counted as rooted. An exception on one path is logged and the loop goes on to the next.
		for (String file : binaries) {
			try {
				final File binary = new File(file);
                // If the path was manipulated the absolute path is not the same!
                if(!binary.getAbsolutePath().equals(file)){
                    if (DebugLog.isEnabled()) {
                        DebugLog.v("Device is rooted, path was manipulated: " + file + " -> " + binary.getAbsolutePath());
                    }
                    isRootedCache = true;
                    return;
                }
				// Does this binary exist?
				if (binary.exists()) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.v("Device is rooted, path exists: " + file);
                    }
                    isRootedCache = true;
                    return;
				}
			} catch (Throwable t) {
                if (DebugLog.isEnabled()) DebugLog.e(t);
			}
		}
		// Test if any of these packages are installed
		final String[] apps = {
				"com.noshufou.android.su",
				"com.noshufou.android.su.elite",
				"eu.chainfire.supersu",
				"com.koushikdutta.superuser",
				"com.thirdparty.superuser",
				"com.yellowes.su",
				"com.topjohnwu.magisk",
				"com.kingroot.kinguser",
				"com.kingo.root",
				"com.smedialink.oneclickroot",
				"com.zhiqupk.root.global",
				"com.alephzain.framaroot",
				"com.koushikdutta.rommanager",
				"com.koushikdutta.rommanager.license",
				"com.dimonvideo.luckypatcher",
				"com.chelpus.lackypatch",
				"com.ramdroid.appquarantine",
				"com.ramdroid.appquarantinepro",
				"com.android.vending.billing.InAppBillingService.COIN",
				"com.chelpus.luckypatcher",
				"com.devadvance.rootcloak",
				"com.devadvance.rootcloak2",
				"com.devadvance.rootcloakplus",
				"de.robv.android.xposed.installer",
				"com.saurik.substrate",
				"com.zachspong.temprootremovejb",
				"com.amphoras.hidemyroot",
				"com.amphoras.hidemyrootadfree",
				"com.formyhm.hiderootPremium",
				"com.formyhm.hideroot",
		};
		// Goes through isPackageInstalled, so a package the app cannot see counts as absent.
		for (String app : apps) {
			if (isPackageInstalled(context, app)) {
                if (DebugLog.isEnabled()) {
                    DebugLog.v("Device is rooted, app is installed: " + app);
                }
                isRootedCache = true;
                return;
			}
		}
		// Try executing commands
		if(Build.VERSION.SDK_INT >= 26){
            if (DebugLog.isEnabled()) DebugLog.v("Android 26 or higher runtime exec of which is not allowed");
            // From API 26 the command step is skipped. Reaching this point means every earlier
            // check missed, so the cached answer is false.
            isRootedCache = false;
            return;
        }
		Process process = null;
		try {
			String[] args = {"/system/xbin/which", "su"};
			// The full path to which is given and "su" is its argument. Only the first line of
			// output is read.
			process = Runtime.getRuntime().exec(args);
			BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
			// If the which command can't find 'su', the line will be null.
			// If any references to 'su' are found, the device is rooted.
			if (in.readLine() != null) {
				if (DebugLog.isEnabled()) DebugLog.v("Device rooted exec which su");
				isRootedCache = true;
			} else {
				isRootedCache = false;
			}
		} catch (Throwable t) {
			if (DebugLog.isEnabled()) DebugLog.e(t);
			// Any failure to start or read the process, such as a missing which binary, is cached
			// as not rooted.
			isRootedCache = false;
		} finally {
			if (process != null) {
				// Runs on every path out of the try, so the child process is always ended.
				process.destroy();
			}
		}
	}

	public static Boolean isX86EmulatorCache = null;
    public static boolean isX86Emulator(final Context context) {
        if(isX86EmulatorCache == null){
            final String arch = System.getProperty("os.arch");
            // True only for an x86 or x86_64 runtime that also reports the ARC system feature. A
            // plain x86 device without that feature gives false.
            isX86EmulatorCache = (arch.equals("i686") || arch.equals("x86_64")) && hasChromeArc(context);
        }
        return isX86EmulatorCache;
    }

    public static Boolean isAscomSh1Cache = null;
    public static boolean isAscomSh1() {
        if(isAscomSh1Cache == null){
            // Needs both the manufacturer and the model to match, ignoring case.
            isAscomSh1Cache = Build.MANUFACTURER.equalsIgnoreCase("Ascom") && Build.MODEL.equalsIgnoreCase("SH1");
        }
        return isAscomSh1Cache;
    }

    public static Boolean isHuaweiBogoCache = null;
    public static boolean isHuaweiBogoDevice() {
        if(isHuaweiBogoCache == null){
            // Reads cpuInfo. If this runs before loadCpuInfo has filled the map, false is cached
            // for good.
            isHuaweiBogoCache = Build.MANUFACTURER.equalsIgnoreCase("Huawei") && getCpuInfo() != null && getCpuInfo().containsKey("BogoMIPS");
        }
        return isHuaweiBogoCache;
    }

    public static Boolean isSamsungBogoCache = null;
    public static boolean isSamsungBogoDevice() {
        if(isSamsungBogoCache == null){
            // Same rule as the Huawei check. A Samsung device counts only if /proc/cpuinfo listed
            // BogoMIPS when this was first called.
            isSamsungBogoCache = Build.MANUFACTURER.equalsIgnoreCase("Samsung") && getCpuInfo() != null && getCpuInfo().containsKey("BogoMIPS");
        }
        return isSamsungBogoCache;
    }

    public static Boolean isMtkHardwareCache = null;
	public static boolean isMtkHardware() {
	    if(isMtkHardwareCache == null){
            isMtkHardwareCache = false;
            final Map<String, String> cpuInfo = getCpuInfo();
            if(cpuInfo != null) {
                if (cpuInfo.containsKey("BogoMIPS") && cpuInfo.containsKey("Hardware")) {
                    // The substring test is case-sensitive. "MT6765" matches, and so does any
                    // Hardware value that merely contains "MT".
                    if (cpuInfo.get("Hardware").contains("MT")) {
                        isMtkHardwareCache = true;
                    }
                }
            }
        }
        return isMtkHardwareCache;
    }

    public static Boolean isUnisocHardwareCache = null;
    public static boolean isUnisocHardware() {
        if(isUnisocHardwareCache == null){
            isUnisocHardwareCache = false;
            final Map<String, String> cpuInfo = getCpuInfo();
            if(cpuInfo != null) {
                if (cpuInfo.containsKey("BogoMIPS") && cpuInfo.containsKey("Hardware")) {
                    // Both keys must be present, and the Hardware value must contain "Unisoc" with
                    // exactly this case.
                    if (cpuInfo.get("Hardware").contains("Unisoc")) {
                        isUnisocHardwareCache = true;
                    }
                }
            }
        }
        return isUnisocHardwareCache;
    }

    public static Boolean isGoogleGlassCache = null;
    public static boolean isGoogleGlass() {
        if(isGoogleGlassCache == null){
            // The model is lowercased with a fixed locale, so the test does not depend on the
            // device language. Any model containing "glass" matches.
            isGoogleGlassCache = Build.MANUFACTURER.equalsIgnoreCase("Google") && Build.MODEL.toLowerCase(Locale.FRENCH).contains("glass");
        }
        return isGoogleGlassCache;
    }

    public static Boolean isVuzixM300Cache = null;
    public static boolean isVuzixM300() {
        if(isVuzixM300Cache == null){
            isVuzixM300Cache = Build.MANUFACTURER.equalsIgnoreCase("Vuzix") && Build.MODEL.equalsIgnoreCase("M300");
        }
        return isVuzixM300Cache;
    }

    public static Boolean isVuzixM400Cache = null;
    public static boolean isVuzixM400() {
        if(isVuzixM400Cache == null){
            // This model string includes the manufacturer name, unlike the M300 check, which
            // compares against "M300" alone.
            isVuzixM400Cache = Build.MANUFACTURER.equalsIgnoreCase("Vuzix") && Build.MODEL.equalsIgnoreCase("Vuzix M400");
        }
        return isVuzixM400Cache;
    }

    public static Boolean isEpsonCache = null;
    public static boolean isEpson() {
        if(isEpsonCache == null){
            isEpsonCache = Build.MANUFACTURER.equalsIgnoreCase("Epson");
        }
        return isEpsonCache;
    }

    public static Boolean isHandsFreeCache = null;
    public static boolean isHandsFreeApp(final Context context) {
        if(isHandsFreeCache == null){
            // A substring test on the app's own package name. The first call caches the answer for
            // the process.
            isHandsFreeCache = context.getPackageName().contains("androidhandsfree");
        }
        return isHandsFreeCache;
    }

    // The call settings per device, from the devices known above. A device not named here takes
    // the server's values and the probed codecs.

    /**
     * The head-worn devices the app knows: Google Glass, Vuzix M300/M400 and Epson.
     */
    public static boolean isSmartGlasses(final Context context) {
        return isGoogleGlass() || isVuzixM300() || isVuzixM400() || isEpson();
    }

    /**
     * MediaTek and Unisoc hardware, the budget chips: lower capture settings, no codec preference.
     */
    public static boolean isLowPowerDevice() {
        return isMtkHardware() || isUnisocHardware();
    }

    /**
     * No known device needs a lower capture resolution for its own sake.
     */
    public static boolean isLowResolutionDevice() {
        // Callers get a constant false, so their low-resolution branch is not taken on any device.
        return false;
    }

    /**
     * Huawei and Samsung hardware negotiate the conference library's default video codec.
     */
    public static boolean usesDefaultVideoCodec() {
        return isHuaweiBogoDevice() || isSamsungBogoDevice();
    }

    /**
     * No known device is set to VP9; the codec comes from probing the device's codecs.
     */
    public static boolean isVp9Preferred() {
        return false;
    }

    /**
     * Constant false, like isVp9Preferred.
     */
    public static boolean isVp9Forced() {
        return false;
    }

    public static boolean isVp9Required() {
        return false;
    }

    /**
     * Existence is tested by asking for the package info. NameNotFoundException means not
     * installed, which on API 30 and above also covers packages hidden by package visibility
     * rules.
     */
    public static boolean isPackageInstalled(final Context context, final String packageName) {
        final PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isX86_64() {
        if(isX86_64Cache == null) {
            // The result is cached in isX86_64Cache, which is declared further down with
            // isNonTouchCache.
            isX86_64Cache = System.getProperty("os.arch").equals("x86_64");
        }
        return isX86_64Cache;
    }

    public static boolean isLandscape(final Context context) {
        // Not cached, because orientation changes while the app runs.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isNonTouchDevice(final Context context) {
        if(isNonTouchCache == null) {
            // Epson and the two Vuzix models count as non-touch by name; any other device counts
            // if its configuration reports D-pad navigation. The answer is cached from the first
            // call, so later configuration changes are ignored.
            isNonTouchCache = isEpson() || isVuzixM300() || isVuzixM400() || (context.getResources().getConfiguration().navigation == Configuration.NAVIGATION_DPAD);
        }
        return isNonTouchCache;
    }

    public static Boolean isLegacyDeviceCache = null;
    public static boolean isLegacyDevice(final Context context) {
        if(isLegacyDeviceCache == null){
            // On a non-x86_64 device the result is true unless it is the Ascom SH1 or an x86 ARC
            // runtime. On x86_64 it is true only for Vuzix M300 or Epson. For example, an ARM
            // phone gives true, and an x86_64 ARC runtime gives false.
            isLegacyDeviceCache = !isAscomSh1() && (!isX86_64() || isVuzixM300() || isEpson()) && !isX86Emulator(context);
        }
        return isLegacyDeviceCache;
    }

    public static Boolean hasChromeArcCache = null;
    public static boolean hasChromeArc(final Context context) {
        if(hasChromeArcCache == null) {
            // A system feature test for the ARC device-management feature string. It is cached,
            // and isX86Emulator reads it.
            hasChromeArcCache = context.getPackageManager().hasSystemFeature("org.chromium.arc.device_management");
        }
        return hasChromeArcCache;
    }

    public static boolean isNetworkConnected(final Context context) {
        final NetworkInfo activeNetwork = getActiveNetworkInfo(context);
        // Null means there is no active network, which counts as not connected.
        return activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
    }

    public static String getExternalPath(){
        // Returns "" until init has found an external files directory.
        return externalFilesPath;
    }

	/**
	 * Neither stream is closed; the caller owns both. bufferSize must be positive. The loop ends
	 * only when read returns -1.
	 */
	public static void copyStream(final InputStream input, final OutputStream output, final int bufferSize) throws IOException {
		byte[] buffer = new byte[bufferSize];
		int bytesRead = input.read(buffer);
		while (bytesRead != -1) {
			output.write(buffer, 0, bytesRead);
			bytesRead = input.read(buffer);
		}
		output.flush();
    }

	public static boolean saveBitmap(final Bitmap bitmap, final String filename, final Bitmap.CompressFormat format, final int quality) {
		// A quality outside 0–100 returns false before the file is opened.
		if(quality < 0 || quality > 100){
            return false;
        }
		final File file = new File(filename);
        FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Only an IOException from opening, flushing or closing makes the method return false.
			// A failed close is logged, and true is still returned.
			bitmap.compress(format, quality, out);
			out.flush();
		} catch (IOException e) {
			DebugLog.e(e);
			return false;
		} finally {
			try {
				if (out != null) out.close();
			} catch (IOException e) {
                DebugLog.e(e);
			}
		}
		return true;
	}

	/**
	 * Decodes in two passes. The first reads only the bounds, and the second decodes with a
	 * power-of-two inSampleSize. While decoding, memory of reqWidth × reqHeight × bpp is reserved.
	 * The actual image size is not used for this, and the returned bitmap is not counted once the
	 * method returns.
	 */
	public static Bitmap decodeSampledBitmap(final String filePath, final int reqWidth, final int reqHeight) {
        if(DebugLog.isEnabled()) DebugLog.v("decodeSampledBitmapFromPath: Width: " + reqWidth + " Height: " + reqHeight + " Path: " + filePath);
		InputStream is1;
		try {
			is1 = new FileInputStream(filePath);
		} catch (IOException e) {
            DebugLog.e(e);
			return null;
		}

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, nothing is allocated; only outWidth and outHeight are
		// filled. A file that is not an image leaves them at -1, which then keeps inSampleSize at
		// 1.
		BitmapFactory.decodeStream(is1, null, options);

        // We are going to hold this bitmap in memory so of course we need to check if it fits and release after
        final int bpp;
        // Nothing sets inPreferredConfig before this point, so its default picks the branch. For
        // the default ARGB_8888 that is 4 bytes per pixel.
        if(options.inPreferredConfig == Bitmap.Config.ALPHA_8){
            bpp = 1;
            if(DebugLog.isEnabled()) DebugLog.v("alpha 8");
        } else if(options.inPreferredConfig == Bitmap.Config.RGB_565){
            bpp = 2;
            if(DebugLog.isEnabled()) DebugLog.v("rgb 565");
        } else if(options.inPreferredConfig == Bitmap.Config.ARGB_4444){
            bpp = 2;
            if(DebugLog.isEnabled()) DebugLog.v("argb 4444");
        } else if(options.inPreferredConfig == Bitmap.Config.ARGB_8888){
            bpp = 4;
            if(DebugLog.isEnabled()) DebugLog.v("argb 8888");
        } else {
            bpp = 4;
            if(DebugLog.isEnabled()) DebugLog.v("invalid config on decodeBitsPerPixel: inPreferredConfig: " + options.inPreferredConfig  + " using bpp: " + bpp);
        }

        // Reserve memory
        InputStream is2;
        try {
            // The bounds pass has already read part of the first stream. A fresh stream is needed
            // for the real decode.
            is1.close();
            // Decoding the Bitmap consumes the InputStream
            is2 = new FileInputStream(filePath);
        } catch (IOException e) {
            DebugLog.e(e);
            return null;
        }
        // If the reservation is refused, the second stream is closed and null is returned without
        // decoding.
        if(!reserveMemory(reqWidth, reqHeight, bpp)){
            if(DebugLog.isEnabled()) DebugLog.v("Bitmap does not fit in memory, stopping: " + filePath);
            try {
                is2.close();
            } catch (IOException e) {
                DebugLog.e(e);
            }
            return null;
        }

		// Calculate inSampleSize
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// An image no larger than the request in either direction keeps sampling at 1.
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			// Doubles while both halved sides still exceed the request. For example, 4000×3000
			// with a request of 512×384 goes 1→2→4 and stops at 4, because 1500/4 = 375 is not
			// above 384. The decode is then about 1000×750.
			while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		// Decode bitmap with inSampleSize set
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		Bitmap myBitmap = BitmapFactory.decodeStream(is2, null, options);
		try {
			is2.close();
		} catch (IOException e) {
            DebugLog.e(e);
		}
		// Runs even when decoding returned null, so each successful reserveMemory call is matched.
		releaseMemory(reqWidth, reqHeight, bpp);
        if(myBitmap == null){
            return null;
        }
		// Rotate if necessary
		final int rotation = getExifRotation(filePath);
        if(rotation != 0) {
            myBitmap = rotateBitmap(myBitmap, rotation);
        }
		return myBitmap;
	}

    public static Date parseDate(String dateString) {
        final String[] STRING_DATE_FORMATS = new String[]{
                "yyyy-MM-dd HH:mm:ss.SSS",
                "yyyy-MM-dd HH:mm:ss"
        };
        // Truncate fractional seconds to milliseconds
        String truncated = dateString.replaceAll("(\\.[0-9]{3})[0-9]{3}", "$1");
		// Both patterns are read as UTC. The millisecond pattern is tried first, and null is
		// returned only when neither parses.
		for (String format : STRING_DATE_FORMATS) {
			try {
                final DateFormat dateFormat = new SimpleDateFormat(format);
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                return dateFormat.parse(truncated);
            } catch (ParseException e) {
				// try the next format
			}
		}
		return null;
	}

	public static String formatDate(final String formatString, final Date date) {
        final DateFormat dateFormat = new SimpleDateFormat(formatString);
        // Uses the device's default time zone, while formatUtcDate and parseDate work in UTC.
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(date);
	}

	public static String formatUtcDate(final Date date) {
        // Uses the same pattern and zone as parseDate's first format, so a value written here
        // parses back to the same millisecond.
        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(date);
	}

    public static String formatDuration(final long ms) {
        // For example, 3,725,000 ms gives 1 hour, 125,000 ms left, 2 minutes, 5,000 ms left and 5
        // seconds, which is "1:02:05". A value of 65,000 ms gives "1:05". Anything below a whole
        // second is dropped.
        final long hours = (ms / (60 * 60 * 1000));
        final long hourMs = ms - (hours * (60 * 60 * 1000));
        final long minutes = (hourMs / (60 * 1000));
        final long minMs = hourMs - (minutes * (60 * 1000));
        final long seconds = (minMs / 1000);

        String duration = "";
        if(hours > 0) {
            duration += hours + ":";
        }
        String minutesString = Long.toString(minutes);
        // Minutes are padded to two digits only when an hour part comes before them. Seconds are
        // always padded.
        if(minutesString.length() == 1 && hours > 0) {
            minutesString = "0" + minutesString;
        }
        duration += minutesString + ":";

        String secondsString = Long.toString(seconds);
        if(secondsString.length() == 1) {
            secondsString = "0" + secondsString;
        }
        duration += secondsString;

        return duration;
    }

    public static boolean decodeBase64ToFile(String base64, String path) {
        InputStream bais = null;
        OutputStream fos = null;
        byte[] bytes;
        try {
            // DEFAULT accepts line breaks in the input. Malformed Base64 throws
            // IllegalArgumentException, which is caught and gives false.
            bytes = Base64.decode(base64, Base64.DEFAULT);
            bais = new ByteArrayInputStream(bytes);
            fos = new ProgressOutputStream(new File(path));
            copyStream(bais, fos, 8192);
        } catch (IOException | IllegalArgumentException e) {
            DebugLog.e(e);
            return false;
        } finally {
            try {
                if (bais != null) bais.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                DebugLog.e(e);
            }
        }
        return true;
    }

    public static byte[] decodeBase64(final String base64) {
        // A single zero byte is the result for null, empty or malformed input. encodeBase64 and
        // bytesToUtf8 read that value as "no data" and return null. A real payload of one zero
        // byte looks the same to them.
        byte[] bytes = new byte[] { 0x00 };
        if (base64 != null && !base64.isEmpty()) {
            try {
                bytes = Base64.decode(base64, Base64.NO_WRAP);
            } catch (IllegalArgumentException e) {
                DebugLog.e(e);
            }
        }
        return bytes;
    }

    public static String encodeBase64(final byte[] data) {
        String base64 = null;
        if (data != null && !(data.length == 1 && data[0] == 0x00)) {
            // NO_WRAP leaves out line breaks, so the result is one line.
            base64 = bytesToUtf8(Base64.encode(data, Base64.NO_WRAP));
        }
        return base64;
    }

    public static String bytesToUtf8(byte[] input) {
        String utf8 = null;
        // The single-zero-byte array from decodeBase64 gives null here, as a null array does.
        if (input != null && !(input.length == 1 && input[0] == 0x00)) {
            try {
                utf8 = new String(input, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                DebugLog.e(e);
            }
        }
        return utf8;
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // With a byte argument, %02X prints two uppercase digits without sign extension. For
            // example, {0x0A, (byte) 0xFF} gives "0AFF".
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }

    /**
     * Only a File object is returned; nothing is created on disk. The name is a local-time stamp
     * with the extension, so two calls in the same second give the same file.
     */
    public static File createMediaFile(final String extension) {
        final String externalPath = getExternalPath();
        if(externalPath.isEmpty()){
            DebugLog.e("createMediaFile: empty external path, unable to create file");
            return null;
        }
        // Always make sure there is a .nomedia file in external directory so files do not show up in the gallery
        ensureNoMediaFile();

        final File storageDir = new File(externalPath);
        final String timeStamp = formatDate("yyyy-MM-dd_HH-mm-ss", new Date());
        return new File(storageDir, timeStamp + extension);
    }

    public static void ensureNoMediaFile(){
        final String externalPath = getExternalPath();
        if(externalPath.isEmpty()){
            DebugLog.e("ensureNoMediaFile: empty external path, unable to create file");
            return;
        }
        final File noMediaFile = new File(externalPath, ".nomedia");
        if(noMediaFile.exists()){
            return;
        }
        try {
            // createNewFile returns false if another caller created the file after the exists
            // check. That case falls through to the failure log below.
            if(noMediaFile.createNewFile()) {
                DebugLog.e("ensureNoMediaFile: created file: " + noMediaFile.getAbsolutePath());
                return;
            }
        } catch (IOException e) {
            DebugLog.e(e);
        }
        DebugLog.e("ensureNoMediaFile: unable to create file: " + noMediaFile.getAbsolutePath());
    }

    /**
     * Refuses the request if, after adding it, the heap would come within 5 MB of maxMemory. The
     * check uses totalMemory, which includes the heap's free part. For example, with maxMemory 256
     * MB, totalMemory 100 MB, 10 MB already reserved and a 512×384×4 request of 768 kB, about
     * 110.75 MB is needed against a 251 MB limit, so the request is granted.
     */
    public static boolean reserveMemory(final long width, final long height, final int bpp){
        final long requested = width * height * (long)bpp;
        if(DebugLog.isEnabled()) DebugLog.v("Requesting " + formatBytes(requested) + " of memory");
        // Calculate total memory consumption with requested
        long maxMemory = Runtime.getRuntime().maxMemory();
        long memoryMargin = 5 * 1024 * 1024;
        long actualMaxMemory = maxMemory - memoryMargin;
        long totalNeeded = (Runtime.getRuntime().totalMemory() + requested + reservedBytes);
        if(DebugLog.isEnabled()) DebugLog.v(
                "Build: " + Build.VERSION.SDK_INT
                        + ", Total Needed: " + formatBytes(totalNeeded)
                        + ", Total Available: " + formatBytes(maxMemory)
                        + ", Memory Margin: " + formatBytes(memoryMargin)
                        + ", Using: " + formatBytes(actualMaxMemory)
                        + ", Bitmap Size: " + formatBytes(requested));
        if (totalNeeded >= actualMaxMemory) {
            if(DebugLog.isEnabled()) DebugLog.v("Bitmap (" + width + "x" + height + " bpp: " + bpp + ") does not fit in memory");
            return false;
        }
        // Bitmap fits in memory, add requested bytes
        synchronized (lock) {
            reservedBytes += requested;
        }
        if(DebugLog.isEnabled()) DebugLog.v("Reserved " + formatBytes(requested) + ", total reserved: " + formatBytes(reservedBytes));
        return true;
    }

    public static void releaseMemory(final long width, final long height, final int bpp){
        // Must be called with the same width, height and bpp as the matching reserveMemory, or
        // reservedBytes drifts. Nothing stops the total from going below zero.
        final long requested = width * height * (long)bpp;
        synchronized (lock) {
            reservedBytes -= requested;
        }
        if(DebugLog.isEnabled()) DebugLog.v("Released " + formatBytes(requested) + ", total reserved: " + formatBytes(reservedBytes));
    }

    public static String formatBytes(final long bytes) {
        NumberFormat formatter;
        // The thresholds are binary multiples, and the number format follows the default locale.
        // For example, 1,572,864 gives "1.5 MB" in an English locale, and 1023 gives "1023 B".
        if (bytes >= 1073741824) {
            formatter = NumberFormat.getNumberInstance();
            formatter.setMinimumFractionDigits(0);
            formatter.setMaximumFractionDigits(2);
            return formatter.format(bytes / 1073741824.0) + " GB";
        } else if (bytes >= 1048576) {
            formatter = NumberFormat.getNumberInstance();
            formatter.setMinimumFractionDigits(0);
            formatter.setMaximumFractionDigits(2);
            return formatter.format(bytes / 1048576.0) + " MB";
        } else if (bytes >= 1024) {
            formatter = NumberFormat.getNumberInstance();
            formatter.setMinimumFractionDigits(0);
            formatter.setMaximumFractionDigits(2);
            return formatter.format(bytes / 1024.0) + " kB";
        } else {
            return bytes + " B";
        }
    }

    public static Bitmap rotateBitmap(final Bitmap source, final int angle) {
        final Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Filtering is on. The result is a new bitmap whose size can differ from the source after
        // a 90 or 270 degree turn.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public static int getExifRotation(final String filePath) {
        int rotate = 0;
        try {
            final ExifInterface exifReader = new ExifInterface(filePath);
            // An EXIF orientation of 90, 180 or 270 degrees maps to that rotation. All other values,
            // including the mirrored ones, and any read error give 0.
            final int orientSpecs = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientSpecs) {
                case ExifInterface.ORIENTATION_ROTATE_90: {
                    rotate = 90;
                } break;

                case ExifInterface.ORIENTATION_ROTATE_180: {
                    rotate = 180;
                } break;

                case ExifInterface.ORIENTATION_ROTATE_270: {
                    rotate = 270;
                } break;
            }
        } catch(Exception e){
            DebugLog.e(e);
        }
        return rotate;
    }

    public static Boolean isNonTouchCache = null;
	public static Boolean isX86_64Cache = null;

    /**
     * The shared media-file rules apply: null when there is no external path, and one name per
     * second.
     */
    public static File createJpegFile() {
        return createMediaFile(".jpg");
    }

    public static File createMp4File() {
        return createMediaFile(".mp4");
    }

    public static Bitmap getThumbnail(final ContentResolver resolver, final String path, final AttachmentType type) {
        // Video paths are looked up in the video table; every other type is looked up in the
        // images table.
        final Uri uri = (type == AttachmentType.VIDEO) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;
        // We're going to hold this bitmap in memory so of course we need to check if it fits and release after
        final int width = 512;
        final int height = 384;
        final int bpp = 4;
        // The fixed 512×384×4 (768 kB) reservation covers only the MediaStore lookup. It is
        // released before the fallback decode, which makes its own reservation.
        if(!reserveMemory(width, height, bpp)){
            if(DebugLog.isEnabled()) DebugLog.v("Bitmap (" + width + "x" + height + " bpp: " + bpp + ") does not fit in memory, stopping: " + path);
            return null;
        }
        try {
            // The DATA and _ID constants from the Audio, Video and Images classes name the same
            // "_data" and "_id" columns, so one path filter works for both tables. A caught
            // exception leaves the cursor null and leads to the fallback.
            cursor = resolver.query(uri, new String[]{MediaStore.Video.Media._ID}, MediaStore.Audio.Media.DATA + "=?", new String[]{path}, null);
        } catch (IllegalArgumentException | SecurityException ex) {
            DebugLog.e(ex);
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int origId = cursor.getInt(column_index);
                cursor.close();
                if(DebugLog.isEnabled()) DebugLog.d("Retrieving thumbnail from original id: " + origId);
                final Bitmap bitmap;
                if(type == AttachmentType.VIDEO) {
                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, origId, MediaStore.Images.Thumbnails.MINI_KIND, null);
                } else {
                    bitmap = MediaStore.Images.Thumbnails.getThumbnail(resolver, origId, MediaStore.Images.Thumbnails.MINI_KIND, null);
                }
                if (bitmap != null) {
                    releaseMemory(width, height, bpp);
                    return bitmap;
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        releaseMemory(width, height, bpp);
        if(DebugLog.isEnabled()) DebugLog.v("Thumbnail for " + path + " was not found, using sample from original");
        // Used when there is no MediaStore row or no stored thumbnail. The original file is
        // decoded at the same 512×384 target.
        return DeviceUtils.decodeSampledBitmap(path, width, height);
    }

    public static String getMimeType(final String url) {
        String type = null;
        // Spaces are escaped because getFileExtensionFromUrl returns an empty extension for names
        // containing them. For example, "My Photo.JPG" gives "JPG", then "jpg", then "image/jpeg".
        final String extension = MimeTypeMap.getFileExtensionFromUrl(url.replace(" ", "%20"));
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.FRENCH));
            if(type == null && DebugLog.isEnabled()) DebugLog.e("Unable to determine mimetype from url: " + url);
        } else if(DebugLog.isEnabled()) DebugLog.e("Unable to retrieve extension form url: " + url);
        // Null when the extension is empty or unknown to MimeTypeMap. The URL is logged in either
        // case.
        return type;
    }

	/**
	 * Builds text shaped like a Java stack trace. Each cause in the chain follows with its own
	 * frames, and frames are never shortened to "... n more".
	 */
	public static String describeThrowable(final Throwable ex, final boolean addDeviceInfo) {
		String description = ex.toString();
		for (StackTraceElement element : ex.getStackTrace()) {
			description += " \nat " + element.toString();
		}
		Throwable cause = ex.getCause();
		while (cause != null) {
			description += " \nCaused by: " + cause.toString();
			for (StackTraceElement element : cause.getStackTrace()) {
				description += " \nat " + element.toString();
			}
			cause = cause.getCause();
		}
        if(addDeviceInfo){
            // Reads the version through AppSettings.getInstance(), so it needs app settings to be
            // available when a device report is requested.
            description += "\n\nVersion: " + AppSettings.getInstance().getVersionName() + " (" + AppSettings.getInstance().getRequestVersion() + ")";
            description += "\nModel: " + Build.MODEL;
            description += "\nManufacturer: " + Build.MANUFACTURER;
            description += "\nDevice: " + Build.DEVICE;
            description += "\nBoard: " + Build.BOARD;
            description += "\nProduct: " + Build.PRODUCT;
            description += "\nType: " + Build.TYPE;
            description += "\nFlavor: examplechat";
            description += "\nAndroid: " + Build.VERSION.SDK_INT;
            description += "\nUTC: " + DeviceUtils.formatUtcDate(new Date(System.currentTimeMillis()));
        }
		return description;
	}

	public static Map<String, String> getCpuInfo() {
		// Returns the live shared map, so any change a caller makes affects every later CPU check.
		return cpuInfo;
	}

	public static void loadCpuInfo() {
		// Runs only while the map is empty. If the read failed or found no pairs, the next call
		// tries again.
		if (!cpuInfo.isEmpty()) {
			return;
		}
		Scanner s = null;
		try {
			s = new Scanner(new File("/proc/cpuinfo"));
			while (s.hasNextLine()) {
				// A line such as "Hardware\t: MT6765" gives the key "Hardware" and the value
				// "MT6765". A line with nothing after its colon has no ": " and is skipped. A
				// value that itself contains ": " keeps only the part before it.
				String[] vals = s.nextLine().split(": ");
				if (vals.length > 1) {
					cpuInfo.put(vals[0].trim(), vals[1].trim());
				}
			}
		} catch (Exception e) {
            DebugLog.e(e);
        } finally {
			if (s != null) {
				s.close();
			}
		}
	}

    public static String getShortExtension(final String text) {
        if (text == null) {
            return "";
        }
        if(text.isEmpty()){
            return "";
        }
        // The text after the last dot is taken. Text without a dot is used whole, so "README"
        // gives "readme", and "archive.TAR.GZ" gives "gz".
        final String[] rSplit = text.split("\\.");
        String onlyExtension = rSplit[rSplit.length - 1];
        onlyExtension = onlyExtension.toLowerCase(Locale.FRENCH);
        onlyExtension = DeviceUtils.sanitizeFileName(onlyExtension, false);
        if(onlyExtension.isEmpty()){
            onlyExtension = "dat";
        } else if(onlyExtension.length() > 5){
            onlyExtension = onlyExtension.substring(0, 5);
        }
        return onlyExtension;
    }

    public static NetworkInfo getActiveNetworkInfo(final Context context) {
        // Null when the service is unavailable or there is no active network. isNetworkConnected
        // treats null as offline.
        final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connManager == null){
            DebugLog.e("Cannot retrieve connectivity manager");
            return null;
        }
        return connManager.getActiveNetworkInfo();
    }

    public static String networkInfoToString(final NetworkInfo info) {
        if(info == null) {
            return "NetworkInfo: null";
        }
        return "NetworkInfo: Available: " + info.isAvailable() + " Connected: " + info.isConnected()
                + " Type: " + info.getType() + "(" + info.getTypeName() + ")" + " Subtype: " + info.getSubtype() + "(" + info.getSubtypeName() + ")";
    }

    public static String md5OfFile(final String filename){
        String result = null;
        InputStream inputStream = null;
        try {
            byte[] buffer = new byte[8192];
            int read;
            // Reads in 8 KB blocks. The result is 32 lowercase hex digits, because %032x pads a
            // digest with leading zero bytes. null means the file could not be read.
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            inputStream = new FileInputStream(filename);
            while ((read = inputStream.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, read);
            }
            byte[] md5sum = messageDigest.digest();
            BigInteger bigInt = new BigInteger(1, md5sum);
            result = String.format("%032x", bigInt);
        } catch (IOException | NoSuchAlgorithmException e) {
            DebugLog.e(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    DebugLog.e(e);
                }
            }
        }
        return result;
    }

    public static String computePinHash(final Context context) {
        // Calculate hash by concatenating everything that can change in this list
        String hashSeed = "";
        final PreferenceStore ps = PreferenceStore.getInstance(context);
        hashSeed += ps.getString(".pin_code", "");
        hashSeed += Integer.toHexString(ps.getInt(".pin_attempts", 0));
        hashSeed += Boolean.toString(ps.getBoolean(".use_pin", false));
        if (ps.getBoolean(".use_fingerprint", false)) {
            hashSeed += "f";
        }
        // If DeviceCrypto.encryptPin returns null or an empty string, digestHex passes it straight
        // back, and no MD5 is computed.
        return DeviceUtils.digestHex(DeviceCrypto.encryptPin(hashSeed), "MD5");
    }

    public static String digestHex(final String input, final String algorithm) {
        // null and "" are returned as they are. An unknown algorithm name gives "" after logging.
        if (input == null || input.isEmpty()) {
            return input;
        }
        final byte[] digest;
        try {
            digest = MessageDigest.getInstance(algorithm).digest(input.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            DebugLog.e(e);
            return "";
        }
        String hex = "";
        for (byte b : digest) {
            String byteHex = Integer.toHexString(b);
            // Pads short results. For example, byte 10 gives "a" and then "0a". The output is
            // lowercase, the same as md5OfFile.
            while (byteHex.length() < 2) {
                byteHex = "0" + byteHex;
            }
            // Negative bytes are sign extended, keep only the last two digits
            hex += byteHex.substring(byteHex.length() - 2);
        }
        return hex;
    }

}
