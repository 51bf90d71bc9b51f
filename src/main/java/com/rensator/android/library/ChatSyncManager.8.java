package com.rensator.android.library;

import android.content.Context;
import android.os.Handler;
import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.messages.UserStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.CryptoBody;
import com.rensator.android.library.model.Device;
import com.rensator.android.library.model.DisclaimerData;
import com.rensator.android.library.model.IdentityProvider;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.MessagePayloadUser;
import com.rensator.android.library.model.ThemeData;
import com.rensator.android.library.model.UserInfo;
import com.rensator.android.library.xmpp.XmppManager;

import app.core.CryptoManager;
import core.EventBus2;
import app.core.LifespanAlarmReceiver;
import app.core.PreferenceStore;
import app.device.DebugLog;
import app.chat.enums.ContactScope;
import app.chat.enums.ChecksumStatus;
import app.chat.enums.ConversationScope;
import app.chat.enums.EndToEndDeviceEvent;
import app.chat.enums.MessageSendState;
import app.chat.enums.MessageType;
import app.chat.enums.NotificationType;
import cache.ChatDatabase;
import listeners.AccountListener;
import listeners.ChatListener;
import java.util.List;
import java.util.Map;
import errors.LookupException;

// Saves and updates devices, identity providers, users and messages in the local cache.
public class ChatSyncManager implements ChatListener, AccountListener {

	public final CryptoManager encryption;
	public final Map<String, List<Device>> devicesByJid;

	public PreferenceStore preferences;

	public ChatDatabase database;
	
	public final Context context;
	public final MessageClient xmppService;
	public final Handler handler;

	public boolean initialized = false;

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
	 * Merges a device with its cached copy by device id. Empty fields are filled from the cache so
	 * a partial update does not erase stored values. Returns null when the device has no
	 * resolvable account.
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

			// When the incoming device already has a user, it is replaced with the cached device's
			// user.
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

		// A device that has a user jid but no user gets one from the user lookup; a failed lookup
		// leaves it without a user.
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
	
	/**
	 * Inserts or updates by idp id, reusing the cached row id so the same provider is not stored
	 * twice.
	 */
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
	 * Merges a message into the cache with any stored copy, settles its status, order and
	 * checksum, updates the chat, and handles type-specific side effects. Synchronized so
	 * concurrent saves of the same reference do not race.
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
		
