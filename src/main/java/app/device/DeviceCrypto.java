/*
 * Keeps one process-wide symmetric key and uses it to encrypt and decrypt short strings for the
 * preference store and to build ciphers for attachments. initialize must run first: it settles a
 * persistent device id, reads the cipher and digest algorithm names from string resources, and
 * derives the working key either from a random token sealed by a hardware-backed Android Keystore
 * key or, failing that, from the device id and two app settings. The string helpers pair that key
 * with one of three fixed IVs, each derived lazily from an AppSettings seed and used under its own
 * lock. The shared cipher and digest are created on first use and cached in static fields. A
 * one-time migration, gated by the ".c" preference, rewrites previously stored values under the
 * current key.
 */
package app.device;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import app.core.MessageDispatcher;
import app.core.PreferenceStore;
import app.settings.AppSettings;

import com.rensator.android.library.StringIds;
import com.rensator.android.library.messages.ExceptionMessage;
import com.rensator.android.library.model.Attachment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.Scanner;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * All state is static, so every caller in the process shares one key, one cipher and the cached
 * IVs.
 */
public class DeviceCrypto {
    /**
     * Stays null until initialize runs, and initialize returns early once it is set, so it doubles
     * as the once-only guard; it is also the alias of the Android Keystore key.
     */
    public static String deviceId;

    /**
     * Algorithm names filled from string resources in initialize; every cipher, key spec and
     * digest here looks them up, so none of the helpers may be used before initialize.
     */
    public static String cipherTransformation;
    public static String thumbCipherTransformation;
    public static String digestAlgorithm;
    public static String thumbDigestAlgorithm;

    /**
     * Created on first use by digestString and getCipher and then reused; both getters are
     * synchronized on the class so each is created once.
     */
    public static MessageDigest digest;
    public static Cipher cipher;
    /**
     * Working key for the shared cipher and the attachment ciphers; assigned near the end of
     * initialize and left null if every derivation there fails.
     */
    public static SecretKey secretKey;
    /**
     * -1 marks the block size as not yet read from the cipher.
     */
    public static int blockSize = -1;

    /**
     * Cached by their getters; null means not derived yet or derivation failed, and the getter
     * then tries again.
     */
    public static IvParameterSpec generalIv;
    public static IvParameterSpec tokenIv;
    public static IvParameterSpec pinIv;

    /**
     * Monitor held by encrypt and decrypt so that init and doFinal on a shared Cipher are not
     * interleaved between threads.
     */
    public static final String cryptLock = "d";

    /**
     * Each lock serializes one family of helpers (general, token, pin) around fetching its IV and
     * running the cipher.
     */
    public static final Object generalLock = new Object();
    public static final Object tokenLock = new Object();
    public static final Object pinLock = new Object();

    public static void initialize(final Context context) {
        // Second and later calls return here, keeping the first key and settings.
        if(deviceId != null) return;
        final PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        deviceId = preferenceStore.getString(".device_id", "");

        boolean isNewDevice = false;
        // The id comes from the stored preference first, then from the copy kept in a file on
        // external storage, and only then from a new random UUID.
        if(deviceId.isEmpty()) {
            final String legacyDeviceId = readDeviceIdFromFile();
            if(legacyDeviceId != null && !legacyDeviceId.isEmpty()) {
                deviceId = legacyDeviceId;
                preferenceStore.setString(".device_id", deviceId);
            }
            if(deviceId.isEmpty()) {
                // Only a freshly generated id marks the device as new, which allows the file copy
                // below to be overwritten.
                deviceId = UUID.randomUUID().toString();
                preferenceStore.setString(".device_id", deviceId);
                DebugLog.isEnabled();
                isNewDevice = true;
            }
        }
        else DebugLog.isEnabled();

        // Runs on every start: writes the file when it is missing and replaces it only for a new
        // id.
        writeDeviceIdToFile(deviceId, isNewDevice);

        // These names must be loaded before any digest or cipher call below, since digestString
        // and the token cipher read them.
        cipherTransformation = context.getResources().getString(StringIds.c_method);
        thumbCipherTransformation = context.getResources().getString(StringIds.c_thumb_method);
        digestAlgorithm = context.getResources().getString(StringIds.h_method);
        thumbDigestAlgorithm = context.getResources().getString(StringIds.h_thumb_method);

        // Stays null unless the hardware-backed token path below succeeds; null selects the
        // fallback derivation after the try.
        byte[] tokenKey = null;

        try {
            final String androidKeyStore = "AndroidKeyStore";
            final KeyStore keyStore = KeyStore.getInstance(androidKeyStore);
            // The Android Keystore provider is loaded with no stream; the device id is the key
            // alias, so a new id means a new key.
            keyStore.load(null);
            // This local shadows the static secretKey field inside the try; the static field is
            // only assigned after the block.
            SecretKey secretKey = (SecretKey) keyStore.getKey(deviceId, null);
            if (secretKey == null) {
                DebugLog.isEnabled();
                final KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, androidKeyStore);
                // AES-256 in CBC with PKCS7 padding; randomized encryption is switched off so the
                // fixed token IV can be supplied when encrypting.
                final KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(
                        deviceId,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).
                        setBlockModes(KeyProperties.BLOCK_MODE_CBC).
                        setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).
                        setRandomizedEncryptionRequired(false).
                        setKeySize(256).
                        build();
                keyGenerator.init(keyGenParameterSpec);
                secretKey = keyGenerator.generateKey();

                // A new key cannot read the old crypt token
                preferenceStore.remove(".crypt_token");
            }

