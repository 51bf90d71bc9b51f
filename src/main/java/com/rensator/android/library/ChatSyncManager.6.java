package com.rensator.android.library;

import android.content.Context;
import android.os.Handler;

import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.android.library.messages.ComposingMessage;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.messages.PresenceMessage;
import com.rensator.android.library.messages.UserStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.MessagePayload;
import com.rensator.android.library.model.MessagePayloadAnswer;
import com.rensator.android.library.model.UserInfo;
import com.rensator.android.library.xmpp.extensions.AcceptedExtension;
import com.rensator.android.library.xmpp.extensions.AnswerExtension;
import com.rensator.android.library.xmpp.extensions.DeletedExtension;
import com.rensator.android.library.xmpp.extensions.LikedExtension;
import com.rensator.android.library.xmpp.extensions.RejectedExtension;

import cache.DatabaseCache;
import callbacks.AttachmentCallback;
import callbacks.ConnectionListener;
import app.core.CryptoManager;
import app.core.MessageDispatcher;
import app.core.PreferenceStore;
import app.chat.enums.EndToEndDeviceEvent;
import app.chat.enums.MessageSendState;
import app.chat.enums.MessageType;
import app.chat.enums.NotificationType;
import app.chat.enums.PresenceStatus;
import exceptions.CryptoException;
import exceptions.LookupException;
import app.settings.ServerUrls;
import app.device.ActionGuard;
import app.device.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.ExtensionElement;

public class ChatSyncManager implements ConnectionListener, AttachmentCallback {

    public String currentJid;

    public int loadCounter;

    public boolean connected = false;
    public boolean isCrypto = false;
    public boolean initialized = false;

    public final Context context;

    public PreferenceStore preferences;
    public DatabaseCache database;

    public final Handler handler;

    public final Map<String, PresenceStatus> presenceByJid;
    public final Map<String, List<UserInfo>> composingUsers;

    public final MessageClient xmppService;

    public final CryptoManager encryption;

