package com.rensator.android.library;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import cache.DatabaseCache;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.messages.DisclaimerUpdateMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.ChatDisclaimer;
import com.rensator.android.library.model.Device;
import com.rensator.android.library.model.DisclaimerData;
import com.rensator.android.library.model.IdentityProvider;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.MessagePayload;
import com.rensator.android.library.model.MessagePayloadAnswer;
import com.rensator.android.library.model.MessagePayloadUser;
import com.rensator.android.library.model.ThemeData;
import com.rensator.android.library.model.UserInfo;
import com.rensator.android.library.xmpp.XmppManager;
import app.core.CryptoManager;
import core.EventBus2;
import com.rensator.android.library.Preferences;
import app.chat.enums.ConferenceEvent;
import app.chat.enums.EndToEndDeviceEvent;
import app.chat.enums.NotificationType;
import app.chat.enums.PresenceStatus;
import exceptions.LookupException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import listeners.AttachmentCallback;
import listeners.ConnectionListener2;
import app.device.DeviceCrypto;
import app.device.DeviceUtils;
import util.Logger2;
import util.TaskUtils;

public class ChatSyncManager implements ConnectionListener2, AttachmentCallback {

	public static final String threadName = "a";

	public final Context context;
	public final Handler handler;
	public Preferences preferences;
	public DatabaseCache database;

	public final MessageClient xmppService;
	public final CryptoManager encryption;

	public static ChatSyncManager instance;

	public String activeJid;
	public int retryCount;
	public Runnable syncRunnable;
	public Runnable retryRunnable;

	public boolean syncing = false;
	public boolean devicesSyncing = false;
	public boolean disclaimersSyncing = false;

	public boolean connected = false;

	public boolean isCrypto = false;

	public boolean syncRequested = false;
	public boolean resetRequested = false;

	public final Map<String, PresenceStatus> presenceByJid;

	public final Map<String, List<UserInfo>> composingUsers;

	public final Map<String, List<Device>> devicesByJid;

	/**
	 * Lazily creates one shared manager. Synchronized so that two threads cannot each start a
	 * handler thread and a client.
	 */
	public static synchronized ChatSyncManager getInstance(Context context) {
		if(instance == null) {
			instance = new ChatSyncManager(context);
		}
		return instance;
	}

	public ChatSyncManager(Context context) {
		super();
		this.context = context;
		preferences = Preferences.getInstance(context);
		database = DatabaseCache.getInstance();

		// All work posted to the handler runs one task at a time on this dedicated background
		// thread.
		HandlerThread handlerThread = new HandlerThread(threadName);
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());

		presenceByJid = new HashMap<>();

		composingUsers = new HashMap<>();

		devicesByJid = new HashMap<>();

		xmppService = new MessageClient(context);

		encryption = new CryptoManager(context);

