package com.rensator.android.library;

import android.content.Context;

import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.messages.AttachmentMessage;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.messages.ExceptionMessage;
import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.ChatMember;
import com.rensator.android.library.model.IdentityProvider;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.MessagePayload;
import com.rensator.android.library.model.MessagePayloadAnswer;
import com.rensator.android.library.model.MessagePayloadOption;
import com.rensator.android.library.model.MessagePayloadUser;
import com.rensator.android.library.model.ThemeData;
import com.rensator.android.library.model.UserInfo;
import com.rensator.android.library.xmpp.XmppManager;

import app.settings.ConfigCategory;
import app.settings.ConfigSection;
import app.settings.NetworkConfig;
import app.settings.ServerInfo;
import app.settings.ThemeColors;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.AttachmentFiles;
import app.core.CryptoManager;
import core.ErrorReporter;
import app.core.LifespanAlarmReceiver;
import app.core.MessageDispatcher;
import app.core.PreferenceStore;
import app.core.ThemeManager;
import app.chat.enums.ConversationScope;
import app.chat.enums.ContactScope;
import app.chat.enums.NotificationType;

import app.device.DebugLog;
import app.device.DeviceCrypto;
import app.device.DeviceUtils;
import device.TaskUtils;

import cache.ChatDatabase;

import exceptions.ApiException;
import exceptions.LookupException;
import exceptions.NotLoggedInException;

import listeners.AccountListener;
import listeners.ChatListener;

public class ChatSyncManager implements ChatListener, AccountListener
{
    private static final int USER_INFO_TRIES = 8;
    private static final int TRY_SLEEP_MS = 50;

    public boolean syncing = false;
    public boolean isCrypto = false;
    public boolean offline = false;
    public boolean active = false;

    public final Context context;
    public PreferenceStore preferences;
    public ChatDatabase database;
    public final CryptoManager encryption;

    public final MessageClient xmppService;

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
        // With doInfoRequest set the local copy is skipped and the server is always asked, even if
        // the user is already stored.
        if(!doInfoRequest)
        {
            // Load from database
            userInfo = getLocalUserInfo(userJid, account);
            if(userInfo != null)
            {
                return userInfo;
            }
        }

        // Up to USER_INFO_TRIES (8) server attempts with a TRY_SLEEP_MS (50 ms) pause after each
        // miss, so about 400 ms of sleeping at most. A lost network connection ends the retries at
        // once with null.
        int tries = 0;
        // Try api request
        while(userInfo == null && tries < USER_INFO_TRIES)
        {
            tries++;
            if(TaskUtils.shouldAbort("getUsersByJid")) return null;
            userInfo = xmppService.getUserByJid(account, userJid);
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

        // Only a server result is written back; a database hit is returned as it is.
        userInfo = saveUser(userInfo);

        return userInfo;
    }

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

        // An existing membership returns false, so a true result means a new row was written.
        ChatMember chatMember = database.findChatMember(chat.getId(), userInfo.getId());
        if(chatMember != null)
        {
            // Member already exist
            return false;
        }

        // A one-to-one chat may only get the user whose jid equals the chat jid as a member; group
        // chats accept anyone.
        if(!chat.isMultiUserChat() && !chat.getJid().equals(userInfo.getJid()))
        {
            DebugLog.isEnabled();
            return false;
        }

        chatMember = new ChatMember();
        chatMember.setChat(chat);
        chatMember.setUser(userInfo);

        // The member is stored before it is added to the in-memory chat, so the chat never holds a
        // member without a row.
        database.updateChatMember(chatMember);
        chat.addMember(chatMember);

