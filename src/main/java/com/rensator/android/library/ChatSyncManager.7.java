package com.rensator.android.library;

import android.content.Context;
import android.os.Handler;
import cache.ChatDatabase;
import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.messages.DisclaimerUpdateMessage;
import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.messages.UserStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.ChatDisclaimer;
import com.rensator.android.library.model.ChatMember;
import com.rensator.android.library.model.Device;
import com.rensator.android.library.model.DisclaimerData;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.UserInfo;
import com.rensator.android.library.xmpp.XmppManager;
import com.rensator.android.library.xmpp.extensions.PubSubExtension;
import core.EventBus2;
import app.core.PreferenceStore;
import device.Logger2;
import device.NameFormatter;
import device.TaskUtils;
import app.chat.enums.ChatRole;
import app.chat.enums.ContactScope;
import app.chat.enums.ConversationScope;
import app.chat.enums.EndToEndDeviceEvent;
import app.chat.enums.MessageEventType;
import app.chat.enums.MessageSendState;
import exceptions.ApiException;
import exceptions.LookupException;
import listeners.AccountListener;
import listeners.ChatListener;
import app.settings.AppSettings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Manager to synchronize chat messages
 */
public class ChatSyncManager implements ChatListener, AccountListener
{
    /**
     * Upper bound in milliseconds for a delayed sync; a sync requested with delayed=true waits
     * this long before running.
     */
    private static final int SYNC_MAX_DELAY = 2000;
    /**
     * Delay in milliseconds for an undelayed sync, roughly one frame at 60 frames per second, so
     * bursts of requests inside one frame collapse into one run.
     */
    private static final int UI_DELAY = 16; // 16ms or 60fps

    public static ChatSyncManager instance;

    public final Context context;
    public final MessageClient xmppService;
    public final Map<String, List<Device>> devicesByJid;
    public PreferenceStore preferences;
    public boolean initialized = false;
    public boolean active = false;

    public ChatDatabase database;

    public final Handler handler;
    public Runnable pendingResetTask;
    public Runnable pendingSyncTask;

