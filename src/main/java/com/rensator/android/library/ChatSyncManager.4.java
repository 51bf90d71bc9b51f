package com.rensator.android.library;

import android.content.Context;
import android.location.Location;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.Device;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.xmpp.XmppManager;
import com.rensator.android.library.xmpp.extensions.AcceptedExtension;
import com.rensator.android.library.xmpp.extensions.AnswerExtension;
import com.rensator.android.library.xmpp.extensions.ByJidExtension;
import com.rensator.android.library.xmpp.extensions.ChecksumExtension;
import com.rensator.android.library.xmpp.extensions.ClientExtension;
import com.rensator.android.library.xmpp.extensions.CryptosExtension;
import com.rensator.android.library.xmpp.extensions.DeletedExtension;
import com.rensator.android.library.xmpp.extensions.GeolocExtension;
import com.rensator.android.library.xmpp.extensions.LikedExtension;
import com.rensator.android.library.xmpp.extensions.RejectedExtension;
import com.rensator.android.library.xmpp.extensions.RuleExtension;

import cache.DatabaseCache;
import core.ConnectionLog;
import app.core.CryptoManager;
import core.EventBus2;
import app.settings.BuildInfo;
import app.settings.ServerUrls;
import app.chat.enums.ChecksumStatus;
import app.chat.enums.ConversationScope;
import app.chat.enums.MessageSendState;
import app.chat.enums.MessageType;
import exceptions.ApiException;
import exceptions.CryptoException;
import exceptions.LookupException;
import listeners.AttachmentCallback;
import listeners.ConnectionListener2;
import app.device.DebugLog;
import app.device.DeviceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.packet.ExtensionElement;

public class ChatSyncManager implements ConnectionListener2, AttachmentCallback {

    public final Context context;
    public final MessageClient xmppService;

    public DatabaseCache database;

    public final CryptoManager encryption;

    public boolean syncing = false;
    public boolean disclaimersSyncing = false;

    public boolean connected = false;

    public boolean initialized = false;
    public boolean active = false;

