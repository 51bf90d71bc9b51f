package com.rensator.android.library;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;
import cache.DatabaseCache;
import app.core.ConferenceAvailability;
import app.core.CryptoManager;
import core.EventBus2;
import app.core.ImageCache;
import app.core.LifespanAlarmReceiver;
import app.core.PreferenceStore;
import app.chat.enums.AttachmentType;
import app.chat.enums.ChecksumStatus;
import app.chat.enums.ConversationScope;
import app.chat.enums.MessageSendState;
import app.chat.enums.MessageType;
import app.chat.enums.PresenceStatus;
import exception.LookupException;
import listeners.AccountListener;
import listeners.ChatListener;
import app.device.ActionGuard;
import app.device.DebugLog;
import app.device.DeviceUtils;
import app.device.MimeTypeResolver;
import com.rensator.android.library.messages.ComposingMessage;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.messages.ImageMessage;
import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.messages.PresenceMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.Device;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.UserInfo;
import com.rensator.android.library.xmpp.XmppManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ChatSyncManager implements ChatListener, AccountListener {

	public final Context context;
	public PreferenceStore preferences;

	public DatabaseCache database;
	public final MessageClient xmppService;
	public final CryptoManager encryption;

	public final Map<String, List<UserInfo>> composingUsers;
	public final Map<String, List<Device>> devicesByJid;
	public final Map<String, PresenceStatus> presenceByJid;

	public String currentJid;

	public final Handler handler;
	public Runnable restartRunnable;
	public int restartCount;

	// Flag used to check if ChatSyncManager has ever been started
	public boolean initialized = false;

	public boolean active = false;
	public boolean isCrypto = false;
	/**
	 * Returns null when the chat is missing or closed, when the account or its user cannot be
	 * resolved, or when the lifespan has already passed; otherwise the stored message, after a
	 * sync is scheduled.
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
		// The body is cut to this limit before it is stored, so a 5000-character body with a limit
		// of 4000 keeps only the first 4000 characters; a null body passes through unchanged.
		int maxSize = ConferenceAvailability.getInstance(context).getTimeout();
		String message = body;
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
		if(chat.isEndToEndEncrypted()) {
			messageData.setType(MessageType.END_TO_END);
			messageData.setStatus(MessageSendState.QUEUED);
			messageData.setChecksumStatus(ChecksumStatus.NO_CHECKSUM);
			encryption.saveBody(messageData);
		}
		else {
			if(attachments != null && !attachments.isEmpty()) {
				messageData.setType(MessageType.ATTACHMENT);
				// Attachment messages start as QUEUEING and only become QUEUED once their
				// attachments are saved further down, so a half-prepared message is never marked
				// ready.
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
		// End-to-end encrypted chats never get their attachments linked here, so for them
		// attachmentsCount stays 0.
		if(attachments != null && !attachments.isEmpty() && !chat.isEndToEndEncrypted()) {
			boolean hasId = false;
			for(Attachment attachment : attachments) {
				if(attachment.getAttachmentId() != null && !attachment.getAttachmentId().isEmpty()) {
					hasId = true;
					break;
				}
			}
			// One attachment with a non-empty id is enough to treat the whole list as already
			// uploaded, so every entry is copied onto this message, including any that lack an id.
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
				// The caller's list is replaced in place with the copies, so after this call it
				// holds the attachments bound to the new message rather than the ones passed in.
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
		// A last-message time of 0 or less counts as "never set", so the chat always takes this
		// message's creation time; otherwise it only moves forward.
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
			EventBus2.getInstance().sendEvent(new MessageStatusMessage(messageData, MessageStatusMessage.EventType.CREATED));
		}
		// Check for message lifespan
		if(messageData.hasLifespan()) {
			// An already expired message has been saved and counted on the chat but is not
			// scheduled or synced, and the caller gets null as for a rejected message.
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
		// A second call while one is running returns false at once, without changing any state.
		if(ActionGuard.isInProgress("setAccountStatus")) {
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
		// A null status is treated as ONLINE.
		if(presenceStatus == null) {
			presenceStatus = PresenceStatus.ONLINE;
		}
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
		// The server status and the local cache are only touched after the presence was actually
		// sent on a connected session, so a failed send leaves everything unchanged.
		if(!status) {
			DebugLog.isEnabled();
			return false;
		}
		// The server status is only written when it differs from the stored one, and the account
		// is saved only if the server accepts it.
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
			if(xmppService.setStatus(account.getJid(), serverPresenceStatus)) {
				account.setStatus(presenceStatus);
				database.updateAccount(account);
			}
		}
		if(account.getCompanyActive()) {
			// Going OFFLINE drops the entry; if the map does not support removal the entry is
			// overwritten with OFFLINE instead, so readers still see the new state.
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
			EventBus2.getInstance().sendEvent(new PresenceMessage(ownUser, presenceStatus));
		}
		if(DebugLog.isEnabled()) {
			new StringBuilder().append("Set current status to: ").append(presenceStatus);
		}
		return true;
	}

	/**
	 * With loadDelta false the local chat is returned when present; otherwise the server is asked
	 * up to 8 times with 50 ms pauses, about 400 ms at most, and the loop stops early when the
	 * network is down.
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
			if(ActionGuard.isInProgress("getChatByConversation")) {
				return null;
			}
			chat = xmppService.getConversation(conversationHash, account);
			if(chat == null) {
				if(!DeviceUtils.isNetworkConnected(context)) {
					return null;
				}
				try {
					Thread.sleep(50);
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
		// When the conversation belongs to a known user, the result is that user's local chat,
		// which takes the disclaimer and whiteboard data from the fetched chat; if no local chat
		// exists the result becomes null.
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
		if(ActionGuard.isInProgress("startXmpp")) {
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
			return;
		}
		String jid = currentJid;
		if(jid == null || jid.isEmpty()) {
			currentJid = xmppService.getXmppHost();
		}
		jid = currentJid;
		if(jid != null && !jid.isEmpty()) {
			xmppManager.start(currentJid);
		}

		if(ActionGuard.isInProgress("startXmpp")) {
			return;
		}

		// The retry delay grows by 5 s per attempt from 1.5 s: attempt 0 waits 1.5 s, attempt 3
		// waits 16.5 s, attempt 19 waits 96.5 s; from the 20th attempt on it is fixed at 5
		// minutes.
		int maxTime = 1500;
		final int maxRestart = 20;
		if(restartCount < maxRestart) {
			maxTime += (restartCount * 5000);
		}
		else {
			maxTime = 300000;
		}
		if(DebugLog.isEnabled()) {
			new StringBuilder().append("Restart Scheduled in ").append(maxTime).append("ms. #").append(restartCount);
		}
		// The same Runnable is reused, so restarts are always posted with a single instance;
		// stopXmpp resets restartCount so the delay starts small again.
		if(restartRunnable == null) {
			restartRunnable = new Runnable() {
				@Override
				public void run() {
					// The retry only reconnects while the manager counts as initialized, which
					// stopXmpp clears when it deletes the database.
					if(ChatSyncManager.isInitialized(ChatSyncManager.this)) {
						ChatSyncManager.this.startXmpp();
					}
				}
			};
		}
		handler.postDelayed(restartRunnable, maxTime);
		restartCount++;
	}

	public Chat getChat(String chatJid, Account account) {
		return findChatByJid(chatJid, account, false, false);
	}

	public synchronized void stop () {
		stopXmpp(false, false);
	}

	/**
	 * Same retry scheme as findChatByConversation; a LookupException from the server means the
	 * chat is gone, so the local copy is removed and null is returned.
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
			if(ActionGuard.isInProgress("getChatByJid")) {
				return null;
			}
			try {
				chat = xmppService.getThread(chatJid, account, true, refresh);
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
					Thread.sleep(50);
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

		// A chat that cannot be saved is not returned, so callers only get chats that are stored
		// locally.
		if(!saveChat(chat)) {
			return null;
		}

		return chat;
	}

	public final synchronized void stopXmpp(boolean deleteDatabase, boolean deleteKeys) {
		DebugLog.isEnabled();
		// Guards are reset first so that calls blocked by ActionGuard can run again after the
		// stop.
		ActionGuard.reset();

		Account account = getLastUsedAccount();
		if(account != null) {
			XmppManager xmppManager = getXmppManager(account, false);
			if(xmppManager != null) {
				xmppManager.logout();
			}
			synchronized(composingUsers) {
				// Every user still shown as composing gets a "stopped composing" event before the
				// map is cleared, so no typing indicator stays on screen.
				for(String chatJid: composingUsers.keySet()) {
					List<UserInfo> users = composingUsers.get(chatJid);
					Chat chat = getChatByJid(chatJid, account);
					if(users != null && chat != null && account.getCompanyActive()) {
						for(UserInfo user: users) {
							EventBus2.getInstance().sendEvent(new ComposingMessage(user, chat, false));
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
			xmppService.clearLogin();
			active = false;
			initialized = false;
		}
		// These resets happen on every stop, not only when the database is deleted.
		restartCount = 0;
		xmppService.resetServerTimeOffset();
		isCrypto = false;
	}

	/**
	 * Returns an empty string, never null, when the chat, its account, its user or that user's
	 * conversation hash is missing.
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
		UserInfo user = getUserInfo2(chat.getJid(), account);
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

	public final void updateDevices2(Account account) {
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

		// Cached devices the account no longer lists are deleted before the server is asked.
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

		// The server is asked only when at least one listed device id is unknown locally; if all
		// are known, nothing is fetched.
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

		List<Device> devices = xmppService.getDevices(account.getJid());
		for(Device device: devices) {
			device.setAccount(account);
			device.setUser(user);
			saveDevice(device);
		}
	}

	/**
	 * Falls back to the first stored account when the remembered id is 0 or no longer found, and
	 * remembers that account; returns null if none exist.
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

		// Jids with no local user get a placeholder user that is hidden and blocked, so a later
		// sync finds them already marked.
		for(String userJid: blockedJids) {
			UserInfo user = getUserInfo2(userJid, account);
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

	public synchronized List<Device> getDevices(Chat chat) {
		if(chat == null) {
			DebugLog.isEnabled();
			return new ArrayList<>();
		}
		// Only non-empty cached lists are served from the map, so an empty entry always leads to a
		// server refresh.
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

	public boolean syncConfig(boolean forceSync) {
		final long configTimeout = 1000L * 60 * 6;
		long now = System.currentTimeMillis();
		// Without forceSync the config loads at most once every 6 minutes (360000 ms); the
		// timestamp moves only on success, so a failed load is retried on the next call.
		if(forceSync || now - (preferences.getLong(".last_config_sync_date", 0L)) >= configTimeout) {
			boolean status = xmppService.loadConfig();
			if(status) {
				preferences.setLong(".last_config_sync_date", now);
				EventBus2.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.CONFIG_UPDATE));
			}
			return status;
		}
		return false;
	}

}
