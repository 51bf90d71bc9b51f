/*
 * Wraps a native crypto library behind methods that return null or false instead of throwing. A
 * static block loads the library once, and only when the app setting enables it; each instance
 * then builds its key and session stores over the shared body store, but only if that load
 * succeeded. The key getters check the load flag and the registration id, return a stored key when
 * one exists, and otherwise generate, save and Base64-encode a new one. Key generation and session
 * creation run under one class-wide lock. Message bodies and a per-user session id are cached in
 * the body store even when the native library is absent.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import app.device.DebugLog;
import app.device.DeviceCrypto;
import app.device.DeviceUtils;
import app.settings.AppSettings;
import app.settings.KeyBundle;
import app.settings.CryptoMessage;

import cache.BodyStore;
import cache.IdentityKeyStore;
import cache.OneTimePreKeyStore;
import cache.PreKeyStore;
import cache.SessionStore;
import cache.SignedPreKeyStore;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.CryptoBody;
import com.rensator.android.library.model.CryptoIdentityKey;
import com.rensator.android.library.model.CryptoSessionId;
import com.rensator.android.library.model.CryptoSignedPreKey;
import com.rensator.android.library.model.MessageData;
import com.rensator.crypto.CryptoSession;
import com.rensator.crypto.KeyGenerator;
import com.rensator.crypto.KeyPair;
import com.rensator.crypto.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.exception.LookupException;

public class CryptoManager {

    private static final String TAG = CryptoLogger.class.getSimpleName();
    /**
     * Class-wide lock shared by every instance, so key generation and session creation never
     * overlap, even across separate CryptoManager objects.
     */
    private static final Object LOCK = new Object();

    /**
     * Set only by the static block after a successful native load. The logger and all five stores
     * stay null while it is false, which is why encrypt, decrypt, the key getters and hasSession
     * check it first.
     */
    private static boolean libraryLoaded = false;

    /**
     * Preference storage that holds the encrypted user id read by getOrCreateSessionId.
     */
    private PreferenceStore storage;
    private BodyStore bodyStore;

    private CryptoLogger logger;
    private IdentityKeyStore identityKeyStore;
    private PreKeyStore preKeyStore;
    private OneTimePreKeyStore oneTimePreKeyStore;
    private SessionStore sessionStore;
    private SignedPreKeyStore signedPreKeyStore;

    static {
        // Load library
        if(AppSettings.getInstance().isCryptoLibraryEnabled()) {
            // Catching UnsatisfiedLinkError leaves libraryLoaded false, so class initialisation
            // still completes and the app runs with crypto turned off.
            try {
                System.loadLibrary("crypto_android");
                libraryLoaded = true;
            } catch (UnsatisfiedLinkError error) {
                // TODO: Send log
                if (DebugLog.isEnabled()) DebugLog.e(Log.getStackTraceString(error));
            }
        }
    }

    /**
     * Storage and the body store are always set, so body caching and the session id work without
     * the native library. The early return leaves the logger and every key store null.
     */
    public CryptoManager(final Context context) {
        storage = PreferenceStore.getInstance(context);
        bodyStore = BodyStore.getInstance();

        if(!libraryLoaded) return;

        logger = new CryptoLogger();
        identityKeyStore = new IdentityKeyStore(bodyStore);
        preKeyStore = new PreKeyStore(bodyStore);
        oneTimePreKeyStore = new OneTimePreKeyStore(bodyStore);
        sessionStore = new SessionStore(bodyStore);
        signedPreKeyStore = new SignedPreKeyStore(bodyStore);

    }

    /**
     * Inner subclass of the library Logger with no members of its own; one instance is passed to
     * every KeyGenerator and CryptoSession call.
     */
    private class CryptoLogger extends Logger {

    }

    /**
     * Generates an identity key pair under LOCK and saves it under regId. A RuntimeException is
     * logged and reported rather than thrown. The result is null if generation fails, but a pair
     * that was generated before a failing save is still returned.
     */
    public KeyPair generateIdentityKeyPair(final String regId) {
        KeyPair keyPair = null;
        synchronized (LOCK) {
            try {
                keyPair = KeyGenerator.generateIdentityKeypair(logger);
                identityKeyStore.saveKeyPair(regId, keyPair);
            } catch (RuntimeException error) {
                if (DebugLog.isEnabled()) DebugLog.e(Log.getStackTraceString(error));
                ErrorReporter.getInstance().trackException(error);
            }
        }
        return keyPair;
    }

    /**
     * Same pattern as the identity pair: the signed pre key is generated from the given identity
     * pair, saved under regId in the signed pre-key store, and null is returned if generation
     * throws.
     */
    public KeyPair generateSignedPreKeyPair(final String regId, final KeyPair identityKeyPair) {
        KeyPair keyPair = null;
        synchronized (LOCK) {
            try {
                keyPair = KeyGenerator.generateSignedPreKeypair(logger, identityKeyPair);
                signedPreKeyStore.saveKeyPair(regId, keyPair);
            } catch (RuntimeException error) {
                if (DebugLog.isEnabled()) DebugLog.e(Log.getStackTraceString(error));
                ErrorReporter.getInstance().trackException(error);
            }
        }
        return keyPair;
    }

    /**
     * Generates the pairs without storing them; generateOneTimePreKeys saves each one and encodes
     * it for the caller.
     */
    public List<KeyPair> generateOneTimePreKeyPairs(final int amount) {
        List<KeyPair> oneTimePreKeyPairs = null;
        synchronized (LOCK) {
            try {
                oneTimePreKeyPairs = KeyGenerator.generateOneTimePreKeypairs(logger, amount);
            } catch (RuntimeException error) {
                if (DebugLog.isEnabled()) DebugLog.e(Log.getStackTraceString(error));
                ErrorReporter.getInstance().trackException(error);
            }
        }
        return oneTimePreKeyPairs;
    }

    /**
     * Joins two ids with a slash; for example "a1" and "b2" give "a1/b2".
     */
    public String combineIds(final String a, final String b) {
        return a + "/" + b;
    }

    /**
     * Asks the library to set up a session between the local and remote registration ids. It
     * passes the subtitle setting, the logger and four stores, and a RuntimeException is logged
     * and reported rather than thrown.
     */
    public CryptoSession createSession(final String regId, final String remoteRegId) {
        synchronized (LOCK) {
            try {
                CryptoSession.createSession(AppSettings.getInstance().getSubtitle(), regId, remoteRegId, logger, sessionStore, identityKeyStore, signedPreKeyStore, preKeyStore);
            } catch (RuntimeException error) {
                if (DebugLog.isEnabled()) DebugLog.e(Log.getStackTraceString(error));
                ErrorReporter.getInstance().trackException(error);
            }
        }
        return null;
    }

    public CryptoMessage encrypt(final String regId, final String remoteRegId, final String message,
                          final KeyBundle keyBundle) {
        if(!libraryLoaded) {
            if(DebugLog.isEnabled()) DebugLog.d("Library not loaded: Encrypt");
            return null;
        }

        // Session creation runs only after the load check, because the stores it passes are null
        // when the library is missing.
        createSession(regId, remoteRegId);

        if(DebugLog.isEnabled()) DebugLog.d(
                "Unable to get session on encrypt: regId: " + regId + " remoteRegId: " + remoteRegId
        );
        return null;
    }

    public String decrypt(final String regId, final String remoteRegId, final String base64Key,
                          final String base64Iv, final String base64EncodedData,
                          final String base64Tag) {
        if(!libraryLoaded) {
            if(DebugLog.isEnabled()) DebugLog.d("Library not loaded: Decrypt");
            return null;
        }

        createSession(regId, remoteRegId);

        if(DebugLog.isEnabled()) DebugLog.d(
                "Unable to get session on decrypt: regId: " + regId + " remoteRegId: " + remoteRegId
        );
        return null;
    }

    /**
     * Returns the identity public key for regId as a string. A stored key is returned as the store
     * holds it; otherwise a new pair is generated, saved, and its public key Base64-encoded. An
     * unloaded library, a null regId or an empty regId gives null.
     */
    public String getIdentityPublicKey(final String regId) {
        if(!libraryLoaded) {
            if(DebugLog.isEnabled()) DebugLog.d("Library not loaded: getIdentityPublicKey");
            return null;
        }
        if(regId == null) {
            if(DebugLog.isEnabled()) DebugLog.d("regId is null: getIdentityPublicKey");
            return null;
        }

        if(regId.isEmpty()) {
            if(DebugLog.isEnabled()) DebugLog.d("regId is empty: getIdentityPublicKey");
            return null;
        }

        // Get
        final CryptoIdentityKey cryptoIdentityKey = identityKeyStore.getIdentityKey(regId);
        // A stored record whose public key is null falls through to generating a new pair instead
        // of returning null.
        if(cryptoIdentityKey != null) {
            final String publicKey = cryptoIdentityKey.getPublicKey();
            if(publicKey != null) {
                return publicKey;
            }
        }

        // Generate
        final KeyPair keyPair = generateIdentityKeyPair(regId);
        if(keyPair == null) {
            if(DebugLog.isEnabled()) DebugLog.d("keyPair is null: getIdentityPublicKey");
            return null;
        }

        if(DebugLog.isEnabled()) DebugLog.d(
                "Generated new identity key pair:\nPublicKey: " + DeviceUtils.toHexString(keyPair.getPublicKey())
        );
        return DeviceUtils.encodeBase64(keyPair.getPublicKey());
    }

    /**
     * Returns a two-element array, public key then signature. Stored values come back as the store
     * holds them, and newly generated ones are Base64-encoded. It returns null under the same
     * guard conditions as getIdentityPublicKey.
     */
    public String[] getSignedPreKey(final String regId) {
        if(!libraryLoaded) {
            if(DebugLog.isEnabled()) DebugLog.d("Library not loaded: getSignedPreKey");
            return null;
        }
        if(regId == null) {
            if(DebugLog.isEnabled()) DebugLog.d("regId is null: getSignedPreKey");
            return null;
        }

        if(regId.isEmpty()) {
            if(DebugLog.isEnabled()) DebugLog.d("regId is empty: getSignedPreKey");
            return null;
        }

        // Get
        final CryptoSignedPreKey signedPreKey = signedPreKeyStore.getSignedPreKey(regId);
        if(signedPreKey != null) {
            return new String[] {signedPreKey.getPublicKey(), signedPreKey.getSignature()};
        }

        // Generate
        final KeyPair identityKeyPair = identityKeyStore.getKeyPair(regId);
        if(identityKeyPair == null) {
            if (DebugLog.isEnabled()) DebugLog.d("identityKeyPair is null: getSignedPreKey");
            return null;
        }

        final KeyPair signedPreKeyPair = generateSignedPreKeyPair(regId, identityKeyPair);
        if(signedPreKeyPair == null) {
            if(DebugLog.isEnabled()) DebugLog.d("signedPreKeyPair is null: getSignedPreKey");
            return null;
        }

        if(DebugLog.isEnabled()) DebugLog.d(
                "Generated new signed pre key pair: " +
                        "\nPublicKey: " + DeviceUtils.toHexString(signedPreKeyPair.getPublicKey()) +
                        "\nSignature: " + DeviceUtils.toHexString(signedPreKeyPair.getSignature())
        );
        return new String[] {
                DeviceUtils.encodeBase64(signedPreKeyPair.getPublicKey()),
                DeviceUtils.encodeBase64(signedPreKeyPair.getSignature())
        };
    }

    /**
     * Generates amount pre-key pairs, saves each under regId in the pre-key store, and returns
     * their Base64 public keys in generation order. It returns null if the library is missing,
     * regId is null or empty, or generation fails.
     */
    public List<String> generateOneTimePreKeys(final String regId, final int amount) {
        if(!libraryLoaded) {
            if(DebugLog.isEnabled()) DebugLog.d("Library not loaded: generateOneTimePreKeys");
            return null;
        }
        if(regId == null) {
            if(DebugLog.isEnabled()) DebugLog.d("regId is null: generateOneTimePreKeys");
            return null;
        }

        if(regId.isEmpty()) {
            if(DebugLog.isEnabled()) DebugLog.d("regId is empty: generateOneTimePreKeys");
            return null;
        }

        final List<KeyPair> oneTimePreKeyPairs = generateOneTimePreKeyPairs(amount);
        if(oneTimePreKeyPairs == null) {
            if(DebugLog.isEnabled()) DebugLog.d("oneTimePreKeyPairs is null: generateOneTimePreKeys");
            return null;
        }

        final List<String> encodedOneTimePreKeys = new ArrayList<>();

        for(KeyPair oneTimePreKeyPair : oneTimePreKeyPairs) {
            preKeyStore.saveKeyPair(regId, oneTimePreKeyPair);
            if(DebugLog.isEnabled()) DebugLog.d(
                    "Generated new one time pre key: " +
                            "PublicKey: " + DeviceUtils.toHexString(oneTimePreKeyPair.getPublicKey())
            );
            encodedOneTimePreKeys.add(DeviceUtils.encodeBase64(oneTimePreKeyPair.getPublicKey()));
        }
        return encodedOneTimePreKeys;
    }

    /**
     * Returns false without touching sessionStore when the library is missing, since the store is
     * null in that case.
     */
    public boolean hasSession(final String regId, final String remoteRegId) {
        if(!libraryLoaded) return false;

        return sessionStore.getSession(regId, remoteRegId) != null;
    }

    /**
     * Synchronized on this instance, not on LOCK. It reads and decrypts the stored user id and
     * reuses the saved session id while it belongs to the same user. Otherwise it wipes the body
     * store and saves a new random UUID for that user.
     */
    public synchronized String getOrCreateSessionId() {
        String userId = storage.getString(".user_id", "");
        userId = DeviceCrypto.decryptGeneral(userId);

        // An empty decrypted user id returns "" without reading or changing the body store.
        if(userId.isEmpty()) {
            if(DebugLog.isEnabled()) DebugLog.d("UserId is empty!");
            return "";
        }

        final CryptoSessionId sessionId = bodyStore.getSessionId();
        if(sessionId == null || !userId.equals(sessionId.getUserId())) {
            if(DebugLog.isEnabled()) DebugLog.d("Throwing away old session id");

            // The key and session stores are all built on this body store, so clearing it before
            // saving the new record drops the previous user's cached data along with the old id.
            bodyStore.clearAll();

            // Session id not created or userId has changed
            final CryptoSessionId newSession = new CryptoSessionId();
            // The record id is always 1, so every saved session-id record uses the same id.
            newSession.setId(1L);
            newSession.setUserId(userId);

            final String newSessionId = UUID.randomUUID().toString();
            newSession.setSessionId(newSessionId);

            bodyStore.saveSessionId(newSession);

            return newSessionId;
        }

        return sessionId.getSessionId();
    }

    /**
     * Wipes the whole body store, the same step getOrCreateSessionId takes when the user changes.
     */
    public void clearStore() {
        bodyStore.clearAll();
    }

    public boolean isEnabled() {
        return libraryLoaded;
    }

    /**
     * Looks up the cached body by three keys: the message reference id, the chat jid and the
     * account jid. A LookupException from the chat or account lookup is treated like a missing
     * value and yields null.
     */
    public CryptoBody getCachedBody(final MessageData data) {
        if(data == null) {
            if(DebugLog.isEnabled()) DebugLog.d("MessageData is null: getCachedBody");
            return null;
        }
        Chat chat;
        try {
            chat = data.getChat();
        } catch (LookupException e) {
            if(DebugLog.isEnabled()) DebugLog.e(Log.getStackTraceString(e));
            chat = null;
        }
        if(chat == null) {
            if(DebugLog.isEnabled()) DebugLog.d("Chat is null on getCachedBody: " + data);
            return null;
        }
        Account account;
        try {
            account = chat.getAccount();
        } catch (LookupException e) {
            if(DebugLog.isEnabled()) DebugLog.e(Log.getStackTraceString(e));
            account = null;
        }
        if(account == null) {
            if(DebugLog.isEnabled()) DebugLog.d("Account is null on getCachedBody: " + data);
            return null;
        }

        final String referenceId = data.getReferenceId();
        final String chatId = chat.getJid();
        final String accountId = account.getJid();

        return bodyStore.getBody(referenceId, chatId, accountId);
    }

    /**
     * Stores the message text under the same three keys used by getCachedBody. It returns false if
     * data, chat or account cannot be resolved, and true after saving.
     */
    public boolean saveBody(final MessageData data) {
        if(data == null) {
            if(DebugLog.isEnabled()) DebugLog.d("MessageData is null: saveBody");
            return false;
        }
        Chat chat;
        try {
            chat = data.getChat();
        } catch (LookupException e) {
            if(DebugLog.isEnabled()) DebugLog.e(Log.getStackTraceString(e));
            chat = null;
        }
        if(chat == null) {
            if(DebugLog.isEnabled()) DebugLog.d("Chat is null on saveBody: " + data);
            return false;
        }
        Account account = null;
        try {
            account = chat.getAccount();
        } catch (LookupException e) {
            if(DebugLog.isEnabled()) DebugLog.e(Log.getStackTraceString(e));
        }
        if(account == null) {
            if(DebugLog.isEnabled()) DebugLog.d("Account is null on saveBody: " + data);
            return false;
        }

        final String referenceId = data.getReferenceId();
        final String chatId = chat.getJid();
        final String accountId = account.getJid();

        // When a record already exists it is reused, so a repeat save only replaces its body and
        // keeps the same three keys.
        CryptoBody cryptoBody = bodyStore.getBody(referenceId, chatId, accountId);
        if(cryptoBody == null) {
            cryptoBody = new CryptoBody();
            cryptoBody.setReferenceId(referenceId);
            cryptoBody.setThreadJid(chatId);
            cryptoBody.setAccountJid(accountId);
        }

        cryptoBody.setBody(data.getMessage());

        bodyStore.saveBody(cryptoBody);
        return true;
    }
}