    @Override
    public void processSpecial(Account account, String userJid, String roomJid, boolean isMuc, ExtensionElement... extensionElements) {
        if(DebugLog.isEnabled()) new StringBuilder().append("processSpecial:").append(" userJid: ").append(userJid).append(" roomJid: ").append(roomJid).append(" isMuc: ").append(isMuc);

        // Only the first liked or deleted element is handled, and the loop then stops. Accepted,
        // rejected and answer elements don't stop it, so several of them in one stanza are all
        // processed.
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
                final String messageId = acceptedExtension.getMessageId();
                // A null message id means no target request, so the element is ignored.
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
                final String messageId = rejectedExtension.getMessageId();
                if(messageId != null) {
                    List<String> statuses = new ArrayList<>();
                    statuses.add("rejected");

                    processRequestAnswerExtension(
                            userJid, roomJid, messageId,
                            account, isMuc, statuses
                    );
                }

            } else if(extensionElement instanceof AnswerExtension) {

                final AnswerExtension questionExtension = (AnswerExtension) extensionElement;
                final String messageId = questionExtension.getMessageId();
                final List<String> questionStatuses = questionExtension.getStatuses();

                // Answers need both an id and a status list. A missing list is ignored rather than
                // treated as empty.
                if(messageId != null && questionStatuses != null) {
                    processRequestAnswerExtension(
                            userJid, roomJid, messageId,
                            account, isMuc, questionStatuses
                    );
                }
            }
        }
    }

    /**
     * Reports every message whose checksum did not validate. It stops at the first message found
     * while offline, and the rest stay for the next run. Synchronized so two runs cannot report
     * the same message twice.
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
                    // Group chats are addressed by their jid. One-to-one chats use a conversation
                    // hash, and an empty or null hash skips the message.
                    if (chat.isMultiUserChat()) {
                        conversationJid = chat.getJid();
                    } else {
                        conversationJid = getConversationHash(chat);
                    }

                    if(conversationJid != null && !conversationJid.isEmpty()) {
                        try {
                            final boolean result = xmppService.markMessageChecksum(
                                    conversationJid,
                                    account.getJid(),
                                    message.getReferenceId(),
                                    message.getGeneratedChecksum()
                            );
                            // The status is stored as reported whatever the boolean result is.
                            // Only an ApiException leaves the message for another try.
                            message.setChecksumStatus(ChecksumStatus.REPORTED_INVALID);
                            database.updateMessageData(message);

                            if(DebugLog.isEnabled())  new StringBuilder().append("Reported message on executeChecksumQueue: Result: ").append(result).append(" Message: ").append(message.getMessage());
                        } catch (ApiException e) {
                            if(DebugLog.isEnabled())  new StringBuilder().append("Unable to report message on executeChecksumQueue: ").append(message.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears both flags before SYNC_END is sent, so listeners reacting to the event see the sync
     * as over.
     */
    public final void endSync() {
        active = false;
        syncing = false;
        EventBus2.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.SYNC_END));
        ConnectionLog.getInstance().log("Sync ended");
    }

    @Override
    public void onRoomInvited(Account account, String roomJid) {
        if(DebugLog.isEnabled()) new StringBuilder().append("onRoomInvited: ").append(roomJid);
        // Looking up the chat is enough to make the invited room known locally.
        getChat(roomJid, account);
    }

    /**
     * Synchronized so overlapping triggers cannot send the same queued message twice. It returns
     * without events when offline or when nothing is queued.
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

        // A queue run that starts while the flag is still set counts as a retry. The flag is
        // cleared only on an end event (offline or all sent), so after a failed run the next run
        // reports MESSAGE_QUEUE_RETRY instead of START.
        if(disclaimersSyncing) {
            connected = true;
            EventBus2.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.MESSAGE_QUEUE_RETRY));
        } else {
            disclaimersSyncing = true;
            EventBus2.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.MESSAGE_QUEUE_START));
        }

        boolean failed = false;

        if(DebugLog.isEnabled()) new StringBuilder().append("Messages to send on executeMessageQueue: ").append(messages.size());

        for(MessageData message : messages) {

            // Connectivity is checked again for each message. Losing the network mid-run ends the
            // queue with an END event right away, without scheduling a sync, and leaves the rest
            // queued.
            if(!DeviceUtils.isNetworkConnected(context)) {
                DebugLog.isEnabled();
                disclaimersSyncing = false;
                connected = false;

                EventBus2.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.MESSAGE_QUEUE_END));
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

                    // Messages of inactive accounts are skipped and stay queued, without counting
                    // as failures.
                    if (!account.isActive()) {
                        if (DebugLog.isEnabled()) {
                            new StringBuilder().append("Company not active on executeMessageQueue: ").append(account.getCompanyName());
                        }
                        continue;
                    }

                    // Retry guard: the first attempt only clears the flag and persists it. A later
                    // pass first asks the server for the reference id so a message that got
                    // through before a crash or disconnect is not sent twice.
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
                        } catch (ApiException e) {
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
                            // The expiry is moved by the server time offset, so the rule is stated
                            // in server time. For example, a lifespan of 10000 ms with an offset
                            // of 2000 sends 8000. A lifespan of zero or below means no expiry.
                            extensions.add(new RuleExtension(new Date(lifespan.getTime() - xmppService.getServerTimeOffset())));
                        }

                        final double latitude = message.getLatitude();
                        final double longitude = message.getLongitude();
                        // Negative infinity marks that no coordinate was set, and both values must
                        // be set for a location to be attached.
                        if(latitude != Double.NEGATIVE_INFINITY && longitude != Double.NEGATIVE_INFINITY) {
                            final GeolocExtension geolocExtension = new GeolocExtension();
                            geolocExtension.setLat(Double.toString(latitude));
                            geolocExtension.setLon(Double.toString(longitude));
                            extensions.add(geolocExtension);
                        }

                        // End-to-end messages carry no plain body. The text goes only inside
                        // per-device encrypted payloads, so messageBody stays null for this type.
                        if(message.getType() == MessageType.END_TO_END) {

                            final CryptosExtension cryptosExtension = new CryptosExtension();

                            final List<Device> devices = getDevices(chat);
                            // Without a device list nobody can be encrypted for, so the message is
                            // left queued and not marked failed.
                            if(devices.isEmpty()) {
                                if(DebugLog.isEnabled())  new StringBuilder().append("Unable to retrieve Device list of chat: ").append(chat);
                                continue;
                            }

                            final String deviceId = getClientId();

                            final String senderId = encryption.combineIds(account.getJid(), deviceId);

                            cryptosExtension.setDevice(deviceId);
                            cryptosExtension.setFrom(account.getJid());

                            for(final Device device : devices) {
                                // The sender's own device is not encrypted for. Each other device
                                // is identified by the combined user and device id.
                                if(deviceId.equals(device.getDeviceId())) {
                                    // Omit own device
                                    continue;
                                }
                                final String recipientId = encryption.combineIds(device.getUserJid(), device.getDeviceId());

                                BuildInfo senderKeyDevice = null;
                                // A key bundle is fetched only when no session exists yet. A
                                // device whose bundle can't be fetched is skipped, and the others
                                // still receive the message.
                                if(!encryption.hasSession(senderId, recipientId)) {
                                    senderKeyDevice = xmppService.getKeyBundle(account.getJid(), device.getUserJid(), device.getDeviceId());
                                    if(senderKeyDevice == null) {
                                        if(DebugLog.isEnabled()) {
                                            new StringBuilder()
                                            .append("Unable to retrieve SenderKeyBundle:")
                                            .append(" userJid: ").append(device.getUserJid())
                                            .append(" deviceId: ").append(device.getDeviceId());
                                        }
                                        continue;
                                    }
                                }

                                final ServerUrls encryptedMessage;
                                try {
                                    encryptedMessage = encryption.encrypt(senderId, recipientId, message.getMessage(), senderKeyDevice);
                                } catch (CryptoException e) {
                                    DebugLog.isEnabled();
                                    continue;
                                }

                                if(encryptedMessage == null) {
                                    if(DebugLog.isEnabled()) new StringBuilder().append("CryptoMessage is null for device: ").append(device);
                                    continue;
                                }

                                if(encryptedMessage.getSignupUrl() == null) {
                                    if(DebugLog.isEnabled()) new StringBuilder().append("CryptoMessage body is null for device: ").append(device);
                                    continue;
                                }

                                encryptedMessage.setBaseUrl(device.getUserJid());
                                encryptedMessage.setLoginUrl(device.getDeviceId());
                                cryptosExtension.addMessage(encryptedMessage);

                                if(DebugLog.isEnabled()) new StringBuilder().append("Encrypted message for device: ").append("deviceId: ").append(device.getDeviceId());
                            }

                            // If no device could be encrypted for, nothing is sent. The message
                            // stays queued and is not flagged as failed.
                            if(cryptosExtension.hasItems()) {
                                extensions.add(cryptosExtension);
                            } else {
                                DebugLog.isEnabled();
                                continue;
                            }

                        } else {
                            messageBody = message.getMessage();
                        }

                        // A null array picks the overloads without extensions, so an empty
                        // extension list is never passed.
                        final ExtensionElement[] extensionElementArray;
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

                        // A null response counts as a failed send and triggers a rescheduled sync
                        // below. A non-null response only logs, and the row is not changed here.
                        if(response != null) {
                            if(DebugLog.isEnabled()) new StringBuilder().append("Sent MessageData: ").append("Id:").append(message.getReferenceId()).append(" Body: ").append(messageBody);
                        } else {
                            if(DebugLog.isEnabled()) new StringBuilder().append("Unable to send MessageData: ").append("Id:").append(message.getReferenceId()).append(" Body: ").append(messageBody);
                            failed = true;
                        }
                    } else {

                        final Date lifespan = message.getLifespan();
                        Date expiration = null;
                        if(lifespan != null && lifespan.getTime() > 0) {
                            expiration = new Date(lifespan.getTime() - xmppService.getServerTimeOffset());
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
                            // A non-empty id list means the attachments already have server ids,
                            // so only the ids are passed. When no attachment has an id, the
                            // attachment objects themselves go to the WithAttachments call, which
                            // can be null when the message has none.
                            if(!attachmentIds.isEmpty()) {

                                if(chat.getType() == ConversationScope.GROUP) {
                                    response = xmppService.sendThreadMessage(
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
                                    response = xmppService.sendDirectMessage(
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
                                    response = xmppService.sendThreadMessageWithAttachments(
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
                                    response = xmppService.sendDirectMessageWithAttachments(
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
                        } catch (ApiException e) {

                            DebugLog.isEnabled();

                            // Delete message and inform the UI
                            database.removeMessageData(message);
                            EventBus2.getInstance().sendEvent(new MessageStatusMessage(message, MessageStatusMessage.EventType.REJECTED));

                            continue;
                        }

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

                            EventBus2.getInstance().sendEvent(new MessageStatusMessage(response, MessageStatusMessage.EventType.UPDATED));
                        } else {

                            if(DebugLog.isEnabled()) new StringBuilder().append("Unable to send MessageData: ").append("Id:").append(message.getReferenceId()).append(" Body: ").append(message.getMessage());

                            failed = true;
                        }
                    }
                }
            }
        }

        // A send that returned null sets failed, which keeps the queue flags set and schedules
        // another sync. Every other skip (inactive account, missing chat, no devices, rejected by
        // the API) does not count as a failure.
        if(failed) {
            scheduleSync(true);
        } else {
            disclaimersSyncing = false;
            connected = false;
            EventBus2.getInstance().sendEvent(new ConnectionMessage(ConnectionMessage.EventType.MESSAGE_QUEUE_END));
        }
    }

    /**
     * Returns false without a network call when the reference id or checksum is null or empty, or
     * when the account is null. The conversation jid is passed through unchecked.
     */
    public boolean sendMessageReport(Account account, String conversationJid, String referenceId, String checksum) {
        if(referenceId == null) {
            DebugLog.isEnabled();
            return false;
        }
        if(referenceId.isEmpty()) {
            DebugLog.isEnabled();
            return false;
        }
        if(checksum == null) {
            DebugLog.isEnabled();
            return false;
        }
        if(checksum.isEmpty()) {
            DebugLog.isEnabled();
            return false;
        }

        if(account == null) {
            DebugLog.isEnabled();
            return false;
        }

        return xmppService.patchWebRtcStream(
                account.getJid(),
                conversationJid,
                referenceId, checksum);
    }
}