    /**
     * Decrypts a message addressed to this client's device. It returns early without changes when
     * the sender's jid or device id is missing. On success it stores the plaintext and sends a
     * DECRYPTED event. On failure it stores the message as END_TO_END_UNABLE_TO_DECRYPT and sends
     * an UPDATED event instead.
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
        final ServerUrls deviceKeys = messageData.getCryptoMessageForDevice(account.getJid(), thisDeviceId);
        if(deviceKeys == null && DebugLog.isEnabled()) {
            new StringBuilder().append("No crypto body for this device on processCryptoMessages: ").append(messageData);
        }
        String message = null;
        boolean decryptError = false;
        if(deviceKeys != null) {
            try {
                // Both ids are built with combineIds: first the receiving side (this account and
                // this client), then the sender's jid and device. The four values of the device
                // entry are passed in this fixed order.
                message = encryption.decrypt(
                        encryption.combineIds(account.getJid(), thisDeviceId),
                        encryption.combineIds(messageByJid, messageByDeviceId),
                        deviceKeys.getSignupUrl(),
                        deviceKeys.getUploadUrl(),
                        deviceKeys.getDownloadUrl(),
                        deviceKeys.getWebsocketUrl()
                );
            } catch (CryptoException exception) {
                DebugLog.isEnabled();
                decryptError = true;
            }
        }
        // This block runs both when no entry exists for this device and when decryption threw, so
        // the message is marked undecryptable and saved before the null check below returns.
        if(deviceKeys == null || decryptError) {
            messageData.setType(MessageType.END_TO_END_UNABLE_TO_DECRYPT);

            final List<ServerUrls> accountUrls = messageData.getCryptoMessageForJid(account.getJid());
            // One device payload is saved for each entry listed under this account's jid, with the
            // DECRYPT_WITH_END_TO_END_DEVICE event.
            for(ServerUrls urls : accountUrls) {
                saveDevicePayload(account, messageData, urls.getLoginUrl(), EndToEndDeviceEvent.DECRYPT_WITH_END_TO_END_DEVICE);
            }

            database.updateMessageData(messageData);

            if(account.getCompanyActive()) MessageDispatcher.getInstance().sendEvent(new MessageStatusMessage(messageData, MessageStatusMessage.EventType.UPDATED));
        }

        // The message stays null both when no device entry was found and when decrypt threw, so
        // this return covers both cases after the undecryptable state has been stored.
        if(message == null) {
            if (DebugLog.isEnabled()) new StringBuilder().append("Unable decrypt message on processCryptoMessages: ").append(messageData);
            return;
        }

        if (DebugLog.isEnabled()) new StringBuilder().append("Decrypted message: \"").append(message).append("\"");

        // The plaintext and the END_TO_END type are set before saveBody and the database update,
        // so both store the decrypted state.
        messageData.setMessage(message);
        messageData.setType(MessageType.END_TO_END);

        encryption.saveBody(messageData);

        database.updateMessageData(messageData);

        if(account.getCompanyActive()) MessageDispatcher.getInstance().sendEvent(new MessageStatusMessage(messageData, MessageStatusMessage.EventType.DECRYPTED));
    }

    @Override
    public void onPresenceChanged(final Account account, final String jid, final String type) {
        // Only these five presence types are handled; "xa" counts as offline. Any other value
        // leaves status null, and the method returns without changes.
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
        // Repeated presence with the same status is ignored. A user who is offline has no entry,
        // so the lookup gives null, and a second offline presence is still processed.
        if(knownStatus == status) {
            return;
        }

        final UserInfo user = getStoredUserInfo(jid, account);

        if(status != PresenceStatus.OFFLINE) {
            synchronized (presenceByJid) {
                presenceByJid.put(jid, status);
            }
        } else {
            synchronized (presenceByJid) {
                // Offline users are removed from the map instead of stored. If the map does not
                // support removal, OFFLINE is stored instead.
                try {
                    presenceByJid.remove(jid);
                } catch(UnsupportedOperationException exception) {
                    DebugLog.isEnabled();
                    presenceByJid.put(jid, status);
                }
            }
            // When a user goes offline, a "stopped composing" event is sent for every chat where
            // that user is listed as composing. Only the first match per chat is used.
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

        // The presence map and composing events are already updated above, even when no stored
        // user exists for the jid.
        if(user == null) {
            return;
        }
        if (DebugLog.isEnabled()) new StringBuilder().append("processPresence: User: \"").append(user).append("\" Status: \"").append(status).append("\"");

        // Only a non-offline status for the account's own jid is saved on the account. Going
        // offline keeps the last stored status.
        if(jid.equals(account.getJid()) && status != PresenceStatus.OFFLINE) {
            account.setStatus(status);
            database.updateAccount(account);
        }
        if(account.getCompanyActive()) MessageDispatcher.getInstance().sendEvent(new PresenceMessage(user, status));
    }

    /**
     * Synchronized so that concurrent calls do not merge and store the same accounts twice.
     */
    public final synchronized List<Account> getAccounts() {
        final List<Account> storedAccounts = database.getAllAccounts();

        // When the guard skips this call, the stored accounts are returned without asking the
        // service.
        if(ActionGuard.shouldSkip("getAccounts")) return storedAccounts;

        final List<Account> accounts = xmppService.getAccounts();
        if (DebugLog.isEnabled()) new StringBuilder().append("getAccounts: ").append(accounts.size());
        // An empty service result is treated as "nothing known", and the stored accounts are
        // returned unchanged.
        if(accounts.isEmpty()) {
            return storedAccounts;
        }

        if(storedAccounts != null && !storedAccounts.isEmpty()) {
            // If the service reports fewer accounts than are stored, local files and the whole
            // database are wiped before the service accounts are saved again. For example, 2
            // stored and 1 reported clears everything.
            if(accounts.size() < storedAccounts.size()) {
                clearLocalFiles();
                database.resetDatabase();
                MessageDispatcher.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.CLEARED_CACHE));
            }
        }
        for(Account account : accounts) {
            boolean newAccount = true;
            // The stored id and last synchronization time are copied onto the fresh account, so
            // the update below overwrites the existing row instead of adding one.
            final Account storedAccount = getAccountByJid(account.getJid());
            if(storedAccount != null) {
                account.setId(storedAccount.getId());
                account.setLastSynchronization(storedAccount.getLastSynchronization());
                newAccount = false;
            }

            UserInfo accountInfo = null;
            try {
                accountInfo = account.getUser();
            } catch (LookupException exception) {
                DebugLog.isEnabled();
            }
            // An account whose user cannot be looked up is skipped entirely: it is not stored and
            // no event is sent for it.
            if(accountInfo == null) {
                continue;
            }
            final UserInfo storedAccountInfo = getStoredUserInfo(account.getJid(), account);
            if(storedAccountInfo != null) {
                accountInfo.setId(storedAccountInfo.getId());
            }

            if (DebugLog.isEnabled()) new StringBuilder().append("Storing account: ").append(account.getCompanyName());
            // The account is saved before its user info is linked and saved, so the user row can
            // refer to the stored account.
            database.updateAccount(account);
            accountInfo.setAccount(account);

            database.saveUserInfo(accountInfo);
            if (DebugLog.isEnabled()) new StringBuilder().append("Stored account: ").append(account.getCompanyName());

            updateBlockedUsers(account);
            updateDevices(account);
            // Temporary values are cleared only after the blocked users and devices have been
            // updated from them.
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
     * Marks a referenced message as deleted: its attachments are removed and its text is set to an
     * empty string. A null or empty message id is ignored.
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
        // Group chats are found by room jid. One-to-one chats are found through the conversation
        // hash of the other user. A failed lookup leaves the chat null, which is handled below.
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
        if(account.getCompanyActive()) MessageDispatcher.getInstance().sendEvent(new MessageStatusMessage(messageData, MessageStatusMessage.EventType.UPDATED));
    }

    // Handles the expired messages of a chat on a background thread
    @Override
    public void onMessagesExpired(final String chatJid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a new thread, so database work does not block the caller. Each expired
                // message is removed after its EXPIRED event and the chat refresh.
                for(MessageData messageData : ChatSyncManager.getDatabase(ChatSyncManager.this).getExpiredMessages(chatJid)) {
                    if (DebugLog.isEnabled()) {
                        ChatSyncManager.getTag();
                        new StringBuilder().append("Message has expired: \"").append(messageData.getMessage()).append("\" Expired at(local timezone): ").append(messageData.getLifespan());
                    }
                    Account account = null;
                    Chat chat;
                    try {
                        chat = messageData.getChat();
                    } catch (LookupException exception) {
                        if (DebugLog.isEnabled()) {
                            ChatSyncManager.getTag();
                        }
                        chat = null;
                    }
                    // A message whose chat or account cannot be found is removed. The return then
                    // ends the whole loop, so any remaining expired messages are left for a later
                    // call.
                    if(chat == null) {
                        ChatSyncManager.getDatabase(ChatSyncManager.this).removeMessageData(messageData);
                        return;
                    }
                    try {
                        account = chat.getAccount();
                    } catch (LookupException exception) {
                        if (DebugLog.isEnabled()) {
                            ChatSyncManager.getTag();
                        }
                    }
                    if(account == null) {
                        ChatSyncManager.getDatabase(ChatSyncManager.this).removeMessageData(messageData);
                        return;
                    }
                    MessageDispatcher.getInstance().sendEvent(new MessageStatusMessage(messageData, MessageStatusMessage.EventType.EXPIRED));
                    ChatSyncManager.refreshChat(ChatSyncManager.this, account, chatJid);
                    ChatSyncManager.getDatabase(ChatSyncManager.this).removeMessageData(messageData);
                }
            }
        }).start();
    }

    /**
     * Returns null for a null or empty id or a null account, instead of querying.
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
     * A like is counted only when sendPayloadUser returns true. hasLiked is set only when the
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
            if(sendPayloadUser(account, messageData, fromUserJid, NotificationType.MESSAGE_LIKED)) {
                // The counter is incremented locally; it is not recomputed from stored likes.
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

    /**
     * The chat is read before it is removed, so the KICKED event can still carry it.
     */
    @Override
    public void onRoomKicked(Account account, String roomJid) {
        if (DebugLog.isEnabled()) new StringBuilder().append("onRoomKicked: ").append(roomJid);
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
     * Like getAttachment, this also requires a non-empty thread jid and returns null on any
     * missing input.
     */
    public Attachment getThreadAttachment(String threadJid, String messageId, String attachmentId, Account account) {
        if(threadJid == null) {
            DebugLog.isEnabled();
            return null;
        }
        if(threadJid.isEmpty()) {
            DebugLog.isEnabled();
            return null;
        }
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
        return database.queryThreadAttachment(threadJid, messageId, attachmentId, account.getId());
    }

    /**
     * Records answers to a request message. It applies only to REQUEST_VERIFICATION and
     * REQUEST_QUESTION messages, only to users the request targets, and only once per user unless
     * the request allows several answers.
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
        // A user who already answered is rejected, unless the request is multi-answer.
        if(!currentAnswers.isEmpty() && !requestPayload.isMultiAnswer()) {
            DebugLog.isEnabled();
            return;
        }

        // A single "accepted" answer to a verification request refreshes that user's info before
        // the answer is stored.
        if(messageType == MessageType.REQUEST_VERIFICATION) {
            if(answer.size() == 1) {
                if(answer.get(0).equals("accepted")) {
                    try {
                        refreshUserInfo(fromUserJid, account, true);
                    } catch (LookupException exception) {
                        DebugLog.isEnabled();
                    }
                }
            }
        }

        // Each value becomes its own answer row. Values for which getOrCreateAnswer returns null
        // are skipped. The payload is saved once after all values are added.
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
     * Extensions acknowledged by the server are applied as if this account sent them, so the
     * account's own jid is used as the sender. Accepted and rejected become single-value answers.
     */
    @Override
    public void onExtensionAcknowledged(Account account, String messageId, String threadJid, boolean multiUserChat, ExtensionElement extensionElement) {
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
     * Never returns null. An empty list is returned when the chat or account is missing or no
     * attachments are found.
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
        // Group chats are looked up by room jid, one-to-one chats by conversation id. An empty key
        // skips the query.
        if(chat.isMultiUserChat()) {
            final String chatJid = chat.getJid();
            if(!chatJid.isEmpty()) {
                attachments = database.getChatAttachments(chatJid, account.getId());
            }
        } else {
            final String conversationId = getConversationId(chat);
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
     * A device is registered only for non-shared accounts, and only after encryption has been
     * initialized.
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
        if(!encryption.isInitialized()) {
            return;
        }
        registerDevice(account, getClientId());
    }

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
        // SENT_CONFIRMED is final, so a repeated acknowledgement changes nothing.
        if(messageData.getStatus() == MessageSendState.SENT_CONFIRMED) {
            return;
        }
        // In group chats an acknowledgement confirms delivery directly. In one-to-one chats it
        // only moves QUEUED to SENT, and any other status is left as it is.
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
}