    /**
     * Remove Device from database
     * @param deviceId String
     * @return boolean
     */
    public final boolean removeDevice(final Account account, final String deviceId)
    {
        if (Logger2.isEnabled())
        {
            new StringBuilder().append("removeDevice: Account: ").append(account).append(" deviceId: ").append(deviceId);
        }
        final String userJid = account.getJid();
        // The database copy is touched only after the service confirms the removal; a false result
        // leaves local state unchanged.
        final boolean removed = xmppService.removeDevice(userJid, deviceId);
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
        // Every end-to-end encrypted chat of this user is told that the device was removed, so
        // peers stop encrypting for it. The notice is skipped when no connected XMPP manager is
        // available.
        final List<String> cryptoJids = xmppService.getCryptoChatJids(userJid);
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
     * @param threadJid String
     * @param account Account
     * @return Attachment
     */
    public Attachment getAttachment(final String md5, final String referenceId, final String threadJid,
            final Account account)
    {
        if(md5 == null)
        {
            Logger2.isEnabled();
            return null;
        }
        if(md5.isEmpty())
        {
            Logger2.isEnabled();
            return null;
        }
        if(referenceId == null)
        {
            Logger2.isEnabled();
            return null;
        }
        if(referenceId.isEmpty())
        {
            Logger2.isEnabled();
            return null;
        }
        if(threadJid == null)
        {
            Logger2.isEnabled();
            return null;
        }
        if(threadJid.isEmpty())
        {
            Logger2.isEnabled();
            return null;
        }
        if(account == null)
        {
            Logger2.isEnabled();
            return null;
        }
        return database.findAttachmentByMd5(md5, referenceId, threadJid, account.getId());
    }

    /**
     * Mark a message as confirmed when it is delivered
     * @param account Account
     * @param referenceId String
     * @param chatJid String
     */
    @Override
    public void onDelivered(final Account account, final String referenceId, final String chatJid)
    {
        if(Logger2.isEnabled())
        {
            new StringBuilder().append("Message is delivered with id '").append(referenceId).append("' chat '")
                    .append(chatJid).append("'");
        }
        final Chat chat = getChat(chatJid, account);
        if(chat == null)
        {
            Logger2.isEnabled();
            return;
        }
        final MessageData messageData = database.findMessageData(referenceId, chat.getId());
        if(messageData == null)
        {
            if(Logger2.isEnabled())
            {
                new StringBuilder().append("Unable to retrieve message onDelivered: id: ").append(referenceId)
                        .append(" roomJid: ").append(chatJid);
            }
            return;
        }
        final MessageSendState status = messageData.getStatus();
        final MessageSendState confirmed = MessageSendState.SENT_CONFIRMED;
        // An already confirmed message is left alone, which keeps repeated delivery receipts from
        // re-saving the message or re-sending the event.
        if(status == confirmed)
        {
            return;
        }
        if(Logger2.isEnabled())
        {
            new StringBuilder().append("Set to SENT CONFIRMED onDelivered: ").append(messageData.getMessage());
        }
        messageData.setReceived(true);
        messageData.setStatus(confirmed);
        saveMessage(messageData, chat);
        if(account.getCompanyActive())
        {
            EventBus2.getInstance().sendEvent(
                    new MessageStatusMessage(messageData, MessageStatusMessage.EventType.STATUS_UPDATED));
        }
    }

    /**
     * Process a pubSub event from group
     * @param account Processing account
     * @param pubSubExtension Received extension
     */
    @Override
    public void processPubSub(final Account account, final PubSubExtension pubSubExtension)
    {
        if(Logger2.isEnabled())
        {
            new StringBuilder().append("processPubSub: referenceId: \"").append(pubSubExtension.getReferenceId())
                    .append("\" thread: \"").append(pubSubExtension.getThreadJid()).append("\" type \"")
                    .append(pubSubExtension.getMessageType()).append("\"");
        }

        final Chat chat = getChat(pubSubExtension.getThreadJid(), account);
        if(chat == null)
        {
            if(Logger2.isEnabled())
            {
                new StringBuilder().append("Got null Chat on processPubSub: referenceId: \"")
                        .append(pubSubExtension.getReferenceId()).append("\" thread: \"")
                        .append(pubSubExtension.getThreadJid()).append("\" type \"")
                        .append(pubSubExtension.getMessageType()).append("\"");
            }
            return;
        }

        // Events for a known message update it in place. Events for an unknown message are only
        // acted on when they announce a new or end-to-end message.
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
                // Accept and reject events are turned into request answers with a single fixed
                // option.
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
                    // Only positive timestamps are applied. The server time offset is added to
                    // shift server time into local time, for example 1000 + offset 250 gives 1250.
                    if(pubSubDate.getTime() > 0)
                    {
                        Logger2.isEnabled();
                        messageData.setCreated(new Date(
                                pubSubExtension.getTime().getTime() + xmppService.getServerTimeOffset()));
                        database.updateMessageData(messageData);
                        if (account.getCompanyActive())
                        {
                            final MessageStatusMessage statusMessage =
                                    new MessageStatusMessage(messageData, MessageStatusMessage.EventType.UPDATED);
                            EventBus2.getInstance().sendEvent(statusMessage);
                        }
                    }
                    else
                    {
                        Logger2.isEnabled();
                    }
                }
                else
                {
                    Logger2.isEnabled();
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
                    // A failed fetch only logs, because the message may not exist on the server
                    // yet. messageData then stays null.
                    messageData = getMessage(pubSubExtension.getReferenceId(), chat, account);
                }
                catch(ApiException e)
                {
                    if(Logger2.isEnabled())
                    {
                        new StringBuilder().append("Message does not exist(yet): ReferenceId: ")
                                .append(pubSubExtension.getReferenceId()).append(" on processPubSub");
                    }
                }
                if(messageData != null)
                {
                    if(Logger2.isEnabled())
                    {
                        new StringBuilder().append("Retrieved MessageData for PubSub: ReferenceId: ")
                                .append(pubSubExtension.getReferenceId()).append(" Thread: ")
                                .append(pubSubExtension.getThreadJid()).append(" Message: ")
                                .append(messageData.getMessage());
                    }
                    // A message fetched from the server on demand is marked in order so that it is
                    // not treated as a gap.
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
                        EventBus2.getInstance().sendEvent(statusMessage);
                    }
                }
                else
                {
                    if(Logger2.isEnabled())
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
     * Check if specified jid belongs to this account
     * @param jid JID to check
     * @return boolean
     */
    public boolean isOwnJid(final String jid)
    {
        if(jid == null)
        {
            Logger2.isEnabled();
            return false;
        }
        if(jid.isEmpty())
        {
            Logger2.isEnabled();
            return false;
        }
        return xmppService.removeDeviceToken(jid, AppSettings.getInstance().getLabel());
    }

    @Override
    public void onConnected(final Account account)
    {
        if(Logger2.isEnabled())
        {
            new StringBuilder().append("XMPP Connected: ").append(account.getCompanyName());
        }

        // Update account status
        if(!setAccountStatus(account, account.getStatus(), false))
        {
            Logger2.isEnabled();
        }

        // Device updates and device sync run on their own threads so the connect callback is not
        // blocked. Their order relative to the scheduled sync is not fixed.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                ChatSyncManager.updateDevicesOf(ChatSyncManager.this, account);
            }
        }).start();

        scheduleSync(false);

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                if(Logger2.isEnabled())
                {
                    ChatSyncManager.getThreadName();
                }
                ChatSyncManager.syncDevicesNow(ChatSyncManager.this, account);
            }
        }).start();

        EventBus2.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.XMPP_CONNECTED));
    }

    /**
     * Find the chat of the user that is found by the given jid
     * @param userJid String
     * @param account Account
     * @return Chat
     */
    public Chat getChatForUser(final String userJid, final Account account)
    {
        if(userJid == null)
        {
            Logger2.isEnabled();
            return null;
        }
        if(userJid.isEmpty())
        {
            Logger2.isEnabled();
            return null;
        }
        if(account == null)
        {
            Logger2.isEnabled();
            return null;
        }
        final UserInfo user = database.findUserInfoByConversation(userJid, account.getId());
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
            Logger2.isEnabled();
            return null;
        }
        if (chatJid.isEmpty())
        {
            Logger2.isEnabled();
            return null;
        }
        if (account == null)
        {
            Logger2.isEnabled();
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
        // This method returns without doing anything when called on the main thread, so database
        // work never runs on the UI thread.
        if (TaskUtils.isOnMainThread("removeMemberInChat"))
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
            Logger2.isEnabled();
            return null;
        }
        if(deviceId.isEmpty())
        {
            Logger2.isEnabled();
            return null;
        }
        if(account == null)
        {
            Logger2.isEnabled();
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
        // Only one sync task object exists per manager; it is created on first use and reused, so
        // removeCallbacks can find and cancel the earlier post.
        final Runnable syncTask = this.pendingSyncTask;
        if (syncTask == null)
        {
            this.pendingSyncTask = new Runnable()
            {
                @Override
                public void run()
                {
                    // finishSync runs only after syncAll returns normally; an exception thrown
                    // from syncAll skips it.
                    ChatSyncManager.syncAll(ChatSyncManager.this);
                    ChatSyncManager.finishSync(ChatSyncManager.this);
                }
            };
        }
        else
        {
            // Cancelling the pending post before reposting makes repeated calls debounce: each
            // call pushes the run back, and the sync runs once after the last call's delay. For
            // example, three calls 10ms apart with delayed=false produce a single run about 16ms
            // after the third.
            handler.removeCallbacks(syncTask);
        }
        // The delay is counted from this call, not from the first request, so a steady stream of
        // calls closer together than the delay keeps postponing the sync.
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
            Logger2.isEnabled();
            // Invalid input gives a new empty list, never null.
            return new ArrayList<>();
        }
        if(userJid.isEmpty())
        {
            Logger2.isEnabled();
            return new ArrayList<>();
        }
        if(account == null)
        {
            Logger2.isEnabled();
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
        // A chat with an empty jid or without an account cannot be matched to storage and is
        // rejected with false.
        if (chat == null)
        {
            Logger2.isEnabled();
            return false;
        }
        if (chat.getJid().isEmpty())
        {
            if (Logger2.isEnabled())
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
            Logger2.isEnabled();
            return false;
        }
        final Chat storedChat = getChatByJid(chat.getJid(), account);
        boolean changed;
        final boolean isNew;
        if (storedChat == null)
        {
            // New chats are stamped as synchronized now, before the first insert.
            chat.setLastSynchronization(new Date(System.currentTimeMillis()));
            changed = false;
            isNew = true;
        }
        else
        {
            // Reusing the stored id makes the later save update the existing row instead of
            // inserting a duplicate for the same jid.
            chat.setId(storedChat.getId());
            // A received chat with no synchronization time, 0 or less, inherits the stored one so
            // that a refresh does not reset it.
            if (chat.getLastSynchronization().getTime() <= 0L)
            {
                chat.setLastSynchronization(storedChat.getLastSynchronization());
            }
            // A chat counts as changed when any compared field differs, or when the received
            // modified or last-message time is later than the stored one; an older timestamp alone
            // never marks it changed. The closed flag is compared only for GROUP chats.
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
            // The whiteboard flag is only trusted when the received data actually carried it;
            // otherwise the stored value is kept.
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
        // New chats are inserted at this point so they get an id before members and disclaimers
        // reference chat.getId(). Changed existing chats are written only at the end, once all
        // derived fields are settled.
        if (isNew)
        {
            database.saveChat(chat);
        }
        UserInfo userInfo;
        if (!chat.isMultiUserChat())
        {
            final UserInfo conversationUser = chat.getConversationUser();
            if (conversationUser != null)
            {
                saveUserInfo(conversationUser);
            }
            // For one-to-one chats the chat jid is the other user's jid. A lookup failure hands
            // off to handleMissingUser and aborts the save, but a new chat has already been
            // inserted above.
            try
            {
                userInfo = getUserInfo(chat.getJid(), account);
            }
            catch (LookupException e)
            {
                Logger2.isEnabled();
                handleMissingUser(chat.getJid(), account);
                return false;
            }
            if (userInfo == null)
            {
                if (Logger2.isEnabled())
                {
                    new StringBuilder().append("Unable to retrieve UserInfo for conversation on saveChat: Jid: ")
                            .append(chat.getJid());
                }
                return false;
            }
            // Align the user type with the chat type
            boolean userChanged;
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
            // Hidden state flows from chat to user, and it marks both records as changed.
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
                    EventBus2.getInstance().sendEvent(
                            new UserStatusMessage(userInfo, UserStatusMessage.EventType.UPDATED));
                }
            }
            // A one-to-one chat is closed when its user is neither an invite user nor active. This
            // overrides any closed value that was received.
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
            // The subject of a one-to-one chat is always replaced by the user's formatted display
            // name.
            final String subject = NameFormatter.getDisplayName(context, userInfo);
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
        // Disclaimers are reconciled only when the received chat carried a parsed list. A null
        // list leaves the stored links untouched, while an empty list removes all of them.
        final List<DisclaimerData> parsedDisclaimers = chat.getParsedDisclaimers();
        if (parsedDisclaimers != null)
        {
            final List<String> disclaimerIds = new ArrayList<>();
            for (final DisclaimerData parsedDisclaimer : parsedDisclaimers)
            {
                final String disclaimerId = parsedDisclaimer.getDisclaimerId();
                // Entries with a null or empty id are skipped, and duplicate ids are recorded only
                // once.
                if (disclaimerId != null && !disclaimerId.isEmpty())
                {
                    if (!disclaimerIds.contains(disclaimerId))
                    {
                        disclaimerIds.add(disclaimerId);
                    }
                    DisclaimerData storedDisclaimer = getDisclaimerData(disclaimerId, chat, account);
                    if (storedDisclaimer != null)
                    {
                        // A stored disclaimer with a different modified value is fetched again. If
                        // that fetch returns null, the null is passed on to linkDisclaimerToChat.
                        if (!storedDisclaimer.getModified().equals(parsedDisclaimer.getModified()))
                        {
                            Logger2.isEnabled();
                            storedDisclaimer = fetchDisclaimerData(disclaimerId, chat, account, true);
                            if (storedDisclaimer != null)
                            {
                                Logger2.isEnabled();
                            }
                        }
                        if (linkDisclaimerToChat(storedDisclaimer, chat))
                        {
                            EventBus2.getInstance().sendEvent(new DisclaimerUpdateMessage(storedDisclaimer, chat));
                        }
                    }
                }
            }
            // Collect stored disclaimers that the chat no longer has
            final List<String> removedIds = new ArrayList<>();
            for (final ChatDisclaimer chatDisclaimer : database.getChatDisclaimersByChat(chat.getId()))
            {
                DisclaimerData disclaimer;
                try
                {
                    disclaimer = chatDisclaimer.getDisclaimer();
                }
                catch (LookupException e)
                {
                    Logger2.isEnabled();
                    disclaimer = null;
                }
                if (disclaimer != null && !disclaimerIds.contains(disclaimer.getDisclaimerId()))
                {
                    Logger2.isEnabled();
                    removedIds.add(disclaimer.getDisclaimerId());
                }
            }
            if (!removedIds.isEmpty())
            {
                if (Logger2.isEnabled())
                {
                    new StringBuilder().append("Deleted ").append(removedIds.size()).append(" disclaimers");
                }
                for (final String removedId : removedIds)
                {
                    final DisclaimerData removedDisclaimer = findDisclaimerData(removedId);
                    if (removedDisclaimer == null)
                    {
                        continue;
                    }
                    // The text is blanked before the events are sent, so listeners of every linked
                    // chat receive an emptied disclaimer and not stale text.
                    removedDisclaimer.setDisclaimer("");
                    final List<ChatDisclaimer> chatDisclaimers =
                            database.getChatDisclaimersByDisclaimerData(removedDisclaimer.getId());
                    if (Logger2.isEnabled())
                    {
                        new StringBuilder().append("Found ").append(chatDisclaimers.size())
                                .append(" ChatDisclaimers for deletion");
                    }
                    for (final ChatDisclaimer chatDisclaimer : chatDisclaimers)
                    {
                        try
                        {
                            EventBus2.getInstance().sendEvent(
                                    new DisclaimerUpdateMessage(removedDisclaimer, chatDisclaimer.getChat()));
                        }
                        catch (LookupException e)
                        {
                            Logger2.isEnabled();
                        }
                    }
                    // Links are deleted before the disclaimer itself, and the deletion covers
                    // links from every chat, not only this one.
                    database.deleteChatDisclaimers(chatDisclaimers);
                    database.deleteDisclaimerData(removedDisclaimer);
                }
            }
        }
        if (chat.isMultiUserChat())
        {
            final List<UserInfo> members = getUserInfos(chat.getMemberJids(), account);
            // When no member infos are known locally, members are fetched through syncChatMembers
            // instead of being saved one by one.
            if (members != null && !members.isEmpty())
            {
                for (final UserInfo member : members)
                {
                    if (saveMemberInChat(member, chat))
                    {
                        changed = true;
                    }
                }
            }
            else
            {
                syncChatMembers(account, chat);
            }
            if (chat.isEndToEndEncrypted())
            {
                final List<Device> devices = chat.getDevices();
                if (devices != null && !devices.isEmpty())
                {
                    // devicesByJid is shared across threads, so writes are guarded by locking the
                    // map itself. An empty or null device list leaves the previous entry in place.
                    synchronized (devicesByJid)
                    {
                        devicesByJid.put(chat.getJid(), devices);
                    }
                }
            }
        }
        else if (saveMemberInChat(userInfo, chat))
        {
            changed = true;
        }
        final Map<String, ChatRole> memberJidTypes = chat.getMemberJidTypes();
        if (memberJidTypes != null)
        {
            // Roles are applied only to members that already have both a user row and a membership
            // row. Unknown jids are skipped, and no row is created for them.
            for (final String memberJid : memberJidTypes.keySet())
            {
                final UserInfo memberInfo = database.findUserInfoByJid(memberJid, account.getId());
                if (memberInfo == null)
                {
                    if (Logger2.isEnabled())
                    {
                        new StringBuilder().append("Unable to retrieve member user in saveChat: jid: ")
                                .append(memberJid);
                    }
                    continue;
                }
                final ChatMember chatMember = database.findChatMember(chat.getId(), memberInfo.getId());
                if (chatMember == null)
                {
                    if (Logger2.isEnabled())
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
            if (Logger2.isEnabled())
            {
                new StringBuilder().append("New chat '").append(chat.getJid()).append("' with id '")
                        .append(chat.getId()).append("' on account with jid '").append(account.getJid())
                        .append("' in saveChat");
            }
            // Hidden or blocked new chats are stored, but no NEW event is sent for them.
            if (!chat.isHidden() && !chat.isBlocked() && account.getCompanyActive())
            {
                EventBus2.getInstance().sendEvent(new ChatStatusMessage(chat, ChatStatusMessage.EventType.NEW));
            }
        }
        else if (changed)
        {
            database.saveChat(chat);
            if (Logger2.isEnabled())
            {
                new StringBuilder().append("Updated chat '").append(chat.getJid()).append("' with id '")
                        .append(chat.getId()).append("' on account with jid '").append(account.getJid())
                        .append("' in saveChat");
            }
            if (account.getCompanyActive())
            {
                EventBus2.getInstance().sendEvent(new ChatStatusMessage(chat, ChatStatusMessage.EventType.UPDATED));
            }
        }
        // Temporary values are cleared only on a successful save; the early returns leave them
        // set.
        chat.clearTemporaryValues();
        return true;
    }

}