        return true;
    }

    public List<UserInfo> getUsers(List<String> userJids, Account account)
    {
        return loadUsers(userJids, account, false);
    }

    public final synchronized boolean sendPayloadUser(Account account, MessageData msgData, String userJid, NotificationType notificationType)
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

        // This is read before the save, because the save gives a new payload its id. The method
        // returns true when either the payload or its user link was new.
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
     * Returns null on null or empty input or a missing account, and otherwise a list that may be
     * partial when the task is aborted. With fromServer false, users found locally are returned
     * without a server call.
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
                UserInfo userInfo = getLocalUserInfo(userJid, account);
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
            // In a server refresh the account's own jid is never looked up.
            userJidsToLookup.remove(account.getJid());
        }

        // Perform a getUsersByJids
        if (!userJidsToLookup.isEmpty())
        {
            int page = 0;
            int size;
            do
            {
                if(TaskUtils.shouldAbort("getUsersByJids")) return null;

                List<String> subUserJids = null;
                // Pages hold 1000 jids: page 0 covers indexes 0 to 999, page 1 covers 1000 to
                // 1999, and so on. Both bounds are clamped to the list size, so a start past the
                // end gives an empty slice and ends the loop.
                int start = page * 1000;

                if(start > userJidsToLookup.size()) start = userJidsToLookup.size();

                int end = start + 1000;
                if (end > userJidsToLookup.size()) end = userJidsToLookup.size();

                try
                {
                    subUserJids = userJidsToLookup.subList(start, end);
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
                    // The same page number and size of 1000 are sent to the server as used for the
                    // slice.
                    userInfos = xmppService.getUsersByJids(account, subUserJids, page, 1000);
                }
                catch (LookupException e)
                {
                    DebugLog.isEnabled();
                }

                // A failed lookup leaves size at 0 and page unchanged, which ends the do-while
                // loop after this pass.
                size = 0;

                if (userInfos != null)
                {
                    size = userInfos.size();
                    if(DebugLog.isEnabled()) new StringBuilder().append("Loaded page ").append(page).append(" with ").append(size).append(" users with avatar on getUsersByJids");

                    // Increase page
                    page++;

                    // Update database
                    for (UserInfo userInfo : userInfos)
                    {
                        if(TaskUtils.shouldAbort("getUsersByJids")) return foundUsers;
                        if (!userInfo.getJid().isEmpty())
                        {
                            saveUser(userInfo);
                            foundUsers.add(userInfo);
                            // Each user that was returned is taken off the slice, so what remains
                            // afterwards is the set of jids the server did not answer for.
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
                            if(TaskUtils.shouldAbort("getUsersByJids")) return foundUsers;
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

    public final synchronized boolean sendQuestion(Account account, MessageData msgData)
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
            // The result reports only whether the payload itself was new, not whether options,
            // answers or users were added.
            payloadUpdated = true;
        }

        for(MessagePayloadOption payloadOption : payloadOptions)
        {
            // Options are matched against stored ones by their encrypted name, so an option
            // already saved for this payload is not added twice.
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

            // The ANSWERED event is sent only when the message carried answers and the account's
            // company is active.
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

    public List<ServerInfo> getMembers(Account account, String conversationHash)
    {
        if(account == null)
        {
            DebugLog.isEnabled();
            return null;
        }

        return xmppService.getIceServers(account.getJid(), conversationHash);
    }

    public final synchronized boolean sendSubjectChange(Account account, MessageData msgData)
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

    public NetworkConfig getPresenter(Chat chat)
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
            // For a private chat the server copy is preferred; if that lookup fails, the given
            // chat is used to get the hash.
            Chat privChat = chat;

            try
            {
                privChat = xmppService.getConversationByJid(chat.getJid(), account, true);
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

        return xmppService.getWebRtcConnectInfo(account.getJid(), conversationHash, "presenter");
    }

    public final synchronized boolean sendIdpRequest(Account account, MessageData msgData)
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
        // Only the first payload user jid is used. An empty list gives no user and returns false.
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

        // An identity provider that cannot be found is not an error; the payload then keeps only
        // the id and title.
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

    public ConfigCategory getChatMember(Account account, String conversationHash)
    {
        if(account == null)
        {
            DebugLog.isEnabled();
            return null;
        }

        return xmppService.getWebRtcRoomUsers(account.getJid(), conversationHash);
    }

    synchronized public boolean authenticate(boolean connectXmpp, boolean updateData)
    {
        if(DebugLog.isEnabled()) new StringBuilder().append("authenticate: connectXmpp: ").append(connectXmpp).append(" updateData: ").append(updateData);

        // Every early return below goes through endSync, except the success path, which hands the
        // rest of the work to SyncTask on a new thread.
        syncing = true;
        MessageDispatcher.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.SYNC_START));
        ErrorReporter.getInstance().leaveBreadcrumb("Sync started");

        if(!preferences.hasToken())
        {
            DebugLog.isEnabled();
            active = false;
            endSync();
            return false;
        }

        // Check if the pin checksum changed
        String checksumCache = preferences.getString(".checksum_code", "");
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

        // This is read before accounts are fetched, so it tells whether the local store had no
        // accounts at the start of this sync.
        isCrypto = database.isAccountsEmpty();

        // Try api calls
        boolean restCallSuccess = false;
        List<Account> accounts = null;
        if(DeviceUtils.isNetworkConnected(context))
        {
            try
            {
                // Get accounts
                accounts = getAccounts();

                if (accounts != null)
                {
                    // The server answering with zero accounts logs the user out, while a null list
                    // is handled like a failed call and falls back to offline mode.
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
            catch (ApiException e)
            {

                restCallSuccess = false;
                DebugLog.isEnabled();
                // Only an invalid session stops here. Other API errors fall through to the offline
                // path below.
                if(e.isSessionInvalid())
                {
                    endSync();
                    ErrorReporter.getInstance().leaveBreadcrumb("Session invalid");
                    MessageDispatcher.getInstance().sendEvent(new ExceptionMessage(new NotLoggedInException(e)));
                    return false;
                }
            }
        }

        // Offline or after a failed call, the last used local account is still made current, and
        // the result is true only when one exists.
        if(!restCallSuccess)
        {
            Account currentAccount = getLastUsedAccount();
            if (currentAccount != null)
            {
                DebugLog.isEnabled();

                MessageDispatcher.getInstance().sendEvent(new AccountStatusMessage(currentAccount, AccountStatusMessage.EventType.CURRENT));
                checkTheme(currentAccount);

                LifespanAlarmReceiver.setNextLifespanMessageAlarm(context);
            }

            DebugLog.isEnabled();

            active = currentAccount != null;

            endSync();
            return active;
        }

        // At this point we do have accounts
        boolean isPinNeeded = false;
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
        if (isPinNeeded && !preferences.getBoolean(".use_pin", false) && !isCrypto)
        {
            DebugLog.isEnabled();
            MessageDispatcher.getInstance().sendEvent(new ExceptionMessage(new NotLoggedInException(NotLoggedInException.PIN_NOT_SET)));
            logout(false);
            endSync();
            return false;
        }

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

        // The method returns true while this thread continues the sync with the fetched accounts.
        Thread offlineEndSyncThread = new Thread(new SyncTask(connectXmpp, currentAccount, updateData, accounts));
        offlineEndSyncThread.start();
        return true;
    }

    public List<ConfigSection> getMessages(Account account, String conversationHash, String sessionId)
    {
        if(account == null)
        {
            DebugLog.isEnabled();
            return null;
        }

        return xmppService.getWebRtcRoomSessionActionCompat(account.getJid(), conversationHash, sessionId);
    }

    public final void checkTheme(Account account)
    {
        if(TaskUtils.shouldAbort("checkTheme")) return;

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
            // The stored theme is fetched again only when the account reports a newer modification
            // time than the cached theme.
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

        // Custom colors are applied only when the account has the custom theme feature; otherwise
        // the overrides are refreshed.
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

    public final XmppManager getXmppManager(Account account, boolean createNew)
    {
        XmppManager xmppManager = XmppManager.getInstance(account);
        if(xmppManager == null && createNew)
        {
            // A new manager is created only when asked for, so getXmppManager may return null.
            xmppManager = XmppManager.createInstanceFor(context, account, this, getClientId());
        }

        return xmppManager;
    }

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

        // No conversation is made with the account itself, nor for a user without a conversation
        // hash, nor when a chat with this jid already exists for the account. Each case returns
        // null.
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

        // Any contact scope other than PRIVATE or CONTACT becomes a COWORKER chat.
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
        // The chat is closed when the user is neither an invited user nor active.
        chat.setClosed(!userInfo.isInviteUser() && !userInfo.isActive());

        if(!saveChat(chat))
        {
            chat = null;
        }

        return chat;
    }

    public final String getClientId()
    {
        // The id hashes the device id together with the session id, so it changes whenever the
        // session id changes.
        return "android-" + DeviceUtils.digestHex(DeviceCrypto.deviceId + encryption.getOrCreateSessionId(), "MD5");
    }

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
            // Only the top level of the external directory is cleared, and files ending in
            // ".deviceId" are kept.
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

    public boolean isXmppConnected(Account account)
    {
        // No XmppManager instantiated, so not connected
        if (XmppManager.getInstanceCount() == 0)
        {
            return false;
        }

        XmppManager xmppManager = XmppManager.getInstance(account);

        // Only state 1 counts as connected.
        return xmppManager != null && xmppManager.getState() == 1;
    }

    public boolean deleteAttachmentFile(Attachment attachment, boolean allPaths)
    {
        String path = attachment.getPath();
        String externalPath = DeviceUtils.getExternalPath();
        // Without allPaths, files are deleted only under the external path. If that path is
        // unknown, nothing is deleted and false is returned.
        if(externalPath.isEmpty() && !allPaths)
        {
            DebugLog.isEnabled();
            return false;
        }
        // Starts true, so an empty path or a file that is already gone counts as success.
        boolean encryptedFileDeleted = true;
        if(!path.isEmpty() && (allPaths || path.startsWith(externalPath)))
        {
            File pathFile = new File(path);
            if(pathFile.exists())
            {
                encryptedFileDeleted = pathFile.delete();
            }

            String decryptedPath = AttachmentFiles.getDecryptedPath(context, attachment);
            if(!decryptedPath.isEmpty())
            {
                File decryptedFile = new File(decryptedPath);
                // A failed delete of the decrypted copy is only logged and does not change the
                // result.
                if(!decryptedFile.delete())
                {
                    if(DebugLog.isEnabled()) new StringBuilder().append("Unable to delete decrypted attachment file: ").append(decryptedPath);
                }
            }

            // The stored path is cleared and FILE_DELETED is sent only when the encrypted file was
            // deleted or missing.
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

    public final synchronized void deleteChatAttachments(Chat chat)
    {
        // Delete all attachment files & paths
        List<Attachment> attachments = getAttachments(chat);
        for(Attachment attachment : attachments)
        {
            // Only files under the external path are deleted here; attachments elsewhere are left
            // alone.
            deleteAttachmentFile(attachment, false);
        }
    }

    public boolean updateMember(Account account, String conversationHash, String role)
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

        return xmppService.leaveWebRtcRoom(account.getJid(), conversationHash, role);
    }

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
}