		// Reset the sync flags and announce the end of the sync
		TaskUtils.setResetCallback(new TaskUtils.Callback() {
			@Override
			public void onReset() {
				isCrypto = false;
				syncing = false;
				devicesSyncing = false;

				// Sync completed event
				EventBus2.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.SYNC_END));
			}
		});
	}

	public static void accessUpdateConnectionState(ChatSyncManager manager, boolean state) {
		manager.updateConnectionState(state);
	}

	public static boolean accessSyncRequested(ChatSyncManager manager) {
		return manager.syncRequested;
	}

	public static XmppManager accessGetXmppManager(ChatSyncManager manager, Account account, boolean create) {
		return manager.getXmppManager(account, create);
	}

	public static void accessFinishSync(ChatSyncManager manager) {
		manager.finishSync();
	}

	public static String accessActiveJid(ChatSyncManager manager) {
		return manager.activeJid;
	}

	public static String accessSetActiveJid(ChatSyncManager manager, String jid) {
		manager.activeJid = jid;
		return jid;
	}

	public static MessageClient accessXmppService(ChatSyncManager manager) {
		return manager.xmppService;
	}

	public static boolean accessSetCrypto(ChatSyncManager manager, boolean value) {
		manager.isCrypto = value;
		return value;
	}

	public static void accessSyncAccount(ChatSyncManager manager, Account account) {
		manager.syncAccount(account);
	}

	public static boolean accessSetSyncing(ChatSyncManager manager, boolean value) {
		manager.syncing = value;
		return value;
	}

	public static DatabaseCache accessDatabase(ChatSyncManager manager) {
		return manager.database;
	}

	public static void accessHandleAccountUpdate(ChatSyncManager manager, Account account, String value) {
		manager.handleAccountUpdate(account, value);
	}

	public static boolean accessDevicesSyncing(ChatSyncManager manager) {
		return manager.devicesSyncing;
	}

	public static void accessStopSync(ChatSyncManager manager) {
		manager.stopSync();
	}

	public static boolean accessSetDevicesSyncing(ChatSyncManager manager, boolean value) {
		manager.devicesSyncing = value;
		return value;
	}

	public static void accessStartSync(ChatSyncManager manager) {
		manager.startSync();
	}

	public static void accessUpdateDevices(ChatSyncManager manager, Account account) {
		manager.updateDevices(account);
	}

	public static void accessUpdateAccount(ChatSyncManager manager, Account account) {
		manager.updateAccount(account);
	}

	public static boolean accessSyncChat(ChatSyncManager manager, Chat chat, Account account) {
		return manager.syncChat(chat, account);
	}

	public static String accessThreadName() {
		return threadName;
	}

	/** Registers this device or tops up its one time pre keys **/
	public final void updateDevices(Account account) {
		if(!encryption.isEnabled()) return;
		if(account == null) {
			Logger2.isLoggingEnabled();
			return;
		}

		if(account.isShared()) {
			Logger2.isLoggingEnabled();
			return;
		}

		if(!account.getCompanyActive()) {
			Logger2.isLoggingEnabled();
			return;
		}

		if(!account.getHasCryptoChats()) {
			Logger2.isLoggingEnabled();
			return;
		}

		// Check own devices
		String clientId = getClientId();
		// The device is registered only if no device listed for the account's own jid has this
		// client id. Otherwise the existing device only gets its pre keys topped up.
		boolean addMyDevice = true;
        for (Device device : getDevices(account.getJid(), account)) {
            if (device.getDeviceId().equals(clientId)) {
                // Device with same device id already added
                addMyDevice = false;
                break;
            }
        }

		if(addMyDevice) {
			final String uid = encryption.combineIds(account.getJid(), clientId);
			if(Logger2.isLoggingEnabled()) {
				new StringBuilder().append("Adding this device on updateDevices: ").append(clientId);
			}

			String identityKey = encryption.getIdentityPublicKey(uid);
			if(identityKey == null) {
				if(Logger2.isLoggingEnabled()) {
					new StringBuilder().append("Identity key to add device is null on updateDevices: ").append(uid);
				}
				return;
			}

			String[] signedResult = encryption.getSignedPreKey(uid);
			if(signedResult == null) {
				if(Logger2.isLoggingEnabled()) {
					new StringBuilder().append("SignedPreKey array to add device is null on updateDevices: ").append(uid);
				}
				return;
			}

			// The signed pre key result must hold exactly two entries, the key at index 0 and its
			// signature at index 1. Any other length stops registration before anything is sent.
			if(signedResult.length != 2) {
				if(Logger2.isLoggingEnabled()) {
					new StringBuilder().append("SignedPreKey array to add device is invalid on updateDevices: ").append(uid);
				}
				return;
			}

			String preKey = signedResult[0];
			if(preKey == null) {
				if(Logger2.isLoggingEnabled()) {
					new StringBuilder().append("Signed pre key to add device is null on updateDevices: ").append(uid);
				}
				return;
			}

			String preKeySignature = signedResult[1];
			if(preKeySignature == null) {
				if(Logger2.isLoggingEnabled()) {
					new StringBuilder().append("Signed pre key signature to add device is null on updateDevices: ").append(uid);
				}
				return;
			}

			// Generate server pre keys
			List<String> oneTimePreKeys = encryption.generateOneTimePreKeys(uid,5);
			if(oneTimePreKeys == null) {
				if(Logger2.isLoggingEnabled()) {
					new StringBuilder().append("Unable to generate one time pre keys to add device on updateDevices: ").append(uid);
				}
				return;
			}

			Map<String, Object> info = new HashMap<>();
			info.put("identity_key", identityKey);
			info.put("signed_pre_key", preKey);
			info.put("signed_pre_key_signature", preKeySignature);
			info.put("one_time_pre_keys", oneTimePreKeys);

			String manufacturer = Build.MANUFACTURER;
			String deviceModel;
			// Short manufacturer names of up to 3 characters are uppercased whole, longer ones
			// only get a capital first letter. For example "lge" becomes "LGE" and "samsung"
			// becomes "Samsung".
			if(manufacturer.length() <= 3) {
				deviceModel = manufacturer.toUpperCase();
			} else {
				deviceModel = manufacturer.substring(0, 1).toUpperCase() + manufacturer.substring(1);
			}

			deviceModel += " " + Build.MODEL;

			// Add public key to server
			if(xmppService.addDevice(account.getJid(), DeviceCrypto.deviceId, clientId,
					info, "android", deviceModel)) {

				// The device event is only sent once the server has accepted the device, and only
				// when an XMPP manager could be obtained. If there are no crypto chats, nothing is
				// sent.
				List<String> cryptoChatJids = xmppService.getCryptoChatJids(account.getJid());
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
				Logger2.isLoggingEnabled();
			}
		} else {
			// Check count of pre keys and upload new ones when needed
			long preKeyCount = xmppService.checkPreKeys(account.getJid(), clientId);
			// A count of -1 means the server check gave no usable answer, so no keys are generated
			// or uploaded on this pass.
			if(preKeyCount != -1) {
				// Top up to 5 one time pre keys
				int neededCount = 5 - (int)preKeyCount;

				if(neededCount > 0) {
					// Re-generate pre keys and upload new ones
					String uid = encryption.combineIds(account.getJid(), clientId);
					List<String> oneTimePreKeys = encryption.generateOneTimePreKeys(uid, neededCount);
					if (oneTimePreKeys == null) {
						if (Logger2.isLoggingEnabled()) {
							new StringBuilder().append("Unable to generate one time pre keys to add to existing device on updateDevices: ").append(uid);
						}
						return;
					}

					xmppService.addPreKeys(account.getJid(), clientId, oneTimePreKeys);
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
		return loadDisclaimerData(disclaimerId, chat, account, false);
	}

	/**
	 * Synchronized, so concurrent lookups cannot fetch and save the same disclaimers at the same
	 * time. Without forceClient the local database is tried first and the server is only asked on
	 * a miss.
	 */
	public synchronized DisclaimerData loadDisclaimerData(String disclaimerId, Chat chat, Account account, boolean forceClient) {
		if (TaskUtils.isCancelled("getDisclaimerData")) return null;

		if(disclaimerId == null) {
			Logger2.isLoggingEnabled();
			return null;
		}

		if(disclaimerId.isEmpty()) {
			Logger2.isLoggingEnabled();
			return null;
		}

		if(chat == null) {
			Logger2.isLoggingEnabled();
			return null;
		}

		if(account == null) {
			Logger2.isLoggingEnabled();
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
		// Multi user chats are looked up by their jid, one to one chats by the conversation hash.
		// An empty hash ends the lookup with null.
		if(chat.isMultiUserChat()) {
			conversationHash = chat.getJid();
		} else {
			conversationHash = getConversationHash(chat);
			if(conversationHash.isEmpty()) {
				Logger2.isLoggingEnabled();
				return null;
			}
		}

		DisclaimerData result = null;

		// Get updated DisclaimerData from server
		List<DisclaimerData> disclaimerDataList = xmppService.getDisclaimers(conversationHash, account.getJid());

		if (disclaimerDataList == null) {
			if (Logger2.isLoggingEnabled()) {
				new StringBuilder().append("Unable to retrieve DisclaimerData from server: DisclaimerId: ")
						.append(disclaimerId).append(" AccountJid: ").append(account.getJid());
			}
			return result;
		}

		// Every disclaimer the server returns is stored, linked to the chat and announced on the
		// event bus. Only the one whose id matches disclaimerId is returned, so the result is null
		// when none of them match.
		for (DisclaimerData disclaimerData : disclaimerDataList) {
			if(forceClient) {
				// Force mode
				// Check if there is already DisclaimerData present with this id
				DisclaimerData oldData = getDisclaimerData(disclaimerId);
				if(oldData != null) {
					// Update id to ensure the old object will override by the database
					disclaimerData.setId(oldData.getId());
				}
			}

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

			if (disclaimerId.equals(disclaimerData.getDisclaimerId())) {
				// Match found
				result = disclaimerData;
			}

			// Save ChatDisclaimer
			saveDisclaimer(disclaimerData, chat);

			// Create new DisclaimerUpdateMessage
			final DisclaimerUpdateMessage disclaimerUpdateMessage = new DisclaimerUpdateMessage(disclaimerData, chat);

			// Post DisclaimerUpdateMessage event
			EventBus2.getInstance().sendEvent(disclaimerUpdateMessage);
		}

		return result;
	}

	public final List<UserInfo> getMembers(Account account, Chat chat) {
		List<UserInfo> result = new ArrayList<UserInfo>();
		if (TaskUtils.isCancelled("updateMembers")) {
			return result;
		}

		// Server members come grouped under the keys "members" and "archive". Current members are
		// added to the chat, archived ones are removed. Only the current member list is returned,
		// and other keys are ignored.
		final Map<String, List<UserInfo>> members = xmppService.getMembers(chat.getJid(), account);
		for (Map.Entry<String, List<UserInfo>> entry : members.entrySet()) {
			if (TaskUtils.isCancelled("updateMembers")) {
				return result;
			}

			String key = entry.getKey();

			List<UserInfo> memberList = entry.getValue();
			if (key.equals("members")) {
				// Members whose local lookup throws or returns null are skipped, but they still
				// appear in the returned list because it is the server list itself.
				for (UserInfo member : memberList) {
					if (TaskUtils.isCancelled("updateMembers")) {
						return result;
					}
					UserInfo chatMember = null;
					try {
						chatMember = getUserInfo(member.getJid(), account);
					} catch (LookupException e) {
						Logger2.isLoggingEnabled();
					}
					if (chatMember != null) {
						addChatMember(chatMember, chat);
					}
				}
				result = memberList;
			} else if (key.equals("archive")) {
				for (UserInfo member : memberList) {
					if (TaskUtils.isCancelled("updateMembers")) {
						return result;
					}
					UserInfo leftMember = null;
					try {
						leftMember = getUserInfo(member.getJid(), account);
					} catch (LookupException e) {
						Logger2.isLoggingEnabled();
					}

					// Leave this chat for the member
					if (leftMember != null) {
						removeMemberFromChat(leftMember, chat);
					}
				}
			}
		}

		return result;
	}

	/**
	 * Retrieve IdentityProvider by using domain id
	 */
	public IdentityProvider getIdentityProvider(String domainId, boolean forceClient) {
		if (TaskUtils.isCancelled("getIdentityProvider")) return null;

		if(domainId == null) {
			Logger2.isLoggingEnabled();
			return null;
		}

		if(domainId.isEmpty()) {
			Logger2.isLoggingEnabled();
			return null;
		}

		IdentityProvider identityProvider = null;
		if(!forceClient) {
			// First try to get Identity from local database
			identityProvider = getIdentityProvider(domainId);
			if (identityProvider != null) {
				// Quit here if a result is present
				return identityProvider;
			}
		}

		int counter = 0;
		// Tries the server at most 8 times with a 50 ms pause between tries, so about 400 ms in
		// all. It gives up at once with null when the device has no network.
		while(identityProvider == null && counter < 8) {
			++counter;
			if (TaskUtils.isCancelled("getIdentityProvider")) return null;

			// Get IdentityProvider from server
			identityProvider = xmppService.getIdentityProvider(domainId);

			if(identityProvider == null) {
				if(DeviceUtils.isNetworkConnected(context)) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						Logger2.isLoggingEnabled();
					}
				} else {
					return null;
				}
			}
		}
		// A provider that fails to save is still returned to the caller; the failure is only
		// logged.
		if(identityProvider != null) {
			if(!saveIdentityProvider(identityProvider)) {
				if(Logger2.isLoggingEnabled()) {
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
	public boolean setJoinStatus(Account account, String roomName, ConferenceEvent conferenceEvent) {
		if(roomName == null) {
			Logger2.isLoggingEnabled();
			return false;
		}

		if(roomName.isEmpty()) {
			Logger2.isLoggingEnabled();
			return false;
		}

		if(conferenceEvent == null) {
			Logger2.isLoggingEnabled();
			return false;
		}

		String status;
		// Only JOIN and REJECTED map to a server status; every other event returns false without
		// calling the server.
		if(conferenceEvent == ConferenceEvent.JOIN) {
			status = "joined";
		} else if(conferenceEvent == ConferenceEvent.REJECTED) {
			status = "rejected";
		} else {
			Logger2.isLoggingEnabled();
			return false;
		}

		if(account == null) {
			Logger2.isLoggingEnabled();
			return false;
		}

		return xmppService.webRtcRoomSessionAction(account.getJid(), roomName, status);
	}

	/**
	 * Get MessageData referenced on message from conversation
	 *
	 * @param referenceId [String]
	 * @param chat [Chat]
	 * @return [MessageData] or *null*
	 */
	public MessageData getMessage(String referenceId, Chat chat, Account account) {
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
		if(referenceId == null) {
			Logger2.isLoggingEnabled();
			return null;
		}
		if(referenceId.isEmpty()) {
			Logger2.isLoggingEnabled();
			return null;
		}

		if(chat == null) {
			Logger2.isLoggingEnabled();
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
            int counter = 0;
            // Up to 10 server tries with 200 ms pauses, about 2 seconds in all. The loop is left
            // with null when cancelled or when the network is gone.
            while(result == null && counter < 10) {
                ++counter;
                if (TaskUtils.isCancelled("getMessageForReferenceId")) return null;

                result = xmppService.getMessageByReference(chat.getJid(), account.getJid(), referenceId);

                if(result == null) {
                    if(DeviceUtils.isNetworkConnected(context)) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            Logger2.isLoggingEnabled();
                        }
                    } else {
                        return null;
                    }
                }
            }
		} else {
			// One to one chats are queried by the conversation hash and not by the chat jid. An
			// empty hash means there is nothing to query.
			String jid = getConversationHash(chat);
			if(jid.isEmpty()) return null;

			int counter = 0;
			while(result == null && counter < 10) {
				++counter;
				if (TaskUtils.isCancelled("getMessageForReferenceId")) return null;

				result = xmppService.getConversationMessageByReference(jid, account.getJid(), referenceId);

				if(result == null) {
					if(DeviceUtils.isNetworkConnected(context)) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							Logger2.isLoggingEnabled();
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
				if(Logger2.isLoggingEnabled()) {
					new StringBuilder().append("Duplicate on save message in getMessageForReferenceId: ReferenceId: ")
							.append(referenceId).append(" Chat: ").append(chat.getSubject())
							.append(" Account: ").append(account.getJid());
				}
			}
		} else {
			if (Logger2.isLoggingEnabled()) {
				new StringBuilder().append("Got null MessageData in getMessageForReferenceId: ReferenceId: ")
						.append(referenceId).append(" Chat: ").append(chat.getSubject())
						.append(" Account: ").append(account.getJid());
			}
		}

		return result;
	}

	public final synchronized MessagePayload getOrCreatePayload(Account account, MessageData message, String deviceId, NotificationType notificationType) {
		// Try to find existing payload
		MessagePayload payload = null;
		if(account == null) {
			Logger2.isLoggingEnabled();
			return payload;
		}

		if(message == null) {
			Logger2.isLoggingEnabled();
			return payload;
		}

		if(notificationType == null) {
			Logger2.isLoggingEnabled();
			return payload;
		}

		// With a deviceId the payload is looked up in the database per message, device and type.
		// Without one it is taken from the message's own payloads.
		if (deviceId != null) {
			// Find message payload for association with devices
			payload = database.findMessagePayload(message.getId(), deviceId, notificationType);
		} else {
			// Find message payload for association with messages
			payload = message.getMessagePayload(notificationType);
		}
		// A new payload is attached to the message right away, but it is not saved here; callers
		// must store it. A device that cannot be found leaves only the deviceId set.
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
				Device existingDevice = null;
				try {
					existingDevice = payload.getDevice();
				} catch (LookupException e) {
					Logger2.isLoggingEnabled();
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

	public final synchronized MessagePayloadAnswer getOrCreateAnswer(Account account, MessagePayload payload, String userJid, String messageAnswer) {
		if(account == null) {
			Logger2.isLoggingEnabled();
			return null;
		}

		if(payload == null) {
			Logger2.isLoggingEnabled();
			return null;
		}

		if(userJid == null) {
			Logger2.isLoggingEnabled();
			return null;
		}

		if(messageAnswer == null) {
			Logger2.isLoggingEnabled();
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
		if(!answer.hasUser()) {
			UserInfo user = getUserInfo2(userJid, account);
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
		String roomId = message.getRoomId();
		if(roomId == null) {
			Logger2.isLoggingEnabled();
			return false;
		}

		boolean orphan = false;

		MessagePayload payload = getOrCreatePayload(account, message, null, NotificationType.CONFERENCE);

		if(payload == null) {
			return false;
		}

		// Add room id
		payload.setRoomId(roomId);

		// An id of 0 or less means the payload has not been stored yet. That is reported as true,
		// the payload being new.
		if(payload.getId() <= 0) {
			orphan = true;
		}

		// Save payload
		database.updateMessagePayload(payload);

		return orphan;
	}


	public final synchronized MessagePayloadUser getOrCreatePayloadUser(Account account, MessagePayload payload, String userJid) {
		if(account == null) {
			Logger2.isLoggingEnabled();
			return null;
		}

		if(payload == null) {
			Logger2.isLoggingEnabled();
			return null;
		}

		if(userJid == null) {
			Logger2.isLoggingEnabled();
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
			UserInfo user2 = getUserInfo2(userJid, account);

			if(user2 != null) {
				user.setUser(user2);
			}
		}
		return user;
	}

	public final synchronized boolean saveDevicePayload(Account account, MessageData message, String deviceId, EndToEndDeviceEvent pDeviceEvent) {
		if(deviceId == null) {
			Logger2.isLoggingEnabled();
			return false;
		}

		if(deviceId.isEmpty()) {
			Logger2.isLoggingEnabled();
			return false;
		}

		if(pDeviceEvent == null) {
			Logger2.isLoggingEnabled();
			return false;
		}

		boolean orphan = false;

		MessagePayload payload = getOrCreatePayload(account, message, deviceId, NotificationType.DEVICE);

		if(payload == null) {
			return false;
		}

		payload.setDevicePayloadType(pDeviceEvent);

		if(payload.getId() <= 0) {
			orphan = true;
		}

		// Save payload
		database.updateMessagePayload(payload);

		MessagePayloadUser payloadUser = this.getOrCreatePayloadUser(account, payload, message.getUserJid());

		if(payloadUser != null) {
			database.updateMessagePayloadUser(payloadUser);
			payload.addMessagePayloadUser(payloadUser);

			// Save payload
			database.updateMessagePayload(payload);
		}

		return orphan;
	}

	/**
	 * Get ThemeData
	 *
	 * @param themeId [String]
	 * @return [ThemeData] or *null*
	 */
	public synchronized ThemeData getThemeById(String themeId, boolean forceClient) {
		if(themeId == null) {
			Logger2.isLoggingEnabled();
			return null;
		}

		if(themeId.isEmpty()) {
			Logger2.isLoggingEnabled();
			return null;
		}
		ThemeData oldData = getTheme(themeId);

		// The server is asked only when forced or when no theme is stored locally. There are at
		// most 8 tries with 50 ms pauses, ending early with null when cancelled or offline.
		if(forceClient || oldData == null) {
			ThemeData themeData = null;

			int counter = 0;
			while (themeData == null && counter < 8) {
				++counter;
				if (TaskUtils.isCancelled("getThemeById")) return null;

				// Get ThemeData from server
				themeData = xmppService.getTheme(themeId);

				if (themeData == null) {
					if (DeviceUtils.isNetworkConnected(context)) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							Logger2.isLoggingEnabled();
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

	public final boolean saveDisclaimer(DisclaimerData disclaimerData, Chat chat) {
		if(disclaimerData == null) {
			Logger2.isLoggingEnabled();
			return false;
		}

		if(chat == null) {
			Logger2.isLoggingEnabled();
			return false;
		}

		// Check if db contain this association
		ChatDisclaimer chatDisclaimer = database.findChatDisclaimer(disclaimerData.getId(), chat.getId());
		// Returns false when the chat is already linked to this disclaimer, so repeated syncs do
		// not create duplicate links.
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
		return getUserInfo(userJid, account, false);
	}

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
			Logger2.isLoggingEnabled();
			return false;
		}

		boolean orphan = false;

		MessagePayload payload = getOrCreatePayload(account, message, null, pNotificationType);

		if(payload == null) {
			return false;
		}

		if(payload.getId() <= 0) {
			orphan = true;
		}

		// Save payload
		database.updateMessagePayload(payload);

		// Each listed user is found or created, stored, and attached, and the payload is saved
		// again after each one. An empty list leaves just the payload row.
		for (String userJid : userJids) {
			MessagePayloadUser payloadUser = this.getOrCreatePayloadUser(account, payload, userJid);

			if (payloadUser != null) {
				database.updateMessagePayloadUser(payloadUser);
				payload.addMessagePayloadUser(payloadUser);

				// Save payload
				database.updateMessagePayload(payload);
			}
		}

		return orphan;
	}
}
