/*
 * Keeps a local database of accounts, chats, users, messages, payloads, attachments and end-to-end
 * devices in step with a message server and with per-account XMPP connections. authenticate checks
 * the token and pin hash, fetches the accounts and hands off to a SyncTask thread. scheduleSync
 * posts later startSync and finishSync rounds to one handler thread, and both paths run
 * loadModified, executeMessageQueue and executeChecksumQueue. XMPP callbacks turn stanzas into
 * MessageData for saveMessage, which fans out to saveChat, saveUser, the payload savers and
 * processAttachment. Sync flags and three jid-keyed maps are shared across these threads, and UI
 * events go out through MessageDispatcher.
 */
package com.rensator.android.library;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.format.DateUtils;

import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.messages.AttachmentMessage;
import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.android.library.messages.ComposingMessage;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.messages.DisclaimerUpdateMessage;
import com.rensator.android.library.messages.ExceptionMessage;
import com.rensator.android.library.messages.ImageMessage;
import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.messages.PresenceMessage;
import com.rensator.android.library.messages.UserStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.ChatDisclaimer;
import com.rensator.android.library.model.ChatMember;
import com.rensator.android.library.model.CryptoBody;
import com.rensator.android.library.model.Device;
import com.rensator.android.library.model.DisclaimerData;
import com.rensator.android.library.model.IdentityProvider;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.MessagePayload;
import com.rensator.android.library.model.MessagePayloadAnswer;
import com.rensator.android.library.model.MessagePayloadOption;
import com.rensator.android.library.model.MessagePayloadUser;
import com.rensator.android.library.model.ThemeData;
import com.rensator.android.library.model.UserInfo;
import com.rensator.android.library.xmpp.XmppManager;
import com.rensator.android.library.xmpp.extensions.AcceptedExtension;
import com.rensator.android.library.xmpp.extensions.AnswerExtension;
import com.rensator.android.library.xmpp.extensions.AttachmentsExtension;
import com.rensator.android.library.xmpp.extensions.ByJidExtension;
import com.rensator.android.library.xmpp.extensions.ChecksumExtension;
import com.rensator.android.library.xmpp.extensions.ClientExtension;
import com.rensator.android.library.xmpp.extensions.ClosedExtension;
import com.rensator.android.library.xmpp.extensions.ConferencePayloadExtension;
import com.rensator.android.library.xmpp.extensions.CryptoExtension;
import com.rensator.android.library.xmpp.extensions.CryptosExtension;
import com.rensator.android.library.xmpp.extensions.DeletedExtension;
import com.rensator.android.library.xmpp.extensions.GeolocExtension;
import com.rensator.android.library.xmpp.extensions.LikedExtension;
import com.rensator.android.library.xmpp.extensions.MembersExtension;
import com.rensator.android.library.xmpp.extensions.PubSubExtension;
import com.rensator.android.library.xmpp.extensions.RejectedExtension;
import com.rensator.android.library.xmpp.extensions.RequestExtension;
import com.rensator.android.library.xmpp.extensions.RuleExtension;
import com.rensator.android.library.xmpp.extensions.SettingsExtension;
import com.rensator.android.library.xmpp.extensions.SipCodeExtension;
import com.rensator.android.library.xmpp.extensions.SubjectExtension;

import app.chat.enums.AttachmentType;
import app.chat.enums.ChatRole;
import app.chat.enums.ChecksumStatus;
import app.chat.enums.ConferenceEvent;
import app.chat.enums.ContactScope;
import app.chat.enums.ConversationScope;
import app.chat.enums.EndToEndDeviceEvent;
import app.chat.enums.MessageEventType;
import app.chat.enums.MessageSendState;
import app.chat.enums.MessageType;
import app.chat.enums.NotificationType;
import app.chat.enums.PresenceStatus;
import app.core.AttachmentFiles;
import app.core.ConferenceAvailability;
import app.core.CryptoManager;
import app.core.ErrorReporter;
import app.core.ImageCache;
import app.core.LifespanAlarmReceiver;
import app.core.MessageDispatcher;
import app.core.PreferenceStore;
import app.core.ThemeManager;
import app.device.ActionGuard;
import app.device.DebugLog;
import app.device.DeviceCrypto;
import app.device.DeviceUtils;
import app.device.MimeTypeResolver;
import app.exception.CryptoException;
import app.exception.LookupException;
import app.exception.MessageServerException;
import app.exception.NotLoggedInException;
import app.listener.ProgressListener;
import app.settings.AppSettings;
import app.settings.KeyBundle;
import app.settings.WebRtcRoom;
import app.settings.WebRtcRoomMember;
import app.settings.WebRtcConnectInfo;
import app.settings.IceServerInfo;
import app.settings.CryptoMessage;
import app.settings.ThemeColors;

import cache.DatabaseCache;

import listener.MessageExpiryListener;
import listener.XmppEventListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

import org.jivesoftware.smack.packet.ExtensionElement;

/**
 * Manager to synchronize chat messages
 */
public class ChatSyncManager implements XmppEventListener, MessageExpiryListener {

	/**
	 * Name of the looper thread created in the constructor. Background runnables also read it
	 * through accessThreadName when they build their log text.
	 */
	public static final String threadName = "a";

	public final Context context;
	/**
	 * Bound to the looper of that dedicated thread. scheduleSync and startXmpp post delayed
	 * runnables here, so queued sync rounds and XMPP restarts run one after another on that
	 * thread, not on whichever thread asked for them.
	 */
	public final Handler handler;
	/**
	 * Holds the token, pin checksum, last used account, push token, drafts and per-chat settings.
	 * authenticate, logout and removeChat read or clear these values.
	 */
	public PreferenceStore preferences;
	public DatabaseCache database;

	/**
	 * Every server request goes through this client, from account and chat paging to sending
	 * messages and uploading device keys. Its server time offset is also used to convert
	 * timestamps between local and server time in both directions.
	 */
	public final MessageClient messageClient;
	/**
	 * Holds this device's end-to-end keys and sessions. It is used to register devices, to encrypt
	 * queued end-to-end messages once per recipient device, to decrypt incoming ones and to cache
	 * decrypted bodies.
	 */
	public final CryptoManager encryption;

	/**
	 * Set lazily by getInstance, which is synchronized on the class so that two concurrent first
	 * calls cannot each build a manager.
	 */
	public static ChatSyncManager instance;

	public String activeJid;
	public int retryCount;
	public Runnable syncRunnable;
	public Runnable retryRunnable;

	/**
	 * True from authenticate or startSync until endSync. logout and the ActionGuard reset callback
	 * also clear it.
	 */
	public boolean syncing = false;
	public boolean devicesSyncing = false;
	/**
	 * Set while executeMessageQueue works through the queue, and a call that finds it already set
	 * sends MESSAGE_QUEUE_RETRY instead of MESSAGE_QUEUE_START. It is cleared when a pass ends
	 * without failures or loses the network. After a failed send it stays set and a delayed sync
	 * is scheduled to try again.
	 */
	public boolean messageQueueRunning = false;

	/**
	 * Set when a queue pass starts while an earlier pass had left messageQueueRunning set. It is
	 * cleared together with that flag.
	 */
	public boolean messageQueueRetrying = false;

	/**
	 * True when authenticate finds no stored accounts, which marks the first sync on this device.
	 * While it is set, loadModifiedMessages reports every loaded message as UPDATED rather than
	 * RECEIVED, and authenticate does not log out over a missing pin. SyncTask, stopXmpp and the
	 * reset callback clear it.
	 */
	public boolean initialSync = false;

	public boolean syncRequested = false;
	public boolean resetRequested = false;

	/**
	 * Last known non-offline presence per user jid; offline users are removed, not stored. Every
	 * access synchronizes on the map itself, because XMPP callbacks and setAccountStatus touch it
	 * from different threads.
	 */
	public final Map<String, PresenceStatus> presenceByJid;

	/**
	 * Users currently composing, keyed by chat or room jid. onChatState adds and removes entries.
	 * onDisconnected, offline presence in onPresenceChanged and stopXmpp send composing-stopped
	 * events for the listed users, and the first and last also clear the map. Access synchronizes
	 * on the map.
	 */
	public final Map<String, List<UserInfo>> composingUsers;

	/**
	 * End-to-end devices per chat jid. saveChat and getDevices(Chat) fill it. saveMessage drops a
	 * chat's entry when the chat's latest message reports a device change, so the next
	 * getDevices(Chat) fetches again. stopXmpp clears it.
	 */
	public final Map<String, List<Device>> devicesByJid;

	/**
	 * Attempts per server lookup in getUserInfo. A failed attempt on a connected network sleeps
	 * TRY_SLEEP_MS before the next one, so eight failures add about 8 × 50 = 400 ms of waiting on
	 * top of the requests themselves.
	 */
	private static final int USER_INFO_TRIES = 8;
	private static final int TRY_SLEEP_MS = 50;

	/**
	 * Delay for scheduleSync(true), which runs after failed sends and invalid checksums. UI_DELAY
	 * is the short delay used by scheduleSync(false).
	 */
	private static final int SYNC_MAX_DELAY = 2000;
	private static final int UI_DELAY = 16; // 16ms or 60fps

	public boolean offline = false;
	/**
	 * Set by authenticate when it settles on a current account, and cleared by endSync, logout and
	 * stopXmpp with database deletion. On the online path, SyncTask's endSync clears it again. On
	 * the offline path it is assigned after endSync, so it stays true when a cached account
	 * exists.
	 */
	public boolean active = false;

	public int loadCounter;
	// Flag used to check if ChatSyncManager has ever been started
	public boolean initialized = false;

	/**
	 * XMPP host that startXmpp fetches from messageClient and reuses on later starts. A null or
	 * empty value makes the next start ask the server again.
	 */
	public String xmppHost;

	public Runnable pendingResetTask;
	/**
	 * The one sync runnable scheduleSync creates on first use and keeps reposting. Reusing the
	 * same object is what lets handler.removeCallbacks cancel a pending run.
	 */
	public Runnable pendingSyncTask;

	/**
	 * Runnable that startXmpp posts to retry its own start. It is created once and reposted with a
	 * growing delay.
	 */
	public Runnable restartRunnable;
	/**
	 * Number of XMPP starts since the last stopXmpp. startXmpp uses it to grow the retry delay,
	 * and stopXmpp resets it to zero.
	 */
	public int restartCount;

	public static synchronized ChatSyncManager getInstance(Context context) {
		if(instance == null) {
			instance = new ChatSyncManager(context);
		}
		return instance;
	}

	/**
	 * Builds the shared state and starts the handler thread right away, so scheduleSync and
	 * startXmpp can post work as soon as the manager exists.
	 */
	public ChatSyncManager(Context context) {
		super();
		this.context = context;
		preferences = PreferenceStore.getInstance(context);
		database = DatabaseCache.getInstance();

		HandlerThread handlerThread = new HandlerThread(threadName);
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());

		presenceByJid = new HashMap<>();

		composingUsers = new HashMap<>();

		devicesByJid = new HashMap<>();

		messageClient = new MessageClient(context);

		encryption = new CryptoManager(context);

