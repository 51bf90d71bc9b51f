package com.rensator.android.library;

import android.content.Context;
import android.os.Handler;
import app.chat.enums.ConversationScope;
import app.chat.enums.PresenceStatus;
import core.ErrorReporter;
import core.EventBus2;
import app.core.PreferenceStore;
import app.core.ThemeManager;
import app.device.ActionGuard;
import app.device.DeviceCrypto;
import app.device.DeviceUtils;
import device.Logger2;
import app.settings.AppSettings;
import cache.ChatDatabase;
import listeners.AccountListener;
import listeners.ChatListener;
import listeners.ProgressListener;
import exceptions.ApiException;
import exceptions.LookupException;
import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.android.library.messages.ComposingMessage;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.messages.UserStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.UserInfo;
import com.rensator.android.library.xmpp.XmppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ChatSyncManager implements ChatListener, AccountListener {

    public final Handler handler;
    public final Map<String, List<UserInfo>> composingUsers;
    public final Map<String, PresenceStatus> presenceByJid;
    public final MessageClient xmppService;

    public boolean active = false;

    public final void loadModified(final Account account) {
        if (ActionGuard.shouldStop("loadModified")) {
            return;
        }

        if (!ActionGuard.isOnline()) {
            Logger2.d("Loading modified data with device offline");
            return;
        }

        if (account == null) {
            Logger2.e("Account is null on loadModified");
            return;
        }

        Logger2.v("loadModified start: Account: " + account);

        // All sync work for one account is serialized on the account's lock. The lock is released
        // once the checks are queued, before their callbacks update the sync time.
        synchronized (account.syncLockObject) {
            // The timestamp is taken before any request is made. Anything the server changes while
            // the sync runs is then newer than the stored sync time and is picked up on the next
            // run.
            final Date timeNow = new Date(System.currentTimeMillis());

            long offset = xmppService.getServerTimeOffset();

            final Chat existingChat = this.database.findChatByAccount(account.getId());
            final boolean hasChats = existingChat != null;
            long lastSync = account.getLastSynchronization().getTime();

            Logger2.v("Last sync for account: " + DeviceUtils.formatUtcDate(account.getLastSynchronization()));
            // A full load runs when there has never been a sync or when no chat of this account is
            // stored locally. Otherwise only chats, users and memberships changed since the
            // rewound sync time are requested.
            if (lastSync <= 0 || !hasChats) {
                Logger2.v("Loading all chats for Account: " + account);

                final List<Chat> allChats = new ArrayList<>();
                final List<String> userJids = new ArrayList<>();

                int chatsCount;
                int page = 0;
                final int maxResult = 20;

                // Pages through the server 20 chats at a time. A page shorter than maxResult ends
                // the loop, so a total that is an exact multiple of 20 costs one extra request
                // that returns an empty page.
                do {
                    if (ActionGuard.shouldStop("loadModified")) {
                        return;
                    }

                    final List<Chat> chats;
                    try {
                        chats = this.xmppService.getAllChats(account, page, maxResult);
                    } catch (ApiException e) {
                        // Any API failure during paging returns without updating the sync time.
                        // The whole load is repeated on the next call.
                        Logger2.e("Unable to retrieve all chats on loadModified", e);
                        return;
                    }

                    for (Chat chat : chats) {
                        allChats.add(chat);

                        if (chat.isMultiUserChat()) {
                            final List<String> memberJids = chat.getMemberJids();
                            if (memberJids == null) {
                                Logger2.e("Member jid list null on loadModified: Chat: " + chat);
                                continue;
                            }
                            for (final String jid : memberJids) {
                                // Empty jids and the account's own jid are skipped. The contains
                                // check keeps each jid once, so every user is requested only once
                                // by getUsers.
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

                    Logger2.v("Loaded page " + page + " with " + chatsCount + " chats on loadModified");

                    page++;
                } while(chatsCount == maxResult);

                Logger2.v("Retrieving " + userJids.size() + " users for account " + account);

                // The own jid was already filtered while collecting, so this removal only matters
                // if it got into the list by some other path.
                if (userJids.contains(account.getJid())) {
                    Logger2.w("User list contains own jid: " + account.getJid());
                    userJids.remove(account.getJid());
                }

                // Users are fetched before the chats are saved, so the chats being saved can refer
                // to users that already exist.
                getUsers(userJids, account);

                final List<Chat> allChatsFinal = new ArrayList<>();

                for (final Chat chat : allChats) {
                    if (ActionGuard.shouldStop("loadModified")) {
                        return;
                    }
                    chat.setExistsOnServer(true);
                    // A chat that fails to save is left out of allChatsFinal but does not stop the
                    // sync. The last sync time is still set at the end of the full-load branch.
                    if (!saveChat(chat)) {
                        Logger2.e("Unable to save chat in loadModified: Chat: " + chat.getSubject() + " Account: " + account);
                        continue;
                    }
                    allChatsFinal.add(chat);
                }

                page = 0;

                do {
                    if (ActionGuard.shouldStop("loadModified")) {
                        return;
                    }

                    final List<Chat> chats;
                    try {
                        chats = this.xmppService.getHiddenChats(account, page, maxResult);
                    } catch (ApiException e) {
                        Logger2.e("Unable to retrieve hidden chats on loadModified", e);
                        return;
                    }

                    for (final Chat chat : chats) {
                        chat.setExistsOnServer(true);
                        chat.setHidden(true);
                        if (!saveChat(chat)) {
                            Logger2.e("Unable to save chat in loadModified: Chat: " + chat.getSubject() + " company: " + account.getCompanyName());
                            continue;
                        }
                        // A chat can come back both as a regular chat and as a hidden chat. The
                        // contains check keeps allChatsFinal from listing it twice. The hidden
                        // save runs after the regular one, so the hidden flag is the one that ends
                        // up stored.
                        if (!allChatsFinal.contains(chat)) {
                            allChatsFinal.add(chat);
                        }
                    }
                    chatsCount = chats.size();

                    Logger2.v("Loaded page " + page + " with " + chatsCount + " hidden chats on loadModified");

                    page++;
                } while(chatsCount == maxResult);

                Logger2.v("Retrieved " + allChatsFinal.size() + " chats for account " + account + " on loadModified");

                // This is the last stop check before the sync time is written. A stop requested
                // during paging returns before this point and leaves the old sync time in place,
                // so the next run retries the full load.
                if (ActionGuard.shouldStop("loadModified")) {
                    return;
                }
                Logger2.v("Account sync successful, setting last sync to " + DeviceUtils.formatUtcDate(timeNow));
                account.setLastSynchronization(timeNow);
                this.database.updateAccount(account);

                Logger2.v("loadModified done: Account: " + account);
                return;
            }

            // Rewinds the sync point 30 seconds, then shifts it by the server time offset when
            // that offset is positive. Example: lastSync 1,000,000 ms with offset 5,000 gives
            // 1,000,000 - 30,000 - 5,000 = 965,000 ms. Records changed just before the previous
            // sync are fetched again rather than missed, and duplicates are absorbed by saveChat
            // and saveUser.
            final long lastSyncOffset = lastSync - 30000;
            if (offset > 0) {
                lastSync = lastSyncOffset - offset;
            } else {
                lastSync = lastSyncOffset;
            }
            final Date lastSyncDate = new Date(lastSync);

            Logger2.v("Loading modified chats for account: " + account
                    + " Last Synchronization(local timezone): " + account.getLastSynchronization()
                    + " Using sync time(local timezone): " + lastSyncDate);

            final List<Chat> collectedModifiedChats = new ArrayList<>();

            int chatCount;
            int page = 0;
            final int maxResult = 20;

            do {
                if (ActionGuard.shouldStop("loadModified")) {
                    return;
                }

                final List<Chat> chats;
                try {
                    chats = xmppService.getAllChatsModified(account, lastSyncDate, page, maxResult);
                } catch (ApiException e) {
                    Logger2.e("Unable to retrieve modified chats on loadModified", e);
                    return;
                }

                for (final Chat chat : chats) {
                    if (ActionGuard.shouldStop("loadModified")) {
                        return;
                    }
                    chat.setExistsOnServer(true);
                    if (!saveChat(chat)) {
                        Logger2.e("Unable to save chat in loadModified: Chat: " + chat.getSubject() + " Account: " + account);
                        continue;
                    }
                    collectedModifiedChats.add(chat);
                }
                chatCount = chats.size();

                Logger2.v("Loaded page " + page + " with " + chatCount + " modified chats on loadModified");

                page++;
            } while (chatCount == maxResult);

            Logger2.v("loadModified: Modified chats: " + collectedModifiedChats.size());

            final List<UserInfo> collectedModifiedUsers = new ArrayList<>();

            int requestResultSize;
            page = 0;

            do {
                if (ActionGuard.shouldStop("loadModified")) {
                    return;
                }

                final List<UserInfo> users;
                try {
                    users = this.xmppService.getContactsModified(account, lastSyncDate, page, maxResult);
                } catch (ApiException e) {
                    Logger2.e("Unable to retrieve modified users on loadModified", e);
                    return;
                }

                for (final UserInfo user : users) {
                    this.saveUser(user);
                    collectedModifiedUsers.add(user);
                }
                requestResultSize = users.size();

                Logger2.v("Loaded page " + page + " with " + requestResultSize + " modified users on loadModified");

                page++;
            } while (requestResultSize == maxResult);

            Logger2.v("loadModified: Modified users: " + collectedModifiedUsers.size());

            List<String> jidsLeaveChanged;
            try {
                jidsLeaveChanged = xmppService.getMembershipChangedThreadJids(account.getJid(), lastSyncDate, false);
            } catch (ApiException e) {
                Logger2.e("Unable to retrieve member out dates on loadModified", e);
                return;
            }

            // Chats whose membership changed since the last sync are removed locally. Jids with no
            // local chat are skipped. A KICKED event is sent only for the active company.
            if (!jidsLeaveChanged.isEmpty()) {
                for (final String jid : jidsLeaveChanged) {
                    final Chat chat = getChatByJid(jid, account);
                    if (chat == null) {
                        continue;
                    }
                    removeChat(jid, account);
                    if (account.getCompanyActive()) {
                        EventBus2.getInstance().sendEvent(new ChatStatusMessage(chat, ChatStatusMessage.EventType.KICKED));
                    }
                }
            }

            if (ActionGuard.shouldStop("loadModified")) {
                return;
            }

            // When no chats changed, the sync time is stored right away because there is nothing
            // to check. Otherwise it is stored only by the last finished isChatAllowed check.
            if (collectedModifiedChats.isEmpty()) {
                account.setLastSynchronization(timeNow);
                this.database.updateAccount(account);

                Logger2.v("loadModified done: Account: " + account);
                return;
            }

            final List<Chat> successList = new ArrayList<>();
            final List<Chat> failedList = new ArrayList<>();

            final int totalModified = collectedModifiedChats.size();

            for (final Chat chat : collectedModifiedChats) {
                if (ActionGuard.shouldStop("loadModified")) {
                    return;
                }
                final List<Chat> successes = successList;

                // Each modified chat is checked by a task handed to ActionGuard.execute. The
                // result lists are shared across tasks, so they are locked on every access.
                final Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        if (isChatAllowed(chat, account)) {
                            synchronized (successes) {
                                successes.add(chat);
                            }
                        } else {
                            synchronized (failedList) {
                                failedList.add(chat);
                            }
                        }
                    }
                };

                final Date finalTimeNow = timeNow;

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
                        // Each task's callback counts results, and only the callback that sees all
                        // totalModified chats accounted for acts. If even one chat was rejected,
                        // the sync time is not advanced, so those changes are fetched again next
                        // time.
                        if ((success + failed) >= totalModified) {
                            if (failed > 0) {
                                Logger2.v(getThreadName() + " Updating " + failed + " chat(s) has failed, not setting last sync time on loadModified");
                            } else {
                                Logger2.v(getThreadName() + " Account sync successful, setting last sync to " + DeviceUtils.formatUtcDate(finalTimeNow) + " on loadModified: " + account);
                                account.setLastSynchronization(finalTimeNow);
                                database.updateAccount(account);
                            }
                            Logger2.v(getThreadName() + " loadModified done: Account: " + account);
                        }
                    }
                };

                ActionGuard.execute(task, callback);
            }
        }

    }

    /**
     * Removes the chat's attachments, its per-chat preferences and its database row. The user of
     * this account is then also removed from the same chat as held by every other local account. A
     * missing chat is a no-op.
     */
    public final synchronized void removeChat(final String chatJid, final Account account) {
        final Chat chat = getChatByJid(chatJid, account);
        if (chat == null) {
            return;
        }

        deleteChatAttachments(chat);

        final String keySuffix = this.preferences.chatToKeySuffix(chat);
        // With an empty key suffix the per-chat preference keys cannot be built, so none are
        // removed.
        if (!keySuffix.isEmpty()) {
            this.preferences.remove(".mute_chat_" + keySuffix);
            this.preferences.remove(".notifications_for_chat_" + keySuffix);
            this.preferences.remove(".draft_message_for_chat_" + keySuffix);
            this.preferences.remove(".draft_attachments_for_chat_" + keySuffix);
            this.preferences.remove(".draft_latitude_for_chat_" + keySuffix);
            this.preferences.remove(".draft_longitude_for_chat_" + keySuffix);
            this.preferences.remove(".draft_lifespan_for_chat_" + keySuffix);
        }

        // The DELETED event is sent before the database removal, while the chat row still exists.
        if (account.getCompanyActive()) {
            EventBus2.getInstance().sendEvent(new ChatStatusMessage(chat, ChatStatusMessage.EventType.DELETED));
        }

        this.database.removeChat(chat);

        for (final Account companyAccount : database.getAllAccounts()) {
            // Accounts are compared by id, so the account being removed from is skipped.
            if (companyAccount.getId() == account.getId()) {
                continue;
            }
            final Chat otherAccountChat = getChatByJid(chat.getJid(), companyAccount);
            if (otherAccountChat == null) {
                continue;
            }
            try {
                removeMemberFromChat(account.getUser(), otherAccountChat);
            } catch (LookupException e) {
                Logger2.e("Unable to remove member from chat on removeChat", e);
            }
        }
    }

    public final boolean loadModifiedMessages(final Chat chat, final Account account) {
        if (ActionGuard.shouldStop("loadModifiedMessages")) {
            return false;
        }

        if (!ActionGuard.isOnline()) {
            Logger2.d("Loading modified messages with device offline");
            return false;
        }

        synchronized (chat.syncLockObject) {
            long offset = this.xmppService.getServerTimeOffset();

            final Date now = new Date(System.currentTimeMillis());

            final MessageData latestMessage = database.findLatestMessage(chat.getId());
            final boolean hasMessages = latestMessage != null;

            long lastSync = chat.getLastSynchronization().getTime();

            // Modified messages are requested only after an earlier sync and when the chat already
            // holds messages. Otherwise the sync time is just set to now, and the full history is
            // expected to be loaded elsewhere.
            if (lastSync > 0 && hasMessages) {
                // The same 30-second rewind and positive server offset correction as in
                // loadModified is applied here.
                lastSync = lastSync - 30000;
                if (offset > 0) {
                    lastSync = lastSync - offset;
                }

                final Date lastSyncDate = new Date(lastSync);

                Logger2.v("Loading modified messages from Chat: " + chat.getSubject()
                        + " Last Synchronization(local timezone): " + chat.getLastSynchronization()
                        + " Using sync time(local timezone): " + lastSyncDate
                        + " Account: " + account);

                final List<MessageData> collectedModifiedMessages = new ArrayList<>();

                List<MessageData> collectedModifiedMessagesBatch;
                int difSize;
                int page = 0;
                final int maxResult = 20;
                do {
                    if (ActionGuard.shouldStop("loadModifiedMessages")) {
                        return false;
                    }

                    if (chat.getType() == ConversationScope.GROUP) {
                        try {
                            collectedModifiedMessagesBatch = this.xmppService.getMessagesModified(chat.getJid(), account.getJid(), lastSyncDate, false, page, maxResult);
                        } catch (ApiException e) {
                            Logger2.e("Unable to retrieve modified group messages on loadModifiedMessages", e);
                            return false;
                        }
                    } else {
                        // One-to-one chats are queried by conversation hash rather than by jid. An
                        // empty hash aborts with false and leaves the chat's sync time unchanged.
                        final String conversationHash = getConversationHash(chat);
                        if (conversationHash.isEmpty()) {
                            Logger2.e("Unable to retrieve conversation hash on loadModifiedMessages: Chat: " + chat);
                            return false;
                        }
                        try {
                            collectedModifiedMessagesBatch = this.xmppService.getConversationMessagesModified(conversationHash, account.getJid(), lastSyncDate, false, page, maxResult);
                        } catch (ApiException e) {
                            Logger2.e("Unable to retrieve modified conversation messages on loadModifiedMessages", e);
                            return false;
                        }
                    }

                    // A null batch ends paging early but still counts as success. The sync time is
                    // advanced below.
                    if (collectedModifiedMessagesBatch == null) {
                        break;
                    }

                    difSize = collectedModifiedMessagesBatch.size();

                    Logger2.v("Loaded page " + page + " with " + difSize + " modified messages on loadModifiedMessages");

                    page++;

                    for (final MessageData modified : collectedModifiedMessagesBatch) {
                        // saveMessage's result is used as "message already existed". An existing
                        // message is reported as UPDATED instead of RECEIVED.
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
                                long timeDif = System.currentTimeMillis() - creationDate.getTime();
                                // Message has been seen more than an hour ago
                                if (timeDif >= 3600000L) {
                                    hasTimePassed = true;
                                }
                            }
                        }

                        // Crypto mode, known messages, messages seen over an hour ago and
                        // out-of-order messages are all reported as UPDATED. Only the rest count
                        // as RECEIVED.
                        if (isCrypto || messageExists || hasTimePassed || !modified.isInOrder()) {
                            EventBus2.getInstance().sendEvent(new MessageStatusMessage(modified, MessageStatusMessage.EventType.UPDATED));
                        } else {
                            EventBus2.getInstance().sendEvent(new MessageStatusMessage(modified, MessageStatusMessage.EventType.RECEIVED));
                        }
                    }
                } while (difSize == maxResult);

                Logger2.v("loadModifiedMessages: Messages: " + collectedModifiedMessages.size() + " Chat: " + chat.getSubject());

                // The sync time is set only after every page loaded. Any early return above keeps
                // the old time, so the range is fetched again.
                chat.setLastSynchronization(now);

                this.saveChat(chat);
            } else {
                Logger2.v("Not loading modified messages from Chat: " + chat.getSubject()
                        + " Last Synchronization(local timezone): " + chat.getLastSynchronization()
                        + " Account: " + account);

                chat.setLastSynchronization(now);

                this.saveChat(chat);
            }

            return true;
        }
    }

    /**
     * The chat with the same jid is removed even when no user info was found.
     */
    public final synchronized void removeUserInfo(final String userJid, final Account account) {
        UserInfo userInfo = getUserInfo2(userJid, account);
        if (userInfo != null) {
            this.database.removeUserInfo(userInfo);
            if (account.getCompanyActive()) {
                EventBus2.getInstance().sendEvent(new UserStatusMessage(userInfo, UserStatusMessage.EventType.DELETED));
            }
        }

        removeChat(userJid, account);
    }

    public PreferenceStore preferences;
    public ChatDatabase database;

    public int loadCounter;

    public boolean syncing = false;
    public boolean devicesSyncing = false;
    public boolean connected = false;
    public boolean isCrypto = false;
    public boolean initialized = false;

    public final Context context;

    /**
     * The pin hash is stored only after a successful login. With startContext the result of
     * authenticate decides the return value.
     */
    public boolean verifyChecksum(final String accountJid, final String password, final boolean startContext) {
        final String host = AppSettings.getInstance().getHost();
        if (!xmppService.login(host, accountJid, password)) {
            return false;
        }

        preferences.setString(".checksum_code", DeviceUtils.computePinHash(context));

        if (startContext) {
            return authenticate(true, true);
        }
        return true;
    }

    public String getAttachmentPreview(final Attachment attachment) {
        if (!attachment.getHasPreview()) {
            Logger2.e("Attachment has no preview on getAttachmentPreview: " + attachment.getName());
            return null;
        }

        Account account = null;
        try {
            account = attachment.getAccount();
        } catch (LookupException e) {
            Logger2.e("Unable to retrieve account on getAttachmentPreview", e);
        }

        if (account == null) {
            Logger2.e("Account is null on getAttachmentPreview: " + attachment.getName());
            return null;
        }

        String chatJid = attachment.getThreadJid();

        final String conversationHash = attachment.getConversation();

        // When there is no thread jid, the conversation hash is used in its place as the chat
        // identifier for the preview request.
        if (chatJid == null || chatJid.isEmpty()) {
            if (conversationHash == null || conversationHash.isEmpty()) {
                Logger2.e("Unable to get chat jid for attachment getAttachmentPreview: " + attachment.getName());
                return null;
            }
            chatJid = conversationHash;
        }

        final String previewFile = xmppService.getAttachmentPreview(account.getJid(), chatJid, attachment.getAttachmentId());
        if (previewFile == null) {
            Logger2.e("Unable to get preview for attachment getAttachmentPreview: " + attachment.getName());
            return null;
        }
        return previewFile;
    }

    public void logout(final boolean forceLogout) {
        this.syncing = false;

        // The logging-out flag stays set for the whole teardown and is cleared only at the end. If
        // the method is interrupted partway, the flag is left true.
        this.preferences.setBoolean(".logging_out", true);

        EventBus2.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.LOGGING_OUT));

        ErrorReporter.getInstance().addBreadcrumb2("Logout");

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

        // The stored push token is kept encrypted and is decrypted before it is checked.
        String lastPushToken = this.preferences.getString(".push_token", "");
        lastPushToken = DeviceCrypto.decryptGeneral(lastPushToken);
        if (!lastPushToken.isEmpty()) {
            if (isOwnJid(lastPushToken)) {
                Logger2.d("Disconnecting own device unregisters both devices from push");
            } else {
                Logger2.d("Disconnecting other device cancels other devices push");
            }
        }
        // Crypto keys are synced for every account before the push token is cleared and XMPP is
        // stopped.
        final List<Account> accounts = database.getAllAccounts();
        for(final Account account : accounts) {
            syncCryptoKeys(account);
        }

        this.preferences.setString(".push_token", "");

        ThemeManager.refreshOverrides(true);

        this.stopXmpp(true, forceLogout);

        clearLocalFiles();

        this.active = false;

        this.preferences.setBoolean(".logging_out", false);
    }

    @Override
    public void onDisconnected(final Account account) {
        Logger2.v("XMPP Disconnected: " + account.getCompanyName());

        // Every user shown as composing gets a stop-composing event, because no further updates
        // will arrive after a disconnect. The map is cleared for all chats, not just this
        // account's.
        synchronized (this.composingUsers) {
            for (String jid : this.composingUsers.keySet()) {
                final List<UserInfo> composingUsers = this.composingUsers.get(jid);
                final Chat chat = getChatByJid(jid, account);
                if (composingUsers == null || chat == null) {
                    continue;
                }

                if (account.getCompanyActive()) {
                    for (final UserInfo user : composingUsers) {
                        EventBus2.getInstance().sendEvent(new ComposingMessage(user, chat, false));
                    }
                }
            }
            this.composingUsers.clear();
        }

        EventBus2.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.XMPP_DISCONNECTED));
    }

    /**
     * Downloads an attachment file.
     */
    public File getAttachmentFile(final String attachmentUrl, final String fileName, final ProgressListener progressListener) {
        return xmppService.downloadFile(attachmentUrl, fileName, null, progressListener);
    }

    public final synchronized void sendUndeliveredMessages(final Account account) {
        final List<MessageData> notSyncedMessages = this.database.getUnreceivedOwnMessages();
        if(notSyncedMessages.isEmpty()) {
            return;
        }

        Logger2.v("Found " + notSyncedMessages.size() + " undelivered messages");

        // Each undelivered message gets its own thread. The method returns before these threads
        // finish.
        for(final MessageData data : notSyncedMessages) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Skip if chat has been deleted already
                    Chat chat = null;
                    try {
                        chat = data.getChat();
                    } catch (LookupException e) {
                        Logger2.e(getThreadName() + " Chat of undelivered message not found: " + data.getMessage(), e);
                    }
                    if (chat == null) {
                        return;
                    }

                    boolean skip = false;

                    // Skip group chats
                    if (chat.isMultiUserChat()) {
                        Logger2.d(getThreadName() + " Chat of undelivered message is a group chat: " + data.getMessage());
                        skip = true;
                    }

                    // Skip if user does not exist anymore
                    UserInfo user = null;
                    try {
                        user = data.getUser();
                    } catch (LookupException e) {
                        Logger2.e(getThreadName() + " User of undelivered message not found: " + data.getMessage(), e);
                    }
                    if (user == null) {
                        return;
                    }

                    // Skip if user has been blocked
                    if (user.isBlocked()) {
                        Logger2.d(getThreadName() + " Skipping delivery of undelivered message: To is blocked: " + data.getMessage());
                        skip = true;
                    }

                    // Group chats and blocked recipients are marked as received without sending
                    // anything, so they are not picked up again. When the chat or user is missing,
                    // the message is left unmarked.
                    if (skip) {
                        data.setReceived(true);
                        database.updateMessageData(data);
                        return;
                    }

                    Account msgAccount = null;
                    try {
                        msgAccount = chat.getAccount();
                    } catch (LookupException e) {
                        Logger2.e(getThreadName() + " Unable to find account of chat on sendMessage: Chat: " + chat.getSubject());
                    }

                    if (msgAccount == null) {
                        return;
                    }

                    // Messages belonging to other accounts are left untouched, to be sent when
                    // sendUndeliveredMessages runs for their own account.
                    if (msgAccount.getId() != account.getId()) {
                        Logger2.d(getThreadName() + " Undelivered message is from another account: " + data.getMessage());
                        return;
                    }

                    if (!isXmppConnected(msgAccount)) {
                        return;
                    }

                    final XmppManager xmppManager = getXmppManager(msgAccount, true);
                    // The message is marked received only when the delivery receipt send returns
                    // non-null. Otherwise it stays in the undelivered set for the next attempt.
                    if (xmppManager != null && xmppManager.sendDeliveryReceipt(chat.getJid(), data.getReferenceId()) != null) {
                        data.setReceived(true);
                        database.updateMessageData(data);
                        Logger2.d(getThreadName() + " Marked message as delivered in markConversationMessagesDelivered: " + data.getMessage());
                    }
                }
            }).start();
        }
    }
}