            // Keystore key properties are only readable through a KeyInfo spec; a key outside
            // secure hardware leaves tokenKey null and the fallback key is used.
            final SecretKeyFactory factory = SecretKeyFactory.getInstance(secretKey.getAlgorithm(), androidKeyStore);
            final KeyInfo keyInfo = (KeyInfo) factory.getKeySpec(secretKey, KeyInfo.class);
            // Check if it has been generated in hardware
            if(keyInfo.isInsideSecureHardware()) {
                final Cipher tokenCipher = Cipher.getInstance(cipherTransformation);
                // The crypt token is a random UUID stored encrypted under the keystore key; its
                // digest becomes the working key. A token that fails to decrypt is replaced by a
                // new random token.
                String cryptToken = preferenceStore.getString(".crypt_token", null);
                if(cryptToken != null && !cryptToken.isEmpty()) {
                    // decrypt gives an empty string on failure, which falls through to the
                    // replacement branch below.
                    cryptToken = decrypt(cryptToken, tokenCipher, secretKey, getTokenIv());
                }
                if(cryptToken != null && !cryptToken.isEmpty()) {
                    // The working key is the digest of the UUID text, so its length is the digest
                    // length of digestAlgorithm.
                    tokenKey = digestString(cryptToken);
                }
                else {
                    DebugLog.isEnabled();
                    cryptToken = UUID.randomUUID().toString();
                    // Only the encrypted form of the new token is persisted; its digest becomes
                    // the working key straight away.
                    preferenceStore.setString(".crypt_token", encrypt(cryptToken, tokenCipher, secretKey, getTokenIv()));
                    tokenKey = digestString(cryptToken);
                }
            }
        }
        catch(CertificateException | InvalidAlgorithmParameterException | InvalidKeySpecException | IOException | KeyStoreException | NoSuchAlgorithmException | NoSuchPaddingException | NoSuchProviderException | UnrecoverableKeyException e) {
            // Any keystore or provider failure lands here with tokenKey still null, so the
            // fallback derivation below runs.
            DebugLog.isEnabled();
        }

        if(tokenKey != null) {
            DebugLog.isEnabled();
            // Assigns the static field, since the local key declared inside the try is out of
            // scope here.
            secretKey = new SecretKeySpec(tokenKey, cipherTransformation);
        }
        else {
            DebugLog.isEnabled();
            // Derive the key from the device id, host and subtitle
            try {
                final String host = AppSettings.getInstance().getConsumerKey();
                final String subtitle = AppSettings.getInstance().getSubtitle();
                // Example: device id "abc", consumer key "k" and subtitle "s" give the token
                // "abc-k-s"; its digest is Base64-encoded without line breaks and that text is
                // digested again to form the key bytes.
                final String token = deviceId + "-" + host + "-" + subtitle;
                final String seed = Base64.encodeToString(digestString(token), Base64.NO_WRAP);
                secretKey = new SecretKeySpec(digestString(seed), cipherTransformation);
            }
            catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
                // On failure secretKey keeps its earlier value, null on a first start, and later
                // encrypt and decrypt calls then fail and return empty strings.
                DebugLog.isEnabled();
            }
        }

        // ".c" records the storage format: below 1 the migration runs, and the value is set to 1
        // once the migration returns, whatever its outcome.
        final int crypt = preferenceStore.getInt(".c", 0);

        if(crypt < 1) {
            migrateLegacyData(context, preferenceStore, crypt);
            preferenceStore.setInt(".c", 1);
        }
    }

    /**
     * Decodes Base64 without line breaks, decrypts with the given cipher, key and IV, and reads
     * the result as UTF-8. Null or empty input, a null IV and every caught failure all give an
     * empty string, with the failure posted as an ExceptionMessage, so callers cannot tell an
     * empty plaintext from an error.
     */
    public static String decrypt(final String s, final Cipher cipher, final SecretKey secretKey, final IvParameterSpec iv) {
        synchronized (cryptLock) {
            String d = "";
            if (s != null && !s.isEmpty()) {
                try {
                    if(iv == null) {
                        DebugLog.isEnabled();
                        // A null IV is raised as a checked key error so it is reported through the
                        // same catch as other failures.
                        throw new InvalidKeyException("Iv is null on decrypt");
                    }
                    // Re-initializing on each call resets the cipher, so one shared instance can
                    // alternate between decrypting and encrypting.
                    cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
                    final byte[] bytes = cipher.doFinal(Base64.decode(s, Base64.NO_WRAP));
                    d = new String(bytes, StandardCharsets.UTF_8);
                    return d;

                } catch (final InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException | IllegalBlockSizeException | RuntimeException e) {
                    DebugLog.isEnabled();
                    MessageDispatcher.getInstance().sendEvent(new ExceptionMessage(e));
                }
            }
            return "";
        }
    }

    /**
     * Uses the shared cipher and the static working key, so initialize must already have set the
     * algorithm name and key.
     */
    public static String decryptWith(final String s, final IvParameterSpec iv) {
        try {
            return decrypt(s, getCipher(), secretKey, iv);
        }
        catch(NoSuchAlgorithmException | NoSuchPaddingException | RuntimeException e) {
            DebugLog.isEnabled();
            MessageDispatcher.getInstance().sendEvent(new ExceptionMessage(e));
        }
        return "";
    }

    /**
     * Holds generalLock while fetching the cached IV and running the cipher, so general-IV
     * operations run one at a time.
     */
    public static String decryptGeneral(final String s) {
        synchronized (generalLock) {
            return decryptWith(s, getGeneralIv());
        }
    }

    /**
     * Decrypts with a key and IV built from two passwords instead of the working key. The IV bytes
     * are the UTF-8 codes of the first 16 characters of the thumbnail password's digestHex string,
     * cut to the cipher's block size; the key bytes are every character of the full password's
     * digestHex string.
     */
    public static String decryptWithKeys(final String s, final String fullPassword, final String thumbPassword) {
        try {
            final Cipher thumbCipher = Cipher.getInstance(thumbCipherTransformation);
            final String hexConversionIv = DeviceUtils.digestHex(thumbPassword, thumbDigestAlgorithm);
            // A digestHex string shorter than 16 characters throws here, and the RuntimeException
            // catch turns that into an empty result.
            final byte[] ivBytes = hexConversionIv.substring(0, 16).getBytes(StandardCharsets.UTF_8);
            final IvParameterSpec iv = createIvFromBytes(ivBytes, thumbCipher.getBlockSize());

            final String hexConversionKey = DeviceUtils.digestHex(fullPassword, thumbDigestAlgorithm);
            // Example: a 64-character hex string becomes a 64-byte key, since each hex digit is
            // one UTF-8 byte.
            final SecretKey secretKey = new SecretKeySpec(hexConversionKey.getBytes(StandardCharsets.UTF_8), thumbCipherTransformation);
            return decrypt(s, thumbCipher, secretKey, iv);
        }
        catch(NoSuchAlgorithmException | NoSuchPaddingException | RuntimeException e) {
            DebugLog.isEnabled();
            MessageDispatcher.getInstance().sendEvent(new ExceptionMessage(e));
        }
        return "";
    }

    public static String decryptToken(final String s) {
        synchronized (tokenLock) {
            // Same IV family as the crypt token, held under tokenLock.
            return decryptWith(s, getTokenIv());
        }
    }

    /**
     * Mirror of decrypt: encrypts the UTF-8 bytes and returns them Base64-encoded without line
     * breaks, giving an empty string for null or empty input, a null IV or any caught failure.
     */
    public static String encrypt(final String s, final Cipher cipher, final SecretKey secretKey, final IvParameterSpec iv) {
        synchronized (cryptLock) {
            String e = "";
            if (s != null && !s.isEmpty()) {
                try {
                    if(iv == null) {
                        DebugLog.isEnabled();
                        throw new InvalidKeyException("Iv is null on encrypt");
                    }
                    cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
                    final byte[] bytes = cipher.doFinal(s.getBytes(StandardCharsets.UTF_8));
                    e = Base64.encodeToString(bytes, Base64.NO_WRAP);
                    return e;

                } catch (final InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException | IllegalBlockSizeException | RuntimeException ex) {
                    DebugLog.isEnabled();
                    MessageDispatcher.getInstance().sendEvent(new ExceptionMessage(ex));
                }
            }
            return "";
        }
    }

    /**
     * Because encrypt returns an empty string for empty input, an empty value stays empty without
     * touching the cipher.
     */
    public static String encryptWith(final String s, final IvParameterSpec iv) {
        try {
            return encrypt(s, getCipher(), secretKey, iv);
        }
        catch(NoSuchAlgorithmException | NoSuchPaddingException | RuntimeException e) {
            DebugLog.isEnabled();
            MessageDispatcher.getInstance().sendEvent(new ExceptionMessage(e));
        }
        return "";
    }

    public static String encryptGeneral(final String s) {
        synchronized (generalLock) {
            return encryptWith(s, getGeneralIv());
        }
    }

    public static String encryptPin(final String s) {
        synchronized (pinLock) {
            // Pin values use their own IV and lock, separate from general and token values.
            return encryptWith(s, getPinIv());
        }
    }

    public static String encryptToken(final String s) {
        synchronized (tokenLock) {
            return encryptWith(s, getTokenIv());
        }
    }

    /**
     * Reads the block size from the shared cipher once and caches it; throws if the transformation
     * cannot be loaded.
     */
    public static int getBlockSize() throws NoSuchAlgorithmException, NoSuchPaddingException {
        if (blockSize == -1) {
            blockSize = getCipher().getBlockSize();
        }
        return blockSize;
    }

    /**
     * One Cipher instance is created on first use and shared; each init in encrypt and decrypt
     * resets its state.
     */
    public synchronized static Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        if (cipher == null) cipher = Cipher.getInstance(cipherTransformation);
        return cipher;
    }

    /**
     * Builds a fresh Cipher per call, already initialized with the working key and the
     * attachment's IV, so each attachment stream keeps its own cipher state. A missing IV or any
     * provider or key failure surfaces as an IOException.
     */
    public synchronized static Cipher getAttachmentCipher(final Attachment attachment, final int opmode) throws IOException {
        final IvParameterSpec iv = getAttachmentIv(attachment);
        if (iv == null) throw new IOException("Iv is null on getCipher");
        else {
            try {
                final Cipher cipher = Cipher.getInstance(cipherTransformation);
                cipher.init(opmode, DeviceCrypto.secretKey, iv);
                return cipher;
            }
            catch(NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException e) {
                throw new IOException("Exception on getCipher", e);
            }
        }
    }

    public static Cipher getEncryptCipher(final Attachment attachment) throws IOException {
        return getAttachmentCipher(attachment, Cipher.ENCRYPT_MODE);
    }

    /**
     * The IV is cached on the attachment. It is derived from getLogoUrl() + account jid + size, so
     * an attachment with no jid or a size below 1 gets null.
     */
    public synchronized static IvParameterSpec getAttachmentIv(final Attachment attachment) {
        IvParameterSpec iv = attachment.getIv();
        if (iv != null) return iv;

        try {
            final String jid = attachment.getAccountJid();
            // These checks throw so the catch below leaves iv null, which makes
            // getAttachmentCipher fail with an IOException.
            if (jid == null || jid.isEmpty()) throw new Exception("Attachment account jid is null or empty on getIv: \"" + jid + "\"");

            final long size = attachment.getSize();
            if (size < 1) throw new Exception("Attachment size is invalid on getIv: \"" + size + "\"");

            final String base = AppSettings.getInstance().getAttachmentIvSeed();
            // Example: seed "S", jid "a@b" and size 2048 give the password "Sa@b2048", whose
            // digest supplies the IV bytes.
            final String password = base + jid + size;
            iv = createIv(password);
        }
        catch(Exception e) {
            DebugLog.isEnabled();
        }

        // Only a derived IV is cached, so a failed attempt is retried on the next call.
        if(iv != null) attachment.setIv(iv);

        return iv;
    }

    /**
     * The MessageDigest is shared, so the method is synchronized and resets it before each digest.
     */
    public synchronized static byte[] digestString(final String s) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        if (digest == null) digest = MessageDigest.getInstance(digestAlgorithm);
        digest.reset();

        return digest.digest(s.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Digests the password and keeps the first block-size bytes as the IV; returns null if the
     * digest or cipher algorithm is unavailable.
     */
    public static IvParameterSpec createIv(final String password) {
        IvParameterSpec iv = null;
        try {
            final byte[] digest = digestString(password);
            iv = createIvFromBytes(digest, getBlockSize());
        }
        catch (NoSuchAlgorithmException | NoSuchPaddingException | UnsupportedEncodingException e) {
            DebugLog.isEnabled();
        }
        return iv;
    }

    public static IvParameterSpec createIvFromBytes(final byte[] bytes, final int length) {
        final byte[] ivBytes = new byte[length];
        // bytes must hold at least length bytes or arraycopy throws; for example, a 32-byte digest
        // and a 16-byte block give the digest's first 16 bytes.
        System.arraycopy(bytes, 0, ivBytes, 0, length);
        return new IvParameterSpec(ivBytes);
    }

    public synchronized static IvParameterSpec getGeneralIv() {
        // Derived once from the seed and reused, so values written earlier with this IV still
        // decrypt later.
        if (generalIv != null) return generalIv;
        generalIv = createIv(AppSettings.getInstance().getGeneralIvSeed());
        return generalIv;
    }

    public synchronized static IvParameterSpec getPinIv() {
        if (pinIv != null) return pinIv;
        pinIv = createIv(AppSettings.getInstance().getPinIvSeed());
        return pinIv;
    }

    public synchronized static IvParameterSpec getTokenIv() {
        if (tokenIv != null) return tokenIv;
        tokenIv = createIv(AppSettings.getInstance().getTokenIvSeed());
        return tokenIv;
    }

    /**
     * Rebuilds the earlier key from the stored device id, consumer key and subtitle under the
     * thumbnail transformation name, decrypts each stored value with it and the matching IV, and
     * re-encrypts the value under the current key with the same IV family.
     */
    public static void migrateLegacyData(final Context context, final PreferenceStore preferenceStore, final int crypt) {
        // Decrypt and re-encrypt all stored data
        if(crypt < 1) {
            try {
                final String legacyDeviceId = preferenceStore.getString(".device_id", "");
                final String host = AppSettings.getInstance().getConsumerKey();
                final String subtitle = AppSettings.getInstance().getSubtitle();
                final String legacyToken = legacyDeviceId + '-' + host + '-' + subtitle;
                final String legacySeed = Base64.encodeToString(digestString(legacyToken), Base64.NO_WRAP);
                final SecretKey legacySecretKey = new SecretKeySpec(digestString(legacySeed), thumbCipherTransformation);

                final Cipher thumbCipher = Cipher.getInstance(thumbCipherTransformation);


                // A missing or unreadable value decrypts to an empty string and is written back as
                // an empty string, since encrypt returns empty for empty input.
                preferenceStore.setString(".token", encryptToken(decrypt(preferenceStore.getString(".token", ""), thumbCipher, legacySecretKey, getTokenIv())));
                preferenceStore.setString(".token_secret", encryptToken(decrypt(preferenceStore.getString(".token_secret", ""), thumbCipher, legacySecretKey, getTokenIv())));
                preferenceStore.setString(".push_token", encryptGeneral(decrypt(preferenceStore.getString(".push_token", ""), thumbCipher, legacySecretKey, getGeneralIv())));
                preferenceStore.setString(".user_id", encryptGeneral(decrypt(preferenceStore.getString(".user_id", ""), thumbCipher, legacySecretKey, getGeneralIv())));
                preferenceStore.setString(".last_picked_profile_photo", encryptGeneral(decrypt(preferenceStore.getString(".last_picked_profile_photo", ""), thumbCipher, legacySecretKey, getGeneralIv())));
                preferenceStore.setString(".email_last_used", encryptGeneral(decrypt(preferenceStore.getString(".email_last_used", ""), thumbCipher, legacySecretKey, getGeneralIv())));
                preferenceStore.setString(".login_domain", encryptGeneral(decrypt(preferenceStore.getString(".login_domain", ""), thumbCipher, legacySecretKey, getGeneralIv())));
                preferenceStore.setString(".saml_domain_last_used", encryptGeneral(decrypt(preferenceStore.getString(".saml_domain_last_used", ""), thumbCipher, legacySecretKey, getGeneralIv())));
                preferenceStore.setString(".saml_user_last_used", encryptGeneral(decrypt(preferenceStore.getString(".saml_user_last_used", ""), thumbCipher, legacySecretKey, getGeneralIv())));
                preferenceStore.setString(".pin_code", encryptPin(decrypt(preferenceStore.getString(".pin_code", ""), thumbCipher, legacySecretKey, getPinIv())));
                // The checksum is recomputed through DeviceUtils and stored after the pin code has
                // been rewritten.
                preferenceStore.setString(".checksum_code", DeviceUtils.computePinHash(context));
            }
            catch(UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException e) {
                // If a digest or cipher algorithm is unavailable, the stored values below are
                // deleted instead of being left in the earlier format; ".checksum_code" is not
                // among them.
                DebugLog.isEnabled();

                // Remove all previously stored settings and data
                preferenceStore.remove(".token");
                preferenceStore.remove(".token_secret");
                preferenceStore.remove(".push_token");
                preferenceStore.remove(".user_id");
                preferenceStore.remove(".last_picked_profile_photo");
                preferenceStore.remove(".email_last_used");
                preferenceStore.remove(".login_domain");
                preferenceStore.remove(".saml_domain_last_used");
                preferenceStore.remove(".saml_user_last_used");
                preferenceStore.remove(".pin_code");
            }
        }
    }

    /**
     * Reads only the first line of the .deviceId file under the external path; returns null when
     * the path is empty, the file is absent or empty, or reading fails.
     */
    public static String readDeviceIdFromFile() {
        final String storageDir = DeviceUtils.getExternalPath();
        if(storageDir.isEmpty()) {
            DebugLog.isEnabled();
            return null;
        }

        String deviceId = null;

        final String filePath = storageDir + "/.deviceId";
        final File file = new File(filePath);

        if(file.exists()) {
            try {
                final FileInputStream inputStream = new FileInputStream(file);
                final InputStreamReader streamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                final Scanner scanner = new Scanner(streamReader);

                if (scanner.hasNextLine()) {
                    deviceId = scanner.nextLine();
                    DebugLog.isEnabled();
                }

                scanner.close();
                streamReader.close();
                inputStream.close();
            }
            catch (IOException e) {
                DebugLog.isEnabled();
            }
        }

        return deviceId;
    }

    /**
     * Writes the id only when the file is missing or overwrite is set, truncating any earlier
     * content.
     */
    public static void writeDeviceIdToFile(final String deviceId, final boolean overwrite) {
        final String storageDir = DeviceUtils.getExternalPath();
        if(storageDir.isEmpty()) {
            DebugLog.isEnabled();
            return;
        }

        final String filePath = storageDir + "/.deviceId";
        final File file = new File(filePath);

        if(!file.exists() || overwrite) {
            try {
                final FileOutputStream outputStream = new FileOutputStream(file, false);
                final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
                outputStreamWriter.write(deviceId);
                outputStreamWriter.flush();
                outputStreamWriter.close();
                outputStream.close();
                DebugLog.isEnabled();
            }
            catch (IOException e) {
                DebugLog.isEnabled();
            }
        }
    }
}