		// Reset the sync flags and announce the end of the sync
		ActionGuard.setResetCallback(new ActionGuard.Callback() {
			@Override
			public void onReset() {
				// ActionGuard.reset, which stopXmpp calls first, invokes this. Sync work cut short
				// by the reset therefore still leaves these flags cleared and listeners told that
				// the sync ended.
				initialSync = false;
				syncing = false;
				devicesSyncing = false;

				// Sync completed event
				MessageDispatcher.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.SYNC_END));
			}
		});
	}

	/**
	 * Static bridges used by the anonymous runnables in onMessageExpired, onConnected,
	 * scheduleSync, loadModified and sendUndeliveredMessages to reach members of this manager.
	 */
	public static void accessFinishSync(ChatSyncManager manager) {
		manager.finishSync();
	}

	public static DatabaseCache accessDatabase(ChatSyncManager manager) {
		return manager.database;
	}

	public static void accessDeleteExpiredMessageAttachments(ChatSyncManager manager, Account account, String referenceId) {
		manager.deleteExpiredMessageAttachments(account, referenceId);
	}

	public static void accessStartSync(ChatSyncManager manager) {
		manager.startSync();
	}

	public static void accessUpdateDevices(ChatSyncManager manager, Account account) {
		manager.updateDevices(account);
	}

	public static String accessThreadName() {
		return threadName;
	}

	/** Registers this device or tops up its one time pre keys **/
	public final void updateDevices(Account account) {
		// Each early return skips an account that can't take part in end-to-end chats: encryption
		// off, no account, a shared account, an inactive company, or no crypto chats.
		if(!encryption.isEnabled()) return;
		if(account == null) {
			DebugLog.isLoggingEnabled();
			return;
		}

		if(account.isShared()) {
			DebugLog.isLoggingEnabled();
			return;
		}

		if(!account.getCompanyActive()) {
			DebugLog.isLoggingEnabled();
			return;
		}

		if(!account.getHasCryptoChats()) {
			DebugLog.isLoggingEnabled();
			return;
		}

		// Check own devices
		String clientId = getClientId();
		// Registration is needed unless a cached device of the account's own jid already carries
		// this client id. getClientId must return the same value as when the device was added, or
		// this check does not match.
		boolean addMyDevice = true;
        for (Device device : getDevices(account.getJid(), account)) {
            if (device.getDeviceId().equals(clientId)) {
                // Device with same device id already added
                addMyDevice = false;
                break;
            }
        }

		if(addMyDevice) {
			// The key store is addressed by the account jid and client id combined. The send queue
			// and processCryptoMessages use the same pair as sender and receiver id.
			final String uid = encryption.combineIds(account.getJid(), clientId);
			if(DebugLog.isLoggingEnabled()) {
				new StringBuilder().append("Adding this device on updateDevices: ").append(clientId);
			}

			String identityKey = encryption.getIdentityPublicKey(uid);
			if(identityKey == null) {
				if(DebugLog.isLoggingEnabled()) {
					new StringBuilder().append("Identity key to add device is null on updateDevices: ").append(uid);
				}
				return;
			}

			// getSignedPreKey must return exactly two entries, the key followed by its signature.
			// Any other shape, or a null entry, stops registration before any server call.
			String[] signedResult = encryption.getSignedPreKey(uid);
			if(signedResult == null) {
				if(DebugLog.isLoggingEnabled()) {
					new StringBuilder().append("SignedPreKey array to add device is null on updateDevices: ").append(uid);
				}
				return;
			}

			if(signedResult.length != 2) {
				if(DebugLog.isLoggingEnabled()) {
					new StringBuilder().append("SignedPreKey array to add device is invalid on updateDevices: ").append(uid);
				}
				return;
			}

			String preKey = signedResult[0];
			if(preKey == null) {
				if(DebugLog.isLoggingEnabled()) {
					new StringBuilder().append("Signed pre key to add device is null on updateDevices: ").append(uid);
				}
				return;
			}

			String preKeySignature = signedResult[1];
			if(preKeySignature == null) {
				if(DebugLog.isLoggingEnabled()) {
					new StringBuilder().append("Signed pre key signature to add device is null on updateDevices: ").append(uid);
				}
				return;
			}

			// Generate server pre keys
			List<String> oneTimePreKeys = encryption.generateOneTimePreKeys(uid,5);
			// Five one-time pre keys are uploaded with a new device, the same count the top-up
			// branch below aims for.
			if(oneTimePreKeys == null) {
				if(DebugLog.isLoggingEnabled()) {
					new StringBuilder().append("Unable to generate one time pre keys to add device on updateDevices: ").append(uid);
				}
				return;
			}

			Map<String, Object> info = new HashMap<>();
			info.put("identity_key", identityKey);
			info.put("signed_pre_key", preKey);
			info.put("signed_pre_key_signature", preKeySignature);
			info.put("one_time_pre_keys", oneTimePreKeys);

			// The device label capitalises the manufacturer. A name of up to three characters is
			// upper-cased whole; a longer name only has its first letter raised. For example,
			// manufacturer "abc" with model "X1" gives "ABC X1", and "maker" gives "Maker X1".
			String manufacturer = Build.MANUFACTURER;
			String deviceModel;
			if(manufacturer.length() <= 3) {
				deviceModel = manufacturer.toUpperCase();
			} else {
				deviceModel = manufacturer.substring(0, 1).toUpperCase() + manufacturer.substring(1);
			}

			deviceModel += " " + Build.MODEL;

			// Add public key to server
			if(messageClient.addDevice(account.getJid(), DeviceCrypto.deviceId, clientId,
					info, "android", deviceModel)) {

				// The account's crypto chats are told about the device only after the server
				// accepted it. The notices go over an XMPP manager created on demand, and they are
				// not sent when no manager can be obtained.
				List<String> cryptoChatJids = messageClient.getCryptoChatJids(account.getJid());
				if(cryptoChatJids != null && !cryptoChatJids.isEmpty()) {
					XmppManager xmppManager = getXmppManager(account, true);
					if(xmppManager != null) {
						// Notify the crypto chats about the added device
						for(String chatJid : cryptoChatJids) {
							xmppManager.sendDeviceModified(account.getJid(), chatJid, clientId,
									EndToEndDeviceEvent.ADDED_END_TO_END_DEVICE, "android");
						}
					}
				}

			} else {
				DebugLog.isLoggingEnabled();
			}
		} else {
			// Check count of pre keys and upload new ones when needed
			long preKeyCount = messageClient.checkPreKeys(account.getJid(), clientId);
			// A count of -1 means the server count is unknown, and nothing is uploaded.
			if(preKeyCount != -1) {
				// Top up to 5 one time pre keys
				int neededCount = 5 - (int)preKeyCount;

				// Tops the server stock back up to five. If the server reports 2 keys left,
				// neededCount is 3 and three new keys are generated and uploaded; at 5 or more
				// nothing happens.
				if(neededCount > 0) {
					// Re-generate pre keys and upload new ones
					String uid = encryption.combineIds(account.getJid(), clientId);
					List<String> oneTimePreKeys = encryption.generateOneTimePreKeys(uid, neededCount);
					if (oneTimePreKeys == null) {
						if (DebugLog.isLoggingEnabled()) {
							new StringBuilder().append("Unable to generate one time pre keys to add to existing device on updateDevices: ").append(uid);
						}
						return;
					}

					messageClient.addPreKeys(account.getJid(), clientId, oneTimePreKeys);
				}
			}
		}
	}

	/**
	 * Get DisclaimerData
	 *
	 * @param disclaimerId [String]
	 * @param chat [Chat]
	 * @param account [Account]
	 * @return [DisclaimerData] or *null*
	 */
	public DisclaimerData getDisclaimerData(String disclaimerId, Chat chat, Account account) {
		// Cache first: this delegates with forceClient false, so the server is asked only when no
		// DisclaimerData with this id is stored.
		return loadDisclaimerData(disclaimerId, chat, account, false);
	}

	/**
	 * With forceClient the local lookup is skipped, and the server copy replaces the stored one.
	 * The server returns every disclaimer of the conversation, and all of them are saved and
	 * announced, not only the one asked for.
	 */
	public synchronized DisclaimerData loadDisclaimerData(String disclaimerId, Chat chat, Account account, boolean forceClient) {
		// A blocked guard, as after an ActionGuard reset, returns null before any lookup.
		if (ActionGuard.isBlocked("getDisclaimerData")) return null;

		if(disclaimerId == null) {
			DebugLog.isLoggingEnabled();
			return null;
		}

		if(disclaimerId.isEmpty()) {
			DebugLog.isLoggingEnabled();
			return null;
		}

		if(chat == null) {
			DebugLog.isLoggingEnabled();
			return null;
		}

		if(account == null) {
			DebugLog.isLoggingEnabled();
			return null;
		}

		// First try to get DisclaimerData from local database
		if(!forceClient) {
			DisclaimerData result = getDisclaimerData(disclaimerId);
			if(result != null) {
				// Quit here if a result is present
				return result;
			}
		}

		String conversationHash;
		// Group chats are queried by their jid and one-to-one chats by the partner's conversation
		// hash. getConversationHash returns "" when it can't find one, which ends the call here.
		if(chat.isMultiUserChat()) {
			conversationHash = chat.getJid();
		} else {
			conversationHash = getConversationHash(chat);
			if(conversationHash.isEmpty()) {
				DebugLog.isLoggingEnabled();
				return null;
			}
		}

		DisclaimerData result = null;

		// Get updated DisclaimerData from server
		List<DisclaimerData> disclaimerDataList = messageClient.getDisclaimers(conversationHash, account.getJid());

		// A failed request returns null even if a disclaimer was cached, because the local lookup
		// was either skipped or found nothing.
		if (disclaimerDataList == null) {
			if (DebugLog.isLoggingEnabled()) {
				new StringBuilder().append("Unable to retrieve DisclaimerData from server: DisclaimerId: ")
						.append(disclaimerId).append(" AccountJid: ").append(account.getJid());
			}
			return result;
		}

		// Each returned disclaimer is saved, linked to the chat and announced, whichever id was
		// requested.
		for (DisclaimerData disclaimerData : disclaimerDataList) {
			if(forceClient) {
				// Force mode
				// Check if there is already DisclaimerData present with this id
				DisclaimerData oldData = getDisclaimerData(disclaimerData.getDisclaimerId());
				// Taking over the stored row id makes updateDisclaimerData overwrite that row
				// instead of adding a second copy of the same disclaimer.
				if(oldData != null) {
					// Update id to ensure the old object will override by the database
					disclaimerData.setId(oldData.getId());
				}
			}

			// Groups take the company name from the chat. One-to-one chats take it from a cached
			// user of the disclaimer's company, and keep the received name when no such user is
			// cached.
			if(chat.isMultiUserChat()) {
				disclaimerData.setCompanyName(chat.getCompanyName());
			} else {
				UserInfo user = database.findUserInfoByCompanyId(disclaimerData.getCompanyId());
				if(user != null) {
					disclaimerData.setCompanyName(user.getCompanyName());
				}
			}

			// Trigger database update
			database.updateDisclaimerData(disclaimerData);

			// Only the disclaimer whose id matches becomes the result. A server list without that
			// id returns null, even though the other disclaimers were saved.
			if (disclaimerId.equals(disclaimerData.getDisclaimerId())) {
				// Match found
				result = disclaimerData;
			}

			// Save ChatDisclaimer
			saveDisclaimer(disclaimerData, chat);

			// Create new DisclaimerUpdateMessage
			final DisclaimerUpdateMessage disclaimerUpdateMessage = new DisclaimerUpdateMessage(disclaimerData, chat);

			// Post DisclaimerUpdateMessage event
			MessageDispatcher.getInstance().sendEvent(disclaimerUpdateMessage);
		}

		return result;
	}

	/**
	 * Asks the server for the chat's member lists. Users under "members" are resolved through
	 * getUserInfo (cache, then server) and linked to the chat. Users under "archive" are resolved
	 * the same way and their membership removed. The return value is the server's "members" list
	 * itself, or whatever had been assigned when a blocked guard cut the loop short.
	 */
	public final List<UserInfo> getMembers(Account account, Chat chat) {
		List<UserInfo> result = new ArrayList<UserInfo>();
		if (ActionGuard.isBlocked("updateMembers")) {
			return result;
		}

		final Map<String, List<UserInfo>> members = messageClient.getMembers(chat.getJid(), account);
		// ActionGuard is checked before each key and each member, so a reset stops the loop
		// between server lookups instead of after the whole list.
		for (Map.Entry<String, List<UserInfo>> entry : members.entrySet()) {
			if (ActionGuard.isBlocked("updateMembers")) {
				return result;
			}

			String key = entry.getKey();

			List<UserInfo> memberList = entry.getValue();
			if (key.equals("members")) {
				for (UserInfo member : memberList) {
					if (ActionGuard.isBlocked("updateMembers")) {
						return result;
					}
					UserInfo chatMember = null;
					try {
						chatMember = getUserInfo(member.getJid(), account);
					} catch (LookupException e) {
						DebugLog.isLoggingEnabled();
					}
					// A member whose lookup threw or returned null is skipped; the rest of the
					// list is still processed.
					if (chatMember != null) {
						addChatMember(chatMember, chat);
					}
				}
				result = memberList;
			} else if (key.equals("archive")) {
				for (UserInfo member : memberList) {
					if (ActionGuard.isBlocked("updateMembers")) {
						return result;
					}
					UserInfo leftMember = null;
					try {
						leftMember = getUserInfo(member.getJid(), account);
					} catch (LookupException e) {
						DebugLog.isLoggingEnabled();
					}

					// Leave this chat for the member
					if (leftMember != null) {
						removeMemberInChat(leftMember, chat);
					}
				}
			}
		}

		return result;
	}

	/**
	 * Retrieve IdentityProvider by using domain id
	 */
	public IdentityProvider getIdentityProvider(String idpId, boolean forceClient) {
		if (ActionGuard.isBlocked("getIdentityProvider")) return null;

		if(idpId == null) {
			DebugLog.isLoggingEnabled();
			return null;
		}

		if(idpId.isEmpty()) {
			DebugLog.isLoggingEnabled();
			return null;
		}

		IdentityProvider identityProvider = null;
		if(!forceClient) {
			// First try to get Identity from local database
			identityProvider = getIdentityProvider(idpId);
			if (identityProvider != null) {
				// Quit here if a result is present
				return identityProvider;
			}
		}

		// Up to eight server attempts. After each miss the loop sleeps TRY_SLEEP_MS if the network
		// is up, or returns null at once if it is down. Eight misses on a connected device
		// therefore wait about 400 ms in total.
		int counter = 0;
		while(identityProvider == null && counter < 8) {
			++counter;
			if (ActionGuard.isBlocked("getIdentityProvider")) return null;

			// Get IdentityProvider from server
			identityProvider = messageClient.getIdentityProvider(idpId);

			if(identityProvider == null) {
				if(DeviceUtils.isNetworkConnected(context)) {
					try {
						Thread.sleep(TRY_SLEEP_MS);
					} catch (InterruptedException e) {
						DebugLog.isLoggingEnabled();
					}
				} else {
					return null;
				}
			}
		}
		// A failed save is only logged; the provider fetched from the server is returned either
		// way.
		if(identityProvider != null) {
			if(!saveIdentityProvider(identityProvider)) {
				if(DebugLog.isLoggingEnabled()) {
					new StringBuilder().append("Unable to save IdentityProvider on getIdentityProvider: ").append(identityProvider);
				}
			}
		}
		return identityProvider;
	}

	/**
	 * Sets the join status of a conference room
	 *
	 * @return [boolean]
	 **/
	public boolean sendConferenceAction(Account account, String roomName, ConferenceEvent conferenceEvent) {
		if(roomName == null) {
			DebugLog.isLoggingEnabled();
			return false;
		}

		if(roomName.isEmpty()) {
			DebugLog.isLoggingEnabled();
			return false;
		}

		if(conferenceEvent == null) {
			DebugLog.isLoggingEnabled();
			return false;
		}

		String status;
		// Only JOIN and REJECTED are sent, as "joined" and "rejected". Any other event returns
		// false without a server call.
		if(conferenceEvent == ConferenceEvent.JOIN) {
			status = "joined";
		} else if(conferenceEvent == ConferenceEvent.REJECTED) {
			status = "rejected";
		} else {
			DebugLog.isLoggingEnabled();
			return false;
		}

		if(account == null) {
			DebugLog.isLoggingEnabled();
			return false;
		}

		return messageClient.webRtcRoomSessionAction(account.getJid(), roomName, status);
	}

	/**
	 * Get MessageData referenced on message from conversation
	 *
	 * @param referenceId [String]
	 * @param chat [Chat]
	 * @return [MessageData] or *null*
	 */
	public MessageData getMessage(String referenceId, Chat chat, Account account) {
		// Cache first: the server is asked only when no message with this reference id is stored
		// for the chat.
		return getMessageForReferenceId(referenceId, chat, account, false);
	}

	/**
	 * Get MessageData referenced on message from conversation
	 *
	 * @param referenceId [String]
	 * @param chat [Chat]
	 * @param forceClient [skip the local lookup]
	 * @return [MessageData] or *null*
	 */
	public synchronized MessageData getMessageForReferenceId(String referenceId, Chat chat, Account account, boolean forceClient) {
		// With forceClient the stored copy is ignored; executeMessageQueue uses this to ask
		// whether the server already has a retried message. The server result is stored through
		// saveMessage, which merges it with any local row of the same reference id.
		if(referenceId == null) {
			DebugLog.isLoggingEnabled();
			return null;
		}
		if(referenceId.isEmpty()) {
			DebugLog.isLoggingEnabled();
			return null;
		}

		if(chat == null) {
			DebugLog.isLoggingEnabled();
			return null;
		}

		// First try to get MessageData from local database
		MessageData result = null;
		if(!forceClient) {
			result = getMessageData(referenceId, chat);
			if (result != null) {
				// Quit here if a result is present
				return result;
			}
		}

		// Get updated MessageData from server
		if (chat.isMultiUserChat()) {
            // Group chats are queried by room jid, up to ten times with 200 ms pauses while the
            // network is up. A message the server does not return therefore costs about two
            // seconds, while a lost network returns null at once.
            int counter = 0;
            while(result == null && counter < 10) {
                ++counter;
                if (ActionGuard.isBlocked("getMessageForReferenceId")) return null;

                result = messageClient.getMessageByReference(chat.getJid(), account.getJid(), referenceId);

                if(result == null) {
                    if(DeviceUtils.isNetworkConnected(context)) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            DebugLog.isLoggingEnabled();
                        }
                    } else {
                        return null;
                    }
                }
            }
		} else {
			// One-to-one chats are queried by conversation hash. An empty hash means the partner
			// is not cached, and the call returns null before any request.
			String jid = getConversationHash(chat);
			if(jid.isEmpty()) return null;

			int counter = 0;
			while(result == null && counter < 10) {
				++counter;
				if (ActionGuard.isBlocked("getMessageForReferenceId")) return null;

				result = messageClient.getConversationMessageByReference(jid, account.getJid(), referenceId);

				if(result == null) {
					if(DeviceUtils.isNetworkConnected(context)) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							DebugLog.isLoggingEnabled();
						}
					} else {
						return null;
					}
				}
			}
		}

		if(result != null) {
			// Save object in database
			if(saveMessage(result, chat)) {
				if(DebugLog.isLoggingEnabled()) {
					new StringBuilder().append("Duplicate on save message in getMessageForReferenceId: ReferenceId: ")
							.append(referenceId).append(" Chat: ").append(chat.getSubject())
							.append(" Account: ").append(account.getJid());
				}
			}
		} else {
			if (DebugLog.isLoggingEnabled()) {
				new StringBuilder().append("Got null MessageData in getMessageForReferenceId: ReferenceId: ")
						.append(referenceId).append(" Chat: ").append(chat.getSubject())
						.append(" Account: ").append(account.getJid());
			}
		}

		return result;
	}

	/**
	 * Finds or builds the payload of one notification type for a message. With a device id the
	 * payload is looked up in the database by message id, device id and type; without one it comes
	 * from the message's own payload list. A new payload is linked to the message both ways but
	 * not saved. Callers treat an id of zero or less as not yet saved, and call
	 * updateMessagePayload themselves.
	 */
	public final synchronized MessagePayload getOrCreatePayload(Account account, MessageData message, String deviceId, NotificationType notificationType) {
		// Try to find existing payload
		MessagePayload payload = null;
		if(account == null) {
			DebugLog.isLoggingEnabled();
			return payload;
		}

		if(message == null) {
			DebugLog.isLoggingEnabled();
			return payload;
		}

		if(notificationType == null) {
			DebugLog.isLoggingEnabled();
			return payload;
		}

		if (deviceId != null) {
			// Find message payload for association with devices
			payload = database.findMessagePayload(message.getId(), deviceId, notificationType);
		} else {
			// Find message payload for association with messages
			payload = message.getMessagePayload(notificationType);
		}
		if(payload == null) {
			payload = new MessagePayload();
			payload.setPayloadType(notificationType);
			// Add message
			payload.setMessage(message);
			message.addMessagePayload(payload);
			if (deviceId != null) {
				payload.setDeviceId(deviceId);
				// Add device
				Device device = getDevice(deviceId, account);
				if(device != null) {
					payload.setDevice(device);
				}
			}
		} else {
			// Check if there is a device and make it if it is missing
			if (deviceId != null) {
				// An existing device payload whose device link is missing, or whose lookup throws,
				// gets the cached Device attached when one is found.
				Device existingDevice = null;
				try {
					existingDevice = payload.getDevice();
				} catch (LookupException e) {
					DebugLog.isLoggingEnabled();
				}
				if (existingDevice == null) {
					Device device = getDevice(deviceId, account);
					if (device != null) {
						payload.setDevice(device);
					}
				}
			}
		}
		return payload;
	}

	/**
	 * Finds a user's stored answer to a payload, or builds a new one. The lookup uses the answer
	 * text run through DeviceCrypto.encryptGeneral, so it only matches a stored value produced the
	 * same way; a new answer keeps the plain text. The returned answer is not saved here; callers
	 * save it.
	 */
	public final synchronized MessagePayloadAnswer getOrCreateAnswer(Account account, MessagePayload payload, String userJid, String messageAnswer) {
		if(account == null) {
			DebugLog.isLoggingEnabled();
			return null;
		}

		if(payload == null) {
			DebugLog.isLoggingEnabled();
			return null;
		}

		if(userJid == null) {
			DebugLog.isLoggingEnabled();
			return null;
		}

		if(messageAnswer == null) {
			DebugLog.isLoggingEnabled();
			return null;
		}

		// Try to find existing answer
		String encryptedMessageAnswer = DeviceCrypto.encryptGeneral(messageAnswer);
		MessagePayloadAnswer answer = database.findMessagePayloadAnswer(payload.getId(), userJid, encryptedMessageAnswer);
		if(answer == null) {
			answer = new MessagePayloadAnswer();
			answer.setPayload(payload);
			answer.setUserJid(userJid);
			answer.setAnswer(messageAnswer);
		}
		// The user link comes from the local cache only. An unknown user leaves the answer without
		// a link instead of triggering a server request.
		if(!answer.hasUser()) {
			UserInfo user = findCachedUserInfo(userJid, account);
			if(user != null) {
				answer.setUser(user);
			}
		}
		return answer;
	}

	/**
	 * Handles payload of conference message
	 *
	 * @param account [Account]
	 * @param message [MessageData]
	 * @return [boolean] *true* if the payload is new, else *false*
	 */
	public final synchronized boolean saveConferencePayload(Account account, MessageData message) {
		// Returns false without saving when the message carries no room id.
		String roomId = message.getRoomId();
		if(roomId == null) {
			DebugLog.isLoggingEnabled();
			return false;
		}

		boolean payloadIsNew = false;

		MessagePayload payload = getOrCreatePayload(account, message, null, NotificationType.CONFERENCE);

		if(payload == null) {
			return false;
		}

		// Add room id
		payload.setRoomId(roomId);

		// Read before the save, so it tells whether this call is the one that created the
		// conference payload.
		if(payload.getId() <= 0) {
			payloadIsNew = true;
		}

		// Save payload
		database.updateMessagePayload(payload);

		return payloadIsNew;
	}

	/**
	 * Works like getOrCreateAnswer but for the users a payload concerns. The entry is looked up by
	 * payload id and jid, built when absent, linked to a cached user when possible, and left for
	 * the caller to save.
	 */
	public final synchronized MessagePayloadUser getOrCreatePayloadUser(Account account, MessagePayload payload, String userJid) {
		if(account == null) {
			DebugLog.isLoggingEnabled();
			return null;
		}

		if(payload == null) {
			DebugLog.isLoggingEnabled();
			return null;
		}

		if(userJid == null) {
			DebugLog.isLoggingEnabled();
			return null;
		}

		// Try to find existing payload user
		MessagePayloadUser user = database.findMessagePayloadUser(payload.getId(), userJid);
		if(user == null) {
			user = new MessagePayloadUser();
			user.setPayload(payload);
			user.setUserJid(userJid);
		}
		if(!user.hasUser()) {
			UserInfo user2 = findCachedUserInfo(userJid, account);

			if(user2 != null) {
				user.setUser(user2);
			}
		}
		return user;
	}

	/**
	 * Records a device event on a message. The DEVICE payload keyed by device id gets the event
	 * type, and the message's sender is added as its payload user. Returns whether the payload is
	 * new.
	 */
	public final synchronized boolean saveDevicePayload(Account account, MessageData message, String deviceId, EndToEndDeviceEvent pDeviceEvent) {
		if(deviceId == null) {
			DebugLog.isLoggingEnabled();
			return false;
		}

		if(deviceId.isEmpty()) {
			DebugLog.isLoggingEnabled();
			return false;
		}

		if(pDeviceEvent == null) {
			DebugLog.isLoggingEnabled();
			return false;
		}

		boolean payloadIsNew = false;

		MessagePayload payload = getOrCreatePayload(account, message, deviceId, NotificationType.DEVICE);

		if(payload == null) {
			return false;
		}

		payload.setDevicePayloadType(pDeviceEvent);

		if(payload.getId() <= 0) {
			payloadIsNew = true;
		}

		// Save payload
		database.updateMessagePayload(payload);

		// The payload is saved before its payload user is built, so it has an id for the payload
		// user lookup. It is saved again after the user is added.
		MessagePayloadUser payloadUser = this.getOrCreatePayloadUser(account, payload, message.getUserJid());

		if(payloadUser != null) {
			database.updateMessagePayloadUser(payloadUser);
			payload.addMessagePayloadUser(payloadUser);

			// Save payload
			database.updateMessagePayload(payload);
		}

		return payloadIsNew;
	}

	/**
	 * Get ThemeData
	 *
	 * @param themeId [String]
	 * @return [ThemeData] or *null*
	 */
	public synchronized ThemeData getThemeById(String themeId, boolean forceClient) {
		if(themeId == null) {
			DebugLog.isLoggingEnabled();
			return null;
		}

		if(themeId.isEmpty()) {
			DebugLog.isLoggingEnabled();
			return null;
		}
		// The cached theme is read even when forcing, so its row id can be reused and the stored
		// row overwritten.
		ThemeData oldData = getTheme(themeId);

		// The server is asked when forced or when nothing is cached, up to eight times with 50 ms
		// pauses. A lost network returns null even if a cached theme exists.
		if(forceClient || oldData == null) {
			ThemeData themeData = null;

			int counter = 0;
			while (themeData == null && counter < 8) {
				++counter;
				if (ActionGuard.isBlocked("getThemeById")) return null;

				// Get ThemeData from server
				themeData = messageClient.getTheme(themeId);

				if (themeData == null) {
					if (DeviceUtils.isNetworkConnected(context)) {
						try {
							Thread.sleep(TRY_SLEEP_MS);
						} catch (InterruptedException e) {
							DebugLog.isLoggingEnabled();
						}
					} else {
						return null;
					}
				}
			}
			if(themeData != null) {
				if (oldData != null) {
					// Update id to ensure the old object will override by the database
					themeData.setId(oldData.getId());
				}
				// Update database
				database.updateThemeData(themeData);
			}

			return themeData;
		}
		return oldData;
	}

	/**
	 * Links a disclaimer to a chat once. Returns false when either is null or the link already
	 * exists. Returns true after it creates the ChatDisclaimer, adds it to the chat and saves the
	 * chat through saveChat.
	 */
	public final boolean saveDisclaimer(DisclaimerData disclaimerData, Chat chat) {
		if(disclaimerData == null) {
			DebugLog.isLoggingEnabled();
			return false;
		}

		if(chat == null) {
			DebugLog.isLoggingEnabled();
			return false;
		}

		// Check if db contain this association
		ChatDisclaimer chatDisclaimer = database.findChatDisclaimer(disclaimerData.getId(), chat.getId());
		if(chatDisclaimer != null) {
			// Already present
			return false;
		}

		// Save the new ChatDisclaimer object to the database
		chatDisclaimer = new ChatDisclaimer();
		chatDisclaimer.setChat(chat);
		chatDisclaimer.setDisclaimer(disclaimerData);

		database.updateChatDisclaimer(chatDisclaimer);

		chat.addDisclaimer(chatDisclaimer);
		saveChat(chat);

		return true;
	}

	/**
	 * Get UserInfo
	 *
	 * @param userJid [String]
	 * @param account [Account]
	 * @return [UserInfo]
	 */
	public UserInfo getUserInfo(String userJid, Account account) {
		// Cache first: only a user missing from the local cache is requested from the server.
		return getUserInfo(userJid, account, false);
	}

	/**
	 * Stores the users added to or removed from a chat as payload users of one payload. isAdded
	 * picks both the jid list and the notification type, so added and removed users end up in
	 * separate payloads of the same message. Returns whether that payload is new.
	 */
	public final synchronized boolean savePayloadUsers(Account account, MessageData message, boolean isAdded) {
		List<String> userJids;
		NotificationType pNotificationType;

		if(isAdded) {
			userJids = message.getAddedUserJids();
			pNotificationType = NotificationType.USERS_ADDED_TO_CHAT;
		} else {
			userJids = message.getRemovedUserJids();
			pNotificationType = NotificationType.USERS_REMOVED_FROM_CHAT;
		}

		if(userJids == null) {
			DebugLog.isLoggingEnabled();
			return false;
		}

		boolean payloadIsNew = false;

		MessagePayload payload = getOrCreatePayload(account, message, null, pNotificationType);

		if(payload == null) {
			return false;
		}

		if(payload.getId() <= 0) {
			payloadIsNew = true;
		}

		// Save payload
		database.updateMessagePayload(payload);

		for (String userJid : userJids) {
			MessagePayloadUser payloadUser = this.getOrCreatePayloadUser(account, payload, userJid);

			if (payloadUser != null) {
				database.updateMessagePayloadUser(payloadUser);
				payload.addMessagePayloadUser(payloadUser);

				// Save payload
				database.updateMessagePayload(payload);
			}
		}

		return payloadIsNew;
	}

    /**
     * Resolves a user by jid, from the cache unless doInfoRequest forces a server request. A
     * fetched user goes through saveUser, so this call can also create or update the user's
     * one-to-one chat and send user events.
     */
    synchronized public UserInfo getUserInfo(String userJid, Account account, boolean doInfoRequest)
    {
        if(userJid == null)
        {
            DebugLog.isEnabled();
            return null;
        }

        if(userJid.isEmpty())
        {
            DebugLog.isEnabled();
            return null;
        }

        if(account == null)
        {
            DebugLog.isEnabled();
            return null;
        }

        UserInfo userInfo = null;
        if(!doInfoRequest)
        {
            // Load from database
            userInfo = findCachedUserInfo(userJid, account);
            if(userInfo != null)
            {
                return userInfo;
            }
        }

        // Same retry shape as the other lookups: up to eight requests, a 50 ms pause after each
        // miss while the network is up, and null at once when it is down.
        int tries = 0;
        // Try api request
        while(userInfo == null && tries < USER_INFO_TRIES)
        {
            tries++;
            if(ActionGuard.isBlocked("getUsersByJid")) return null;
            userInfo = messageClient.getUserByJid(account, userJid);
            if (userInfo == null)
            {
                // Network unavailable
                if (!DeviceUtils.isNetworkConnected(context))
                {
                    return null;
                }
                // Wait and attempt again
                try
                {
                    Thread.sleep(TRY_SLEEP_MS);
                }
                catch (InterruptedException e)
                {
                    DebugLog.isEnabled();
                }
            }
        }

        if(userInfo == null)
        {
            if(DebugLog.isEnabled()) new StringBuilder().append("Unable to retrieve UserInfo from server: UserJid: ").append(userJid).append(" AccountJid: ").append(account.getJid());
            return null;
        }

        // Returns what saveUser stored, which is null when the fetched user has no jid or its
        // account lookup throws.
        return saveUser(userInfo);
    }

    /**
     * Adds a user to a chat's members. Both must already be saved (ids of 1 or more) and have
     * jids; an existing membership returns false.
     */
    public final synchronized boolean addChatMember(UserInfo userInfo, Chat chat)
    {
        if(userInfo == null)
        {
            DebugLog.isEnabled();
            return false;
        }

        if(userInfo.getId() < 1)
        {
            DebugLog.isEnabled();
            return false;
        }

        if(userInfo.getJid().isEmpty())
        {
            DebugLog.isEnabled();
            return false;
        }

        if(chat == null)
        {
            DebugLog.isEnabled();
            return false;
        }

        if(chat.getId() < 1)
        {
            DebugLog.isEnabled();
            return false;
        }

        if(chat.getJid().isEmpty())
        {
            DebugLog.isEnabled();
            return false;
        }

        ChatMember chatMember = database.findChatMember(chat.getId(), userInfo.getId());
        if(chatMember != null)
        {
            // Member already exist
            return false;
        }

        // A one-to-one chat only accepts the user whose jid is the chat jid. In a chat with jid
        // "b@host", user "b@host" is added while the account's own user is refused. Group chats
        // accept any user.
        if(!chat.isMultiUserChat() && !chat.getJid().equals(userInfo.getJid()))
        {
            DebugLog.isEnabled();
            return false;
        }

        chatMember = new ChatMember();
        chatMember.setChat(chat);
        chatMember.setUser(userInfo);

        database.updateChatMember(chatMember);
        chat.addMember(chatMember);

        return true;
    }

    /**
     * Cache-first list lookup; loadUsers does the work.
     */
    public List<UserInfo> getUsers(List<String> userJids, Account account)
    {
        return loadUsers(userJids, account, false);
    }

    /**
     * Adds one user to a payload of the given type and returns true if this call created either
     * the payload or that user's entry in it. processLikedExtension and saveMessage count a like
     * only on true, so a repeated like from the same user is not counted twice.
     */
    public final synchronized boolean savePayloadUser(Account account, MessageData msgData, String userJid, NotificationType notificationType)
    {
        if(userJid == null)
        {
            DebugLog.isEnabled();
            return false;
        }

        MessagePayload msgPayload = getOrCreatePayload(account, msgData, null, notificationType);
        if(msgPayload == null)
        {
            return false;
        }

        // Both checks run before the matching save, because an id of zero or less is what marks an
        // unsaved row.
        boolean payloadUpdated = msgPayload.getId() <= 0;

        database.updateMessagePayload(msgPayload);

        MessagePayloadUser msgPayloadUser = getOrCreatePayloadUser(account, msgPayload, userJid);
        if(msgPayloadUser == null)
        {
            return false;
        }

        boolean payloadUserUpdated = msgPayloadUser.getId() <= 0;

        database.updateMessagePayloadUser(msgPayloadUser);
        msgPayload.addMessagePayloadUser(msgPayloadUser);
        database.updateMessagePayload(msgPayload);

        return payloadUpdated || payloadUserUpdated;
    }

    /**
     * Resolves many users at once. Without fromServer, cached users are returned as found and only
     * missing jids are requested. With fromServer, all jids except the account's own are
     * requested. Returns null for null or empty input or a blocked guard, otherwise the users
     * found.
     */
    synchronized public List<UserInfo> loadUsers(List<String> userJids, Account account, boolean fromServer)
    {
        if(userJids == null)
        {
            DebugLog.isEnabled();
            return null;
        }

        if(userJids.isEmpty())
        {
            DebugLog.isEnabled();
            return null;
        }

        if(account == null)
        {
            DebugLog.isEnabled();
            return null;
        }

        List<UserInfo> foundUsers = new ArrayList<UserInfo>();

        // Get all user jids that needs to be looked up
        List<String> userJidsToLookup = new ArrayList<String>();
        if(!fromServer)
        {
            for (String userJid : userJids)
            {
                UserInfo userInfo = findCachedUserInfo(userJid, account);
                if (userInfo != null)
                {
                    foundUsers.add(userInfo);
                    continue;
                }
                userJidsToLookup.add(userJid);
            }
        }
        else
        {
            userJidsToLookup.addAll(userJids);
            userJidsToLookup.remove(account.getJid());
        }

        // Perform a getUsersByJids
        if (!userJidsToLookup.isEmpty())
        {
            // Jids are sent in pages of 1000. For 2,500 jids, page 0 sends jids 0 to 999, page 1
            // sends 1000 to 1999 and page 2 sends 2000 to 2499. Paging continues only while the
            // server returns exactly 1000 users, so the answer to page 2 ends it.
            int page = 0;
            int size;
            do
            {
                if(ActionGuard.isBlocked("getUsersByJids")) return null;

                List<String> subUserJids = null;
                int start = page * 1000;

                // Clamping start and end keeps subList within the list. An empty slice ends the
                // loop.
                if(start > userJidsToLookup.size()) start = userJidsToLookup.size();

                int end = start + 1000;
                if (end > userJidsToLookup.size()) end = userJidsToLookup.size();

                try
                {
                    // Copied because returned jids are removed from this slice below, which leaves
                    // only the jids the server skipped.
                    subUserJids = new ArrayList<String>(userJidsToLookup.subList(start, end));
                }
                catch(IndexOutOfBoundsException e)
                {
                    DebugLog.isEnabled();
                }

                if(subUserJids == null || subUserJids.isEmpty())
                {
                    break;
                }

                List<UserInfo> userInfos = null;
                try
                {
                    userInfos = messageClient.getUsersByJids(account, subUserJids, page, 1000);
                }
                catch (LookupException e)
                {
                    DebugLog.isEnabled();
                }

                size = 0;

                // A failed page (null) leaves size at 0 and ends paging without moving to the next
                // page.
                if (userInfos != null)
                {
                    size = userInfos.size();
                    if(DebugLog.isEnabled()) new StringBuilder().append("Loaded page ").append(page).append(" with ").append(size).append(" users with avatar on getUsersByJids");

                    // Increase page
                    page++;

                    // Update database
                    for (UserInfo userInfo : userInfos)
                    {
                        if(ActionGuard.isBlocked("getUsersByJids")) return foundUsers;
                        // A returned user without a jid is skipped, so its requested jid stays in
                        // subUserJids and gets a single lookup below.
                        if (!userInfo.getJid().isEmpty())
                        {
                            saveUser(userInfo);
                            foundUsers.add(userInfo);
                            subUserJids.remove(userInfo.getJid());
                        }
                        else
                        {
                            if(DebugLog.isEnabled()) new StringBuilder().append("Got user without jid on getUsersByJids: ").append(userInfo).append(" on getUsersByJids");
                        }
                    }

                    // Did not receive complete page
                    if (!subUserJids.isEmpty())
                    {
                        if(DebugLog.isEnabled()) new StringBuilder().append("Did not receive ").append(subUserJids.size()).append(" users of page ").append(page).append(" on getUsersByJids");

                        // Get all users still missing data
                        for (String userJid : subUserJids)
                        {
                            // Jids the page did not return are fetched one by one with a forced
                            // request. A lookup that throws removes the cached user and their
                            // one-to-one chat through removeUserInfo.
                            if(ActionGuard.isBlocked("getUsersByJids")) return foundUsers;
                            try
                            {
                                getUserInfo(userJid, account, true);
                            }
                            catch (LookupException e)
                            {
                                DebugLog.isEnabled();
                                removeUserInfo(userJid, account);
                            }
                        }
                    }
                }
            }
            while (size == 1000);
        }

        return foundUsers;
    }

    /**
     * Stores a question request: the REQUEST payload with its style and multi-answer flag, its
     * options, any answers, and the users asked. Returns whether the payload was new.
     */
    public final synchronized boolean saveQuestionPayload(Account account, MessageData msgData)
    {

        List<MessagePayloadOption> payloadOptions = msgData.getPayloadOptions();
        if(payloadOptions == null)
        {
            DebugLog.isEnabled();
            return false;
        }

        MessagePayload msgPayload = getOrCreatePayload(account, msgData, null, NotificationType.REQUEST);
        if(msgPayload == null)
        {
            return false;
        }

        boolean payloadUpdated = false;
        msgPayload.setMultiAnswer(msgData.isMultiAnswer());
        msgPayload.setQuestionStyle(msgData.getQuestionStyle());

        if(msgPayload.getId() <= 0)
        {
            payloadUpdated = true;
        }

        for(MessagePayloadOption payloadOption : payloadOptions)
        {
            // Options are matched by encrypted name against the stored options of this payload, so
            // saving the same message again adds no duplicate options.
            String optionEnc = DeviceCrypto.encryptGeneral(payloadOption.getName());

            MessagePayloadOption payloadOptionDb = database.findMessagePayloadOption(msgPayload.getId(), optionEnc);
            if(payloadOptionDb != null)
            {
                // Already exist
                continue;
            }

            payloadOption.setPayload(msgPayload);
            database.updateMessagePayloadOption(payloadOption);

            msgPayload.addMessagePayloadOption(payloadOption);
        }

        database.updateMessagePayload(msgPayload);

        List<MessagePayloadAnswer> payloadAnswers = msgData.getPayloadAnswers();
        if(payloadAnswers != null)
        {
            for(MessagePayloadAnswer payloadAnswer : payloadAnswers)
            {
                MessagePayloadAnswer msgPayloadAnswer = getOrCreateAnswer(account, msgPayload, payloadAnswer.getUserJid(), payloadAnswer.getAnswer());
                if(msgPayloadAnswer != null)
                {
                    database.updateMessagePayloadAnswer(msgPayloadAnswer);

                    msgPayload.addMessagePayloadAnswer(msgPayloadAnswer);
                }
            }

            database.updateMessagePayload(msgPayload);

            // ANSWERED is sent whenever the message carried an answer list, even an empty one, as
            // long as the company is active.
            if(account.getCompanyActive()) MessageDispatcher.getInstance().sendEvent(new MessageStatusMessage(msgData, MessageStatusMessage.EventType.ANSWERED));
        }

        List<String> payloadUserJids = msgData.getPayloadUserJids();
        if(payloadUserJids != null)
        {
            for(String payloadUserJid : payloadUserJids)
            {
                MessagePayloadUser msgPayloadUser = getOrCreatePayloadUser(account, msgPayload, payloadUserJid);
                if(msgPayloadUser != null)
                {
                    database.updateMessagePayloadUser(msgPayloadUser);
                    msgPayload.addMessagePayloadUser(msgPayloadUser);
                    database.updateMessagePayload(msgPayload);
                }
            }
        }

        return payloadUpdated;
    }

    /**
     * Thin pass-through; the conversation hash goes to the server unchecked.
     */
    public List<IceServerInfo> getIceServers(Account account, String conversationHash)
    {
        if(account == null)
        {
            DebugLog.isEnabled();
            return null;
        }

        return messageClient.getIceServers(account.getJid(), conversationHash);
    }

    /**
     * Stores a subject change as a THREAD_SUBJECT_CHANGED payload that holds the old and the new
     * subject, with the message sender as its payload user. Both subjects must be present. Returns
     * whether the payload was new.
     */
    public final synchronized boolean saveSubjectChangePayload(Account account, MessageData msgData)
    {
        String oldSubject = msgData.getOldSubject();
        if(oldSubject == null)
        {
            DebugLog.isEnabled();
            return false;
        }

        String newSubject = msgData.getNewSubject();
        if(newSubject == null)
        {
            DebugLog.isEnabled();
            return false;
        }

        MessagePayload msgPayload = getOrCreatePayload(account, msgData, null, NotificationType.THREAD_SUBJECT_CHANGED);
        if(msgPayload == null)
        {
            return false;
        }

        msgPayload.setOldSubject(oldSubject);
        msgPayload.setNewSubject(newSubject);

        boolean payloadUpdated = msgPayload.getId() <= 0;

        database.updateMessagePayload(msgPayload);

        MessagePayloadUser msgPayloadUser = getOrCreatePayloadUser(account, msgPayload, msgData.getUserJid());
        if(msgPayloadUser != null)
        {
            database.updateMessagePayloadUser(msgPayloadUser);
            msgPayload.addMessagePayloadUser(msgPayloadUser);
            database.updateMessagePayload(msgPayload);
        }

        return payloadUpdated;
    }

    /**
     * Builds WebRTC connect info for a chat with the role "presenter". Groups use their jid.
     * One-to-one chats first refresh the conversation from the server and use its conversation
     * hash, falling back to the given chat when that lookup throws.
     */
    public WebRtcConnectInfo getMeetingInfo(Chat chat)
    {
        if(chat == null)
        {
            DebugLog.isEnabled();
            return null;
        }

        Account account = null;
        try
        {
            account = chat.getAccount();
        }
        catch (LookupException e)
        {
            DebugLog.isEnabled();
        }

        if(account == null)
        {
            DebugLog.isEnabled();
            return null;
        }

        String conversationHash = null;
        if(chat.isMultiUserChat())
        {
            conversationHash = chat.getJid();
        }
        else
        {
            Chat privChat = chat;

            try
            {
                // If this returns null, getConversationHash gets null, returns "" and the method
                // stops with null below.
                privChat = messageClient.getConversationByJid(chat.getJid(), account, true);
            }
            catch (LookupException e)
            {
                DebugLog.isEnabled();
            }

            conversationHash = getConversationHash(privChat);
            if(conversationHash.isEmpty())
            {
                DebugLog.isEnabled();
                return null;
            }
        }

        return messageClient.getWebRtcConnectInfo(account.getJid(), conversationHash, "presenter");
    }

    /**
     * Stores an identity verification request. The REQUEST payload gets the identity provider id
     * and title, plus the IdentityProvider itself when it can be found. The first jid in the
     * payload user list becomes the user asked, and any answers are stored. Returns whether the
     * payload was new.
     */
    public final synchronized boolean saveIdpRequestPayload(Account account, MessageData msgData)
    {
        String idpId = msgData.getIdpId();
        if(idpId == null)
        {
            DebugLog.isEnabled();
            return false;
        }

        if(idpId.isEmpty())
        {
            DebugLog.isEnabled();
            return false;
        }

        List<String> payloadUserJids = msgData.getPayloadUserJids();

        String userJid = null;
        if(!payloadUserJids.isEmpty())
        {
            userJid = payloadUserJids.get(0);
        }

        if(userJid == null)
        {
            DebugLog.isEnabled();
            return false;
        }

        MessagePayload msgPayload = getOrCreatePayload(account, msgData, null, NotificationType.REQUEST);
        if(msgPayload == null)
        {
            return false;
        }

        msgPayload.setIdpId(idpId);
        msgPayload.setIdpTitle(msgData.getIdpTitle());

        // Cache first, then up to eight server attempts. A provider that can't be found leaves the
        // payload with only its id and title.
        IdentityProvider identityProvider = getIdentityProvider(idpId, false);
        if(identityProvider != null)
        {
            msgPayload.setIdentityProvider(identityProvider);
        }

        boolean payloadUpdated = msgPayload.getId() <= 0;

        database.updateMessagePayload(msgPayload);

        MessagePayloadUser msgPayloadUser = getOrCreatePayloadUser(account, msgPayload, userJid);
        if(msgPayloadUser != null)
        {
            database.updateMessagePayloadUser(msgPayloadUser);
            msgPayload.addMessagePayloadUser(msgPayloadUser);
            database.updateMessagePayload(msgPayload);
        }

        List<MessagePayloadAnswer> payloadAnswers = msgData.getPayloadAnswers();
        if(payloadAnswers != null)
        {
            for(MessagePayloadAnswer payloadAnswer : payloadAnswers)
            {
                MessagePayloadAnswer msgPayloadAnswer = getOrCreateAnswer(account, msgPayload, payloadAnswer.getUserJid(), payloadAnswer.getAnswer());
                if(msgPayloadAnswer != null)
                {
                    database.updateMessagePayloadAnswer(msgPayloadAnswer);

                    msgPayload.addMessagePayloadAnswer(msgPayloadAnswer);
                }
            }

            database.updateMessagePayload(msgPayload);
        }

        return payloadUpdated;
    }

    public WebRtcRoom getRoomState(Account account, String conversationHash)
    {
        if(account == null)
        {
            DebugLog.isEnabled();
            return null;
        }

        return messageClient.getWebRtcRoom(account.getJid(), conversationHash);
    }

    /**
     * Entry point of a full sync. It validates the session and pin hash, fetches the accounts and
     * settles on a current account, then starts a SyncTask thread and returns true before that
     * work is done. With no network or a failed account request it falls back to the cached last
     * used account and returns whether one exists. Every other exit calls endSync itself.
     */
    synchronized public boolean authenticate(boolean connectXmpp, boolean updateData)
    {
        if(DebugLog.isEnabled()) new StringBuilder().append("authenticate: connectXmpp: ").append(connectXmpp).append(" updateData: ").append(updateData);

        // syncing and SYNC_START are set before any check, which is why each early return below
        // ends with endSync.
        syncing = true;
        MessageDispatcher.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.SYNC_START));
        ErrorReporter.getInstance().addBreadcrumb("Sync started");

        if(!preferences.hasToken())
        {
            DebugLog.isEnabled();
            active = false;
            endSync();
            return false;
        }

        // Check if the pin checksum changed
        String checksumCache = preferences.getString(".checksum_code", "");
        // The pin hash that verifyChecksum stored after a login must equal the hash computed now.
        // A mismatch reports CHECKSUM_CHANGED and logs the user out.
        String checksumCurrent = DeviceUtils.computePinHash(context);
        if(!checksumCache.equals(checksumCurrent))
        {
            // Checksum changed
            if(DebugLog.isEnabled()) new StringBuilder().append("authenticate: Pin checksum changed: Cache: ").append(checksumCache).append(" Now: ").append(checksumCurrent);
            MessageDispatcher.getInstance().sendEvent(new ExceptionMessage(new NotLoggedInException(NotLoggedInException.CHECKSUM_CHANGED)));
            logout(false);
            endSync();
            return false;
        }

        // No stored accounts means this is the first sync on the device, which changes how loaded
        // messages are announced and skips the pin logout below.
        initialSync = database.isAccountsEmpty();

        // Try api calls
        boolean restCallSuccess = false;
        List<Account> accounts = null;
        if(DeviceUtils.isNetworkConnected(context))
        {
            try
            {
                // Get accounts
                accounts = getAccounts();

                // A null list leaves restCallSuccess false and takes the cached-account path
                // below. getAccounts falls back to the stored list when the server returns none,
                // so an empty list means neither side has an account, and the user is logged out.
                if (accounts != null)
                {
                    if (accounts.isEmpty())
                    {
                        // 0 accounts
                        DebugLog.isEnabled();
                        // Log user out
                        logout(false);
                        endSync();
                        return false;
                    }
                    restCallSuccess = true;
                }
            }
            catch (MessageServerException e)
            {

                restCallSuccess = false;
                DebugLog.isEnabled();
                // An invalid session reports NotLoggedInException and stops, without the local
                // logout that the other failures perform. Other server errors fall through to the
                // offline path.
                if(e.isSessionInvalid())
                {
                    endSync();
                    ErrorReporter.getInstance().addBreadcrumb("Session invalid");
                    MessageDispatcher.getInstance().sendEvent(new ExceptionMessage(new NotLoggedInException(e)));
                    return false;
                }
            }
        }

        if(!restCallSuccess)
        {
            // Offline path: the cached last used account is announced, its theme applied and the
            // lifespan alarm armed. active is assigned after endSync, so it ends true when a
            // cached account exists even though no data was synced.
            Account currentAccount = getLastUsedAccount();
            if (currentAccount != null)
            {
                DebugLog.isEnabled();

                MessageDispatcher.getInstance().sendEvent(new AccountStatusMessage(currentAccount, AccountStatusMessage.EventType.CURRENT));
                checkTheme(currentAccount);

                LifespanAlarmReceiver.setNextLifespanMessageAlarm(context);
            }

            DebugLog.isEnabled();

            endSync();

            active = currentAccount != null;
            return active;
        }

        // At this point we do have accounts
        boolean isPinNeeded = false;
        // If any account requires a pin, the pin is mandatory.
        if (accounts != null && !accounts.isEmpty())
        {
            // Check if any account requires pin
            for (Account account : accounts)
            {
                if (account.isPinRequired())
                {
                    isPinNeeded = true;
                    break;
                }
            }
        }

        // Pin is required but not enabled, then logout
        if (isPinNeeded && !preferences.getBoolean(".use_pin", false) && !initialSync)
        {
            // Reached when a pin is required, none is set, and this is not the first sync. On the
            // first sync the check is skipped.
            DebugLog.isEnabled();
            MessageDispatcher.getInstance().sendEvent(new ExceptionMessage(new NotLoggedInException(NotLoggedInException.PIN_NOT_SET)));
            logout(false);
            endSync();
            return false;
        }

        // The last used account from preferences, or else the first stored account, which
        // getLastUsedAccount then remembers.
        Account currentAccount = getLastUsedAccount();
        if(currentAccount == null)
        {
            DebugLog.isEnabled();
            active = false;
            endSync();
            return false;
        }

        checkTheme(currentAccount);

        LifespanAlarmReceiver.setNextLifespanMessageAlarm(context);

        active = true;

        // We have an account :)
        MessageDispatcher.getInstance().sendEvent(new AccountStatusMessage(currentAccount, AccountStatusMessage.EventType.CURRENT));

        // The rest of the sync runs on its own thread. This synchronized method therefore releases
        // the lock and returns true while SyncTask is still loading, and SyncTask calls endSync
        // when it finishes.
        Thread syncThread = new Thread(new SyncTask(connectXmpp, currentAccount, updateData, accounts));
        syncThread.start();
        return true;
    }

    public List<WebRtcRoomMember> getStreamSections(Account account, String conversationHash, String sessionId)
    {
        if(account == null)
        {
            DebugLog.isEnabled();
            return null;
        }

        return messageClient.getWebRtcRoomUsers(account.getJid(), conversationHash, sessionId);
    }

    /**
     * Makes sure the account's theme is cached and current, then applies it. A null or empty theme
     * id leaves themeData null; that case, like a missing custom-theme feature, only refreshes the
     * theme overrides.
     */
    public final void checkTheme(Account account)
    {
        if(ActionGuard.isBlocked("checkTheme")) return;

        String themeId = account.getThemeId();
        ThemeData themeData = null;

        if(themeId != null)
        {
            if(!themeId.isEmpty())
            {
                themeData = getThemeById(themeId, false);
            }
            else
            {
                if(DebugLog.isEnabled()) new StringBuilder().append("Theme id is empty on checkTheme for Account: ").append(account.getCompanyName());
            }
        }
        else
        {
            if(DebugLog.isEnabled()) new StringBuilder().append("Theme id is null on checkTheme for Account: ").append(account.getCompanyName());
        }

        if(themeData != null)
        {
            // The cached theme is fetched again when the account's theme timestamp is later than
            // the theme's own. An account modified at 2,000 ms against a cached theme modified at
            // 1,000 ms forces a server fetch, while equal times keep the cache.
            if(account.getThemeModified().getTime() > themeData.getModified().getTime())
            {
                // Retrieve new theme
                if(DebugLog.isEnabled()) new StringBuilder().append("Retrieving modified Theme on checkTheme: ThemeId: ").append(themeId);
                themeData = getThemeById(themeId, true);
                if(themeData == null)
                {
                    if(DebugLog.isEnabled()) new StringBuilder().append("Unable to retrieve theme on checkTheme: ThemeId: ").append(themeId);
                }
            }
        }

        if (themeData != null && account.getFeatureCustomTheme())
        {
            ThemeColors themeColors = new ThemeColors(themeData);
            ThemeManager.applyTheme(themeColors, true);
        }
        else
        {
            ThemeManager.refreshOverrides(true);
        }
    }

    /**
     * With createNew false this only returns an existing manager. stopXmpp passes false, so
     * stopping does not build a manager.
     */
    public final XmppManager getXmppManager(Account account, boolean createNew)
    {
        XmppManager xmppManager = XmppManager.getInstance(account);
        if(xmppManager == null && createNew)
        {
            xmppManager = XmppManager.createInstanceFor(context, account, this, getClientId());
        }

        return xmppManager;
    }

    /**
     * Creates and saves the local one-to-one chat for a user. Returns null for the account's own
     * user, a user without a conversation hash, an already stored chat, or a failed saveChat.
     */
    public final synchronized Chat createConversation(UserInfo userInfo, Account account)
    {
        if(userInfo == null)
        {
            DebugLog.isEnabled();
            return null;
        }

        if(account == null)
        {
            DebugLog.isEnabled();
            return null;
        }

        if (userInfo.getJid().equals(account.getJid()))
        {
            // Own conversation
            return null;
        }

        if (userInfo.getConversation().isEmpty())
        {
            if(DebugLog.isEnabled()) new StringBuilder().append("No Conversation Hash on createConversation: User: ").append(userInfo.getJid()).append(" with name: ").append(userInfo.getName());
            return null;
        }

        // Make sure chat does not exist locally
        Chat chat = database.findChatByJid(userInfo.getJid(), account.getId());
        if (chat != null)
        {
            return null;
        }

        // Create new chat and save in database
        if(DebugLog.isEnabled()) new StringBuilder().append("Creating new conversation on createConversation: User: ").append(userInfo.getJid()).append(" with name: ").append(userInfo.getName());
        chat = new Chat();

        chat.setJid(userInfo.getJid());

        // Contact scope maps onto chat scope: PRIVATE to PRIVATE, CONTACT to CONTACT, and any
        // other scope to COWORKER.
        if(userInfo.getType() == ContactScope.PRIVATE)
        {
            chat.setType(ConversationScope.PRIVATE);
        }
        else if(userInfo.getType() == ContactScope.CONTACT)
        {
            chat.setType(ConversationScope.CONTACT);
        }
        else
        {
            chat.setType(ConversationScope.COWORKER);
        }

        chat.setCompanyName(userInfo.getCompanyName());
        chat.setCompanyId(userInfo.getCompanyId());

        chat.setSubject(userInfo.toString());

        chat.setAccount(account);

        chat.setHidden(userInfo.isHidden());
        chat.setBlocked(userInfo.isBlocked());
        // A chat is closed when its user is neither an invite user nor active, so an inactive
        // invite user keeps the chat open.
        chat.setClosed(!userInfo.isInviteUser() && !userInfo.isActive());

        if(!saveChat(chat))
        {
            chat = null;
        }

        return chat;
    }

    /**
     * Derived, not stored: "android-" followed by the MD5 hex of the device id joined with the key
     * store's session id. Device registration, the send queue and decryption all compare against
     * this value, so it stays the same only as long as both inputs do.
     */
    public final String getClientId()
    {
        return "android-" + DeviceUtils.digestHex(DeviceCrypto.deviceId + encryption.getOrCreateSessionId(), "MD5");
    }

    /**
     * Deletes the direct children of the external path, except files ending in ".deviceId".
     * File.delete removes only files and empty directories, so a subdirectory with content stays
     * and is logged as not deleted.
     */
    public final synchronized void clearLocalFiles()
    {
        String externalPath = DeviceUtils.getExternalPath();
        if(externalPath.isEmpty())
        {
            DebugLog.isEnabled();
            return;
        }
        File localDir = new File(externalPath);
        File[] allFiles = localDir.listFiles();

        if(allFiles != null)
        {
            for(File file : allFiles)
            {
                // Except for deviceId files
                if(!file.getName().endsWith(".deviceId"))
                {
                    if(file.delete())
                    {
                        if(DebugLog.isEnabled()) new StringBuilder().append("Deleted file on logout: ").append(file.getAbsolutePath());
                    }
                    else
                    {
                        if(DebugLog.isEnabled()) new StringBuilder().append("Unable to delete file on logout: ").append(file.getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * State 1 is the connected state, as in the other checks. With no manager instances at all,
     * the per-account lookup is skipped.
     */
    public boolean isXmppConnected(Account account)
    {
        // No XmppManager instantiated, so not connected
        if (XmppManager.getInstanceCount() == 0)
        {
            return false;
        }

        XmppManager xmppManager = XmppManager.getInstance(account);

        return xmppManager != null && xmppManager.getState() == 1;
    }

    /**
     * Deletes an attachment's encrypted file and any decrypted copy. Without allPaths, only files
     * under the external path are touched. The result reflects only the encrypted file. It is
     * false when the external path is empty without allPaths, or when deleting an existing file
     * fails. It is true otherwise, including when the path is empty or lies outside the external
     * path.
     */
    public boolean deleteAttachmentFile(Attachment attachment, boolean allPaths)
    {
        String path = attachment.getPath();
        String externalPath = DeviceUtils.getExternalPath();
        if(externalPath.isEmpty() && !allPaths)
        {
            DebugLog.isEnabled();
            return false;
        }
        boolean encryptedFileDeleted = true;
        if(!path.isEmpty() && (allPaths || path.startsWith(externalPath)))
        {
            File pathFile = new File(path);
            if(pathFile.exists())
            {
                encryptedFileDeleted = pathFile.delete();
            }

            String decryptedPath = AttachmentFiles.findExistingFileWithChecksum(context, attachment);
            if(!decryptedPath.isEmpty())
            {
                File decryptedFile = new File(decryptedPath);
                if(!decryptedFile.delete())
                {
                    if(DebugLog.isEnabled()) new StringBuilder().append("Unable to delete decrypted attachment file: ").append(decryptedPath);
                }
            }

            // The path is cleared and FILE_DELETED sent only once the encrypted file is gone. A
            // failed delete keeps the path pointing at the file.
            if(encryptedFileDeleted)
            {
                attachment.setPath("");
                database.updateAttachment(attachment);

                MessageDispatcher.getInstance().sendEvent(new AttachmentMessage(AttachmentMessage.EventType.FILE_DELETED, attachment));
            }
            else
            {
                if (DebugLog.isEnabled()) new StringBuilder().append("Unable to delete attachment file: ").append(path);
            }
        }

        return encryptedFileDeleted;
    }

    public boolean isOffline()
    {
        return offline;
    }

    /**
     * Removes files only. The attachment rows stay, with their paths cleared by
     * deleteAttachmentFile.
     */
    public final synchronized void deleteChatAttachments(Chat chat)
    {
        // Delete all attachment files & paths
        List<Attachment> attachments = getAttachments(chat);
        for(Attachment attachment : attachments)
        {
            deleteAttachmentFile(attachment, false);
        }
    }

    /**
     * All arguments are checked before the server call, so any missing value returns false without
     * a request.
     */
    public boolean leaveRoom(Account account, String conversationHash, String role)
    {
        if(conversationHash == null)
        {
            DebugLog.isEnabled();
            return false;
        }

        if(conversationHash.isEmpty())
        {
            DebugLog.isEnabled();
            return false;
        }

        if(role == null)
        {
            DebugLog.isEnabled();
            return false;
        }

        if(role.isEmpty())
        {
            DebugLog.isEnabled();
            return false;
        }

        if(account == null)
        {
            DebugLog.isEnabled();
            return false;
        }

        return messageClient.leaveWebRtcRoom(account.getJid(), conversationHash, role);
    }

    /**
     * Deletes the files of every attachment with this reference id in the account, then saves all
     * of those attachments together.
     */
    public final synchronized void deleteMessageAttachments(Account account, String messageHash)
    {
        // Delete all attachment files & paths
        List<Attachment> attachments = database.getAttachmentsByReference(messageHash, account.getId());
        for(Attachment attachment : attachments)
        {
            deleteAttachmentFile(attachment, false);
        }

        // Update attachments in database
        database.saveAttachments(attachments);
    }

    /**
     * Brings one account's chats and users up to date. With no last sync time or no stored chat,
     * it loads every chat page, the users those chats mention and the hidden chats, then stamps
     * the sync time. Otherwise it asks for what changed since the last sync, removes chats the
     * user left, and starts loadModifiedMessages for each changed chat through ActionGuard. The
     * account's sync time then moves forward only when every one of those succeeds.
     */
    public final void loadModified(final Account account) {
        if (ActionGuard.isBlocked("loadModified")) {
            return;
        }

        if (!ActionGuard.isOnline()) {
            DebugLog.d("Loading modified data with device offline");
            return;
        }

        if (account == null) {
            DebugLog.e("Account is null on loadModified");
            return;
        }

        DebugLog.v("loadModified start: Account: " + account);

        // Locking on the account's own object keeps two loads of the same account from
        // overlapping, while different accounts can load side by side.
        synchronized (account.syncLockObject) {
            // Taken before any request, so anything modified while the pages load falls after it
            // and is asked for again in the next round.
            final Date timeNow = new Date(System.currentTimeMillis());

            long offset = messageClient.getServerTimeOffset();

            final Chat existingChat = this.database.findChatByAccount(account.getId());
            final boolean hasChats = existingChat != null;
            long lastSync = account.getLastSynchronization().getTime();

            DebugLog.v("Last sync for account: " + DeviceUtils.formatUtcDate(account.getLastSynchronization()));
            // A zero or negative sync time means no sync time was stored; having no stored chat
            // also forces the full load.
            if (lastSync <= 0 || !hasChats) {
                DebugLog.v("Loading all chats for Account: " + account);

                final List<Chat> allChats = new ArrayList<>();
                final List<String> userJids = new ArrayList<>();

                int chatsCount;
                int page = 0;
                final int maxResult = 20;

                // Pages of 20 until a short page arrives. 45 chats come as 20, 20 and 5; exactly
                // 40 chats need a third request, which returns 0.
                do {
                    if (ActionGuard.isBlocked("loadModified")) {
                        return;
                    }

                    final List<Chat> chats;
                    try {
                        chats = this.messageClient.getAllChats(account, page, maxResult);
                    } catch (MessageServerException e) {
                        DebugLog.e("Unable to retrieve all chats on loadModified", e);
                        return;
                    }

                    for (Chat chat : chats) {
                        allChats.add(chat);

                        // Group chats contribute all member jids and one-to-one chats their
                        // partner's jid; the account's own jid and duplicates are left out.
                        if (chat.isMultiUserChat()) {
                            final List<String> memberJids = chat.getMemberJids();
                            if (memberJids == null) {
                                DebugLog.e("Member jid list null on loadModified: Chat: " + chat);
                                continue;
                            }
                            for (final String jid : memberJids) {
                                if (!jid.isEmpty() && !account.getJid().equals(jid)) {
                                    if (!userJids.contains(jid)) {
                                        userJids.add(jid);
                                    }
                                }
                            }
                        } else {
                            final String jid = chat.getJid();
                            if (!jid.isEmpty() && !account.getJid().equals(jid)) {
                                if (!userJids.contains(jid)) {
                                    userJids.add(jid);
                                }
                            }
                        }
                    }
                    chatsCount = chats.size();

                    DebugLog.v("Loaded page " + page + " with " + chatsCount + " chats on loadModified");

                    page++;
                } while(chatsCount == maxResult);

                DebugLog.v("Retrieving " + userJids.size() + " users for account " + account);

                if (userJids.contains(account.getJid())) {
                    DebugLog.w("User list contains own jid: " + account.getJid());
                    userJids.remove(account.getJid());
                }

                // Users are loaded before the chats are saved, so saveChat's getUserInfo for
                // one-to-one chats finds them in the cache instead of requesting each one.
                getUsers(userJids, account);

                final List<Chat> allChatsFinal = new ArrayList<>();

                for (final Chat chat : allChats) {
                    if (ActionGuard.isBlocked("loadModified")) {
                        return;
                    }
                    chat.setExistsOnServer(true);
                    if (!saveChat(chat)) {
                        DebugLog.e("Unable to save chat in loadModified: Chat: " + chat.getSubject() + " Account: " + account);
                        continue;
                    }
                    allChatsFinal.add(chat);
                }

                page = 0;

                // Hidden chats come from a separate listing and are saved after the visible ones,
                // with the hidden flag set.
                do {
                    if (ActionGuard.isBlocked("loadModified")) {
                        return;
                    }

                    final List<Chat> chats;
                    try {
                        chats = this.messageClient.getHiddenChats(account, page, maxResult);
                    } catch (MessageServerException e) {
                        DebugLog.e("Unable to retrieve hidden chats on loadModified", e);
                        return;
                    }

                    for (final Chat chat : chats) {
                        chat.setExistsOnServer(true);
                        chat.setHidden(true);
                        if (!saveChat(chat)) {
                            DebugLog.e("Unable to save chat in loadModified: Chat: " + chat.getSubject() + " company: " + account.getCompanyName());
                            continue;
                        }
                        if (!allChatsFinal.contains(chat)) {
                            allChatsFinal.add(chat);
                        }
                    }
                    chatsCount = chats.size();

                    DebugLog.v("Loaded page " + page + " with " + chatsCount + " hidden chats on loadModified");

                    page++;
                } while(chatsCount == maxResult);

                DebugLog.v("Retrieved " + allChatsFinal.size() + " chats for account " + account + " on loadModified");

                if (ActionGuard.isBlocked("loadModified")) {
                    return;
                }
                // The full load ends here without fetching message history per chat. Each new chat
                // received the current time as its own sync time in saveChat.
                DebugLog.v("Account sync successful, setting last sync to " + DeviceUtils.formatUtcDate(timeNow));
                account.setLastSynchronization(timeNow);
                this.database.updateAccount(account);

                DebugLog.v("loadModified done: Account: " + account);
                return;
            }

            // The delta query starts 30 seconds before the last sync, moved back further by a
            // positive server offset. A last sync at 1,000,000 ms with an offset of 5,000 ms gives
            // 1,000,000 − 30,000 − 5,000 = 965,000 ms. A zero or negative offset gives 970,000 ms.
            final long lastSyncOffset = lastSync - 30000;
            if (offset > 0) {
                lastSync = lastSyncOffset - offset;
            } else {
                lastSync = lastSyncOffset;
            }
            final Date lastSyncDate = new Date(lastSync);

            DebugLog.v("Loading modified chats for account: " + account
                    + " Last Synchronization(local timezone): " + account.getLastSynchronization()
                    + " Using sync time(local timezone): " + lastSyncDate);

            final List<Chat> collectedModifiedChats = new ArrayList<>();

            int chatCount;
            int page = 0;
            final int maxResult = 20;

            do {
                if (ActionGuard.isBlocked("loadModified")) {
                    return;
                }

                final List<Chat> chats;
                try {
                    chats = messageClient.getAllChatsModified(account, lastSyncDate, page, maxResult);
                } catch (MessageServerException e) {
                    DebugLog.e("Unable to retrieve modified chats on loadModified", e);
                    return;
                }

                for (final Chat chat : chats) {
                    if (ActionGuard.isBlocked("loadModified")) {
                        return;
                    }
                    chat.setExistsOnServer(true);
                    if (!saveChat(chat)) {
                        DebugLog.e("Unable to save chat in loadModified: Chat: " + chat.getSubject() + " Account: " + account);
                        continue;
                    }
                    collectedModifiedChats.add(chat);
                }
                chatCount = chats.size();

                DebugLog.v("Loaded page " + page + " with " + chatCount + " modified chats on loadModified");

                page++;
            } while (chatCount == maxResult);

            DebugLog.v("loadModified: Modified chats: " + collectedModifiedChats.size());

            final List<UserInfo> collectedModifiedUsers = new ArrayList<>();

            int requestResultSize;
            page = 0;

            do {
                if (ActionGuard.isBlocked("loadModified")) {
                    return;
                }

                final List<UserInfo> users;
                try {
                    // Changed users are saved one by one through saveUser, which also updates or
                    // creates their one-to-one chats.
                    users = this.messageClient.getContactsModified(account, lastSyncDate, page, maxResult);
                } catch (MessageServerException e) {
                    DebugLog.e("Unable to retrieve modified users on loadModified", e);
                    return;
                }

                for (final UserInfo user : users) {
                    this.saveUser(user);
                    collectedModifiedUsers.add(user);
                }
                requestResultSize = users.size();

                DebugLog.v("Loaded page " + page + " with " + requestResultSize + " modified users on loadModified");

                page++;
            } while (requestResultSize == maxResult);

            DebugLog.v("loadModified: Modified users: " + collectedModifiedUsers.size());

            List<String> jidsLeaveChanged;
            try {
                jidsLeaveChanged = messageClient.getMembershipChangedThreadJids(account.getJid(), lastSyncDate, false);
            } catch (MessageServerException e) {
                DebugLog.e("Unable to retrieve member out dates on loadModified", e);
                return;
            }

            // Each thread whose membership changed since the sync time is removed locally if a
            // chat is stored for it. KICKED is announced with the chat object read before the
            // removal.
            if (!jidsLeaveChanged.isEmpty()) {
                for (final String jid : jidsLeaveChanged) {
                    final Chat chat = getChatByJid(jid, account);
                    if (chat == null) {
                        continue;
                    }
                    removeChat(jid, account);
                    if (account.getCompanyActive()) {
                        MessageDispatcher.getInstance().sendEvent(new ChatStatusMessage(chat, ChatStatusMessage.EventType.KICKED));
                    }
                }
            }

            if (ActionGuard.isBlocked("loadModified")) {
                return;
            }

            // When no chats changed, the sync time is stored right away because there is nothing
            // to check. Otherwise it is stored only by the last finished loadModifiedMessages check.
            if (collectedModifiedChats.isEmpty()) {
                account.setLastSynchronization(timeNow);
                this.database.updateAccount(account);

                DebugLog.v("loadModified done: Account: " + account);
                return;
            }

            // The per-chat tasks report into these lists. Every access locks the list, because the
            // tasks and callbacks may run on other threads.
            final List<Chat> successList = new ArrayList<>();
            final List<Chat> failedList = new ArrayList<>();

            final int totalModified = collectedModifiedChats.size();

            for (final Chat chat : collectedModifiedChats) {
                if (ActionGuard.isBlocked("loadModified")) {
                    return;
                }

                final Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        if (loadModifiedMessages(chat, account)) {
                            synchronized (successList) {
                                successList.add(chat);
                            }
                        } else {
                            synchronized (failedList) {
                                failedList.add(chat);
                            }
                        }
                    }
                };

                final ActionGuard.Callback callback = new ActionGuard.Callback() {
                    @Override
                    public void onFinished() {
                        int success, failed;
                        synchronized (successList) {
                            success = successList.size();
                        }
                        synchronized (failedList) {
                            failed = failedList.size();
                        }
                        // Each callback compares the reports so far with the number of changed
                        // chats and acts only once all are in. With three chats, the first two
                        // callbacks see fewer than three and do nothing. The third stamps the sync
                        // time if none failed; otherwise it leaves the time unchanged, so the next
                        // round asks from the old time again.
                        if ((success + failed) >= totalModified) {
                            if (failed > 0) {
                                DebugLog.v(accessThreadName() + " Updating " + failed + " chat(s) has failed, not setting last sync time on loadModified");
                            } else {
                                DebugLog.v(accessThreadName() + " Account sync successful, setting last sync to " + DeviceUtils.formatUtcDate(timeNow) + " on loadModified: " + account);
                                account.setLastSynchronization(timeNow);
                                database.updateAccount(account);
                            }
                            DebugLog.v(accessThreadName() + " loadModified done: Account: " + account);
                        }
                    }
                };

                ActionGuard.execute(task, callback);
            }
        }

    }

    /**
     * Deletes a chat locally: its attachment files, its per-chat preference keys and the chat row.
     * Under every other stored account, it also removes this account's own user from the chat with
     * the same jid.
     */
    public final synchronized void removeChat(final String chatJid, final Account account) {
        final Chat chat = getChatByJid(chatJid, account);
        if (chat == null) {
            return;
        }

        deleteChatAttachments(chat);

        // An empty key suffix means the chat has no preference keys to remove.
        final String keySuffix = this.preferences.chatToKeySuffix(chat);
        if (!keySuffix.isEmpty()) {
            this.preferences.remove(".mute_chat_" + keySuffix);
            this.preferences.remove(".notifications_for_chat_" + keySuffix);
            this.preferences.remove(".draft_message_for_chat_" + keySuffix);
            this.preferences.remove(".draft_attachments_for_chat_" + keySuffix);
            this.preferences.remove(".draft_latitude_for_chat_" + keySuffix);
            this.preferences.remove(".draft_longitude_for_chat_" + keySuffix);
            this.preferences.remove(".draft_lifespan_for_chat_" + keySuffix);
        }

        if (account.getCompanyActive()) {
            // DELETED is sent before the row is removed, so listeners get the chat while it still
            // exists in the database.
            MessageDispatcher.getInstance().sendEvent(new ChatStatusMessage(chat, ChatStatusMessage.EventType.DELETED));
        }

        this.database.removeChat(chat);

        for (final Account companyAccount : database.getAllAccounts()) {
            if (companyAccount.getId() == account.getId()) {
                continue;
            }
            final Chat otherAccountChat = getChatByJid(chat.getJid(), companyAccount);
            if (otherAccountChat == null) {
                continue;
            }
            try {
                removeMemberInChat(account.getUser(), otherAccountChat);
            } catch (LookupException e) {
                DebugLog.e("Unable to remove member from chat on removeChat", e);
            }
        }
    }

    /**
     * Loads the changed messages of one chat since its last sync and announces each one. Returns
     * false when blocked, offline, missing a conversation hash or when a request fails; the chat's
     * sync time is then unchanged and the loadModified callback counts the chat as failed. A chat
     * with no sync time or no stored message only has its sync time set to now.
     */
    public final boolean loadModifiedMessages(final Chat chat, final Account account) {
        if (ActionGuard.isBlocked("loadModifiedMessages")) {
            return false;
        }

        if (!ActionGuard.isOnline()) {
            DebugLog.d("Loading modified messages with device offline");
            return false;
        }

        // Locks on the chat's own object so two loads of the same chat do not interleave.
        synchronized (chat.syncLockObject) {
            long offset = this.messageClient.getServerTimeOffset();

            final Date now = new Date(System.currentTimeMillis());

            final MessageData latestMessage = database.findLatestMessage(chat.getId());
            final boolean hasMessages = latestMessage != null;

            long lastSync = chat.getLastSynchronization().getTime();

            // Same window as loadModified: 30 seconds before the chat's sync time, less a positive
            // server offset.
            if (lastSync > 0 && hasMessages) {
                lastSync = lastSync - 30000;
                if (offset > 0) {
                    lastSync = lastSync - offset;
                }

                final Date lastSyncDate = new Date(lastSync);

                DebugLog.v("Loading modified messages from Chat: " + chat.getSubject()
                        + " Last Synchronization(local timezone): " + chat.getLastSynchronization()
                        + " Using sync time(local timezone): " + lastSyncDate
                        + " Account: " + account);

                final List<MessageData> collectedModifiedMessages = new ArrayList<>();

                List<MessageData> collectedModifiedMessagesBatch;
                int difSize;
                int page = 0;
                final int maxResult = 20;
                do {
                    if (ActionGuard.isBlocked("loadModifiedMessages")) {
                        return false;
                    }

                    // Only GROUP chats use the thread endpoint; every other type goes through the
                    // conversation hash.
                    if (chat.getType() == ConversationScope.GROUP) {
                        try {
                            collectedModifiedMessagesBatch = this.messageClient.getMessagesModified(chat.getJid(), account.getJid(), lastSyncDate, false, page, maxResult);
                        } catch (MessageServerException e) {
                            DebugLog.e("Unable to retrieve modified group messages on loadModifiedMessages", e);
                            return false;
                        }
                    } else {
                        final String conversationHash = getConversationHash(chat);
                        if (conversationHash.isEmpty()) {
                            DebugLog.e("Unable to retrieve conversation hash on loadModifiedMessages: Chat: " + chat);
                            return false;
                        }
                        try {
                            collectedModifiedMessagesBatch = this.messageClient.getConversationMessagesModified(conversationHash, account.getJid(), lastSyncDate, false, page, maxResult);
                        } catch (MessageServerException e) {
                            DebugLog.e("Unable to retrieve modified conversation messages on loadModifiedMessages", e);
                            return false;
                        }
                    }

                    // A null batch ends paging as if the last page were short, and the method
                    // still returns true.
                    if (collectedModifiedMessagesBatch == null) {
                        break;
                    }

                    difSize = collectedModifiedMessagesBatch.size();

                    DebugLog.v("Loaded page " + page + " with " + difSize + " modified messages on loadModifiedMessages");

                    page++;

                    for (final MessageData modified : collectedModifiedMessagesBatch) {
                        // saveMessage merges the message into the database and returns whether its
                        // reference id was already stored, which chooses the event below.
                        final boolean messageExists = saveMessage(modified, chat);

                        collectedModifiedMessages.add(modified);

                        if (!account.getCompanyActive()) {
                            continue;
                        }

                        // Only new, in-order messages not seen over an hour ago count as received
                        boolean hasTimePassed = false;

                        if (modified.isHasSeen()) {
                            final Date creationDate = modified.getCreated();
                            if (creationDate != null) {
                                // For example, a message marked seen and created two hours ago is
                                // announced as UPDATED, while one seen ten minutes ago can still
                                // be RECEIVED.
                                long timeDif = System.currentTimeMillis() - creationDate.getTime();
                                // Message has been seen more than an hour ago
                                if (timeDif >= DateUtils.HOUR_IN_MILLIS) {
                                    hasTimePassed = true;
                                }
                            }
                        }

                        // The first sync, known messages, messages seen over an hour ago and
                        // out-of-order messages are all reported as UPDATED. Only the rest count
                        // as RECEIVED.
                        if (initialSync || messageExists || hasTimePassed || !modified.isInOrder()) {
                            MessageDispatcher.getInstance().sendEvent(new MessageStatusMessage(modified, MessageStatusMessage.EventType.UPDATED));
                        } else {
                            MessageDispatcher.getInstance().sendEvent(new MessageStatusMessage(modified, MessageStatusMessage.EventType.RECEIVED));
                        }
                    }
                } while (difSize == maxResult);

                DebugLog.v("loadModifiedMessages: Messages: " + collectedModifiedMessages.size() + " Chat: " + chat.getSubject());

                // The chat's sync time moves only after every page is saved; an early return above
                // leaves it unchanged.
                chat.setLastSynchronization(now);

                this.saveChat(chat);
            } else {
                DebugLog.v("Not loading modified messages from Chat: " + chat.getSubject()
                        + " Last Synchronization(local timezone): " + chat.getLastSynchronization()
                        + " Account: " + account);

                chat.setLastSynchronization(now);

                this.saveChat(chat);
            }

            return true;
        }
    }

    /**
     * Removes a user from the cache and announces it, then removes the one-to-one chat whose jid
     * is that user's jid. removeChat does nothing when no such chat is stored.
     */
    public final synchronized void removeUserInfo(final String userJid, final Account account) {
        UserInfo userInfo = findCachedUserInfo(userJid, account);
        if (userInfo != null) {
            this.database.removeUserInfo(userInfo);
            if (account.getCompanyActive()) {
                MessageDispatcher.getInstance().sendEvent(new UserStatusMessage(userInfo, UserStatusMessage.EventType.DELETED));
            }
        }

        removeChat(userJid, account);
    }

    /**
     * A successful login stores the current pin hash, which authenticate later compares against; a
     * failed login leaves the stored hash unchanged. With startContext, a full authenticate
     * follows and its result is returned.
     */
    public boolean verifyChecksum(final String accountJid, final String password, final boolean startContext) {
        final String host = AppSettings.getInstance().getConsumerKey();
        if (!messageClient.login(host, accountJid, password)) {
            return false;
        }

        preferences.setString(".checksum_code", DeviceUtils.computePinHash(context));

        if (startContext) {
            return authenticate(true, true);
        }
        return true;
    }

    /**
     * Requests a preview from the server for a thread attachment, or for a conversation attachment
     * when no thread jid is set. Returns null when the attachment has no preview flag, no account,
     * neither id, or when the server returns none.
     */
    public String getAttachmentPreview(final Attachment attachment) {
        if (!attachment.getHasPreview()) {
            DebugLog.e("Attachment has no preview on getAttachmentPreview: " + attachment.getName());
            return null;
        }

        Account account = null;
        try {
            account = attachment.getAccount();
        } catch (LookupException e) {
            DebugLog.e("Unable to retrieve account on getAttachmentPreview", e);
        }

        if (account == null) {
            DebugLog.e("Account is null on getAttachmentPreview: " + attachment.getName());
            return null;
        }

        String chatJid = attachment.getThreadJid();

        final String conversationHash = attachment.getConversation();

        if (chatJid == null || chatJid.isEmpty()) {
            if (conversationHash == null || conversationHash.isEmpty()) {
                DebugLog.e("Unable to get chat jid for attachment getAttachmentPreview: " + attachment.getName());
                return null;
            }
            chatJid = conversationHash;
        }

        final String previewFile = messageClient.getAttachmentPreview(account.getJid(), chatJid, attachment.getAttachmentId());
        if (previewFile == null) {
            DebugLog.e("Unable to get preview for attachment getAttachmentPreview: " + attachment.getName());
            return null;
        }
        return previewFile;
    }

    /**
     * Clears the user's local state in a fixed order. Drafts, pin settings, the checksum and the
     * last used account go first. Next, the push token is unregistered and this phone's end-to-end
     * device is removed from each account while the database and key store still exist.
     * stopXmpp(true, forceLogout) then wipes the database, plus the key store when forceLogout is
     * set. The logging-out preference is true for the whole run.
     */
    public void logout(final boolean forceLogout) {
        this.syncing = false;

        this.preferences.setBoolean(".logging_out", true);

        MessageDispatcher.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.LOGGING_OUT));

        ErrorReporter.getInstance().addBreadcrumb("Logout");

        this.preferences.removeKeysStartingWith(".draft_message_for_chat_");
        this.preferences.removeKeysStartingWith(".draft_attachments_for_chat_");
        this.preferences.removeKeysStartingWith(".draft_lifespan_for_chat_");
        this.preferences.removeKeysStartingWith(".draft_latitude_for_chat_");
        this.preferences.removeKeysStartingWith(".draft_longitude_for_chat_");

        this.preferences.remove(".pin_code");
        this.preferences.remove(".pin_attempts");
        this.preferences.remove(".use_pin");
        this.preferences.remove(".use_fingerprint");
        this.preferences.remove(".checksum_code");

        this.preferences.remove(".account_last_used");

        // The push token is stored through DeviceCrypto and decrypted before it is sent for
        // removal. An empty token skips the request.
        String lastPushToken = this.preferences.getString(".push_token", "");
        lastPushToken = DeviceCrypto.decryptGeneral(lastPushToken);
        if (!lastPushToken.isEmpty()) {
            if (removePushToken(lastPushToken)) {
                DebugLog.d("Disconnecting own device unregisters both devices from push");
            } else {
                DebugLog.d("Disconnecting other device cancels other devices push");
            }
        }
        final List<Account> accounts = database.getAllAccounts();
        for(final Account account : accounts) {
            // Runs before stopXmpp, because removeOwnEndToEndDevice needs the stored accounts and
            // the client id derived from the key store.
            removeOwnEndToEndDevice(account);
        }

        this.preferences.setString(".push_token", "");

        ThemeManager.refreshOverrides(true);

        this.stopXmpp(true, forceLogout);

        clearLocalFiles();

        this.active = false;

        this.preferences.setBoolean(".logging_out", false);
    }

    /**
     * Tells listeners that every user tracked as composing has stopped, for chats still stored. It
     * then forgets them all and reports the disconnect.
     */
    @Override
    public void onDisconnected(final Account account) {
        DebugLog.v("XMPP Disconnected: " + account.getCompanyName());

        synchronized (this.composingUsers) {
            for (String jid : this.composingUsers.keySet()) {
                final List<UserInfo> composingUsers = this.composingUsers.get(jid);
                final Chat chat = getChatByJid(jid, account);
                if (composingUsers == null || chat == null) {
                    continue;
                }

                if (account.getCompanyActive()) {
                    for (final UserInfo user : composingUsers) {
                        MessageDispatcher.getInstance().sendEvent(new ComposingMessage(user, chat, false));
                    }
                }
            }
            this.composingUsers.clear();
        }

        MessageDispatcher.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.XMPP_DISCONNECTED));
    }

    /**
     * Downloads an attachment file.
     */
    public File getAttachmentFile(final String attachmentUrl, final String fileName, final ProgressListener progressListener) {
        return messageClient.downloadFile(attachmentUrl, fileName, null, progressListener);
    }

    /**
     * For each stored message not yet marked received, a separate thread sends a delivery receipt
     * over this account's connection. Messages in group chats or from blocked users are marked
     * received without a receipt. Messages of another account, messages whose chat or user can't
     * be found, and messages found while the connection is down stay unmarked.
     */
    public final synchronized void sendUndeliveredMessages(final Account account) {
        final List<MessageData> notSyncedMessages = this.database.getUnreceivedOwnMessages();
        if(notSyncedMessages.isEmpty()) {
            return;
        }

        DebugLog.v("Found " + notSyncedMessages.size() + " undelivered messages");

        for(final MessageData data : notSyncedMessages) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Skip if chat has been deleted already
                    Chat chat = null;
                    try {
                        chat = data.getChat();
                    } catch (LookupException e) {
                        DebugLog.e(accessThreadName() + " Chat of undelivered message not found: " + data.getMessage(), e);
                    }
                    if (chat == null) {
                        return;
                    }

                    boolean skip = false;

                    // Skip group chats
                    if (chat.isMultiUserChat()) {
                        DebugLog.d(accessThreadName() + " Chat of undelivered message is a group chat: " + data.getMessage());
                        skip = true;
                    }

                    // Skip if user does not exist anymore
                    UserInfo user = null;
                    try {
                        user = data.getUser();
                    } catch (LookupException e) {
                        DebugLog.e(accessThreadName() + " User of undelivered message not found: " + data.getMessage(), e);
                    }
                    if (user == null) {
                        return;
                    }

                    // Skip if user has been blocked
                    if (user.isBlocked()) {
                        DebugLog.d(accessThreadName() + " Skipping delivery of undelivered message: To is blocked: " + data.getMessage());
                        skip = true;
                    }

                    if (skip) {
                        data.setReceived(true);
                        database.updateMessageData(data);
                        return;
                    }

                    Account msgAccount = null;
                    try {
                        msgAccount = chat.getAccount();
                    } catch (LookupException e) {
                        DebugLog.e(accessThreadName() + " Unable to find account of chat on sendMessage: Chat: " + chat.getSubject());
                    }

                    if (msgAccount == null) {
                        return;
                    }

                    if (msgAccount.getId() != account.getId()) {
                        DebugLog.d(accessThreadName() + " Undelivered message is from another account: " + data.getMessage());
                        return;
                    }

                    if (!isXmppConnected(msgAccount)) {
                        return;
                    }

                    final XmppManager xmppManager = getXmppManager(msgAccount, true);
                    if (xmppManager != null && xmppManager.sendDeliveryReceipt(chat.getJid(), data.getReferenceId()) != null) {
                        data.setReceived(true);
                        database.updateMessageData(data);
                        DebugLog.d(accessThreadName() + " Marked message as delivered in markConversationMessagesDelivered: " + data.getMessage());
                    }
                }
            }).start();
        }
    }

    /**
     * Dispatches reaction stanzas. A like or a delete is handled and ends the loop. Accepted,
     * rejected and answer extensions each go to processRequestAnswerExtension, with a one-element
     * status list or the given answers, and the loop continues to later extensions.
     */
    @Override
    public void onSpecialMessage(Account account, String userJid, String roomJid, boolean isMuc, ExtensionElement... extensionElements) {
        if(DebugLog.isEnabled()) new StringBuilder().append("processSpecial:").append(" userJid: ").append(userJid).append(" roomJid: ").append(roomJid).append(" isMuc: ").append(isMuc);

        for (ExtensionElement extensionElement : extensionElements) {
            if(extensionElement instanceof LikedExtension) {
                LikedExtension likedExtension = (LikedExtension) extensionElement;
                processLikedExtension(
                        account,
                        userJid, roomJid, isMuc,
                        likedExtension.getMessageId());
                break;
            } else if(extensionElement instanceof DeletedExtension) {

                DeletedExtension deletedExtension = (DeletedExtension) extensionElement;
                processDeletedExtension(
                        account,
                        userJid, roomJid, isMuc,
                        deletedExtension.getMessageId());
                break;

            } else if(extensionElement instanceof AcceptedExtension) {

                final AcceptedExtension acceptedExtension = (AcceptedExtension) extensionElement;
                final String messageId = acceptedExtension.getAcceptedId();
                if(messageId != null) {
                    List<String> statuses = new ArrayList<>();
                    statuses.add("accepted");

                    processRequestAnswerExtension(
                            userJid, roomJid, messageId,
                            account, isMuc, statuses
                    );
                }

            } else if(extensionElement instanceof RejectedExtension) {

                final RejectedExtension rejectedExtension = (RejectedExtension) extensionElement;
                final String messageId = rejectedExtension.getRejectedId();
                if(messageId != null) {
                    List<String> statuses = new ArrayList<>();
                    statuses.add("rejected");

                    processRequestAnswerExtension(
                            userJid, roomJid, messageId,
                            account, isMuc, statuses
                    );
                }

            } else if(extensionElement instanceof AnswerExtension) {

                final AnswerExtension answerExtension = (AnswerExtension) extensionElement;
                final String messageId = answerExtension.getMessageId();
                final List<String> answers = answerExtension.getAnswers();

                if(messageId != null && answers != null) {
                    processRequestAnswerExtension(
                            userJid, roomJid, messageId,
                            account, isMuc, answers
                    );
                }
            }
        }
    }

    /**
     * Reports each message whose checksum was found invalid to the server and marks it
     * REPORTED_INVALID. Messages of inactive accounts, or without chat, account or conversation
     * id, keep their status. Losing the network ends the pass.
     */
    public final synchronized void executeChecksumQueue() {
        final List<MessageData> messages = database.getInvalidChecksumMessages();

        if(messages.isEmpty()) {
            DebugLog.isEnabled();
            return;
        }
        for(MessageData message : messages) {
            if(!DeviceUtils.isNetworkConnected(context)) {
                DebugLog.isEnabled();
                return;
            }
            Account account = null;

            Chat chat;
            try {
                chat = message.getChat();
            } catch (LookupException e) {
                DebugLog.isEnabled();
                chat = null;
            }
            if (chat != null) {
                try {
                    account = chat.getAccount();
                } catch (LookupException e) {
                    DebugLog.isEnabled();
                }
            }

            if(account != null) {
                if (!account.isActive()) {
                    if (DebugLog.isEnabled()) {
                        new StringBuilder().append("Company not active on executeChecksumQueue: ").append(account.getCompanyName());
                    }
                } else {
                    String conversationJid;
                    // Groups report under their jid and one-to-one chats under the partner's
                    // conversation hash.
                    if (chat.isMultiUserChat()) {
                        conversationJid = chat.getJid();
                    } else {
                        conversationJid = getConversationHash(chat);
                    }

                    if(conversationJid != null && !conversationJid.isEmpty()) {
                        try {
                            final boolean result = messageClient.markMessageChecksum(
                                    conversationJid,
                                    account.getJid(),
                                    message.getReferenceId(),
                                    message.getGeneratedChecksum()
                            );
                            // The status is stored as reported whatever the boolean result is.
                            // Only an MessageServerException leaves the message for another try.
                            message.setChecksumStatus(ChecksumStatus.REPORTED_INVALID);
                            database.updateMessageData(message);

                            if(DebugLog.isEnabled())  new StringBuilder().append("Reported message on executeChecksumQueue: Result: ").append(result).append(" Message: ").append(message.getMessage());
                        } catch (MessageServerException e) {
                            if(DebugLog.isEnabled())  new StringBuilder().append("Unable to report message on executeChecksumQueue: ").append(message.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * Ends any sync: clears active and syncing and announces SYNC_END. Every failing exit of
     * authenticate calls it, as do SyncTask and finishSync.
     */
    public final void endSync() {
        active = false;
        syncing = false;
        MessageDispatcher.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.SYNC_END));
        ErrorReporter.getInstance().addBreadcrumb("Sync ended");
    }

    /**
     * getChat loads and saves the room from the server when it is not stored yet, so an invitation
     * makes the room appear locally.
     */
    @Override
    public void onGroupChatInvitation(Account account, String roomJid) {
        if(DebugLog.isEnabled()) new StringBuilder().append("onRoomInvited: ").append(roomJid);
        getChat(roomJid, account);
    }

    /**
     * Sends every queued message. While the account's XMPP connection is up, non-attachment
     * messages go out as stanzas with their metadata as extensions; otherwise the message is
     * posted over REST. Any failed send keeps the running flags set and schedules a delayed sync
     * that runs the queue again. A pass without failures clears them and announces
     * MESSAGE_QUEUE_END.
     */
    public final synchronized void executeMessageQueue() {
        if(!DeviceUtils.isNetworkConnected(context)) {
            DebugLog.isEnabled();
            return;
        }

        List<MessageData> messages = database.getQueuedMessages();
        if(messages.isEmpty()) {
            DebugLog.isEnabled();
            return;
        }

        // This method is synchronized, so a set flag here means an earlier pass ended with a
        // failed send, not that one is still running.
        if(messageQueueRunning) {
            messageQueueRetrying = true;
            MessageDispatcher.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.MESSAGE_QUEUE_RETRY));
        } else {
            messageQueueRunning = true;
            MessageDispatcher.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.MESSAGE_QUEUE_START));
        }

        boolean failed = false;

        if(DebugLog.isEnabled()) new StringBuilder().append("Messages to send on executeMessageQueue: ").append(messages.size());

        for(MessageData message : messages) {

            // The network is checked before each message. Losing it ends the pass as finished,
            // without scheduling a retry.
            if(!DeviceUtils.isNetworkConnected(context)) {
                DebugLog.isEnabled();
                messageQueueRunning = false;
                messageQueueRetrying = false;

                MessageDispatcher.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.MESSAGE_QUEUE_END));
                return;
            }

            Chat chat;
            try {
                chat = message.getChat();
            } catch (LookupException e) {
                DebugLog.isEnabled();
                chat = null;
            }
            if(chat != null) {
                Account account;
                try {
                    account = chat.getAccount();
                } catch (LookupException e) {
                    DebugLog.isEnabled();
                    account = null;
                }

                if (account != null) {

                    if (!account.isActive()) {
                        if (DebugLog.isEnabled()) {
                            new StringBuilder().append("Company not active on executeMessageQueue: ").append(account.getCompanyName());
                        }
                        continue;
                    }

                    // The first attempt only clears the flag. A later attempt first asks the
                    // server for the reference id with forceClient, so a message that reached the
                    // server on an earlier try is not sent twice. A server error while asking
                    // skips the message for this pass.
                    if(message.isFirstSendAttempt()) {
                        // First try, setting firstSendAttempt to false and updating
                        message.setFirstSendAttempt(false);
                        database.updateMessageData(message);
                    } else {
                        // Check if message was already sent to the server
                        try {
                            final MessageData otherMessage = getMessageForReferenceId(
                                    message.getReferenceId(), chat, account, true
                            );
                            // Server already knows this message, dont try to send again
                            if (otherMessage != null) {
                                if (DebugLog.isEnabled()) {
                                    new StringBuilder().append("Queued message was already sent, skipping: ").append(message.getMessage());
                                }

                                continue;
                            }
                        } catch (MessageServerException e) {
                            DebugLog.isEnabled();
                            continue;
                        }
                    }

                    List<Attachment> attachments = message.getAttachments();
                    int attachmentCount = 0;
                    if(attachments != null) {
                        attachmentCount = attachments.size();
                    }

                    if(DebugLog.isEnabled()) new StringBuilder().append("Sending queued MessageData: ").append("Id:").append(message.getReferenceId()).append(" Body: \"").append(message.getMessage()).append("\" Attachments: ").append(attachmentCount);

                    // State 1 is the connected state. Attachment messages take the REST path below
                    // even while connected.
                    final XmppManager xmppManager = getXmppManager(account, true);
                    // State 1: connection can be used to send the message directly
                    if (xmppManager != null && xmppManager.getState() == 1 && message.getType() != MessageType.ATTACHMENT) {

                        String messageBody = null;
                        final List<ExtensionElement> extensions = new ArrayList<>();

                        final String byJid = message.getByJid();
                        if(byJid != null && !byJid.isEmpty()) {
                            extensions.add(new ByJidExtension(byJid));
                        }

                        final String client = message.getClient();
                        if(client != null && !client.isEmpty()) {
                            extensions.add(new ClientExtension(client));
                        }

                        final String checksum = message.getChecksum();
                        if(checksum != null && !checksum.isEmpty()) {
                            extensions.add(new ChecksumExtension(checksum));
                        }

                        final Date lifespan = message.getLifespan();
                        if(lifespan != null && lifespan.getTime() > 0) {
                            // The lifespan is stored in local time and sent in server time by
                            // subtracting the offset: a local 10,000 ms with an offset of 2,000 ms
                            // is sent as 8,000 ms. onMessage adds the offset back on receipt.
                            extensions.add(new RuleExtension(new Date(lifespan.getTime() - messageClient.getServerTimeOffset())));
                        }

                        final double latitude = message.getLatitude();
                        final double longitude = message.getLongitude();
                        // Negative infinity in either coordinate marks a message without location.
                        if(latitude != Double.NEGATIVE_INFINITY && longitude != Double.NEGATIVE_INFINITY) {
                            final GeolocExtension geolocExtension = new GeolocExtension();
                            geolocExtension.setLat(Double.toString(latitude));
                            geolocExtension.setLon(Double.toString(longitude));
                            extensions.add(geolocExtension);
                        }

                        // End-to-end messages carry no plain body. The text is encrypted
                        // separately for each device of the chat except this one, and all copies
                        // go in one CryptosExtension, while messageBody stays null.
                        if(message.getType() == MessageType.END_TO_END) {

                            final CryptosExtension cryptosExtension = new CryptosExtension();

                            final List<Device> devices = getDevices(chat);
                            if(devices.isEmpty()) {
                                if(DebugLog.isEnabled())  new StringBuilder().append("Unable to retrieve Device list of chat: ").append(chat);
                                // Without a device list, or later without any device it could
                                // encrypt for, the message is skipped for this pass without being
                                // counted as failed.
                                continue;
                            }

                            final String deviceId = getClientId();

                            final String senderId = encryption.combineIds(account.getJid(), deviceId);

                            cryptosExtension.setDevice(deviceId);
                            cryptosExtension.setFrom(account.getJid());

                            for(final Device device : devices) {
                                if(deviceId.equals(device.getDeviceId())) {
                                    // Omit own device
                                    continue;
                                }
                                final String recipientId = encryption.combineIds(device.getUserJid(), device.getDeviceId());

                                KeyBundle keyBundle = null;
                                // A key bundle is fetched only when no session with that device
                                // exists; with a session, encrypt gets null and continues the
                                // existing one. A device with neither a session nor a bundle is
                                // left out.
                                if(!encryption.hasSession(senderId, recipientId)) {
                                    keyBundle = messageClient.getKeyBundle(account.getJid(), device.getUserJid(), device.getDeviceId());
                                    if(keyBundle == null) {
                                        if(DebugLog.isEnabled()) {
                                            new StringBuilder()
                                            .append("Unable to retrieve SenderKeyBundle:")
                                            .append(" userJid: ").append(device.getUserJid())
                                            .append(" deviceId: ").append(device.getDeviceId());
                                        }
                                        continue;
                                    }
                                }

                                final CryptoMessage encryptedMessage;
                                try {
                                    encryptedMessage = encryption.encrypt(senderId, recipientId, message.getMessage(), keyBundle);
                                } catch (CryptoException e) {
                                    DebugLog.isEnabled();
                                    continue;
                                }

                                if(encryptedMessage == null) {
                                    if(DebugLog.isEnabled()) new StringBuilder().append("CryptoMessage is null for device: ").append(device);
                                    continue;
                                }

                                if(encryptedMessage.getBody() == null) {
                                    if(DebugLog.isEnabled()) new StringBuilder().append("CryptoMessage body is null for device: ").append(device);
                                    continue;
                                }

                                encryptedMessage.setForJid(device.getUserJid());
                                encryptedMessage.setDeviceId(device.getDeviceId());
                                cryptosExtension.addMessage(encryptedMessage);

                                if(DebugLog.isEnabled()) new StringBuilder().append("Encrypted message for device: ").append("deviceId: ").append(device.getDeviceId());
                            }

                            if(cryptosExtension.hasItems()) {
                                extensions.add(cryptosExtension);
                            } else {
                                DebugLog.isEnabled();
                                continue;
                            }

                        } else {
                            messageBody = message.getMessage();
                        }

                        final ExtensionElement[] extensionElementArray;
                        // With no extensions the array stays null, which selects the send overload
                        // without extensions.
                        if(!extensions.isEmpty()) {
                            extensionElementArray = new ExtensionElement[extensions.size()];
                            int index = 0;
                            for(ExtensionElement extension : extensions) {
                                extensionElementArray[index] = extension;
                                index++;
                            }
                        } else {
                            extensionElementArray = null;
                        }

                        final Object response;
                        if(chat.getType() == ConversationScope.GROUP) {
                            if(extensionElementArray == null) {
                                response = xmppManager.sendRoomMessage(
                                        chat.getJid(),
                                        messageBody,
                                        message.getReferenceId());
                            } else {
                                response = xmppManager.sendRoomMessage(
                                        chat.getJid(),
                                        messageBody,
                                        message.getReferenceId(),
                                        extensionElementArray);
                            }
                        } else {
                            if(extensionElementArray == null) {
                                response = xmppManager.sendMessage(
                                        chat.getJid(),
                                        messageBody,
                                        message.getReferenceId());
                            } else {
                                response = xmppManager.sendMessage(
                                        chat.getJid(),
                                        messageBody,
                                        message.getReferenceId(),
                                        extensionElementArray);
                            }
                        }

                        // A non-null response only means the stanza went out. Status changes
                        // arrive later through onMessageAcknowledged and onReceiptReceived.
                        if(response != null) {
                            if(DebugLog.isEnabled()) new StringBuilder().append("Sent MessageData: ").append("Id:").append(message.getReferenceId()).append(" Body: ").append(messageBody);
                        } else {
                            if(DebugLog.isEnabled()) new StringBuilder().append("Unable to send MessageData: ").append("Id:").append(message.getReferenceId()).append(" Body: ").append(messageBody);
                            failed = true;
                        }
                    } else {

                        // REST path, taken for attachment messages and whenever the connection is
                        // not in state 1.
                        final Date lifespan = message.getLifespan();
                        Date expiration = null;
                        if(lifespan != null && lifespan.getTime() > 0) {
                            expiration = new Date(lifespan.getTime() - messageClient.getServerTimeOffset());
                        }

                        final double latitude = message.getLatitude();
                        final double longitude = message.getLongitude();
                        Location location = null;
                        if(latitude != Double.NEGATIVE_INFINITY && longitude != Double.NEGATIVE_INFINITY) {
                            location = new Location("LatLong");
                            location.setLatitude(latitude);
                            location.setLongitude(longitude);
                        }

                        List<String> attachmentIds = new ArrayList<>();
                        if(attachments != null) {
                            for(final Attachment attachment : attachments) {
                                String attachmentId = attachment.getAttachmentId();
                                if(attachmentId != null && !attachmentId.isEmpty()) {
                                    attachmentIds.add(attachmentId);
                                }
                            }
                        }

                        MessageData response = null;

                        try {
                            // Attachments that already have server ids are sent by id. Otherwise
                            // the attachment objects themselves are passed, which is also the call
                            // used for a text-only message sent over REST.
                            if(!attachmentIds.isEmpty()) {

                                if(chat.getType() == ConversationScope.GROUP) {
                                    response = messageClient.sendThreadMessage(
                                            chat.getJid(),
                                            account.getJid(),
                                            message.getMessage(),
                                            message.getChecksum(),
                                            attachmentIds,
                                            message.getReferenceId(),
                                            message.getClient(),
                                            expiration,
                                            location
                                    );
                                } else {
                                    response = messageClient.sendDirectMessage(
                                            chat.getJid(),
                                            account.getJid(),
                                            message.getMessage(),
                                            message.getChecksum(),
                                            attachmentIds,
                                            message.getReferenceId(),
                                            message.getClient(),
                                            expiration,
                                            location
                                    );
                                }
                            } else {

                                if(chat.getType() == ConversationScope.GROUP) {
                                    response = messageClient.sendThreadMessageWithAttachments(
                                            chat.getJid(),
                                            account.getJid(),
                                            message.getMessage(),
                                            message.getChecksum(),
                                            attachments,
                                            message.getReferenceId(),
                                            message.getClient(),
                                            expiration,
                                            location
                                    );
                                } else {
                                    response = messageClient.sendDirectMessageWithAttachments(
                                            chat.getJid(),
                                            account.getJid(),
                                            message.getMessage(),
                                            message.getChecksum(),
                                            attachments,
                                            message.getReferenceId(),
                                            message.getClient(),
                                            expiration,
                                            location

                                            );
                                }
                            }
                        } catch (MessageServerException e) {

                            // A server error is final for this message. It is deleted locally and
                            // REJECTED is announced, and it does not count as a failure that
                            // triggers a retry.
                            DebugLog.isEnabled();

                            // Delete message and inform the UI
                            database.removeMessageData(message);
                            MessageDispatcher.getInstance().sendEvent(new MessageStatusMessage(message, MessageStatusMessage.EventType.REJECTED));

                            continue;
                        }

                        // The server's copy replaces the queued one through saveMessage, matched
                        // by reference id. Group messages count as confirmed and received at once;
                        // one-to-one messages stay SENT until a delivery receipt arrives.
                        if(response != null) {
                            if(DebugLog.isEnabled()) new StringBuilder().append("Sent MessageData: ").append("Id:").append(message.getReferenceId()).append(" Body: \"").append(message.getMessage()).append("\" Attachments: ").append(attachmentCount);

                            // Add to table
                            if(chat.isMultiUserChat()) {
                                response.setStatus(MessageSendState.SENT_CONFIRMED);
                            } else {
                                response.setStatus(MessageSendState.SENT);
                            }
                            response.setReceived(chat.isMultiUserChat());
                            saveMessage(response, chat);

                            MessageDispatcher.getInstance().sendEvent(new MessageStatusMessage(response, MessageStatusMessage.EventType.UPDATED));
                        } else {

                            if(DebugLog.isEnabled()) new StringBuilder().append("Unable to send MessageData: ").append("Id:").append(message.getReferenceId()).append(" Body: ").append(message.getMessage());

                            failed = true;
                        }
                    }
                }
            }
        }

        // After a failure the flags stay set and a sync is scheduled with the long delay. That
        // sync runs this queue again, and the next pass announces a retry.
        if(failed) {
            scheduleSync(true);
        } else {
            messageQueueRunning = false;
            messageQueueRetrying = false;
            MessageDispatcher.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.MESSAGE_QUEUE_END));
        }
    }

    /**
     * Returns false without a network call when the stream id or inView is null or empty, or when
     * the account is null. The room is passed through unchecked.
     */
    public boolean patchStreamIntoMix(Account account, String room, String streamId, String inView) {
        // The room is not validated, so a null room still reaches the server call.
        if(streamId == null) {
            DebugLog.isEnabled();
            return false;
        }
        if(streamId.isEmpty()) {
            DebugLog.isEnabled();
            return false;
        }
        if(inView == null) {
            DebugLog.isEnabled();
            return false;
        }
        if(inView.isEmpty()) {
            DebugLog.isEnabled();
            return false;
        }

        if(account == null) {
            DebugLog.isEnabled();
            return false;
        }

        return messageClient.patchWebRtcStream(
                account.getJid(),
                room,
                streamId, inView);
    }

    /**
     * Merges an attachment parsed from the server with its stored copy and checks the form of its
     * file. The stored copy is looked up by message reference and attachment id, then by md5 and
     * reference within the thread, then within the conversation. A plain file under the external
     * directory is encrypted there and the plain file deleted. An attachment without a path is
     * matched against existing encrypted or public files.
     */
    public final synchronized void processAttachment(final Attachment processAttachment, final Account account)
    {
        if(DebugLog.isEnabled())
        {
            new StringBuilder().append("processAttachment: name: ").append(processAttachment.getName());
        }
        processAttachment.setAccount(account);
        Attachment attachment = getAttachment(
                processAttachment.getMessageReferenceId(), processAttachment.getAttachmentId(), account);
        if (attachment == null)
        {

            if (processAttachment.getThreadJid() != null && !processAttachment.getThreadJid().isEmpty())
            {
                attachment =
                        getThreadAttachment(processAttachment.getMd5sum(),
                                processAttachment.getMessageReferenceId(), processAttachment.getThreadJid(), account);
            }

            if (attachment == null && processAttachment.getConversation() != null && !processAttachment.getConversation().isEmpty())
            {
                attachment = getAttachmentForConversation(processAttachment.getMd5sum(),
                        processAttachment.getMessageReferenceId(), processAttachment.getConversation(), account);
            }
        }
        if (attachment != null)
        {
            // The stored id, reference id, conversation, thread jid, name, md5 and mime overwrite
            // the incoming values. Size, preview flag and date are copied only when the stored
            // ones are set, and the stored path only fills an empty incoming path.
            processAttachment.setId(attachment.getId());
            processAttachment.setMessageReferenceId(attachment.getMessageReferenceId());
            final long attachmentSize = attachment.getSize();
            if (attachmentSize > 0)
            {
                processAttachment.setSize(attachmentSize);
            }
            processAttachment.setConversation(attachment.getConversation());
            processAttachment.setThreadJid(attachment.getThreadJid());
            processAttachment.setName(attachment.getName());
            if (attachment.getHasPreview())
            {
                processAttachment.setHasPreview(true);
            }
            if (processAttachment.getPath() == null || processAttachment.getPath().isEmpty())
            {
                processAttachment.setPath(attachment.getPath());
            }
            processAttachment.setMd5sum(attachment.getMd5sum());
            processAttachment.setMime(attachment.getMime());
            final Date attachmentDate = attachment.getDate();
            if(attachmentDate != null && attachmentDate.getTime() != 0L)
            {
                processAttachment.setDate(attachmentDate);
            }
            try
            {
                final MessageData attachmentMessage = attachment.getMessageData();
                if (attachmentMessage != null)
                {
                    processAttachment.setMessageData(attachmentMessage);
                }
            }
            catch (LookupException le)
            {
               /* Not found */
            }
        }
        final String externalDirectory = DeviceUtils.getExternalPath();
        if (externalDirectory.isEmpty())
        {
            /* External directory is empty */
            DebugLog.isEnabled();
        }

        final String processAttachmentPath = processAttachment.getPath();
        if (processAttachmentPath != null && !processAttachmentPath.isEmpty() && !externalDirectory.isEmpty())
        {
            /* Handle external existing file */
            final String attachmentId = processAttachment.getAttachmentId();
            if (attachmentId != null && !attachmentId.isEmpty())
            {
                if (processAttachmentPath.startsWith(externalDirectory))
                {
                    // A path already ending in the encryption suffix is taken as encrypted and
                    // left alone.
                    if (!processAttachmentPath.endsWith(AttachmentFiles.getEncryptionSuffix(context)))
                    {

                        if (DebugLog.isEnabled())
                        {
                            new StringBuilder().append("Encrypting attachment file: ").append(processAttachment.getName());
                        }
                        // Encrypt file first
                        final File cacheDirectory = new File(externalDirectory);
                        if (cacheDirectory.isDirectory())
                        {
                            // The encrypted copy goes directly under the external directory, with
                            // a name that AttachmentFiles derives from the attachment.
                            final String attachmentPath = externalDirectory + "/" +
                                    AttachmentFiles.getEncryptedFileName(context, processAttachment);
                            final File plainFile = new File(processAttachmentPath);
                            FileInputStream origin = null;
                            FileOutputStream target = null;
                            CipherOutputStream cipherOut = null;
                            try
                            {
                                final File destination = new File(attachmentPath);
                                origin = new FileInputStream(plainFile);
                                target = new FileOutputStream(destination);
                                final Cipher cipher = DeviceCrypto.getEncryptCipher(processAttachment);
                                final long plainSize = plainFile.length();
                                final int blockSize = cipher.getBlockSize();
                                final int blockPadSize;
                                // Extra bytes are appended after the content, each holding the pad
                                // count. A 100-byte file with a 16-byte block gives 100 % 16 = 4,
                                // so four bytes of value 4 are written. A 96-byte file gives 0,
                                // which becomes a full block of sixteen bytes of value 16.
                                final long rawPadSize = plainSize % blockSize;
                                if(rawPadSize == 0)
                                {
                                    blockPadSize = blockSize;
                                }
                                else
                                {
                                    blockPadSize = (int)rawPadSize;
                                }
                                new StringBuilder().append("Content length: ").append(plainSize)
                                        .append(" Block size: ").append(blockSize)
                                        .append(" Calculated padding: ").append(blockPadSize);

                                if(DebugLog.isEnabled())
                                {
                                    new StringBuilder().append("Starting encrypting attachment: ")
                                            .append(processAttachment.getName());
                                }
                                cipherOut = new CipherOutputStream(target, cipher);
                                DeviceUtils.copyStream(origin, cipherOut, 8192);

                                if(DebugLog.isEnabled())
                                {
                                    new StringBuilder().append("Adding ").append(blockPadSize).append(" padding bytes");
                                }
                                // Add padding
                                int padding = 0;
                                while(padding < blockPadSize)
                                {
                                    cipherOut.write(blockPadSize);
                                    padding++;
                                }

                                processAttachment.setPath(attachmentPath);
                                final boolean deleted = plainFile.delete();
                                if (deleted)
                                {
                                    if (DebugLog.isEnabled())
                                    {
                                        new StringBuilder().append("Unencrypted attachment file is deleted: ")
                                                .append(processAttachmentPath);
                                    }
                                }
                                else
                                {
                                    if (DebugLog.isEnabled())
                                    {
                                        new StringBuilder().append("Unencrypted attachment file could not be deleted: ")
                                                .append(processAttachmentPath);
                                    }
                                }
                            }
                            catch(IOException ioe)
                            {
                                DebugLog.isEnabled();
                                // An I/O error clears the attachment's path instead of keeping the
                                // plain file's path.
                                processAttachment.setPath("");
                            }
                            finally
                            {
                                try
                                {
                                    // Closing the CipherOutputStream finishes the cipher, writes
                                    // its final block and closes target, so the encrypted file is
                                    // complete only after this close.
                                    if (origin != null) origin.close();
                                    if (cipherOut != null) cipherOut.close();
                                    if (target != null) target.close();
                                }
                                catch (IOException e)
                                {
                                    DebugLog.isEnabled();
                                }
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // Check if the file needs to be added automatically
            if (!externalDirectory.isEmpty())
            {
                final File cacheDirectory = new File(externalDirectory);
                if (cacheDirectory.isDirectory())
                {
                    /* Check for existing encrypted file */
                    final String filePath = externalDirectory + "/" +
                            AttachmentFiles.getEncryptedFileName(context, processAttachment);
                    // An encrypted file that already exists under the expected name is adopted as
                    // the path.
                    final File encryptedFile = new File(filePath);
                    if(encryptedFile.exists())
                    {
                        processAttachment.setPath(filePath);
                    }
                    else
                    {
                        // Otherwise the search looks for a plain file with the sanitized
                        // attachment name and for numbered variants of it.
                        final String publicPath = externalDirectory + "/" +
                                DeviceUtils.sanitizeFileName(processAttachment.getName(), true);
                        final File publicFile = new File(publicPath);
                        if (publicFile.exists())
                        {
                            //Check if checksum is the same
                            final String md5sum = processAttachment.getMd5sum();
                            String newFilePath = publicPath;
                            if(DebugLog.isEnabled())
                            {
                                new StringBuilder().append("File exists: ").append(newFilePath);
                            }
                            final String fileExtension = DeviceUtils.getShortExtension(newFilePath);
                            // The base name drops the extension and its dot: "/d/report.pdf" gives
                            // "/d/report", so the names tried are "/d/report.pdf",
                            // "/d/report(1).pdf", "/d/report(2).pdf" and so on. The first
                            // candidate whose MD5 equals the attachment's becomes its path, and
                            // the search stops at the first name that does not exist.
                            final String fileName = newFilePath.substring(0, newFilePath.length() - fileExtension.length() - 1);
                            if(DebugLog.isEnabled())
                            {
                                new StringBuilder().append("Path: ").append(newFilePath).append(" Filename: ")
                                        .append(fileName).append(" Extension: ").append(fileExtension);
                            }
                            int count = 1;
                            File newFile = new File(newFilePath);
                            while(newFile.exists())
                            {
                                final String fileMd5sum = DeviceUtils.md5OfFile(newFilePath);
                                if(fileMd5sum != null && md5sum != null && fileMd5sum.equals(md5sum))
                                {
                                    processAttachment.setPath(newFilePath);
                                    break;
                                }
                                newFilePath = fileName + "(" + count++ + ")." + fileExtension;
                                newFile = new File(newFilePath);
                            }
                        }
                    }
                }
            }
        }
        // A preview sent as base64 goes to the image cache before the temporary values are
        // cleared.
        if (!processAttachment.getPreviewBase64().isEmpty())
        {
            ImageCache.getInstance(context).storeBase64Preview(
                    processAttachment, processAttachment.getPreviewBase64(),
                    ImageMessage.EventType.IMAGE_FROM_CACHE);
        }
        processAttachment.clearTemporaryValues();
        database.updateAttachment(processAttachment);
    }

    /**
     * Turns an incoming XMPP message into a MessageData. It finds the chat, fills fields from the
     * extensions, saves through saveMessage and announces RECEIVED for a new reference id or
     * UPDATED for a known one. A one-to-one message is routed by the sender's conversation hash,
     * and the message is dropped when no chat can be found.
     */
    @Override
    public void onMessage(final Account account, final String referenceId,
            final String processMessage, final String processUserJid, final String processRoomJid,
            final boolean isMuc, final ExtensionElement... extensions)
    {
        if(DebugLog.isEnabled())
        {
            new StringBuilder().append("processMessage: Account: ").append(account.getJid()).append(" ReferenceId: ")
                    .append(referenceId).append(" Message: ").append(processMessage).append(" UserJid: ")
                    .append(processUserJid).append(" RoomJid: ").append(processRoomJid).append(" IsMuc: ")
                    .append(isMuc).append(" Extensions: ").append(extensions != null);
        }
        MessageData messageData;
        Chat sendChat = null;
        if(isMuc)
        {
            sendChat = getChat(processRoomJid, account);
        }
        else
        {
            // Chat
            final UserInfo roomUser;
            try
            {
                roomUser = getUserInfo(processRoomJid, account);
            }
            catch (LookupException le)
            {
                /* Not in db */
                DebugLog.isEnabled();
                // A lookup that throws removes the cached user and their one-to-one chat, and the
                // message is dropped.
                removeUserInfo(processRoomJid, account);
                return;
            }
            if(roomUser == null)
            {
                if(DebugLog.isEnabled())
                {
                    new StringBuilder().append("Unable to retrieve user on processMessage: roomJid: ").append(processRoomJid);
                }
                return;
            }
            final String hash = roomUser.getConversation();
            if(hash == null)
            {
                if(DebugLog.isEnabled())
                {
                    new StringBuilder().append("Conversation hash is null on processMessage: roomJid: ").append(processRoomJid);
                }
                return;
            }
            if(hash.isEmpty())
            {
                if(DebugLog.isEnabled())
                {
                    new StringBuilder().append("Conversation hash is empty on processMessage: roomJid: ").append(processRoomJid);
                }
                return;
            }
            try
            {
                sendChat = getConversationChat(roomUser.getConversation(), account);
            }
            catch (LookupException le)
            {
                DebugLog.isEnabled();
            }
        }

        if(sendChat == null)
        {
            if(DebugLog.isEnabled())
            {
                new StringBuilder().append("Unable to retrieve chat on processMessage: roomJid: ").append(processRoomJid);
            }
            return;
        }
        messageData = new MessageData();
        messageData.setUserJid(processUserJid);
        messageData.setReferenceId(referenceId);
        messageData.setInOrder(true);
        messageData.setReceived(false);
        messageData.setMessage(processMessage);
        messageData.setChat(sendChat);
        // Messages from the account's own jid are marked as owned and already seen.
        final boolean owner = account.getJid().equals(processUserJid);
        messageData.setOwner(owner);
        messageData.setHasSeen(owner);

        // A message without a creation time gets the arrival time; a PubSubExtension below can
        // replace it with the server's time.
        if (messageData.getCreated().getTime() == 0)
        {
            messageData.setCreated(new Date(System.currentTimeMillis()));
        }

        if (extensions != null)
        {
            for (final ExtensionElement extension : extensions)
            {
                if (extension instanceof PubSubExtension)
                {
                    Date created = ((PubSubExtension) extension).getTime();
                    if (created != null)
                    {
                        // Server time becomes local time by adding the offset: a server time of
                        // 8,000 ms with an offset of 2,000 ms is stored as 10,000 ms.
                        if (created.getTime() > 0)
                            messageData.setCreated(new Date(created.getTime() + messageClient.getServerTimeOffset()));
                        else
                        {
                            DebugLog.isEnabled();
                        }
                    } else
                    {
                        DebugLog.isEnabled();
                    }
                }
                else if (extension instanceof SubjectExtension)
                {
                    // Each extension that names a kind of message sets the type, so when several
                    // are present the last one in the list wins.
                    messageData.setType(MessageType.CHANGED_SUBJECT);
                    final SubjectExtension subjectExtension = (SubjectExtension) extension;
                    messageData.setOldSubject(subjectExtension.getOldSubject());
                    messageData.setNewSubject(subjectExtension.getNewSubject());
                }
                else if (extension instanceof SettingsExtension)
                {
                    messageData.setType(MessageType.CHANGED_SETTINGS);
                }
                else if (extension instanceof SipCodeExtension)
                {
                    messageData.setType(MessageType.CHANGED_GROUP_CHAT_CODE);
                    messageData.setSipId(((SipCodeExtension) extension).getSipId());
                }
                else if (extension instanceof ClosedExtension)
                {
                    messageData.setType(MessageType.CLOSED_CHAT);
                }
                else if (extension instanceof AttachmentsExtension)
                {
                    messageData.setType(MessageType.ATTACHMENT);
                    final List<Attachment> attachments = ((AttachmentsExtension) extension).getAttachments();
                    for (final Attachment attachment : attachments)
                    {
                        attachment.setMessageReferenceId(messageData.getReferenceId());
                        attachment.setMessageData(messageData);
                        attachment.setAccount(account);
                        // Group attachments are keyed by room jid and one-to-one ones by
                        // conversation hash, the same keys getAttachments and processAttachment
                        // use for lookups.
                        if (sendChat.getType() == ConversationScope.GROUP)
                        {
                            attachment.setThreadJid(sendChat.getJid());
                        }
                        else
                        {
                            final String conversation = getConversationHash(sendChat);
                            if(!conversation.isEmpty())
                            {
                                attachment.setConversation(conversation);
                            }
                        }
                        messageData.addParsedAttachment(attachment);
                    }
                }
                else if (extension instanceof MembersExtension)
                {
                    messageData.setType(MessageType.CHANGED_MEMBERS);
                    final MembersExtension membersExtension = (MembersExtension) extension;
                    for (final String userJid : membersExtension.getAddedUserJids())
                    {
                        messageData.addAddedUserJid(userJid);
                    }
                    for (final String userJid : membersExtension.getRemovedUserJids())
                    {
                        messageData.addRemovedUserJid(userJid);
                    }
                }
                else if (extension instanceof ConferencePayloadExtension)
                {
                    final ConferencePayloadExtension conferenceExtension = (ConferencePayloadExtension) extension;
                    final MessageType messageType = conferenceExtension.getMessageType();
                    if (messageType != null)
                    {
                        messageData.setType(messageType);
                    }
                    else
                    {
                        DebugLog.isEnabled();
                    }
                    final String roomId = conferenceExtension.getRoomId();
                    if (roomId != null)
                    {
                        messageData.setRoomId(roomId);
                    }
                }
                else if (extension instanceof GeolocExtension)
                {
                    final GeolocExtension geolocExtension = (GeolocExtension) extension;
                    try
                    {
                        // A coordinate that fails to parse leaves the location unset. The latitude
                        // is set before the longitude is parsed, so a bad longitude keeps an
                        // already parsed latitude.
                        messageData.setLatitude(Double.valueOf(geolocExtension.getLatitude()));
                        messageData.setLongitude(Double.valueOf(geolocExtension.getLongitude()));
                    }
                    catch (final NumberFormatException nfe)
                    {
                        DebugLog.isEnabled();
                        DebugLog.isEnabled();
                    }
                }
                else if (extension instanceof RuleExtension)
                {
                    final Date lifespan = ((RuleExtension) extension).getLifespan();
                    if (lifespan != null && lifespan.getTime() > 0)
                    {
                        // The lifespan is converted like the creation time, from server to local
                        // by adding the offset.
                        messageData.setLifespan(new Date(lifespan.getTime() + messageClient.getServerTimeOffset()));
                    }
                }
                else if (extension instanceof ClientExtension)
                {
                    final String client = ((ClientExtension) extension).getClient();
                    if (client != null)
                    {
                        messageData.setClient(client);
                    }
                }
                else if (extension instanceof ChecksumExtension)
                {
                    final String checksum = ((ChecksumExtension) extension).getChecksum();
                    if (checksum != null)
                    {
                        messageData.setChecksum(checksum);
                    }
                }
                else if (extension instanceof ByJidExtension)
                {
                    final String by = ((ByJidExtension) extension).getByJid();
                    if (by != null)
                    {
                        messageData.setByJid(by);
                    }
                }
                else if (extension instanceof RequestExtension)
                {
                    final RequestExtension requestExtension = (RequestExtension) extension;

                    final List<String> userList = requestExtension.getUserJids();
                    if(userList != null)
                    {
                        for(final String userJid : userList)
                        {
                            messageData.addPayloadUserJid(userJid);
                        }
                    }

                    final String idpId = requestExtension.getIdpId();
                    if(idpId != null)
                    {
                        messageData.setIdpId(idpId);
                    }

                    final String idpTitle = requestExtension.getIdpTitle();
                    if(idpTitle != null)
                    {
                        messageData.setIdpTitle(idpTitle);
                    }

                    final String questionStyle = requestExtension.getQuestionStyle();
                    if(questionStyle != null)
                    {
                        messageData.setQuestionStyle(questionStyle);
                    }

                    messageData.setMultiAnswer(requestExtension.isMultiAnswer());

                    final List<MessagePayloadOption> optionList = requestExtension.getOptions();
                    if(optionList != null)
                    {
                        for(final MessagePayloadOption option : optionList)
                        {
                            messageData.addPayloadOption(option);
                        }
                    }

                    Map<String, String> answerMap = requestExtension.getAnswers();
                    if(answerMap != null)
                    {
                        // Each answer map entry becomes one payload answer, mapping user jid to
                        // answer text.
                        for(final String userJid : answerMap.keySet())
                        {
                            final MessagePayloadAnswer answer = new MessagePayloadAnswer();
                            answer.setUserJid(userJid);
                            answer.setAnswer(answerMap.get(userJid));
                            messageData.addPayloadAnswer(answer);
                        }
                    }

                    MessageType messageType = requestExtension.getMessageType();
                    if(messageType != null)
                    {
                        messageData.setType(messageType);
                    }
                }
                else if (extension instanceof CryptoExtension)
                {
                    // A single CryptoExtension reports a change to someone's end-to-end device.
                    // The sender, device id and modifier are taken only when all three are
                    // present.
                    messageData.setType(MessageType.END_TO_END_DEVICE);
                    final CryptoExtension cryptoExtension = (CryptoExtension) extension;
                    final String by = cryptoExtension.getByJid();
                    final String deviceId = cryptoExtension.getDeviceId();
                    final String deviceModifier = cryptoExtension.getDeviceModifier();
                    if(by != null && deviceId != null && deviceModifier != null)
                    {
                        messageData.setByJid(by);
                        messageData.setDeviceId(deviceId);
                        messageData.setDeviceModifier(deviceModifier);
                    }
                }
                else if(extension instanceof CryptosExtension)
                {
                    // CryptosExtension carries the per-device encrypted bodies; saveMessage later
                    // hands them to processCryptoMessages.
                    messageData.setType(MessageType.END_TO_END);
                    final CryptosExtension cryptosExtension = (CryptosExtension) extension;
                    final String by = cryptosExtension.getByJid();
                    final String deviceId = cryptosExtension.getDeviceId();
                    final List<CryptoMessage> cryptoMessages = cryptosExtension.getCryptoMessages();
                    if(by != null && deviceId != null && cryptoMessages != null)
                    {
                        messageData.setByJid(by);
                        messageData.setDeviceId(deviceId);
                        messageData.setCryptoMessages(cryptoMessages);
                    }
                }
            }
        }
        // Save message
        final boolean messageExisted = saveMessage(messageData, sendChat);
        if (!messageExisted)
        {
            if (account.getCompanyActive())
            {
                final MessageStatusMessage messageStatus = new MessageStatusMessage(
                        messageData, MessageStatusMessage.EventType.RECEIVED);
                MessageDispatcher.getInstance().sendEvent(messageStatus);
            }
        }
        else
        {
            if (account.getCompanyActive())
            {
                final MessageStatusMessage messageStatus = new MessageStatusMessage(
                        messageData, MessageStatusMessage.EventType.UPDATED);
                MessageDispatcher.getInstance().sendEvent(messageStatus);
            }
        }
    }

    /**
     * Tracks who is typing in which chat and announces it. Both the user and the chat must already
     * be stored, otherwise the state is dropped. A user already listed is not added again, so
     * repeated composing states leave one entry.
     */
    @Override
    public void onChatState(final Account account, final String userJid, final String roomJid, final boolean isComposing)
    {
        final UserInfo user = findCachedUserInfo(userJid, account);
        final Chat conversation = getChatByJid(roomJid, account);
        if (user == null || conversation == null)
        {
            if(DebugLog.isEnabled())
            {
                new StringBuilder().append("Unable to Process composing: userJid:").append(userJid).append(" roomJid: ")
                        .append(roomJid).append(" isComposing: ").append(isComposing);
            }
            return;
        }

        if(DebugLog.isEnabled())
        {
            new StringBuilder().append("onComposeChanged: isComposing: \"").append(isComposing).append("\" User: \"")
                    .append(user).append("\" Chat: \"").append(conversation).append("\"");
        }
        synchronized (composingUsers)
        {
            List<UserInfo> users = composingUsers.get(roomJid);
            if(users == null)
            {
                users = new ArrayList<>();
                composingUsers.put(roomJid, users);
            }
            if(isComposing && !users.contains(user))
            {
                users.add(user);
            }
            else if(!isComposing)
            {
                users.remove(user);
            }
        }
        if (account.getCompanyActive())
        {
            final ComposingMessage message = new ComposingMessage(user, conversation, isComposing);
            MessageDispatcher.getInstance().sendEvent(message);
        }
    }

    public Account getAccountByJid(final String bareJid)
    {
        if (bareJid == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        else if (bareJid.isEmpty())
        {
            DebugLog.isEnabled();
            return null;
        }

        return database.findAccountByJid(bareJid);
    }

    /**
     * Decrypts the copy of an end-to-end message meant for this device. The copy is picked by
     * account jid and client id, then decrypted with this device as receiver and the sender's jid
     * and device as sender. With no copy or a failed decryption, the message becomes
     * END_TO_END_UNABLE_TO_DECRYPT, and a device payload is stored for each of the account's
     * devices the message was encrypted for. On success the plain text is cached, saved and
     * announced as DECRYPTED.
     */
    public final void processCryptoMessages(final MessageData messageData, final Account account) {
        final String messageByJid = messageData.getUserJid();
        if(messageByJid == null) {
            if (DebugLog.isEnabled()) new StringBuilder().append("By jid is null on processCryptoMessages: ").append(messageData);
            return;
        }
        final String messageByDeviceId = messageData.getDeviceId();
        if(messageByDeviceId == null) {
            if (DebugLog.isEnabled()) new StringBuilder().append("From device is null on processCryptoMessages: ").append(messageData);
            return;
        }
        final String thisDeviceId = getClientId();
        final CryptoMessage ownDeviceMessage = messageData.getCryptoMessageForDevice(account.getJid(), thisDeviceId);
        if(ownDeviceMessage == null && DebugLog.isEnabled()) {
            new StringBuilder().append("No crypto body for this device on processCryptoMessages: ").append(messageData);
        }
        String message = null;
        boolean decryptError = false;
        if(ownDeviceMessage != null) {
            try {
                message = encryption.decrypt(
                        encryption.combineIds(account.getJid(), thisDeviceId),
                        encryption.combineIds(messageByJid, messageByDeviceId),
                        ownDeviceMessage.getBody(),
                        ownDeviceMessage.getIdentityKey(),
                        ownDeviceMessage.getRatchetKey(),
                        ownDeviceMessage.getOneTimePreKey()
                );
            } catch (CryptoException exception) {
                DebugLog.isEnabled();
                decryptError = true;
            }
        }
        if(ownDeviceMessage == null || decryptError) {
            messageData.setType(MessageType.END_TO_END_UNABLE_TO_DECRYPT);

            final List<CryptoMessage> accountMessages = messageData.getCryptoMessageForJid(account.getJid());
            for(CryptoMessage accountMessage : accountMessages) {
                saveDevicePayload(account, messageData, accountMessage.getDeviceId(), EndToEndDeviceEvent.DECRYPT_WITH_END_TO_END_DEVICE);
            }

            database.updateMessageData(messageData);

            if(account.getCompanyActive()) MessageDispatcher.getInstance().sendEvent(new MessageStatusMessage(messageData, MessageStatusMessage.EventType.UPDATED));
        }

        if(message == null) {
            if (DebugLog.isEnabled()) new StringBuilder().append("Unable decrypt message on processCryptoMessages: ").append(messageData);
            return;
        }

        if (DebugLog.isEnabled()) new StringBuilder().append("Decrypted message: \"").append(message).append("\"");

        messageData.setMessage(message);
        messageData.setType(MessageType.END_TO_END);

        // saveBody keeps the plain text in the crypto cache, where saveMessage looks when a group
        // end-to-end message arrives with an empty body.
        encryption.saveBody(messageData);

        database.updateMessageData(messageData);

        if(account.getCompanyActive()) MessageDispatcher.getInstance().sendEvent(new MessageStatusMessage(messageData, MessageStatusMessage.EventType.DECRYPTED));
    }

    /**
     * Maps XMPP presence types to statuses: available, away, dnd, and unavailable or xa as
     * offline; other types are ignored, as is a status equal to the known one. Offline users are
     * removed from the presence map and announced as no longer composing in every tracked chat.
     */
    @Override
    public void onPresenceChanged(final Account account, final String jid, final String type) {
        PresenceStatus status = null;
        if(type.equals("available")) status = PresenceStatus.ONLINE;
        else if(type.equals("unavailable") || type.equals("xa")) status = PresenceStatus.OFFLINE;
        else if(type.equals("away")) status = PresenceStatus.AWAY;
        else if(type.equals("dnd")) status = PresenceStatus.BUSY;
        if(status == null) {
            return;
        }
        PresenceStatus knownStatus;
        synchronized (presenceByJid) {
            knownStatus = presenceByJid.get(jid);
        }
        // Offline users are removed from the map, so their known status reads as null and a
        // repeated OFFLINE report passes this check again.
        if(knownStatus == status) {
            return;
        }

        final UserInfo user = findCachedUserInfo(jid, account);

        if(status != PresenceStatus.OFFLINE) {
            synchronized (presenceByJid) {
                presenceByJid.put(jid, status);
            }
        } else {
            synchronized (presenceByJid) {
                try {
                    presenceByJid.remove(jid);
                } catch(UnsupportedOperationException exception) {
                    DebugLog.isEnabled();
                    presenceByJid.put(jid, status);
                }
            }
            synchronized (composingUsers) {
                for(String chatJid : composingUsers.keySet()) {
                    final List<UserInfo> userInfoList = composingUsers.get(chatJid);
                    final Chat chat = getChatByJid(chatJid, account);
                    if(userInfoList != null && chat != null) {
                        for(UserInfo composingUser : userInfoList) {
                            if(jid.equals(composingUser.getJid())) {
                                if(account.getCompanyActive()) MessageDispatcher.getInstance().sendEvent(new ComposingMessage(composingUser, chat, false));
                                break;
                            }
                        }
                    }
                }
            }
        }

        if(user == null) {
            return;
        }
        if (DebugLog.isEnabled()) new StringBuilder().append("processPresence: User: \"").append(user).append("\" Status: \"").append(status).append("\"");

        // Only the account's own user updates the stored account status, and only to a non-offline
        // status.
        if(jid.equals(account.getJid()) && status != PresenceStatus.OFFLINE) {
            account.setStatus(status);
            database.updateAccount(account);
        }
        if(account.getCompanyActive()) MessageDispatcher.getInstance().sendEvent(new PresenceMessage(user, status));
    }

    /**
     * Refreshes the accounts from the server and stores them. When the guard is blocked or the
     * server returns none, the stored accounts are returned unchanged. A server list shorter than
     * the stored one, for example three stored against two returned, wipes local files and the
     * database first. Each account keeps its stored id and sync time, is saved with its own user,
     * and gets its blocked users and device cache updated before NEW or UPDATED is announced.
     */
    public final synchronized List<Account> getAccounts() {
        final List<Account> storedAccounts = database.getAllAccounts();

        if(ActionGuard.isBlocked("getAccounts")) return storedAccounts;

        final List<Account> accounts = messageClient.getAccounts();
        if (DebugLog.isEnabled()) new StringBuilder().append("getAccounts: ").append(accounts.size());
        if(accounts.isEmpty()) {
            return storedAccounts;
        }

        if(storedAccounts != null && !storedAccounts.isEmpty()) {
            if(accounts.size() < storedAccounts.size()) {
                clearLocalFiles();
                database.resetDatabase();
                MessageDispatcher.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.CLEARED_CACHE));
            }
        }
        for(Account account : accounts) {
            boolean newAccount = true;
            final Account storedAccount = getAccountByJid(account.getJid());
            if(storedAccount != null) {
                account.setId(storedAccount.getId());
                // Keeping the stored sync time lets loadModified ask only for changes instead of
                // doing a full load.
                account.setLastSynchronization(storedAccount.getLastSynchronization());
                newAccount = false;
            }

            UserInfo accountInfo = null;
            try {
                accountInfo = account.getUser();
            } catch (LookupException exception) {
                DebugLog.isEnabled();
            }
            // An account without its user is skipped entirely, so it is neither saved nor
            // announced.
            if(accountInfo == null) {
                continue;
            }
            final UserInfo storedAccountInfo = findCachedUserInfo(account.getJid(), account);
            if(storedAccountInfo != null) {
                accountInfo.setId(storedAccountInfo.getId());
            }

            if (DebugLog.isEnabled()) new StringBuilder().append("Storing account: ").append(account.getCompanyName());
            database.updateAccount(account);
            accountInfo.setAccount(account);

            database.saveUserInfo(accountInfo);
            if (DebugLog.isEnabled()) new StringBuilder().append("Stored account: ").append(account.getCompanyName());

            // Both read the blocked jids and device ids that came with the fetched account, and
            // they run before clearTemporaryValues is called on it.
            updateBlockedUsers(account);
            updateCachedDevices(account);
            account.clearTemporaryValues();

            if(newAccount) {
                MessageDispatcher.getInstance().sendEvent(new AccountStatusMessage(account, AccountStatusMessage.EventType.NEW));
                MessageDispatcher.getInstance().sendEvent(new UserStatusMessage(accountInfo, UserStatusMessage.EventType.NEW));
            } else {
                MessageDispatcher.getInstance().sendEvent(new AccountStatusMessage(account, AccountStatusMessage.EventType.UPDATED));
                MessageDispatcher.getInstance().sendEvent(new UserStatusMessage(accountInfo, UserStatusMessage.EventType.UPDATED));
            }
        }
        return accounts;
    }

    /**
     * Marks a message deleted after a delete reaction: its attachment files are removed, the body
     * is emptied and UPDATED is announced. Group reactions find the chat by room jid, one-to-one
     * ones by the partner's conversation hash.
     */
    public final void processDeletedExtension(final Account account, final String fromUserJid, final String threadJid, final boolean multiUserChat, final String messageId) {
        if (DebugLog.isEnabled()) new StringBuilder().append("processDeletedExtension: referenceId: ").append(messageId).append(" user: ").append(fromUserJid).append(" in chat: ").append(threadJid);
        if(messageId == null) {
            DebugLog.isEnabled();
            return;
        }
        if(messageId.isEmpty()) {
            DebugLog.isEnabled();
            return;
        }
        Chat chat = null;
        if(multiUserChat) {
            chat = getChat(threadJid, account);
        } else {
            UserInfo fromUserInfo = null;
            try {
                fromUserInfo = getUserInfo(threadJid, account);
            } catch (LookupException exception) {
                DebugLog.isEnabled();
            }
            if(fromUserInfo != null) {
                final String conversationHash = fromUserInfo.getConversation();
                if(conversationHash != null && !conversationHash.isEmpty()) {
                    try {
                        chat = getConversationChat(conversationHash, account);
                    } catch (LookupException exception) {
                        DebugLog.isEnabled();
                    }
                }
            }
        }
        if(chat == null) {
            if (DebugLog.isEnabled()) new StringBuilder().append("Unable to retrieve chat on processDeletedExtension: isMuc: ").append(multiUserChat).append(" roomJid: ").append(threadJid).append(" userJid: ").append(fromUserJid);
            return;
        }
        MessageData messageData = getMessageData(messageId, chat);
        if (messageData != null) {
            deleteMessageAttachments(account, messageId);
            messageData.setDeleted(true);
            if (DebugLog.isEnabled()) new StringBuilder().append("Message deleted: Message: ").append(messageData.getMessage()).append(" By: ").append(fromUserJid);
            messageData.setMessage("");
            database.updateMessageData(messageData);
            if (account.getCompanyActive()) MessageDispatcher.getInstance().sendEvent(new MessageStatusMessage(messageData, MessageStatusMessage.EventType.UPDATED));
        }
    }

    // Handles the expired messages with this reference id on a background thread
    @Override
    public void onMessageExpired(final String referenceId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a new thread, so database work does not block the caller. Each expired
                // message is removed once its EXPIRED event is sent and its attachment files deleted.
                for(MessageData messageData : ChatSyncManager.accessDatabase(ChatSyncManager.this).getExpiredMessages(referenceId)) {
                    if (DebugLog.isEnabled()) {
                        ChatSyncManager.accessThreadName();
                        new StringBuilder().append("Message has expired: \"").append(messageData.getMessage()).append("\" Expired at(local timezone): ").append(messageData.getLifespan());
                    }
                    Account account = null;
                    Chat chat;
                    try {
                        chat = messageData.getChat();
                    } catch (LookupException exception) {
                        if (DebugLog.isEnabled()) {
                            ChatSyncManager.accessThreadName();
                        }
                        chat = null;
                    }
                    // A row whose chat or account can't be found is removed without an EXPIRED
                    // event, and this also ends the run for the reference id.
                    if(chat == null) {
                        ChatSyncManager.accessDatabase(ChatSyncManager.this).removeMessageData(messageData);
                        return;
                    }
                    try {
                        account = chat.getAccount();
                    } catch (LookupException exception) {
                        if (DebugLog.isEnabled()) {
                            ChatSyncManager.accessThreadName();
                        }
                    }
                    if(account == null) {
                        ChatSyncManager.accessDatabase(ChatSyncManager.this).removeMessageData(messageData);
                        return;
                    }
                    MessageDispatcher.getInstance().sendEvent(new MessageStatusMessage(messageData, MessageStatusMessage.EventType.EXPIRED));
                    ChatSyncManager.accessDeleteExpiredMessageAttachments(ChatSyncManager.this, account, referenceId);
                    ChatSyncManager.accessDatabase(ChatSyncManager.this).removeMessageData(messageData);
                }
            }
        }).start();
    }

    /**
     * Each id must be non-empty and an account given; the query is scoped to that account's id.
     */
    public Attachment getAttachment(String messageId, String attachmentId, Account account) {
        if(messageId == null) {
            DebugLog.isEnabled();
            return null;
        }
        if(messageId.isEmpty()) {
            DebugLog.isEnabled();
            return null;
        }
        if(attachmentId == null) {
            DebugLog.isEnabled();
            return null;
        }
        if(attachmentId.isEmpty()) {
            DebugLog.isEnabled();
            return null;
        }
        if(account == null) {
            DebugLog.isEnabled();
            return null;
        }
        return database.queryAttachment(messageId, attachmentId, account.getId());
    }

    /**
     * A like is counted only when savePayloadUser returns true. hasLiked is set only when the
     * liker is this account's own jid.
     */
    public final void processLikedExtension(final Account account, final String fromUserJid, final String threadJid, final boolean multiUserChat, final String messageId) {
        if (DebugLog.isEnabled()) new StringBuilder().append("processLikedExtension: referenceId: ").append(messageId).append(" user: ").append(fromUserJid).append(" in chat: ").append(threadJid);
        if(messageId == null) {
            DebugLog.isEnabled();
            return;
        }
        if(messageId.isEmpty()) {
            DebugLog.isEnabled();
            return;
        }
        // A one-to-one reaction carries the partner's jid as its thread jid, so the chat is found
        // through that user's conversation hash.
        Chat chat = null;
        if(multiUserChat) {
            chat = getChat(threadJid, account);
        } else {
            UserInfo fromUserInfo = null;
            try {
                fromUserInfo = getUserInfo(threadJid, account);
            } catch (LookupException exception) {
                DebugLog.isEnabled();
            }
            if(fromUserInfo != null) {
                final String conversationHash = fromUserInfo.getConversation();
                if(conversationHash != null && !conversationHash.isEmpty()) {
                    try {
                        chat = getConversationChat(conversationHash, account);
                    } catch (LookupException exception) {
                        DebugLog.isEnabled();
                    }
                }
            }
        }
        if(chat == null) {
            if (DebugLog.isEnabled()) new StringBuilder().append("Unable to retrieve chat on processLikedExtension: isMuc: ").append(multiUserChat).append(" roomJid: ").append(threadJid).append(" userJid: ").append(fromUserJid);
            return;
        }
        MessageData messageData = getMessageData(messageId, chat);
        if (messageData != null) {
            if(savePayloadUser(account, messageData, fromUserJid, NotificationType.MESSAGE_LIKED)) {
                // Two like stanzas from the same user give one payload user and raise the count
                // from 0 to 1 only once.
                messageData.setNumLikes(messageData.getNumLikes() + 1L);
                if (fromUserJid.equals(account.getJid())) {
                    messageData.setHasLiked(true);
                }
                if (DebugLog.isEnabled()) new StringBuilder().append("Message liked: Message: ").append(messageData.getMessage()).append(" By: ").append(fromUserJid);
                database.updateMessageData(messageData);
                if (account.getCompanyActive()) MessageDispatcher.getInstance().sendEvent(new MessageStatusMessage(messageData, MessageStatusMessage.EventType.UPDATED));
            }
        }
    }

    @Override
    public void onKicked(Account account, String roomJid) {
        if (DebugLog.isEnabled()) new StringBuilder().append("onRoomKicked: ").append(roomJid);
        // The chat is read before removeChat, so the KICKED event can still carry it.
        final Chat chat = getChatByJid(roomJid, account);
        if(chat == null) {
            if (DebugLog.isEnabled()) new StringBuilder().append("Unable to retrieve Chat when kicked: ").append(roomJid);
            return;
        }
        if (DebugLog.isEnabled()) new StringBuilder().append("Kicked from chat: ").append(chat.getSubject());
        removeChat(roomJid, account);
        if(account.getCompanyActive()) MessageDispatcher.getInstance().sendEvent(new ChatStatusMessage(chat, ChatStatusMessage.EventType.KICKED));
    }

    /**
     * All identifying values must be non-empty; the match needs md5, message reference and thread
     * jid together within the account.
     */
    public Attachment getThreadAttachment(String md5sum, String messageReferenceId, String threadJid, Account account) {
        if(md5sum == null) {
            DebugLog.isEnabled();
            return null;
        }
        if(md5sum.isEmpty()) {
            DebugLog.isEnabled();
            return null;
        }
        if(messageReferenceId == null) {
            DebugLog.isEnabled();
            return null;
        }
        if(messageReferenceId.isEmpty()) {
            DebugLog.isEnabled();
            return null;
        }
        if(threadJid == null) {
            DebugLog.isEnabled();
            return null;
        }
        if(threadJid.isEmpty()) {
            DebugLog.isEnabled();
            return null;
        }
        if(account == null) {
            DebugLog.isEnabled();
            return null;
        }
        return database.findAttachmentByThreadJid(md5sum, messageReferenceId, threadJid, account.getId());
    }

    /**
     * Records answers to a verification or question request. The message must exist with a REQUEST
     * payload, and the answering user must be among those asked. A user who already answered may
     * answer again only on a multi-answer request. Each value becomes its own payload answer, and
     * ANSWERED is announced.
     */
    public final void processRequestAnswerExtension(final String fromUserJid, final String threadJid, final String messageId, final Account account, final boolean multiUserChat, final List<String> answer) {
        if (DebugLog.isEnabled()) new StringBuilder().append("Request answer: ").append(answer).append(" referenceId: ").append(messageId).append(" user: ").append(fromUserJid).append(" in chat: ").append(threadJid);
        if(messageId == null) {
            DebugLog.isEnabled();
            return;
        }
        if(messageId.isEmpty()) {
            DebugLog.isEnabled();
            return;
        }
        if(answer == null || answer.isEmpty()) {
            DebugLog.isEnabled();
            return;
        }
        Chat chat = null;
        if(multiUserChat) {
            chat = getChat(threadJid, account);
        } else {
            UserInfo fromUserInfo = null;
            try {
                fromUserInfo = getUserInfo(threadJid, account);
            } catch (LookupException exception) {
                DebugLog.isEnabled();
            }
            if(fromUserInfo != null) {
                final String conversationHash = fromUserInfo.getConversation();
                if(conversationHash != null && !conversationHash.isEmpty()) {
                    try {
                        chat = getConversationChat(conversationHash, account);
                    } catch (LookupException exception) {
                        DebugLog.isEnabled();
                    }
                }
            }
        }
        if(chat == null) {
            if (DebugLog.isEnabled()) new StringBuilder().append("Unable to retrieve chat on processRequestAnswerExtension: isMuc: ").append(multiUserChat).append(" roomJid: ").append(threadJid).append(" userJid: ").append(fromUserJid);
            return;
        }
        MessageData messageData = getMessageData(messageId, chat);
        if(messageData == null) {
            DebugLog.isEnabled();
            return;
        }
        MessagePayload requestPayload = null;
        final MessageType messageType = messageData.getType();
        if(messageType == MessageType.REQUEST_VERIFICATION || messageType == MessageType.REQUEST_QUESTION) {
            requestPayload = messageData.getMessagePayload(NotificationType.REQUEST);
        }
        if(requestPayload == null) {
            DebugLog.isEnabled();
            return;
        }

        if(!requestPayload.isTargetedByRequest(fromUserJid)) {
            DebugLog.isEnabled();
            return;
        }

        final List<MessagePayloadAnswer> currentAnswers = requestPayload.getAnswersForJid(fromUserJid);
        // On a single-answer question, a user who answered "A" earlier has a later "B" ignored; on
        // a multi-answer question both are stored.
        if(!currentAnswers.isEmpty() && !requestPayload.isMultiAnswer()) {
            DebugLog.isEnabled();
            return;
        }

        if(messageType == MessageType.REQUEST_VERIFICATION) {
            // Only a single "accepted" value on a verification request forces a server refresh of
            // the answering user.
            if(answer.size() == 1) {
                if(answer.get(0).equals("accepted")) {
                    try {
                        getUserInfo(fromUserJid, account, true);
                    } catch (LookupException exception) {
                        DebugLog.isEnabled();
                    }
                }
            }
        }

        for(String value : answer) {
            MessagePayloadAnswer messagePayloadAnswer = getOrCreateAnswer(account, requestPayload, fromUserJid, value);
            if(messagePayloadAnswer != null) {
                database.updateMessagePayloadAnswer(messagePayloadAnswer);
                requestPayload.addMessagePayloadAnswer(messagePayloadAnswer);
            }
        }
        database.updateMessagePayload(requestPayload);
        if(account.getCompanyActive()) MessageDispatcher.getInstance().sendEvent(new MessageStatusMessage(messageData, MessageStatusMessage.EventType.ANSWERED));
    }

    /**
     * Reactions this account sent come back acknowledged. They are applied through the same
     * handlers as reactions from others, with the account's own jid as the actor.
     */
    @Override
    public void onMessageAcknowledgedWithExtension(Account account, String messageId, String threadJid, boolean multiUserChat, ExtensionElement extensionElement) {
        if (DebugLog.isEnabled()) new StringBuilder().append("onExtensionAcknowledged: id '").append(messageId).append("' chat '").append(threadJid).append("' extension: ").append(extensionElement);
        if(extensionElement instanceof LikedExtension) {
            final LikedExtension extension = (LikedExtension)extensionElement;
            processLikedExtension(account, account.getJid(), threadJid, multiUserChat, extension.getMessageId());
        } else if(extensionElement instanceof DeletedExtension) {
            final DeletedExtension extension = (DeletedExtension)extensionElement;
            processDeletedExtension(account, account.getJid(), threadJid, multiUserChat, extension.getMessageId());
        } else if(extensionElement instanceof AcceptedExtension) {
            final AcceptedExtension extension = (AcceptedExtension)extensionElement;
            final List<String> answer = new ArrayList<>();
            answer.add("accepted");
            processRequestAnswerExtension(account.getJid(), threadJid, extension.getAcceptedId(), account, multiUserChat, answer);
        } else if(extensionElement instanceof RejectedExtension) {
            final RejectedExtension extension = (RejectedExtension)extensionElement;
            final List<String> answer = new ArrayList<>();
            answer.add("rejected");
            processRequestAnswerExtension(account.getJid(), threadJid, extension.getRejectedId(), account, multiUserChat, answer);
        } else if(extensionElement instanceof AnswerExtension) {
            final AnswerExtension extension = (AnswerExtension)extensionElement;
            final List<String> answer = extension.getAnswers();
            processRequestAnswerExtension(account.getJid(), threadJid, extension.getMessageId(), account, multiUserChat, answer);
        }
    }

    /**
     * Attachments of a chat, by room jid for groups and by conversation hash otherwise. It returns
     * an empty list rather than null when anything needed is missing.
     */
    public List<Attachment> getAttachments(Chat chat) {
        if(chat == null) {
            DebugLog.isEnabled();
            return new ArrayList<>();
        }
        List<Attachment> attachments = null;
        Account account;
        try {
            account = chat.getAccount();
        } catch (LookupException exception) {
            DebugLog.isEnabled();
            account = null;
        }
        if(account == null) {
            DebugLog.isEnabled();
            return new ArrayList<>();
        }
        if(chat.isMultiUserChat()) {
            final String chatJid = chat.getJid();
            if(!chatJid.isEmpty()) {
                attachments = database.getChatAttachments(chatJid, account.getId());
            }
        } else {
            final String conversationId = getConversationHash(chat);
            if(!conversationId.isEmpty()) {
                attachments = database.getConversationAttachments(conversationId, account.getId());
            }
        }
        if(attachments == null) {
            return new ArrayList<>();
        }
        return attachments;
    }

    /**
     * Makes the account checks that updateDevices repeats, then delegates to it.
     */
    public final void updateEndToEndDevice(Account account) {
        if(account == null) {
            DebugLog.isEnabled();
            return;
        }
        if(account.isShared()) {
            DebugLog.isEnabled();
            return;
        }
        if(!encryption.isEnabled()) {
            return;
        }
        updateDevices(account);
    }

    /**
     * Handles the server's acknowledgement of a sent message. Group messages go straight to
     * SENT_CONFIRMED. One-to-one messages only move from QUEUED to SENT, and reach SENT_CONFIRMED
     * with the delivery receipt in onReceiptReceived.
     */
    @Override
    public void onMessageAcknowledged(Account account, String messageId, String threadJid) {
        if (DebugLog.isEnabled()) new StringBuilder().append("onMessageAcknowledged: id '").append(messageId).append("' from '").append(threadJid).append("'");
        final Chat chat = getChat(threadJid, account);
        if(chat == null) {
            DebugLog.isEnabled();
            return;
        }
        final MessageData messageData = getMessageData(messageId, chat);
        if(messageData == null) {
            if (DebugLog.isEnabled()) new StringBuilder().append("Unable to retrieve message onMessageAcknowledged: id: ").append(messageId).append(" roomJid: ").append(threadJid);
            return;
        }
        if(messageData.getStatus() == MessageSendState.SENT_CONFIRMED) {
            return;
        }
        if(chat.isMultiUserChat()) {
            if (DebugLog.isEnabled()) new StringBuilder().append("Set to SENT_CONFIRMED onMessageAcknowledged: ").append(messageData.getMessage());
            messageData.setStatus(MessageSendState.SENT_CONFIRMED);
            saveMessage(messageData, chat);

            if(account.getCompanyActive()) MessageDispatcher.getInstance().sendEvent(new MessageStatusMessage(messageData, MessageStatusMessage.EventType.STATUS_UPDATED));
        } else {
            if(messageData.getStatus() == MessageSendState.QUEUED) {
                if (DebugLog.isEnabled()) new StringBuilder().append("Set to SENT onMessageAcknowledged: ").append(messageData.getMessage());
                messageData.setStatus(MessageSendState.SENT);
                saveMessage(messageData, chat);

                if(account.getCompanyActive()) MessageDispatcher.getInstance().sendEvent(new MessageStatusMessage(messageData, MessageStatusMessage.EventType.STATUS_UPDATED));
            }
        }
    }

    /**
     * Remove Device from database
     * @param deviceId String
     * @return boolean
     */
    public final boolean removeDevice(final Account account, final String deviceId)
    {
        // The server removal comes first, and if it fails nothing local changes. Otherwise the
        // cached device is deleted, and every crypto chat of the account is told over XMPP that
        // the device was removed.
        if (DebugLog.isEnabled())
        {
            new StringBuilder().append("removeDevice: Account: ").append(account).append(" deviceId: ").append(deviceId);
        }
        final String userJid = account.getJid();
        final boolean removed = messageClient.removeDevice(userJid, deviceId);
        if(!removed)
        {
            return false;
        }
        // Find and delete device in database
        final Device device = getDevice(deviceId, account);
        if(device != null)
        {
            database.removeDevice(device);
        }
        final List<String> cryptoJids = messageClient.getCryptoChatJids(userJid);
        if(cryptoJids != null && !cryptoJids.isEmpty())
        {
            // Get account connected xmpp manager
            final XmppManager xmppManager = getXmppManager(account, true);
            if(xmppManager != null)
            {
                for (final String cryptoChannel : cryptoJids)
                {
                    xmppManager.sendDeviceModified(
                            userJid, cryptoChannel, deviceId, EndToEndDeviceEvent.REMOVED_END_TO_END_DEVICE, "android");
                }
            }
        }
        return true;
    }

    /**
     * Get attachment with md5 from database if exists
     * @param md5 String
     * @param referenceId String
     * @param conversation String
     * @param account Account
     * @return Attachment
     */
    public Attachment getAttachmentForConversation(final String md5, final String referenceId, final String conversation,
            final Account account)
    {
        // All values must be non-empty; the match needs md5, reference id and conversation hash
        // together within the account.
        if(md5 == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        if(md5.isEmpty())
        {
            DebugLog.isEnabled();
            return null;
        }
        if(referenceId == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        if(referenceId.isEmpty())
        {
            DebugLog.isEnabled();
            return null;
        }
        if(conversation == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        if(conversation.isEmpty())
        {
            DebugLog.isEnabled();
            return null;
        }
        if(account == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        return database.findAttachmentByMd5(md5, referenceId, conversation, account.getId());
    }

    /**
     * Mark a message as confirmed when it is delivered
     * @param account Account
     * @param referenceId String
     * @param chatJid String
     */
    @Override
    public void onReceiptReceived(final Account account, final String referenceId, final String chatJid)
    {
        // Marks a one-to-one message received and SENT_CONFIRMED once the partner's receipt
        // arrives; an already confirmed message is left as it is. getChat may load the chat from
        // the server if it is not stored.
        if(DebugLog.isEnabled())
        {
            new StringBuilder().append("Message is delivered with id '").append(referenceId).append("' chat '")
                    .append(chatJid).append("'");
        }
        final Chat chat = getChat(chatJid, account);
        if(chat == null)
        {
            DebugLog.isEnabled();
            return;
        }
        final MessageData messageData = database.findMessageData(referenceId, chat.getId());
        if(messageData == null)
        {
            if(DebugLog.isEnabled())
            {
                new StringBuilder().append("Unable to retrieve message onDelivered: id: ").append(referenceId)
                        .append(" roomJid: ").append(chatJid);
            }
            return;
        }
        final MessageSendState status = messageData.getStatus();
        final MessageSendState confirmed = MessageSendState.SENT_CONFIRMED;
        if(status == confirmed)
        {
            return;
        }
        if(DebugLog.isEnabled())
        {
            new StringBuilder().append("Set to SENT CONFIRMED onDelivered: ").append(messageData.getMessage());
        }
        messageData.setReceived(true);
        messageData.setStatus(confirmed);
        saveMessage(messageData, chat);
        if(account.getCompanyActive())
        {
            MessageDispatcher.getInstance().sendEvent(
                    new MessageStatusMessage(messageData, MessageStatusMessage.EventType.STATUS_UPDATED));
        }
    }

    /**
     * Process a pubSub event from group
     * @param account Processing account
     * @param pubSubExtension Received extension
     */
    @Override
    public void onPubSubEvent(final Account account, final PubSubExtension pubSubExtension)
    {
        // Handles group event notices. For a stored message, likes, deletes and answers go to the
        // reaction handlers as group events, and any other type refreshes the creation time from
        // the server time. For an unknown reference id, only new and end-to-end messages are
        // fetched, then marked in order and announced as RECEIVED.
        if(DebugLog.isEnabled())
        {
            new StringBuilder().append("processPubSub: referenceId: \"").append(pubSubExtension.getReferenceId())
                    .append("\" thread: \"").append(pubSubExtension.getThreadJid()).append("\" type \"")
                    .append(pubSubExtension.getMessageType()).append("\"");
        }

        final Chat chat = getChat(pubSubExtension.getThreadJid(), account);
        if(chat == null)
        {
            if(DebugLog.isEnabled())
            {
                new StringBuilder().append("Got null Chat on processPubSub: referenceId: \"")
                        .append(pubSubExtension.getReferenceId()).append("\" thread: \"")
                        .append(pubSubExtension.getThreadJid()).append("\" type \"")
                        .append(pubSubExtension.getMessageType()).append("\"");
            }
            return;
        }

        MessageData messageData = getMessageData(pubSubExtension.getReferenceId(), chat);

        if(messageData != null)
        {
            if (pubSubExtension.getMessageType() == MessageEventType.LIKED_MESSAGE)
            {
                processLikedExtension(account, pubSubExtension.getUserJid(),
                        chat.getJid(), true, messageData.getReferenceId());
            }
            else if (pubSubExtension.getMessageType() == MessageEventType.DELETED_MESSAGE)
            {
                processDeletedExtension(account, pubSubExtension.getUserJid(), chat.getJid(),
                        true, messageData.getReferenceId());
            }
            else if (pubSubExtension.getMessageType() == MessageEventType.ACCEPTED_MESSAGE)
            {
                final List<String> options = new ArrayList<>();
                options.add("accepted");
                processRequestAnswerExtension(pubSubExtension.getUserJid(), chat.getJid(),
                        messageData.getReferenceId(), account, true, options);
            }
            else if (pubSubExtension.getMessageType() == MessageEventType.REJECTED_MESSAGE)
            {
                final List<String> options = new ArrayList<>();
                options.add("rejected");
                processRequestAnswerExtension(pubSubExtension.getUserJid(), chat.getJid(),
                        messageData.getReferenceId(), account, true, options);
            }
            else if (pubSubExtension.getMessageType() == MessageEventType.ANSWER_MESSAGE)
            {
                processRequestAnswerExtension(pubSubExtension.getUserJid(), chat.getJid(),
                        messageData.getReferenceId(), account, true, pubSubExtension.getOptions());
            }
            else
            {
                // Update time
                final Date pubSubDate = pubSubExtension.getTime();
                if (pubSubDate != null)
                {
                    if(pubSubDate.getTime() > 0)
                    {
                        DebugLog.isEnabled();
                        // The notice time is converted from server to local time by adding the
                        // offset, as in onMessage.
                        messageData.setCreated(new Date(
                                pubSubExtension.getTime().getTime() + messageClient.getServerTimeOffset()));
                        database.updateMessageData(messageData);
                        if (account.getCompanyActive())
                        {
                            final MessageStatusMessage statusMessage =
                                    new MessageStatusMessage(messageData, MessageStatusMessage.EventType.UPDATED);
                            MessageDispatcher.getInstance().sendEvent(statusMessage);
                        }
                    }
                    else
                    {
                        DebugLog.isEnabled();
                    }
                }
                else
                {
                    DebugLog.isEnabled();
                }
            }
        }
        else
        {
            if(pubSubExtension.getMessageType() == MessageEventType.NEW_MESSAGE ||
                    pubSubExtension.getMessageType() == MessageEventType.END_TO_END)
            {
                try
                {
                    // Cache first; otherwise getMessage may make up to ten server requests 200 ms
                    // apart before giving up.
                    messageData = getMessage(pubSubExtension.getReferenceId(), chat, account);
                }
                catch(MessageServerException e)
                {
                    if(DebugLog.isEnabled())
                    {
                        new StringBuilder().append("Message does not exist(yet): ReferenceId: ")
                                .append(pubSubExtension.getReferenceId()).append(" on processPubSub");
                    }
                }
                if(messageData != null)
                {
                    if(DebugLog.isEnabled())
                    {
                        new StringBuilder().append("Retrieved MessageData for PubSub: ReferenceId: ")
                                .append(pubSubExtension.getReferenceId()).append(" Thread: ")
                                .append(pubSubExtension.getThreadJid()).append(" Message: ")
                                .append(messageData.getMessage());
                    }
                    // A message announced live is marked in order even when saveMessage left it
                    // out of order because only later messages were stored.
                    if (!messageData.isInOrder())
                    {
                        // This is out of order, set In Order and update in database
                        messageData.setInOrder(true);
                        saveMessage(messageData, chat);
                    }

                    if (account.getCompanyActive())
                    {
                        final MessageStatusMessage statusMessage =
                                new MessageStatusMessage(messageData, MessageStatusMessage.EventType.RECEIVED);
                        MessageDispatcher.getInstance().sendEvent(statusMessage);
                    }
                }
                else
                {
                    if(DebugLog.isEnabled())
                    {
                        new StringBuilder().append("Retrieved MessageData was null for PubSub: ReferenceId: ")
                                .append(pubSubExtension.getReferenceId()).append(" Thread: ")
                                .append(pubSubExtension.getThreadJid());
                    }
                }
            }
        }
    }

    /**
     * Removes this device's push token from the server
     * @param pushToken the token to remove
     * @return boolean
     */
    public boolean removePushToken(final String pushToken)
    {
        if(pushToken == null)
        {
            DebugLog.isEnabled();
            return false;
        }
        if(pushToken.isEmpty())
        {
            DebugLog.isEnabled();
            return false;
        }
        return messageClient.removeDeviceToken(pushToken, AppSettings.getInstance().getLabel());
    }

    /**
     * Runs when an account's XMPP connection comes up. Presence is sent, device registration and
     * delivery receipts start on their own threads, a quick sync is scheduled and XMPP_CONNECTED
     * is announced.
     */
    @Override
    public void onConnected(final Account account)
    {
        if(DebugLog.isEnabled())
        {
            new StringBuilder().append("XMPP Connected: ").append(account.getCompanyName());
        }

        // Update account status
        if(!setAccountStatus(account, account.getStatus(), false))
        {
            DebugLog.isEnabled();
        }

        // Device updates and the receipts for undelivered messages run on their own threads so the
        // connect callback is not blocked. Their order relative to the scheduled sync is not fixed.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                ChatSyncManager.accessUpdateDevices(ChatSyncManager.this, account);
            }
        }).start();

        scheduleSync(false);

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                if(DebugLog.isEnabled())
                {
                    ChatSyncManager.accessThreadName();
                }
                ChatSyncManager.this.sendUndeliveredMessages(account);
            }
        }).start();

        MessageDispatcher.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.XMPP_CONNECTED));
    }

    /**
     * Find the chat of the user that is found by the given conversation hash
     * @param conversationHash String
     * @param account Account
     * @return Chat
     */
    public Chat getChatForUser(final String conversationHash, final Account account)
    {
        // Resolves a conversation hash to the cached user who has it; the chat is the one whose
        // jid is that user's jid. Returns null when either is not stored.
        if(conversationHash == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        if(conversationHash.isEmpty())
        {
            DebugLog.isEnabled();
            return null;
        }
        if(account == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        final UserInfo user = database.findUserInfoByConversation(conversationHash, account.getId());
        if (user == null)
        {
            return null;
        }
        return getChatByJid(user.getJid(), account);
    }

    /**
     * Get chat by jid or null if not exists
     *
     * @param chatJid String
     * @param account Account
     * @return Chat
     */
    public Chat getChatByJid(final String chatJid, final Account account)
    {
        if (chatJid == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        if (chatJid.isEmpty())
        {
            DebugLog.isEnabled();
            return null;
        }
        if (account == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        return database.findChatByJid(chatJid, account.getId());
    }

    /**
     * Remove the membership of a user in a chat from the database
     * @param userInfo UserInfo
     * @param chat Chat
     */
    public final synchronized void removeMemberInChat(final UserInfo userInfo, final Chat chat)
    {
        // This method returns without doing anything when ActionGuard blocks it, as the other
        // background steps do.
        if (ActionGuard.isBlocked("removeMemberInChat"))
        {
            return;
        }
        final ChatMember member = database.findChatMember(chat.getId(), userInfo.getId());
        if (member == null)
        {
            return;
        }
        database.removeChatMember(member);
    }

    /**
     * Get a Device from the database
     * @param deviceId String
     * @param account Account
     * @return Device
     */
    public Device getDevice(final String deviceId, final Account account)
    {
        if(deviceId == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        if(deviceId.isEmpty())
        {
            DebugLog.isEnabled();
            return null;
        }
        if(account == null)
        {
            DebugLog.isEnabled();
            return null;
        }
        return database.findDevice(deviceId, account.getId());
    }

    /**
     * Schedule a sync run, replacing one that is still pending
     * @param delayed true to wait longer before running
     */
    public final synchronized void scheduleSync(final boolean delayed)
    {
        // Reposting the same runnable after removeCallbacks leaves at most one pending run, timed
        // by the latest call. Calls at 0 ms and 10 ms with delayed false give one run at about 26
        // ms, and a delayed call after a quick one moves the run out to 2 s. A run already in
        // progress is not stopped, so another run may follow it.
        final Runnable syncTask = this.pendingSyncTask;
        if (syncTask == null)
        {
            this.pendingSyncTask = new Runnable()
            {
                @Override
                public void run()
                {
                    // finishSync runs only after startSync returns normally; an exception thrown
                    // from startSync skips it.
                    ChatSyncManager.accessStartSync(ChatSyncManager.this);
                    ChatSyncManager.accessFinishSync(ChatSyncManager.this);
                }
            };
        }
        else
        {
            handler.removeCallbacks(syncTask);
        }
        final long delay = delayed ? SYNC_MAX_DELAY : UI_DELAY;
        handler.postDelayed(this.pendingSyncTask, delay);
    }

    /**
     * Get Devices from database by userJid
     * @param userJid String
     * @param account Account
     * @return List
     */
    public List<Device> getDevices(final String userJid, final Account account)
    {
        if(userJid == null)
        {
            DebugLog.isEnabled();
            return new ArrayList<>();
        }
        if(userJid.isEmpty())
        {
            DebugLog.isEnabled();
            return new ArrayList<>();
        }
        if(account == null)
        {
            DebugLog.isEnabled();
            return new ArrayList<>();
        }
        return database.getDevicesByUserJid(userJid, account.getId());
    }

    /**
     * Save a chat with its user, disclaimers and members, and send events for new or changed chats
     * @param chat Chat
     * @return boolean
     */
    public final synchronized boolean saveChat(final Chat chat)
    {
        // Saves a chat received from the server or built locally, merged with the stored copy. A
        // new chat is inserted with the current time as its sync time. A known chat keeps the
        // stored id and sync time and is written only if something below differs. One-to-one chats
        // are aligned with their user, disclaimers and members are brought in line, and NEW or
        // UPDATED is announced. Returns false when the chat can't be saved or a one-to-one chat's
        // user can't be found.
        if (chat == null)
        {
            DebugLog.isEnabled();
            return false;
        }
        if (chat.getJid().isEmpty())
        {
            if (DebugLog.isEnabled())
            {
                new StringBuilder().append("Chat has empty jid on saveChat: ").append(chat.getSubject());
            }
            return false;
        }
        final Account account;
        try
        {
            account = chat.getAccount();
        }
        catch (LookupException e)
        {
            DebugLog.isEnabled();
            return false;
        }
        final Chat storedChat = getChatByJid(chat.getJid(), account);
        boolean changed;
        final boolean isNew;
        if (storedChat == null)
        {
            chat.setLastSynchronization(new Date(System.currentTimeMillis()));
            changed = false;
            isNew = true;
        }
        else
        {
            chat.setId(storedChat.getId());
            // A received chat without its own sync time keeps the stored one, so fetching a chat
            // again from the server does not reset the point where loadModifiedMessages resumes.
            if (chat.getLastSynchronization().getTime() <= 0L)
            {
                chat.setLastSynchronization(storedChat.getLastSynchronization());
            }
            // changed is true when the received chat is newer or any compared field differs. The
            // closed flag only counts for GROUP chats here; one-to-one chats take it from their
            // user below.
            changed = !(chat.getModified().getTime() <= storedChat.getModified().getTime()
                    && chat.getLastMessage().getTime() <= storedChat.getLastMessage().getTime()
                    && chat.isHasSeen() == storedChat.isHasSeen() && chat.isHidden() == storedChat.isHidden()
                    && chat.isOwner() == storedChat.isOwner() && chat.isAdmin() == storedChat.isAdmin()
                    && chat.getOwnerJid().equals(storedChat.getOwnerJid())
                    && chat.isBookmarked() == storedChat.isBookmarked()
                    && chat.isImportant() == storedChat.isImportant()
                    && chat.getAvatarUrl().equals(storedChat.getAvatarUrl())
                    && chat.getCompanyId().equals(storedChat.getCompanyId())
                    && chat.getCompanyName().equals(storedChat.getCompanyName())
                    && chat.isAutoClose() == storedChat.isAutoClose()
                    && chat.isAllowMemberInvite() == storedChat.isAllowMemberInvite()
                    && chat.getCloseAfter() == storedChat.getCloseAfter()
                    && chat.isCoworkersOnly() == storedChat.isCoworkersOnly()
                    && chat.isAutoExpire() == storedChat.isAutoExpire()
                    && chat.getExpireAfter() == storedChat.getExpireAfter()
                    && chat.isMailConversation() == storedChat.isMailConversation()
                    && chat.getType() == storedChat.getType()
                    && chat.getFlag() == storedChat.getFlag() && chat.getSubject().equals(storedChat.getSubject())
                    && chat.isExistsOnServer() == storedChat.isExistsOnServer()
                    && (chat.isClosed() == storedChat.isClosed() || chat.getType() != ConversationScope.GROUP));
            // Keep stored values that the received chat lacks
            final String sipId = chat.getSipId();
            final String storedSipId = storedChat.getSipId();
            // Codes missing from the received chat keep their stored values, while a received code
            // that differs marks the chat changed. A stored "123" with a received null stays
            // "123"; a received "456" replaces it.
            if (sipId == null && storedSipId != null)
            {
                chat.setSipId(storedSipId);
            }
            else if (sipId != null && !sipId.equals(storedSipId))
            {
                changed = true;
            }
            final String guestAccessCode = chat.getGuestAccessCode();
            final String storedGuestAccessCode = storedChat.getGuestAccessCode();
            if (guestAccessCode == null && storedGuestAccessCode != null)
            {
                chat.setGuestAccessCode(storedGuestAccessCode);
            }
            else if (guestAccessCode != null && !guestAccessCode.equals(storedGuestAccessCode))
            {
                changed = true;
            }
            final String guestAccessUrlCode = chat.getGuestAccessUrlCode();
            final String storedGuestAccessUrlCode = storedChat.getGuestAccessUrlCode();
            if (guestAccessUrlCode == null && storedGuestAccessUrlCode != null)
            {
                chat.setGuestAccessUrlCode(storedGuestAccessUrlCode);
            }
            else if (guestAccessUrlCode != null && !guestAccessUrlCode.equals(storedGuestAccessUrlCode))
            {
                changed = true;
            }
            // The whiteboard flag is taken from the received chat only when the chat says it
            // carried one.
            if (!chat.isReceivedWhiteboard())
            {
                chat.setWhiteboard(storedChat.isWhiteboard());
            }
            else if (chat.isWhiteboard() != storedChat.isWhiteboard())
            {
                changed = true;
            }
            isNew = false;
        }
        // A new chat is inserted before its members are linked, because addChatMember refuses a
        // chat without an id of 1 or more.
        if (isNew)
        {
            database.saveChat(chat);
        }
        UserInfo userInfo;
        if (!chat.isMultiUserChat())
        {
            // The chat's embedded user is saved first, so the getUserInfo below finds it in the
            // cache.
            final UserInfo conversationUser = chat.getConversationUser();
            if (conversationUser != null)
            {
                saveUser(conversationUser);
            }
            // For one-to-one chats the chat jid is the other user's jid. A lookup failure hands
            // off to removeUserInfo and aborts the save, but a new chat has already been
            // inserted above.
            try
            {
                userInfo = getUserInfo(chat.getJid(), account);
            }
            catch (LookupException e)
            {
                DebugLog.isEnabled();
                removeUserInfo(chat.getJid(), account);
                return false;
            }
            if (userInfo == null)
            {
                if (DebugLog.isEnabled())
                {
                    new StringBuilder().append("Unable to retrieve UserInfo for conversation on saveChat: Jid: ")
                            .append(chat.getJid());
                }
                return false;
            }
            // Align the user type with the chat type
            boolean userChanged;
            // The user's contact scope follows the chat scope (COWORKER, CONTACT or PRIVATE). A
            // type change alone saves the user without marking the chat changed.
            if (chat.getType() == ConversationScope.COWORKER && userInfo.getType() != ContactScope.COWORKER)
            {
                userInfo.setType(ContactScope.COWORKER);
                userChanged = true;
            }
            else if (chat.getType() == ConversationScope.CONTACT && userInfo.getType() != ContactScope.CONTACT)
            {
                userInfo.setType(ContactScope.CONTACT);
                userChanged = true;
            }
            else if (chat.getType() == ConversationScope.PRIVATE && userInfo.getType() != ContactScope.PRIVATE)
            {
                userInfo.setType(ContactScope.PRIVATE);
                userChanged = true;
            }
            else
            {
                userChanged = false;
            }
            if (userInfo.isHidden() != chat.isHidden())
            {
                userInfo.setHidden(chat.isHidden());
                changed = true;
                userChanged = true;
            }
            if (userChanged)
            {
                database.saveUserInfo(userInfo);
                if (account.getCompanyActive())
                {
                    MessageDispatcher.getInstance().sendEvent(
                            new UserStatusMessage(userInfo, UserStatusMessage.EventType.UPDATED));
                }
            }
            // The chat's closed flag, company, subject, blocked flag and deleted flag are derived
            // from the user, and mark the chat changed when they differ.
            final boolean closed = !userInfo.isInviteUser() && !userInfo.isActive();
            if (chat.isClosed() != closed)
            {
                chat.setClosed(closed);
                changed = true;
            }
            if (!userInfo.getCompanyId().equals(chat.getCompanyId()))
            {
                chat.setCompanyId(userInfo.getCompanyId());
                changed = true;
            }
            if (!userInfo.getCompanyName().equals(chat.getCompanyName()))
            {
                chat.setCompanyName(userInfo.getCompanyName());
                changed = true;
            }
            final String subject = MimeTypeResolver.getDisplayName(context, userInfo);
            if (!subject.equals(chat.getSubject()))
            {
                chat.setSubject(subject);
                changed = true;
            }
            if (userInfo.isBlocked() != chat.isBlocked())
            {
                chat.setBlocked(userInfo.isBlocked());
                changed = true;
            }
            if (userInfo.isDeleted() != chat.isDeletedUser())
            {
                chat.setDeletedUser(userInfo.isDeleted());
                changed = true;
            }
        }
        else
        {
            userInfo = null;
        }
        // Disclaimers are reconciled only when the received chat carried a list; without one the
        // stored links stay untouched.
        final List<DisclaimerData> parsedDisclaimers = chat.getParsedDisclaimers();
        if (parsedDisclaimers != null)
        {
            final List<String> disclaimerIds = new ArrayList<>();
            for (final DisclaimerData parsedDisclaimer : parsedDisclaimers)
            {
                final String disclaimerId = parsedDisclaimer.getDisclaimerId();
                if (disclaimerId != null && !disclaimerId.isEmpty())
                {
                    if (!disclaimerIds.contains(disclaimerId))
                    {
                        disclaimerIds.add(disclaimerId);
                    }
                    // Each listed disclaimer is resolved cache first, then from the server.
                    // saveDisclaimer returns true only for a new link, so the update event is sent
                    // once per new chat-disclaimer pair.
                    DisclaimerData storedDisclaimer = getDisclaimerData(disclaimerId, chat, account);
                    if (storedDisclaimer != null)
                    {
                        // A stored disclaimer with a different modified value is fetched again. If
                        // that fetch returns null, the null is passed on to saveDisclaimer.
                        if (!storedDisclaimer.getModified().equals(parsedDisclaimer.getModified()))
                        {
                            DebugLog.isEnabled();
                            storedDisclaimer = loadDisclaimerData(disclaimerId, chat, account, true);
                            if (storedDisclaimer != null)
                            {
                                DebugLog.isEnabled();
                            }
                        }
                        if (saveDisclaimer(storedDisclaimer, chat))
                        {
                            MessageDispatcher.getInstance().sendEvent(new DisclaimerUpdateMessage(storedDisclaimer, chat));
                        }
                    }
                }
            }
            // Collect stored disclaimers that the chat no longer has
            final List<String> removedIds = new ArrayList<>();
            // A disclaimer linked to this chat but absent from the received list is removed
            // everywhere. Every chat linked to it gets an update event with the text blanked, then
            // the links and the disclaimer itself are deleted.
            for (final ChatDisclaimer chatDisclaimer : database.getChatDisclaimersByChat(chat.getId()))
            {
                DisclaimerData disclaimer;
                try
                {
                    disclaimer = chatDisclaimer.getDisclaimer();
                }
                catch (LookupException e)
                {
                    DebugLog.isEnabled();
                    disclaimer = null;
                }
                if (disclaimer != null && !disclaimerIds.contains(disclaimer.getDisclaimerId()))
                {
                    DebugLog.isEnabled();
                    removedIds.add(disclaimer.getDisclaimerId());
                }
            }
            if (!removedIds.isEmpty())
            {
                if (DebugLog.isEnabled())
                {
                    new StringBuilder().append("Deleted ").append(removedIds.size()).append(" disclaimers");
                }
                for (final String removedId : removedIds)
                {
                    final DisclaimerData removedDisclaimer = getDisclaimerData(removedId);
                    if (removedDisclaimer == null)
                    {
                        continue;
                    }
                    removedDisclaimer.setDisclaimer("");
                    final List<ChatDisclaimer> chatDisclaimers =
                            database.getChatDisclaimersByDisclaimerData(removedDisclaimer.getId());
                    if (DebugLog.isEnabled())
                    {
                        new StringBuilder().append("Found ").append(chatDisclaimers.size())
                                .append(" ChatDisclaimers for deletion");
                    }
                    for (final ChatDisclaimer chatDisclaimer : chatDisclaimers)
                    {
                        try
                        {
                            MessageDispatcher.getInstance().sendEvent(
                                    new DisclaimerUpdateMessage(removedDisclaimer, chatDisclaimer.getChat()));
                        }
                        catch (LookupException e)
                        {
                            DebugLog.isEnabled();
                        }
                    }
                    database.deleteChatDisclaimers(chatDisclaimers);
                    database.deleteDisclaimerData(removedDisclaimer);
                }
            }
        }
        if (chat.isMultiUserChat())
        {
            // Members are looked up cache first and, for those missing, from the server. Each
            // newly linked member marks the chat changed.
            final List<UserInfo> members = getUsers(chat.getMemberJids(), account);
            // When no member infos are known locally, members are fetched through getMembers
            // instead of being saved one by one.
            if (members != null && !members.isEmpty())
            {
                for (final UserInfo member : members)
                {
                    if (addChatMember(member, chat))
                    {
                        changed = true;
                    }
                }
            }
            else
            {
                getMembers(account, chat);
            }
            // Devices that came with an end-to-end group are cached for getDevices(Chat), so
            // sending to the group needs no extra server request.
            if (chat.isEndToEndEncrypted())
            {
                final List<Device> devices = chat.getDevices();
                if (devices != null && !devices.isEmpty())
                {
                    synchronized (devicesByJid)
                    {
                        devicesByJid.put(chat.getJid(), devices);
                    }
                }
            }
        }
        else if (addChatMember(userInfo, chat))
        {
            // A one-to-one chat has the partner as its member. userInfo is set on this path,
            // because a missing user already returned false above.
            changed = true;
        }
        // Member roles only update memberships that already exist; unknown users or missing
        // memberships are skipped.
        final Map<String, ChatRole> memberJidTypes = chat.getMemberJidTypes();
        if (memberJidTypes != null)
        {
            for (final String memberJid : memberJidTypes.keySet())
            {
                final UserInfo memberInfo = database.findUserInfoByJid(memberJid, account.getId());
                if (memberInfo == null)
                {
                    if (DebugLog.isEnabled())
                    {
                        new StringBuilder().append("Unable to retrieve member user in saveChat: jid: ")
                                .append(memberJid);
                    }
                    continue;
                }
                final ChatMember chatMember = database.findChatMember(chat.getId(), memberInfo.getId());
                if (chatMember == null)
                {
                    if (DebugLog.isEnabled())
                    {
                        new StringBuilder().append("Unable to retrieve chat member in saveChat: jid: ")
                                .append(memberJid);
                    }
                    continue;
                }
                chatMember.setChatMemberType(memberJidTypes.get(memberJid));
                database.saveChatMember(chatMember);
            }
        }
        if (isNew)
        {
            if (DebugLog.isEnabled())
            {
                new StringBuilder().append("New chat '").append(chat.getJid()).append("' with id '")
                        .append(chat.getId()).append("' on account with jid '").append(account.getJid())
                        .append("' in saveChat");
            }
            // A new chat that is hidden or blocked is saved without a NEW event.
            if (!chat.isHidden() && !chat.isBlocked() && account.getCompanyActive())
            {
                MessageDispatcher.getInstance().sendEvent(new ChatStatusMessage(chat, ChatStatusMessage.EventType.NEW));
            }
        }
        else if (changed)
        {
            // A known chat is written again only when something changed; otherwise nothing is
            // saved and no event is sent.
            database.saveChat(chat);
            if (DebugLog.isEnabled())
            {
                new StringBuilder().append("Updated chat '").append(chat.getJid()).append("' with id '")
                        .append(chat.getId()).append("' on account with jid '").append(account.getJid())
                        .append("' in saveChat");
            }
            if (account.getCompanyActive())
            {
                MessageDispatcher.getInstance().sendEvent(new ChatStatusMessage(chat, ChatStatusMessage.EventType.UPDATED));
            }
        }
        chat.clearTemporaryValues();
        return true;
    }

	// Saves and updates devices, identity providers, users and messages in the local cache.
	public DisclaimerData getDisclaimerData(String id) {
		if(id == null) {
			DebugLog.isEnabled();
			return null;
		}
		if(id.isEmpty()) {
			DebugLog.isEnabled();
			return null;
		}
		return database.findDisclaimerData(id);
	}

	/**
	 * Stores a device, merged with the cached copy by device id. An empty machine id, name or type
	 * is filled from the cached copy. A device without a user is linked to its owner, looked up by
	 * jid from the cache or the server. Returns the saved device, or null without a device or an
	 * account.
	 */
	public final synchronized Device saveDevice(Device device) {
		if(device == null) {
			DebugLog.isEnabled();
			return null;
		}
		Account account = null;
		try {
			account = device.getAccount();
		} catch(LookupException e) {
			DebugLog.isEnabled();
		}
		if(account == null) {
			DebugLog.isEnabled();
			return null;
		}

		// Check if device exists in cache
		final Device existingDevice = getDevice(device.getDeviceId(), account);
		if(existingDevice != null) {
			device.setId(existingDevice.getId());

			if(device.getMachineId().isEmpty()) {
				device.setMachineId(existingDevice.getMachineId());
			}

			if(device.getDeviceName().isEmpty()) {
				device.setDeviceName(existingDevice.getDeviceName());
			}

			if(device.getDeviceType().isEmpty()) {
				device.setDeviceType(existingDevice.getDeviceType());
			}

			// When the incoming device already has a user, the cached device's user is put in its
			// place.
			if(device.hasUser()) {
				try {
					device.setUser(existingDevice.getUser());
				} catch(LookupException e) {
					DebugLog.isEnabled();
				}
			}

		} else {
			if(DebugLog.isEnabled()) {
				new StringBuilder().append("New device on saveDevice: ").append(device.getDeviceId());
			}
		}

		if(!device.getUserJid().isEmpty() && !device.hasUser()) {
			UserInfo userInfo = null;

			try {
				userInfo = getUserInfo(device.getUserJid(), account);
			} catch(LookupException e) {
				DebugLog.isEnabled();
			}

			if(userInfo != null) {
				device.setUser(userInfo);
			}
		}

		database.updateDevice(device);

		return device;
	}

	public IdentityProvider getIdentityProvider(String id) {
		if(id == null) {
			DebugLog.isEnabled();
			return null;
		}
		if(id.isEmpty()) {
			DebugLog.isEnabled();
			return null;
		}
		return database.findIdentityProvider(id);
	}
	
	public final boolean saveIdentityProvider(IdentityProvider identityProvider) {
		if(identityProvider == null) {
			DebugLog.isEnabled();
			return false;
		}
		String id = identityProvider.getIdpId();
		if(id == null) {
			DebugLog.isEnabled();
			return false;
		}
		if(id.isEmpty()) {
			DebugLog.isEnabled();
			return false;
		}
		
		// Check if identity provider exists in cache
		final IdentityProvider existingIdentityProvider = getIdentityProvider(id);
		// Reusing the cached row id makes the update overwrite that provider instead of adding
		// another.
		if(existingIdentityProvider != null) {
			identityProvider.setId(existingIdentityProvider.getId());
			
		} else {
			if(DebugLog.isEnabled()) {
				new StringBuilder().append("Got new IdentityProvider: ").append(identityProvider.getName());
			}
		}
		
		database.updateIdentityProvider(identityProvider);
		return true;
	}
	
	public MessageData getMessageData(String referenceId, Chat chat) {
		if(referenceId == null) {
			DebugLog.isEnabled();
			return null;
		}
		if(referenceId.isEmpty()) {
			DebugLog.isEnabled();
			return null;
		}
		if(chat == null) {
			DebugLog.isEnabled();
			return null;
		}
		
		return database.findMessageData(referenceId, chat.getId());
	}
	
	/**
	 * Stores a message and everything it implies, and returns true if its reference id was already
	 * stored in the chat. The sender is resolved first. The message is then merged with the stored
	 * copy; its send state, in-order flag and checksum status are settled; and it is saved so
	 * later steps have its id. A new message may send a delivery receipt, arm a lifespan alarm and
	 * move the chat's last message time. Likes and the type-specific work follow.
	 */
	public final synchronized boolean saveMessage(MessageData message,
											 final Chat chat) {
		
		Account account = null;
		try {
			account = chat.getAccount();
		} catch(LookupException e) {
			DebugLog.isEnabled();
		}
		
		if(account == null) {
			if(DebugLog.isEnabled()) {
				new StringBuilder().append("Chat: ").append(chat.getSubject())
						.append(" does not have an account, unable to save message: ").append(message.getMessage());
			}
			return false;
		}

		UserInfo userInfo = null;
		
		try {
			// A sender lookup that throws removes that user and their chat, and the message is not
			// saved.
			userInfo = getUserInfo(message.getUserJid(), account);
		} catch(LookupException e) {
			DebugLog.isEnabled();
			removeUserInfo(message.getUserJid(), account);
			return false;
		}
		
		if(userInfo == null) {
			if(DebugLog.isEnabled()) {
				new StringBuilder().append("Got null UserInfo on saveMessage: UserJid: ").append(message.getUserJid())
						.append(" Account: ").append(account.getJid());
			}
			return false;
		}

		// A message from an invite user or an inactive user, other than the account itself,
		// triggers a forced refresh of that user on a background thread for standard and
		// attachment messages. The save continues with the cached user.
		if(!message.isOwner() && (userInfo.isInviteUser() || !userInfo.isActive())) {
			if(message.getType() == MessageType.STANDARD || message.getType() == MessageType.ATTACHMENT) {
				final String userJid = message.getUserJid();
				final Account accountCopy = account;
				new Thread(new Runnable() {
					public void run() {
						try {
							getUserInfo(userJid, accountCopy, true);
						} catch(LookupException e) {
							if(DebugLog.isEnabled()) {
								ChatSyncManager.accessThreadName();
							}
						}
					}
				}).start();
			}
		}

		message.setChat(chat);
		message.setUser(userInfo);

		MessageData existingMessage = getMessageData(message.getReferenceId(), chat);

		boolean latest = false;

		if(existingMessage != null) {
			message.setId(existingMessage.getId());

			// The first time a message is seen as deleted, its attachment files are removed.
			// Deletion is sticky: once either copy is deleted, the merged message stays deleted
			// with an empty body.
			if(!existingMessage.isDeleted() && message.isDeleted()) {
				deleteMessageAttachments(account, message.getReferenceId());
			}

			if(existingMessage.isDeleted() || message.isDeleted()) {
				message.setDeleted(true);
				message.setMessage("");
			}

			if(existingMessage.isOwner() != message.isOwner()) {
				message.setOwner(account.getJid().equals(userInfo.getJid()));
			}

			// If an existing message already has a lifespan, prefer that
			if(existingMessage.hasLifespan() && !message.hasLifespan()) {
				message.setLifespan(existingMessage.getLifespan());
			}

			// If an existing message already has a body, prefer that
			if(chat.isEndToEndEncrypted() && message.getMessage().isEmpty()) {
				message.setMessage(existingMessage.getMessage());
			}

		} else {

			// Only a new message can be latest, meaning one created at or after the chat's last
			// message time. With the last message at 5,000 ms, a message at 5,000 ms is latest and
			// one at 4,999 ms is not. Several steps below act only for latest messages.
			if(message.getCreated().getTime() >= chat.getLastMessage().getTime()) {
				latest = true;
			}
		}

		boolean newMessage = existingMessage == null;

		// Group messages and received messages count as confirmed. For a stored one-to-one
		// message, a missing state takes the stored one. An incoming state declared earlier in
		// MessageSendState than the stored one is replaced by the stored one, so the state does
		// not move backwards.
		MessageSendState state = message.getStatus();
		// If message has not yet been marked as SENT_CONFIRMED
		if(state != MessageSendState.SENT_CONFIRMED) {

			// Mark message in groups and received messages as confirmed
			if (chat.isMultiUserChat() || message.isReceived()) {
				message.setStatus(MessageSendState.SENT_CONFIRMED);

			} else {

				// Mark message as SENT if it was just added
				if (existingMessage == null) {
					message.setStatus(MessageSendState.SENT);

					// If a message is already present, determine its state
				} else {

					MessageSendState messageState = message.getStatus();
					MessageSendState existingMessageState = existingMessage.getStatus();

					// Prefer to keep an existing message's state
					if (messageState == null) {

						if (existingMessageState != null) {
							message.setStatus(existingMessageState);

						} else {

							// If a message is owned and was not sent yet, give it another chance
							if (message.isOwner()) {
								// An owned message with no state on either copy is queued again,
								// with firstSendAttempt cleared so executeMessageQueue first
								// checks whether the server already has it.
								message.setFirstSendAttempt(false);
								message.setStatus(MessageSendState.QUEUED);

							} else {
								message.setStatus(MessageSendState.SENT);
							}
						}

					} else if(existingMessageState != null && existingMessageState.ordinal() > messageState.ordinal()) {
						message.setStatus(existingMessageState);
					}
				}
			}
		}

		// A group end-to-end message without a body looks for the text cached by saveBody; a
		// standard message with no cached text becomes undecryptable.
		if(chat.isMultiUserChat() && chat.isEndToEndEncrypted() && message.getMessage().isEmpty() && !message.isDeleted()) {

			// Check if message body already present in crypto cache
			final CryptoBody cryptoBody = encryption.getCachedBody(message);
			if(cryptoBody != null) {
				if(DebugLog.isEnabled()) {
					new StringBuilder().append("Retrieved message body from crypto cache: \"").append(cryptoBody.getBody())
							.append("\"");
				}
				message.setMessage(cryptoBody.getBody());

			} else if(message.getType() == MessageType.STANDARD) {
				DebugLog.isEnabled();
				message.setType(MessageType.END_TO_END_UNABLE_TO_DECRYPT);
			}
		}

		if (message.isOwner()) {
			message.setHasSeen(true);
		}

		// An out-of-order message is put in order when it is the first message of the chat, or
		// when a stored message created before it exists. It stays out of order when only later
		// messages are stored.
		if(!message.isInOrder()) {
			boolean firstInChat = database.findLatestMessage(chat.getId()) == null;
			if (firstInChat) {
				if(DebugLog.isEnabled()) {
					new StringBuilder().append("Marked inOrder for first message in chat on saveMessage: ")
							.append(message.getMessage());
				}
				message.setInOrder(true);

			} else {
				boolean recentInChat = database.findLatestMessageBefore(chat.getId(), message.getCreated()) != null;
				if(recentInChat) {
					if(DebugLog.isEnabled()) {
						new StringBuilder().append("Marked inOrder for recent message in chat on saveMessage: ")
								.append(message.getMessage());
					}
					message.setInOrder(true);

				} else {
					if(DebugLog.isEnabled()) {
						new StringBuilder().append("Marked not inOrder for old message in chat on saveMessage: ")
								.append(message.getMessage());
					}
				}
			}
		}

		// For a new message only: a one-to-one message from someone else gets a delivery receipt
		// when connected, and is marked received only if the receipt was sent.
		if(newMessage) {

			// If message was not received yet, is from another user and not a group message
			if (!message.isReceived() &&
					!userInfo.getJid().equals(account.getJid()) &&
					!chat.isMultiUserChat() &&
					isXmppConnected(account)) {

				// Send DeliveryReceive to receiver
				XmppManager xmppManager = getXmppManager(account, true);
				if (xmppManager != null) {
					if(xmppManager.sendDeliveryReceipt(chat.getJid(), message.getReferenceId()) != null) {
						message.setReceived(true);
						database.updateMessageData(message);

						if(DebugLog.isEnabled()) {
							new StringBuilder().append("Marked message as delivered in saveMessage: ")
									.append(message.getMessage());
						}
					}
				}
			}

			// The checksum status is settled once. Deleted messages and messages without a
			// checksum get NO_CHECKSUM, and a received checksum equal to the generated one is
			// valid. A mismatch is marked for reporting, and a delayed sync runs
			// executeChecksumQueue.
			if(message.getChecksumStatus() == null) {
				String checksum = message.getChecksum();
				if (message.isDeleted() || checksum == null || checksum.isEmpty()) {
					message.setChecksumStatus(ChecksumStatus.NO_CHECKSUM);

				} else {
					String generatedChecksum = message.getGeneratedChecksum();
					if(checksum.equals(generatedChecksum)) {
						if(DebugLog.isEnabled()) {
							new StringBuilder().append("Checksum valid on saveMessage: ").append(checksum);
						}
						message.setChecksumStatus(ChecksumStatus.CHECKSUM_VALID);

					} else {
						if(DebugLog.isEnabled()) {
							new StringBuilder().append("Checksum invalid saveMessage: generated: ")
									.append(generatedChecksum).append(" received: ").append(checksum);
						}
						message.setChecksumStatus(ChecksumStatus.UNREPORTED_INVALID);

						// Request a sync
						scheduleSync(true);
					}
				}
			}
		}

		// Saved here so the message has an id before payloads and attachments refer to it; it is
		// saved once more at the end.
		database.updateMessageData(message);

		if(DebugLog.isEnabled()) {
			new StringBuilder().append("saveMessage: id: ").append(message.getId()).append(" referenceId ")
					.append(message.getReferenceId()).append(" chat: ").append(chat.getJid()).append(" new: ").append(newMessage)
					.append(" body: \"").append(message.getMessage()).append("\"");
		}

		if(newMessage) {
			// An already expired message returns here after its alarm is armed, which skips the
			// chat update, likes and type-specific work.
			if(message.hasLifespan()) {
				LifespanAlarmReceiver.newLifespanMessage(context, message);
				if (message.isExpired()) {
					DebugLog.isEnabled();
					return true;
				}
			}

			chat.setExistsOnServer(true);
			chat.setHidden(false);
			// Check if chat's last message should be updated
			long chatLastMessage = chat.getLastMessage().getTime();
			// The chat's last message time only moves forward. With it at 5,000 ms, a message at
			// 6,000 ms sets it to 6,000 and gives the chat the message's seen state, while a
			// message at 4,000 ms changes nothing. A chat with no time takes the message time.
			if(chatLastMessage > 0) {
				if(chatLastMessage <= message.getCreated().getTime()) {
					chat.setLastMessage(message.getCreated());
					chat.setHasSeen(message.isHasSeen() || message.isOwner());
					chat.setExistsOnServer(true);
					saveChat(chat);
				}
			} else {
				chat.setLastMessage(message.getCreated());
				saveChat(chat);
			}
		}

		boolean usersChanged = false;

		// Likes are recorded as payload users. UPDATED is sent only for an already stored message
		// that gained a like.
		List<String> likedUserJids = message.getLikedByUserJids();
		if(likedUserJids != null) {
			for (String likedUserJid : likedUserJids) {
				if (savePayloadUser(account, message, likedUserJid, NotificationType.MESSAGE_LIKED)) {
					usersChanged = true;
				}
			}
			if (usersChanged && !newMessage && account.getCompanyActive()) {
				MessageDispatcher.getInstance().sendEvent(
						new MessageStatusMessage(message, MessageStatusMessage.EventType.UPDATED));
			}
		}

		// Set when the chat should be reloaded from the server
		boolean reloadChat = false;

		// Message is a standard message
		if(message.getType() == MessageType.STANDARD) {

			// Message is a eg. file or audio message
		} else if(message.getType() == MessageType.ATTACHMENT) {
			List<Attachment> attachments = message.getAttachmentsList();
			// Attachments of a queued message are skipped. Every other attachment is keyed as in
			// onMessage and run through processAttachment.
			if(attachments != null && message.getStatus() != MessageSendState.QUEUED) {
				for (Attachment attachment : attachments) {
					attachment.setMessageData(message);
					attachment.setMessageReferenceId(message.getReferenceId());
					// Group attachments get the chat's jid, other attachments the conversation hash
					if (chat.getType() == ConversationScope.GROUP) {
						attachment.setThreadJid(chat.getJid());
					} else {
						String conversation = getConversationHash(chat);
						if (!conversation.isEmpty()) {
							attachment.setConversation(conversation);
						}
					}
					processAttachment(attachment, account);
					message.addAttachment(attachment);
				}
				database.removeAttachmentsByReference(message.getReferenceId());
			}

			// Message has been deleted
		} else if (message.isDeleted()) {
			if(latest) {
				if(!message.getDeletedByUserJid().equals(userInfo.getJid())) {
					DebugLog.isEnabled();
				}

				// A latest deleted message has its attachment files removed.
				deleteMessageAttachments(account, message.getReferenceId());
			}

			// The chat has closed
		} else if(message.getType() == MessageType.CLOSED_CHAT) {
			if(!chat.isClosed()) {
				chat.setClosed(true);
				saveChat(chat);
			}

			// Message is of type changed subject
		} else if(message.getType() == MessageType.CHANGED_SUBJECT) {
			saveSubjectChangePayload(account, message);

			// A subject or settings change that is the latest message reloads the chat from the
			// server on a background thread.
			if(latest) {
				reloadChat = true;
			}

			// Message is of type changed settings
		} else if(message.getType() == MessageType.CHANGED_SETTINGS) {

			if(latest) {
				reloadChat = true;
			}

			// Message is of type changed group chat code
		} else if(message.getType() == MessageType.CHANGED_GROUP_CHAT_CODE) {

			if(latest && !message.getSipId().isEmpty()) {
				chat.setSipId(message.getSipId());
				saveChat(chat);
			}

		} else if(message.getType() == MessageType.REQUEST_VERIFICATION) {
			if(!message.getIdpId().isEmpty()) {
				saveIdpRequestPayload(account, message);
			}
		} else if (message.getType() == MessageType.REQUEST_QUESTION) {
			if (message.getPayloadOptions() != null) {
				saveQuestionPayload(account, message);
			}
		} else if(message.getType() == MessageType.CHANGED_MEMBERS) {
			// Added and removed users are stored as payload users. If either list created a new
			// payload, the member list is rebuilt from the server and the chat saved. Users added
			// by the latest message are loaded first, and a latest removal also reloads the chat.
			usersChanged = false;

			// Check if users have been added
			List<String> addedUserJids = message.getAddedUserJids();
			if(addedUserJids != null) {

				if(latest) {
					// Get added users
					getUsers(addedUserJids, account);
				}

				if(savePayloadUsers(account, message, true)) {
					usersChanged = true;
				}
			}

			// See if users have been removed
			List<String> removedUserJids = message.getRemovedUserJids();
			if(removedUserJids != null) {

				if(savePayloadUsers(account, message, false)) {
					usersChanged = true;
				}

				if (latest) {
					reloadChat = true;
				}
			}

			if(usersChanged) {

				// Rebuild members
				getMembers(account, chat);

				saveChat(chat);
			}

			if(latest && account.getCompanyActive()) {
				MessageDispatcher.getInstance().sendEvent(
						new ChatStatusMessage(chat, ChatStatusMessage.EventType.MEMBERS_UPDATED));
			}

			// Message is a conference message
		} else if(message.getType() == MessageType.CONFERENCE_STARTED ||
				message.getType() == MessageType.CONFERENCE_ENDED ||
				message.getType() == MessageType.CONFERENCE_JOINED ||
				message.getType() == MessageType.CONFERENCE_LEFT ||
				message.getType() == MessageType.CONFERENCE_REJECTED) {
			
			// Conference payloads are kept only for the latest message.
			if(latest) {
				saveConferencePayload(account, message);
			}

		} else if(message.getType() == MessageType.END_TO_END) {
			// Decryption runs for the latest message, or for any message whose body is still
			// empty.
			if(latest || message.getMessage().isEmpty()) {
				processCryptoMessages(message, account);
			}

		} else if(message.getType() == MessageType.END_TO_END_DEVICE) {

			// The modifier strings "added", "changed" and "removed" map to device events; any
			// other value stores nothing.
			final String modifier = message.getDeviceModifier();
			if(modifier.equals("added")) {
				saveDevicePayload(account, message, message.getDeviceId(),
						EndToEndDeviceEvent.ADDED_END_TO_END_DEVICE);

			} else if(modifier.equals("changed")) {
				saveDevicePayload(account, message, message.getDeviceId(),
						EndToEndDeviceEvent.CHANGED_END_TO_END_DEVICE);

			} else if(modifier.equals("removed")) {
				saveDevicePayload(account, message, message.getDeviceId(),
						EndToEndDeviceEvent.REMOVED_END_TO_END_DEVICE);
			}

			if (latest) {
				// Remove devices so they are reloaded the next time they are requested
				devicesByJid.remove(chat.getJid());
			}
		}

		if(reloadChat) {
			final Account accountCopy = account;

			// findChatByJid is synchronized on this manager, so the reload waits until the current
			// synchronized call releases the lock, then fetches the chat from the server.
			new Thread(new Runnable() {
				public void run() {
					findChatByJid(chat.getJid(), accountCopy, true, false);
				}
			}).start();
		}

		message.clearTemporaryValues();
		database.updateMessageData(message);

		return !newMessage;
	}

	public ThemeData getTheme(String id) {
		if(id == null) {
			DebugLog.isEnabled();
			return null;
		}
		if(id.isEmpty()) {
			DebugLog.isEnabled();
			return null;
		}

		return database.findThemeData(id);
	}

	/**
	 * Stores a user, merged with the cached copy by jid. A change of contact scope changes the
	 * type of the user's one-to-one chat, and merged jids remove the users they replace. After the
	 * save, payload users with this jid are relinked, the user's one-to-one chat is updated or
	 * created, and NEW or UPDATED is announced. Returns the saved user, or null without a jid or
	 * an account.
	 */
	public final synchronized UserInfo saveUser(UserInfo info) {
		if(info == null) {
			DebugLog.isEnabled();
			return null;
		}
		if(info.getJid().isEmpty()) {
			DebugLog.isEnabled();
			return null;
		}
		
		Account account = null;
		
		try {
			account = info.getAccount();
		} catch(LookupException e) {
			DebugLog.isEnabled();
			return null;
		}

		boolean updated = false;
		boolean is_new = false;

		UserInfo existingInfo = findCachedUserInfo(info.getJid(), account);

		ContactScope oldScope = null;
		ContactScope newScope = null;

		// If user did not exist in cache
		if(existingInfo == null) {
			is_new = true;

		// If user already exists in cache
		} else {
			// The cached id is reused so the save overwrites the row. updated becomes true when
			// the received modified time is later, or when any listed name, avatar, title or
			// company field differs.
			info.setId(existingInfo.getId());

			// Check if the user info has changed
			if(info.getModified().getTime() > existingInfo.getModified().getTime() ||
					!info.getAvatarUrl().equals(existingInfo.getAvatarUrl()) ||
					!info.getFirstName().equals(existingInfo.getFirstName()) ||
					!info.getLastName().equals(existingInfo.getLastName()) ||
					!info.getBirthName().equals(existingInfo.getBirthName()) ||
					!info.getNickname().equals(existingInfo.getNickname()) ||
					!info.getFullName().equals(existingInfo.getFullName()) ||
					!info.getJobTitle().equals(existingInfo.getJobTitle()) ||
					!info.getCompanyName().equals(existingInfo.getCompanyName())) {
				updated = true;
			}

			oldScope = existingInfo.getType();
			newScope = info.getType();

			if(oldScope != null && newScope != null) {
				if(oldScope != newScope) {
					ConversationScope scope = null;

					// COWORKER and PRIVATE map to the same chat scopes; any other new scope makes
					// the chat CONTACT.
					if (newScope == ContactScope.COWORKER) {
						if(DebugLog.isEnabled()) {
							new StringBuilder().append("User changed company and is a coworker: ").append(info.toString());
						}
						scope = ConversationScope.COWORKER;

					} else if (newScope == ContactScope.PRIVATE) {
						if(DebugLog.isEnabled()) {
							new StringBuilder().append("User changed company and is a private contact: ")
									.append(info.toString());
						}
						scope = ConversationScope.PRIVATE;

					} else {
						if(DebugLog.isEnabled()) {
							new StringBuilder().append("User changed company and is an other contact: ")
									.append(info.toString());
						}
						scope = ConversationScope.CONTACT;
					}

					Chat chat = getChatByJid(info.getJid(), account);
					if (chat != null) {
						chat.setType(scope);
						saveChat(chat);
					}

					updated = true;
				}
			}

			// User has a merged jid
			List<String> mergedJids = info.getMergedJids();
			if(mergedJids != null) {
				for(String mergedJid : mergedJids) {
					if(DebugLog.isEnabled()) {
						new StringBuilder().append("User has mergeJid: Jid: ").append(info.getJid())
								.append(" mergeJid: ").append(mergedJid);
					}
					// Remove cached UserInfo with mergeJid
					removeUserInfo(mergedJid, account);
				}
			}
		}

		database.saveUserInfo(info);

		// Payload users that refer to this jid are pointed at the saved user, so they reference
		// its current data.
		List<MessagePayloadUser> messagePayloadUsers = database.getMessagePayloadUsersByJid(info.getJid());
		if (messagePayloadUsers != null) {
			for (MessagePayloadUser messagePayloadUser : messagePayloadUsers) {
				messagePayloadUser.setUser(info);
				database.updateMessagePayloadUser(messagePayloadUser);
			}
		}

		// Check if a new chat should be created
		if(!account.getJid().equals(info.getJid())) {

			Chat chat = getChatByJid(info.getJid(), account);

			if(chat != null) {

				// The stored chat is written again when the user changed or their closed state
				// differs, taking hidden, blocked and subject from the user. A user without a chat
				// gets one through createConversation.
				boolean closed = !info.isInviteUser() && !info.isActive();

				if(updated || closed != chat.isClosed()) {
					chat.setClosed(closed);
					chat.setHidden(info.isHidden());
					chat.setBlocked(info.isBlocked());
					chat.setSubject(info.toString());
					saveChat(chat);
				}

			} else {
				createConversation(info, account);
			}
		}

		if(account.getCompanyActive()) {
			if(is_new) {
				MessageDispatcher.getInstance().sendEvent(
						new UserStatusMessage(info, UserStatusMessage.EventType.NEW));

			} else if(updated) {
				MessageDispatcher.getInstance().sendEvent(
						new UserStatusMessage(info, UserStatusMessage.EventType.UPDATED));
			}
		}

		info.clearTemporaryValues();
		return info;
	}
	
	public UserInfo findCachedUserInfo(String jid, Account account) {
		if(jid == null) {
			DebugLog.isEnabled();
			return null;
		}
		if(jid.isEmpty()) {
			DebugLog.isEnabled();
			return null;
		}

		if(account == null) {
			DebugLog.isEnabled();
			return null;
		}

		// Return first UserInfo with specific jid
		final UserInfo userInfo = database.findUserInfoByJid(jid, account.getId());
		if(userInfo == null) {
			if(DebugLog.isEnabled()) {
				new StringBuilder().append("User not in cache: Jid: ").append(jid).append(" Account: ")
						.append(account.getCompanyName());
			}
		}

		return userInfo;
	}
	
	/**
	 * Creates an outgoing message, stores it and schedules a quick sync that sends it through
	 * executeMessageQueue. Returns null for a missing or closed chat, a missing account or user,
	 * or a lifespan that has already expired. In the last case the message has already been stored
	 * and announced.
	 */
	public MessageData queueMessage(String body, Chat chat, Date lifespan, Location location, List<Attachment> attachments) {
		if(chat == null) {
			return null;
		}
		if(chat.isClosed()) {
			return null;
		}
		Account account;
		try {
			account = chat.getAccount();
		} catch (LookupException e) {
			DebugLog.isEnabled();
			return null;
		}
		if(account == null) {
			return null;
		}
		UserInfo user;
		try {
			user = account.getUser();
		} catch (LookupException e) {
			DebugLog.isEnabled();
			return null;
		}
		if(user == null) {
			return null;
		}
		int maxSize = ConferenceAvailability.getInstance(context).getMaxMessageLength();
		String message = body;
		// Bodies longer than the configured maximum are cut: with a limit of 100, a 150-character
		// body keeps its first 100 characters.
		if(message != null && message.length() > maxSize) {
			message = message.substring(0, maxSize);
		}
		MessageData messageData = new MessageData();
		messageData.setUserJid(account.getJid());
		messageData.setReferenceId(XmppManager.randomId());
		messageData.setChat(chat);
		messageData.setClient("android");
		messageData.setUser(user);
		messageData.setMessage(message);
		messageData.setHasSeen(true);
		messageData.setOwner(true);
		messageData.setReceived(false);
		messageData.setCreated(new Date(System.currentTimeMillis()));
		messageData.setFirstSendAttempt(true);
		messageData.setInOrder(true);
		messageData.setLifespan(lifespan);
		// End-to-end messages get no checksum and have their plain text cached through saveBody.
		// Other messages carry a checksum generated from the message.
		if(chat.isEndToEndEncrypted()) {
			messageData.setType(MessageType.END_TO_END);
			messageData.setStatus(MessageSendState.QUEUED);
			messageData.setChecksumStatus(ChecksumStatus.NO_CHECKSUM);
			encryption.saveBody(messageData);
		}
		else {
			if(attachments != null && !attachments.isEmpty()) {
				messageData.setType(MessageType.ATTACHMENT);
				// An attachment message stays QUEUEING while its attachments are prepared below,
				// and becomes QUEUED afterwards.
				messageData.setStatus(MessageSendState.QUEUEING);
			}
			else {
				messageData.setType(MessageType.STANDARD);
				messageData.setStatus(MessageSendState.QUEUED);
			}
			// Generate a checksum
			messageData.setChecksum(messageData.getGeneratedChecksum());
			messageData.setChecksumStatus(ChecksumStatus.CHECKSUM_VALID);
		}
		// If needed, set the users jid to the message
		if(account.isShared()) {
			// A shared account records the individual user's own jid as the sender.
			messageData.setByJid(account.getOwnJid());
		}
		// Set location
		if(location != null) {
			messageData.setLatitude(location.getLatitude());
			messageData.setLongitude(location.getLongitude());
		}
		// Update the message
		database.updateMessageData(messageData);
		// Save attachments if available
		int attachmentsCount = 0;
		if(attachments != null && !attachments.isEmpty() && !chat.isEndToEndEncrypted()) {
			// If any attachment already has a server id, every attachment is copied as a new row
			// tied to this message, and the caller's list is replaced with the copies. Otherwise
			// the caller's attachments are tied to the message directly.
			boolean hasId = false;
			for(Attachment attachment : attachments) {
				if(attachment.getAttachmentId() != null && !attachment.getAttachmentId().isEmpty()) {
					hasId = true;
					break;
				}
			}
			if(hasId) {
				// Attachments that already have an id are copied onto the new message
				List<Attachment> forwardedAttachments = new ArrayList<>();
				for(Attachment attachment : attachments) {
					Attachment newAttachment = new Attachment();
					newAttachment.setAccountJid(account.getJid());
					newAttachment.setSize(attachment.getSize());
					newAttachment.setAccount(account);
					newAttachment.setMessageData(messageData);
					newAttachment.setMessageReferenceId(messageData.getReferenceId());
					newAttachment.setAttachmentId(attachment.getAttachmentId());
					newAttachment.setMd5sum(attachment.getMd5sum());
					newAttachment.setPath(attachment.getPath());
					newAttachment.setMime(attachment.getMime());
					newAttachment.setName(attachment.getName());
					newAttachment.setHasPreview(attachment.getHasPreview());
					if(chat.getType() == ConversationScope.GROUP) {
						newAttachment.setThreadJid(chat.getJid());
					}
					else {
						newAttachment.setConversation(getConversationHash(chat));
					}
					database.updateAttachment(newAttachment);
					messageData.addAttachment(newAttachment);
					forwardedAttachments.add(newAttachment);
				}
				attachments.clear();
				attachments.addAll(forwardedAttachments);
			}
			else {
				for(Attachment attachment : attachments) {
					attachment.setMessageData(messageData);
					attachment.setMessageReferenceId(messageData.getReferenceId());
					if(chat.getType() == ConversationScope.GROUP) {
						attachment.setThreadJid(chat.getJid());
					}
					else {
						attachment.setConversation(getConversationHash(chat));
					}
					// A new file attachment gets its MD5 computed from the file when missing and
					// the current date. Images and videos also get a thumbnail preview in the
					// image cache.
					if(attachment.getMd5sum() == null || attachment.getMd5sum().isEmpty()) {
						attachment.setMd5sum(DeviceUtils.md5OfFile(attachment.getPath()));
					}
					attachment.setDate(new Date());
					attachment.setAccount(account);
					AttachmentType type = MimeTypeResolver.getAttachmentType(attachment.getMime());
					if(type == AttachmentType.IMAGE || type == AttachmentType.VIDEO) {
						ContentResolver cr = context.getContentResolver();
						Bitmap bitmap = DeviceUtils.getThumbnail(cr, attachment.getPath(), type);
						if(bitmap != null) {
							attachment.setHasPreview(true);
							ImageCache cache = ImageCache.getInstance(context);
							cache.storeBitmapPreview(attachment, bitmap, ImageMessage.EventType.IMAGE_FROM_CACHE);
						}
					}
					database.updateAttachment(attachment);
					messageData.addAttachment(attachment);
				}
			}
			attachmentsCount = attachments.size();
			// Update status
			messageData.setStatus(MessageSendState.QUEUED);
			database.updateMessageData(messageData);
		}
		if(DebugLog.isEnabled()) {
			new StringBuilder().append("Queued MessageData: Id:").append(messageData.getReferenceId())
					.append(" Body: \"").append(messageData.getMessage()).append("\" Attachments: ")
					.append(attachmentsCount);
		}
		boolean updateChat = false;
		// If the chat does not yet exists on the server,
		// Mark exists on server to true and update the chat
		if(!chat.isExistsOnServer())  {
			chat.setExistsOnServer(true);
			updateChat = true;
		}
		// The chat's last message time moves forward to this message, which also marks the chat as
		// seen.
		long chatTime = chat.getLastMessage().getTime();
		// If chat has an earlier time, update it
		if(chatTime > 0) {
			if(chatTime < messageData.getCreated().getTime()) {
				updateChat = true;
				chat.setLastMessage(messageData.getCreated());
				chat.setHasSeen(true);
			}
		}
		else {
			updateChat = true;
			chat.setLastMessage(messageData.getCreated());
		}
		if(updateChat) {
			saveChat(chat);
		}
		// If the company is active, post a created status event
		if(account.getCompanyActive()) {
			MessageDispatcher.getInstance().sendEvent(new MessageStatusMessage(messageData, MessageStatusMessage.EventType.CREATED));
		}
		// Check for message lifespan
		if(messageData.hasLifespan()) {
			if(messageData.isExpired()) {
				// Do nothing, message has already expired
				return null;
			}
			LifespanAlarmReceiver.newLifespanMessage(context, messageData);
		}
		// Schedule a sync
		scheduleSync(false);
		return messageData;
	}

	public Chat getConversationChat(String conversationHash, Account account) {
		return findChatByConversation(conversationHash, account, false);
	}

	public boolean setAccountStatus(Account account, PresenceStatus presenceStatus, boolean setServerStatus) {
		// A call on a thread that a reset has stopped returns false at once, without changing any
		// state.
		if(ActionGuard.isBlocked("setAccountStatus")) {
			return false;
		}
		if(account == null) {
			DebugLog.isEnabled();
			return false;
		}
		UserInfo ownUser = null;
		try {
			ownUser = account.getUser();
		} catch (LookupException e) {
			DebugLog.isEnabled();
		}
		if(ownUser == null) {
			DebugLog.isEnabled();
			return false;
		}
		if(presenceStatus == null) {
			presenceStatus = PresenceStatus.ONLINE;
		}
		// Presence is sent only while connected (state 1). Any other state returns false without
		// touching the server status or the presence map.
		XmppManager xmppManager = getXmppManager(account, true);
		boolean status = false;
		if(xmppManager != null) {
			// State 1: connected
			if(xmppManager.getState() == 1) {
				status = xmppManager.sendPresence(presenceStatus);
			}
		}
		else {
			DebugLog.isEnabled();
		}
		if(!status) {
			DebugLog.isEnabled();
			return false;
		}
		// The server status is updated only when asked for and different. OFFLINE, like any other
		// unmapped status, is sent as "xa".
		if(account.getStatus() != presenceStatus && setServerStatus) {
			// Update presence on server
			String serverPresenceStatus;
			if(presenceStatus == PresenceStatus.ONLINE) {
				serverPresenceStatus = "online";
			}
			else if(presenceStatus == PresenceStatus.AWAY) {
				serverPresenceStatus = "away";
			}
			else if(presenceStatus == PresenceStatus.BUSY) {
				serverPresenceStatus = "dnd";
			}
			else {
				serverPresenceStatus = "xa";
			}
			if(messageClient.setStatus(account.getJid(), serverPresenceStatus)) {
				account.setStatus(presenceStatus);
				database.updateAccount(account);
			}
		}
		if(account.getCompanyActive()) {
			synchronized(presenceByJid) {
				if(presenceStatus == PresenceStatus.OFFLINE) {
					try {
						presenceByJid.remove(ownUser.getJid());
					}
					catch(UnsupportedOperationException e) {
						DebugLog.isEnabled();
						presenceByJid.put(ownUser.getJid(), presenceStatus);
					}
				}
				else {
					presenceByJid.put(ownUser.getJid(), presenceStatus);
				}
			}
			MessageDispatcher.getInstance().sendEvent(new PresenceMessage(ownUser, presenceStatus));
		}
		if(DebugLog.isEnabled()) {
			new StringBuilder().append("Set current status to: ").append(presenceStatus);
		}
		return true;
	}

	/**
	 * Finds the chat for a conversation hash. Without loadDelta it looks locally through the user
	 * with that hash; otherwise, or on a miss, it asks the server up to eight times. The server
	 * chat's disclaimers and whiteboard flag are copied onto the user's stored chat, which is
	 * saved and returned, or null when none is stored. If the user can't be resolved, the server
	 * chat is returned unsaved.
	 */
	public synchronized Chat findChatByConversation(String conversationHash, Account account, boolean loadDelta) {
		if(conversationHash == null) {
			DebugLog.isEnabled();
			return null;
		}
		if(conversationHash.isEmpty()) {
			DebugLog.isEnabled();
			return null;
		}
		if(account == null) {
			DebugLog.isEnabled();
			return null;
		}
		Chat chat = null;
		if(!loadDelta) {
			chat = getChatForUser(conversationHash, account);
			if(chat != null) {
				return chat;
			}
		}
		int i = 0;
		int reload = 8;
		while(chat == null && i < reload) {
			if(ActionGuard.isBlocked("getChatByConversation")) {
				return null;
			}
			chat = messageClient.getConversation(conversationHash, account);
			if(chat == null) {
				if(!DeviceUtils.isNetworkConnected(context)) {
					return null;
				}
				try {
					Thread.sleep(TRY_SLEEP_MS);
				} catch (InterruptedException e) {
					DebugLog.isEnabled();
				}
			}
			i++;
		}
		if(chat == null) {
			if (DebugLog.isEnabled()) {
				new StringBuilder().append("Got null Chat on getChatByConversation: Conversation: ")
						.append(conversationHash).append(" Account: ").append(account.getJid());
			}
			return null;
		}
		UserInfo user = getUserInfo(chat.getJid(), account);
		if(user != null) {
			Chat userChat = getChatByJid(user.getJid(), account);
			if(userChat != null) {
				if(chat.getParsedDisclaimers() != null) {
					userChat.setDisclaimerData(chat.getDisclaimerData());
				}
				if(chat.isReceivedWhiteboard()) {
					userChat.setReceivedWhiteboard(true);
					userChat.setWhiteboard(chat.isWhiteboard());
				}
				saveChat(userChat);
			}
			chat = userChat;
		}
		return chat;
	}

	// Start the XMPP connection and schedule a retry with a growing delay
	public synchronized void startXmpp() {
		if(ActionGuard.isBlocked("startXmpp")) {
			return;
		}
		Account account = getLastUsedAccount();
		if(account == null) {
			DebugLog.isEnabled();
			return;
		}
		final XmppManager xmppManager = getXmppManager(account, true);
		// Flag ChatSyncManager as initialized
		initialized = true;
		if(xmppManager == null) {
			if(DebugLog.isEnabled()) {
				new StringBuilder().append("Unable to retrieve XmppManager on startXmpp for Account: ")
						.append(account.getCompanyName());
			}
			return;
		}
		// States 1, 3 and 4: connected or connecting
		if(xmppManager.getState() == 1 ||
				xmppManager.getState() == 3 ||
				xmppManager.getState() == 4) {
			if(DebugLog.isEnabled()) {
				new StringBuilder().append("XMPP already connected or connecting on startXmpp for Account: ")
						.append(account.getCompanyName());
			}
			// Returning here without posting a restart ends the retry chain once the connection is
			// up or coming up.
			return;
		}
		String host = xmppHost;
		if(host == null || host.isEmpty()) {
			xmppHost = messageClient.getXmppHost();
		}
		host = xmppHost;
		if(host != null && !host.isEmpty()) {
			xmppManager.start(xmppHost);
		}

		// Checked again after the start, so a reset during the start also keeps the restart from
		// being scheduled.
		if(ActionGuard.isBlocked("startXmpp")) {
			return;
		}

		// The retry delay grows by 5 s per earlier start: 1.5 s at count 0, 6.5 s at 1 and 96.5 s
		// at 19, then a flat 300 s from count 20 on.
		int restartDelay = 1500;
		final int maxRestart = 20;
		if(restartCount < maxRestart) {
			restartDelay += (restartCount * 5000);
		}
		else {
			restartDelay = 300000;
		}
		if(DebugLog.isEnabled()) {
			new StringBuilder().append("Restart Scheduled in ").append(restartDelay).append("ms. #").append(restartCount);
		}
		if(restartRunnable == null) {
			restartRunnable = new Runnable() {
				@Override
				public void run() {
					// A stopXmpp that deleted the database clears initialized, so a restart still
					// pending at that point does nothing.
					if(ChatSyncManager.this.initialized) {
						ChatSyncManager.this.startXmpp();
					}
				}
			};
		}
		handler.postDelayed(restartRunnable, restartDelay);
		restartCount++;
	}

	public Chat getChat(String chatJid, Account account) {
		return findChatByJid(chatJid, account, false, false);
	}

	public synchronized void stop () {
		stopXmpp(false, false);
	}

	/**
	 * Finds a chat by jid. Without loadDelta it looks locally; otherwise, or on a miss, it asks
	 * the server up to eight times. A server lookup that throws removes the local chat. With
	 * refresh, the chat is marked seen. The chat is saved through saveChat and returned, or null
	 * if that save fails.
	 */
	public synchronized Chat findChatByJid(String chatJid, Account account, boolean loadDelta, boolean refresh) {
		if(chatJid == null) {
			DebugLog.isEnabled();
			return null;
		}
		if(chatJid.isEmpty()) {
			DebugLog.isEnabled();
			return null;
		}
		if(account == null) {
			DebugLog.isEnabled();
			return null;
		}
		Chat chat = null;
		if(!loadDelta ) {
			chat = getChatByJid(chatJid, account);
			if(chat != null) {
				return chat;
			}
		}

		int i = 0;
		int reload = 8;
		while(chat == null && i < reload) {
			if(ActionGuard.isBlocked("getChatByJid")) {
				return null;
			}
			try {
				chat = messageClient.getThread(chatJid, account, true, refresh);
			} catch (LookupException e) {
				DebugLog.isEnabled();
				removeChat(chatJid, account);
				break;
			}
			if(chat == null) {
				if(!DeviceUtils.isNetworkConnected(context)) {
					return null;
				}
				try {
					Thread.sleep(TRY_SLEEP_MS);
				} catch (InterruptedException e) {
					DebugLog.isEnabled();
				}
			}
			i++;
		}

		if(chat == null) {
			if (DebugLog.isEnabled()) {
				new StringBuilder().append("Got null Chat on getChatByJid: ChatJid: ").append(chatJid)
						.append(" Account: ").append(account.getJid());
			}
			return null;
		}

		chat.setExistsOnServer(true);

		// If refresh is set to true, set the chats 'has seen' state to true
		if(refresh) {
			if(!chat.isHasSeen()) {
				chat.setHasSeen(true);
			}
		}

		if(!saveChat(chat)) {
			return null;
		}

		return chat;
	}

	/**
	 * Stops the connection and drops in-memory state. ActionGuard.reset runs first, so loops that
	 * check the guard stop and the reset callback clears the sync flags. With deleteDatabase,
	 * local files, the database and the login go too; deleteKeys also clears the key store, and
	 * initialized is cleared so pending XMPP restarts do nothing.
	 */
	public final synchronized void stopXmpp(boolean deleteDatabase, boolean deleteKeys) {
		DebugLog.isEnabled();
		ActionGuard.reset();

		Account account = getLastUsedAccount();
		if(account != null) {
			XmppManager xmppManager = getXmppManager(account, false);
			if(xmppManager != null) {
				xmppManager.logout();
			}
			synchronized(composingUsers) {
				for(String chatJid: composingUsers.keySet()) {
					List<UserInfo> users = composingUsers.get(chatJid);
					Chat chat = getChatByJid(chatJid, account);
					if(users != null && chat != null && account.getCompanyActive()) {
						for(UserInfo user: users) {
							MessageDispatcher.getInstance().sendEvent(new ComposingMessage(user, chat, false));
						}
					}
				}
			}
		}
		else {
			if(DebugLog.isEnabled()) {
				new StringBuilder().append("Current Account is null on stop: deleteDatabase: ").append(deleteDatabase);
			}
		}
		synchronized(composingUsers) {
			composingUsers.clear();
		}
		synchronized(presenceByJid) {
			presenceByJid.clear();
		}
		synchronized(devicesByJid) {
			devicesByJid.clear();
		}
		// If deleteDatabase is true, reset all local user data
		if(deleteDatabase) {
			DebugLog.isEnabled();
			clearLocalFiles();
			database.resetDatabase();
			if(deleteKeys) {
				encryption.clearStore();
			}
			messageClient.clearLogin();
			active = false;
			initialized = false;
		}
		restartCount = 0;
		messageClient.resetServerTimeOffset();
		initialSync = false;
	}

	/**
	 * Returns the cached partner's conversation hash for a one-to-one chat, or "" when the chat,
	 * account or user is missing. Callers treat "" as unknown.
	 */
	public final String getConversationHash(Chat chat) {
		if(chat == null) {
			DebugLog.isEnabled();
			return "";
		}
		Account account = null;
		try {
			account = chat.getAccount();
		} catch (LookupException e) {
			DebugLog.isEnabled();
		}
		if(account == null) {
			if(DebugLog.isEnabled()) {
				new StringBuilder().append("Referenced Account in chat is null on getConversationHash: ")
						.append(chat.getSubject());
			}
			return "";
		}
		UserInfo user = findCachedUserInfo(chat.getJid(), account);
		if(user != null) {
			String conversationHash = user.getConversation();
			if(conversationHash != null) {
				return conversationHash;
			}
			if(DebugLog.isEnabled()) {
				new StringBuilder().append("Conversation hash is empty for user: ").append(user.toString());
			}
		}
		else {
			if(DebugLog.isEnabled()) {
				new StringBuilder().append("Unable to retrieve user for jid: ").append(chat.getJid());
			}
		}
		if(DebugLog.isEnabled()) {
			new StringBuilder().append("Unable to retrieve conversation hash from chat: ").append(chat.getSubject());
		}
		return "";
	}

	/**
	 * Syncs the cached own devices with the device ids the account came with. Cached devices that
	 * are no longer listed are deleted. If any listed id is not cached, the full device list is
	 * fetched and saved. For example, listed A and B with cached A and C removes C, then fetches
	 * because B is missing.
	 */
	public final void updateCachedDevices(Account account) {
		if(account == null) {
			DebugLog.isEnabled();
			return;
		}

		if(account.isShared()) {
			DebugLog.isEnabled();
			return;
		}

		List<String> deviceIds = account.getDeviceIds();
		if(deviceIds == null) {
			DebugLog.isEnabled();
			return;
		}

		UserInfo user = null;
		try {
			user = account.getUser();
		} catch (LookupException e) {
			DebugLog.isEnabled();
		}
		if(user == null) {
			DebugLog.isEnabled();
			return;
		}

		List<Device> cachedDevices = getDevices(account.getJid(), account);
		for(Device device: cachedDevices) {
			if(!deviceIds.contains(device.getDeviceId())) {
				if(DebugLog.isEnabled()) {
					new StringBuilder().append("Deleting cached device on updateDevices: \"")
							.append(device.getDeviceId()).append("\" \"").append(device.getDeviceName()).append("\"");
				}
				database.removeDevice(device);
			}
		}

		boolean match = false;
		for(String deviceId: deviceIds) {
			if (getDevice(deviceId, account) == null) {
				match = true;
				break;
			}
		}
		if(!match) {
			return;
		}

		List<Device> devices = messageClient.getDevices(account.getJid());
		for(Device device: devices) {
			device.setAccount(account);
			device.setUser(user);
			saveDevice(device);
		}
	}

	/**
	 * The id stored under the last-used key wins, with 0 meaning none. Otherwise the first stored
	 * account is used and remembered.
	 */
	public Account getLastUsedAccount() {
		long accountId = preferences.getLong(".account_last_used", 0L);
		Account account = null;
		if(accountId != 0) {
			account = database.findAccount(accountId);
		}
		if(account == null) {
			List<Account> accounts = database.getAllAccounts();
			for(Account cachedAccount: accounts) {
				account = cachedAccount;
				break;
			}
			if(account != null) {
				preferences.setLong(".account_last_used", account.getId());
			}
		}
		return account;
	}

	/**
	 * Applies the account's blocked list. Users no longer listed are unhidden and unblocked, and
	 * listed users are hidden and blocked. A placeholder user is saved for a listed jid that is
	 * not cached, and the one-to-one chat of each listed jid is hidden and blocked.
	 */
	public final void updateBlockedUsers(Account account) {
		List<String> blockedJids = account.getBlockedJids();

		List<UserInfo> blockedUsers = database.getBlockedUserInfos(account.getId());
		for(UserInfo user: blockedUsers) {
			String userJid = user.getJid();
			if(!blockedJids.contains(userJid)) {
				if(DebugLog.isEnabled()) {
					new StringBuilder().append("User is no longer blocked: ").append(user);
				}
				user.setHidden(false);
				user.setBlocked(false);
				saveUser(user);
			}
		}

		for(String userJid: blockedJids) {
			UserInfo user = findCachedUserInfo(userJid, account);
			if(user != null) {
				if(!user.isHidden() || !user.isBlocked()) {
					if(DebugLog.isEnabled()) {
						new StringBuilder().append("User is now blocked: ").append(user);
					}
					user.setHidden(true);
					user.setBlocked(true);
					saveUser(user);
				}
			}
			else {
				if(DebugLog.isEnabled()) {
					new StringBuilder().append("User jid is now blocked: ").append(userJid);
				}
				user = new UserInfo();
				user.setJid(userJid);
				user.setAccount(account);
				user.setHidden(true);
				user.setBlocked(true);
				saveUser(user);
			}
			Chat chat = getChatByJid(userJid, account);
			if(chat != null) {
				if(!chat.isHidden() || !chat.isBlocked()) {
					if(DebugLog.isEnabled()) {
						new StringBuilder().append("Chat is now blocked: ").append(chat.getSubject());
					}
					chat.setHidden(true);
					chat.setBlocked(true);
					saveChat(chat);
				}
			}
		}
	}

	/**
	 * Cached list first; otherwise the chat is fetched again from the server and its devices
	 * cached. An empty list is not cached, so a chat without devices asks the server on every
	 * call.
	 */
	public synchronized List<Device> getDevices(Chat chat) {
		if(chat == null) {
			DebugLog.isEnabled();
			return new ArrayList<>();
		}
		synchronized(devicesByJid) {
			List<Device> devices = devicesByJid.get(chat.getJid());
			if(devices != null && !devices.isEmpty()) {
				return devices;
			}
		}
		Account account = null;
		try {
			account = chat.getAccount();
		} catch (LookupException e) {
			DebugLog.isEnabled();
		}
		if(account == null) {
			DebugLog.isEnabled();
			return new ArrayList<>();
		}

		Chat refreshedChat = findChatByJid(chat.getJid(), account, true, false);
		if(refreshedChat == null) {
			DebugLog.isEnabled();
			return new ArrayList<>();
		}

		List<Device> devices = refreshedChat.getDevices();
		if(devices == null) {
			DebugLog.isEnabled();
			return new ArrayList<>();
		}
		if(devices.isEmpty()) {
			DebugLog.isEnabled();
			return new ArrayList<>();
		}

		synchronized(devicesByJid) {
			devicesByJid.put(chat.getJid(), devices);
			return devices;
		}
	}

	/**
	 * Reloads the server config at most once per six minutes unless forced. With the last load at
	 * 1,000,000 ms, a call at 1,300,000 ms falls inside the 360,000 ms window and returns false
	 * without a request. Only a successful load moves the timestamp.
	 */
	public boolean syncConfig(boolean forceSync) {
		final long configTimeout = 1000L * 60 * 6;
		long now = System.currentTimeMillis();
		if(forceSync || now - (preferences.getLong(".last_config_sync_date", 0L)) >= configTimeout) {
			boolean status = messageClient.loadConfig();
			if(status) {
				preferences.setLong(".last_config_sync_date", now);
				MessageDispatcher.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.CONFIG_UPDATE));
			}
			return status;
		}
		return false;
	}

	/**
	 * Carries on a successful authenticate on its own thread: the config is refreshed, with
	 * updateData the chats and users of every fetched account are loaded, queued messages are
	 * sent and invalid checksums reported, and the sync that authenticate started is ended. With
	 * connectXmpp the XMPP connection is started last.
	 */
	public class SyncTask implements Runnable {

		/**
		 * Values captured by authenticate for this run; accounts is the list fetched from the
		 * server.
		 */
		public final boolean connectXmpp;
		public final Account currentAccount;
		public final boolean updateData;
		public final List<Account> accounts;

		public SyncTask(boolean connectXmpp, Account currentAccount, boolean updateData, List<Account> accounts) {
			this.connectXmpp = connectXmpp;
			this.currentAccount = currentAccount;
			this.updateData = updateData;
			this.accounts = accounts;
		}

		@Override
		public void run() {
			if(DebugLog.isEnabled()) {
				new StringBuilder().append("SyncTask: Account: ").append(currentAccount.getCompanyName())
						.append(" connectXmpp: ").append(connectXmpp).append(" updateData: ").append(updateData);
			}
			// Unlike startSync, the config comes first, and data is loaded before the queues, only
			// with updateData and only for the fetched accounts.
			syncConfig(false);
			if(updateData) {
				for(Account account : accounts) {
					loadModified(account);
				}
			}
			executeMessageQueue();
			executeChecksumQueue();
			// The first sync is over, so messages loaded from now on count as received
			initialSync = false;
			endSync();
			if(connectXmpp) {
				// XMPP starts only after this sync has ended.
				startXmpp();
			}
		}
	}

	/**
	 * The sync that scheduleSync posts to the handler thread: queued messages are sent, invalid
	 * checksums reported and the modified chats, users and messages of every account loaded.
	 * finishSync ends it.
	 */
	public final void startSync() {
		// syncing and SYNC_START are set here, and finishSync clears them after this returns.
		// Queued messages and checksum reports go out before the modified data is loaded.
		syncing = true;
		MessageDispatcher.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.SYNC_START));
		executeMessageQueue();
		executeChecksumQueue();
		for(Account account : database.getAllAccounts()) {
			loadModified(account);
		}
		syncConfig(false);
	}

	public final void finishSync() {
		endSync();
	}

	/**
	 * Runs for an expired message before its row is removed: the files of its attachments are
	 * deleted, as for a deleted message.
	 */
	public final void deleteExpiredMessageAttachments(Account account, String referenceId) {
		deleteMessageAttachments(account, referenceId);
	}

	/**
	 * On logout this phone's end-to-end device is taken off the account, since the local data it
	 * was registered with is dropped.
	 */
	public final void removeOwnEndToEndDevice(Account account) {
		// Nothing is removed when encryption is off or the account is shared. removeDevice asks
		// the server first, and only then drops the cached device and notifies the crypto chats.
		if(!encryption.isEnabled()) return;
		if(account.isShared()) {
			DebugLog.isEnabled();
			return;
		}
		removeDevice(account, getClientId());
	}
}