		// A failed user lookup drops that user from the cache and aborts the save.
		try {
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

		// A message from an invite user or an inactive user triggers a background reload of that
		// user, but only for standard and attachment messages; saving continues with the cached
		// user info.
		if(!message.isOwner() && (userInfo.isInviteUser() || !userInfo.isActive())) {
			if(message.getType() == MessageType.STANDARD || message.getType() == MessageType.ATTACHMENT) {
				final String userJid = message.getUserJid();
				final Account accountCopy = account;
				new Thread(new Runnable() {
					public void run() {
						try {
							loadUserInfo(userJid, accountCopy, true);
						} catch(LookupException e) {
							if(DebugLog.isEnabled()) {
								ChatSyncManager.getThreadName();
							}
						}
					}
				}).start();
			}
		}

		message.setChat(chat);
		message.setUser(userInfo);

		MessageData existingMessage = getMessageData(message.getReferenceId(), chat);

		boolean lastest = false;

		if(existingMessage != null) {
			message.setId(existingMessage.getId());

			// Attachments are removed only on the transition from not deleted to deleted, so
			// saving an already deleted message again does not repeat the removal.
			if(!existingMessage.isDeleted() && message.isDeleted()) {
				deleteMessageAttachments(account, message.getReferenceId());
			}

			// Deletion is sticky: once either copy is deleted, the saved message stays deleted and
			// its body is cleared.
			if(existingMessage.isDeleted() || message.isDeleted()) {
				message.setDeleted(true);
				message.setMessage("");
			}

			// When the two copies disagree on ownership, ownership is recomputed from whether the
			// sender is the account's own user.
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

			// Only a message newer than or equal to the chat's last message time counts as latest;
			// the type handlers below use this flag so that older or re-saved messages do not
			// reload the chat, change its sip id or reprocess crypto payloads.
			if(message.getCreated().getTime() >= chat.getLastMessage().getTime()) {
				lastest = true;
			}
		}

		boolean newMessage = existingMessage == null;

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

		// For encrypted group messages with no body, try the crypto cache; a standard message with
		// no cached body is retyped so it is shown as undecryptable instead of empty.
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

		// A message already marked in order stays so. Otherwise it becomes in order if the chat
		// has no messages yet or there is an earlier message in the chat; else it stays not in
		// order.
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

			// The checksum is verified only once, when no status is set yet. A mismatch is stored
			// as unreported and triggers a sync.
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

		database.updateMessageData(message);

		if(DebugLog.isEnabled()) {
			new StringBuilder().append("saveMessage: id: ").append(message.getId()).append(" referenceId ")
					.append(message.getReferenceId()).append(" chat: ").append(chat.getJid()).append(" new: ").append(newMessage)
					.append(" body: \"").append(message.getMessage()).append("\"");
		}

		// Chat bookkeeping applies to new messages only. An already expired lifespan message
		// returns here, after it was saved and its alarm registered, so it does not touch the
		// chat.
		if(newMessage) {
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
			// A last message time of zero means the chat has none yet, so the message becomes the
			// last one without the time comparison.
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

		List<String> likedUserJids = message.getLikedByUserJids();
		if(likedUserJids != null) {
			for (String likedUserJid : likedUserJids) {
				if (sendPayloadUser(account, message, likedUserJid, NotificationType.MESSAGE_LIKED)) {
					usersChanged = true;
				}
			}
			// An update event is sent only for an existing message whose likes changed; new
			// messages skip this event.
			if (usersChanged && !newMessage && account.getCompanyActive()) {
				EventBus2.getInstance().sendEvent(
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
			// Attachments of queued messages are not processed yet; they are handled once the
			// message leaves the queued state.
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
				// Cached attachments with this reference are removed after the loop; the processed
				// attachments are attached to the message, which is saved again at the end.
				database.removeAttachmentsByReference(message.getReferenceId());
			}

			// Message has been deleted
		} else if (message.isDeleted()) {
			if(lastest) {
				if(!message.getDeletedByUserJid().equals(userInfo.getJid())) {
					DebugLog.isEnabled();
				}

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
			sendSubjectChange(account, message);

			if(lastest) {
				reloadChat = true;
			}

			// Message is of type changed settings
		} else if(message.getType() == MessageType.CHANGED_SETTINGS) {

			if(lastest) {
				reloadChat = true;
			}

			// Message is of type changed group chat code
		} else if(message.getType() == MessageType.CHANGED_GROUP_CHAT_CODE) {

			if(lastest && !message.getSipId().isEmpty()) {
				chat.setSipId(message.getSipId());
				saveChat(chat);
			}

		} else if(message.getType() == MessageType.REQUEST_VERIFICATION) {
			if(!message.getIdpId().isEmpty()) {
				sendIdpRequest(account, message);
			}
		} else if (message.getType() == MessageType.REQUEST_QUESTION) {
			if (message.getPayloadOptions() != null) {
				sendQuestion(account, message);
			}
		} else if(message.getType() == MessageType.CHANGED_MEMBERS) {
			// The like loop may have set this flag; it is reset so only member changes cause the
			// members to be rebuilt.
			usersChanged = false;

			// Check if users have been added
			List<String> addedUserJids = message.getAddedUserJids();
			if(addedUserJids != null) {

				if(lastest) {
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

				if (lastest) {
					reloadChat = true;
				}
			}

			if(usersChanged) {

				// Rebuild members
				getMembers(account, chat);

				saveChat(chat);
			}

			if(lastest && account.getCompanyActive()) {
				EventBus2.getInstance().sendEvent(
						new ChatStatusMessage(chat, ChatStatusMessage.EventType.MEMBERS_UPDATED));
			}

			// Message is a conference message
		} else if(message.getType() == MessageType.CONFERENCE_STARTED ||
				message.getType() == MessageType.CONFERENCE_ENDED ||
				message.getType() == MessageType.CONFERENCE_JOINED ||
				message.getType() == MessageType.CONFERENCE_LEFT ||
				message.getType() == MessageType.CONFERENCE_REJECTED) {
			
			if(lastest) {
				saveConferencePayload(account, message);
			}

		} else if(message.getType() == MessageType.END_TO_END) {
			if(lastest || message.getMessage().isEmpty()) {
				processCryptoMessages(message, account);
			}

		} else if(message.getType() == MessageType.END_TO_END_DEVICE) {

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

			// Cached devices for this chat are dropped so they are reloaded the next time they are
			// requested.
			if (lastest) {
				// Remove devices so they are reloaded the next time they are requested
				devicesByJid.remove(chat.getJid());
			}
		}

		if(reloadChat) {
			final Account accountCopy = account;

			// The chat is reloaded from the server on a background thread, so saving does not wait
			// on the network.
			new Thread(new Runnable() {
				public void run() {
					findChatByJid(chat.getJid(), accountCopy, true, false);
				}
			}).start();
		}

		message.clearTemporaryValues();
		database.updateMessageData(message);

		// Returns true when an existing message was updated and false when it was new; false is
		// also returned for early failures above.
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
	 * Saves a user, reusing the cached row id, and keeps dependent data in line: chat type on
	 * scope change, removal of merged jids, payload users, and the one-to-one chat.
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

			// A scope change is only acted on when both old and new scopes are known; the chat
			// scope follows the contact scope, and any scope other than coworker or private
			// becomes a contact chat.
			if(oldScope != null && newScope != null) {
				if(oldScope != newScope) {
					ConversationScope scope = null;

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

		// Payload users with this jid are pointed at the saved info so their message payloads show
		// current data.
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

				// A chat is closed when its user is neither an invite user nor active. It is only
				// saved again when the user changed or this closed state differs.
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

		// Events are sent only for active company accounts: NEW for a user not yet cached, UPDATED
		// for a changed one.
		if(account.getCompanyActive()) {
			if(is_new) {
				EventBus2.getInstance().sendEvent(
						new UserStatusMessage(info, UserStatusMessage.EventType.NEW));

			} else if(updated) {
				EventBus2.getInstance().sendEvent(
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
	
}
