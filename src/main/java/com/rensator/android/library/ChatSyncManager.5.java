package com.rensator.android.library;

import android.content.Context;
import com.rensator.android.library.messages.ComposingMessage;
import com.rensator.android.library.messages.ImageMessage;
import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.MessagePayloadAnswer;
import com.rensator.android.library.model.MessagePayloadOption;
import com.rensator.android.library.model.UserInfo;
import com.rensator.android.library.xmpp.extensions.AttachmentsExtension;
import com.rensator.android.library.xmpp.extensions.ByJidExtension;
import com.rensator.android.library.xmpp.extensions.ChecksumExtension;
import com.rensator.android.library.xmpp.extensions.ClientExtension;
import com.rensator.android.library.xmpp.extensions.ClosedExtension;
import com.rensator.android.library.xmpp.extensions.ConferencePayloadExtension;
import com.rensator.android.library.xmpp.extensions.CryptoExtension;
import com.rensator.android.library.xmpp.extensions.CryptosExtension;
import com.rensator.android.library.xmpp.extensions.GeolocExtension;
import com.rensator.android.library.xmpp.extensions.MembersExtension;
import com.rensator.android.library.xmpp.extensions.PubSubExtension;
import com.rensator.android.library.xmpp.extensions.RequestExtension;
import com.rensator.android.library.xmpp.extensions.RuleExtension;
import com.rensator.android.library.xmpp.extensions.SettingsExtension;
import com.rensator.android.library.xmpp.extensions.SipCodeExtension;
import com.rensator.android.library.xmpp.extensions.SubjectExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

import app.chat.enums.ConversationScope;
import app.chat.enums.MessageType;
import app.core.AttachmentFiles;
import app.core.CryptoManager;
import app.core.EventBus2;
import app.core.ImageCache;
import app.device.DebugLog;
import app.device.DeviceCrypto;
import app.device.DeviceUtils;
import app.exceptions.LookupException;
import app.settings.ServerUrls;
import cache.DatabaseCache;

import org.jivesoftware.smack.packet.ExtensionElement;

public class ChatSyncManager
        implements app.listeners.ConnectionListener2, app.listeners.AttachmentCallback
{
    public final Context context;
    public DatabaseCache database;

    public final MessageClient xmppService;
    public final CryptoManager encryption;

    public final Map<String, List<UserInfo>> composingUsers;

    public boolean initialized = false;

    /**
     * Synchronized on this manager, so two attachments never run the lookup, encrypt and save
     * sequence at the same time.
     */
    public final synchronized void processAttachment(final Attachment processAttachment, final Account account)
    {
        if(DebugLog.isEnabled())
        {
            new StringBuilder().append("processAttachment: name: ").append(processAttachment.getName());
        }
        processAttachment.setAccount(account);
        // The stored record is looked up first by attachment id and message reference. When that
        // misses, it is looked up by checksum and reference within the group thread, then within
        // the one-to-one conversation. A thread JID or conversation that is null or empty skips
        // that step.
        Attachment attachment = getAttachment(
                processAttachment.getAttachmentId(), processAttachment.getMessageReferenceId(), account);
        if (attachment == null)
        {

            if (processAttachment.getThreadJid() != null && !processAttachment.getThreadJid().isEmpty())
            {
                attachment =
                        getAttachmentForReference(processAttachment.getMd5sum(),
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
            // A stored record wins for identity and metadata: id, reference, conversation, thread,
            // name, checksum and mime are always copied over. Size, preview flag, local path and
            // date are copied only when the stored value is meaningful, so a zero size, a zero
            // date or an empty stored path never overwrite incoming data.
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
            // A path already set on the incoming attachment is kept over the stored one.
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
            // Without an attachment id no encrypted file name is built, and the file stays
            // unencrypted in place.
            if (attachmentId != null && !attachmentId.isEmpty())
            {
                if (processAttachmentPath.startsWith(externalDirectory))
                {
                    // Only plain files inside the external directory are encrypted. A path that
                    // already ends with the encrypted extension is left as is, so calling this
                    // method again on the same attachment does not encrypt it twice.
                    if (!processAttachmentPath.endsWith(AttachmentFiles.getEncryptedExtension(context)))
                    {

                        if (DebugLog.isEnabled())
                        {
                            new StringBuilder().append("Encrypting attachment file: ").append(processAttachment.getName());
                        }
                        // Encrypt file first
                        final File cacheDirectory = new File(externalDirectory);
                        if (cacheDirectory.isDirectory())
                        {
                            final String attachmentPath = externalDirectory + "/" +
                                    AttachmentFiles.getEncryptedFileName(context, processAttachment);
                            final File fileCopy = new File(processAttachmentPath);
                            FileInputStream origin = null;
                            FileOutputStream target = null;
                            CipherOutputStream cipherOut = null;
                            try
                            {
                                final File destination = new File(attachmentPath);
                                origin = new FileInputStream(fileCopy);
                                target = new FileOutputStream(destination);
                                final Cipher cipher = DeviceCrypto.getEncryptCipher(processAttachment);
                                final long plainSize = fileCopy.length();
                                final int blockSize = cipher.getBlockSize();
                                final int blockPadSize;
                                // Padding length is the remainder of the plain size modulo the
                                // cipher block size, or a whole block when the size is already
                                // aligned. Example: a 100-byte file with a 16-byte block gives 100
                                // % 16 = 4, so 4 bytes are added; a 96-byte file gives 0, so 16
                                // bytes are added.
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
                                // The cipher stream wraps the target stream. Closing it flushes
                                // the cipher's final block into the target, which is why it is
                                // closed before the target in the finally block.
                                cipherOut = new CipherOutputStream(target, cipher);
                                DeviceUtils.copyStream(origin, cipherOut, 8192);

                                if(DebugLog.isEnabled())
                                {
                                    new StringBuilder().append("Adding ").append(blockPadSize).append(" padding bytes");
                                }
                                // Add padding
                                int padding = 0;
                                // Each padding byte carries the padding length as its value,
                                // written through the cipher stream after the file body. Any
                                // reader of these files has to strip that many trailing bytes
                                // after decrypting, so the count and the byte value must change
                                // together.
                                while(padding < blockPadSize)
                                {
                                    cipherOut.write(blockPadSize);
                                    padding++;
                                }

                                // The path switches to the encrypted copy only after the whole
                                // body and padding were written. If any step threw, the catch
                                // clears the path instead.
                                processAttachment.setPath(attachmentPath);
                                // The plain file is removed once the encrypted copy exists. A
                                // failed delete is only logged and leaves the plain file on disk.
                                final boolean deleted = fileCopy.delete();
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
                                // An empty path marks the attachment as having no usable local
                                // file after a failed encryption.
                                processAttachment.setPath("");
                            }
                            finally
                            {
                                try
                                {
                                    // Close order matters: the cipher stream must be closed before
                                    // the target file stream, or the last encrypted block is never
                                    // written. A failure while closing is only logged, so the
                                    // encrypted file can be left short without the path being
                                    // reset.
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
                    final File encryptedFile = new File(filePath);
                    if(encryptedFile.exists())
                    {
                        processAttachment.setPath(filePath);
                    }
                    else
                    {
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
                            // Drops the extension and its dot to build numbered names. Example:
                            // "/dir/photo.jpg" gives base "/dir/photo", and candidates follow as
                            // "/dir/photo(1).jpg", "/dir/photo(2).jpg".
                            final String fileName = newFilePath.substring(0, newFilePath.length() - fileExtension.length() - 1);
                            if(DebugLog.isEnabled())
                            {
                                new StringBuilder().append("Path: ").append(newFilePath).append(" Filename: ")
                                        .append(fileName).append(" Extension: ").append(fileExtension);
                            }
                            int count = 1;
                            File newFile = new File(newFilePath);
                            // Numbered copies are walked until a name does not exist. The path is
                            // set only when a file's MD5 matches the attachment's checksum. When
                            // the checksum is null, or no file matches, the path stays empty.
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
        // A preview sent inline as base64 is stored in the image cache before temporary values are
        // cleared, since clearing may drop it.
        if (!processAttachment.getPreviewBase64().isEmpty())
        {
            ImageCache.getInstance(context).storeBase64Preview(
                    processAttachment, processAttachment.getPreviewBase64(),
                    ImageMessage.EventType.IMAGE_FROM_CACHE);
        }
        // Temporary values are cleared just before the database write, so they are never
        // persisted.
        processAttachment.clearTemporaryValues();
        database.updateAttachment(processAttachment);
    }

    @Override
    public void processMessage(final Account account, final String referenceId,
            final String processMessage, final String processUserJid, final String processRoomJid,
            final boolean isMuc, final ExtensionElement... extensions)
    {
        final boolean debug = DebugLog.isEnabled();
        if(debug)
        {
            new StringBuilder().append("processMessage: Account: ").append(account.getJid()).append(" ReferenceId: ")
                    .append(referenceId).append(" Message: ").append(processMessage).append(" UserJid: ")
                    .append(processUserJid).append(" RoomJid: ").append(processRoomJid).append(" IsMuc: ")
                    .append(isMuc).append(" Extensions: ").append(extensions != null);
        }
        MessageData messageData;
        Chat sendChat = null;
        // Group messages resolve the chat by room JID. One-to-one messages go through the user's
        // conversation hash, and a missing user, a null hash or an empty hash drops the message.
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
                // A user that cannot be looked up is removed from the cache, and the message is
                // discarded.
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
        // Messages sent by the account itself count as seen right away.
        final boolean owner = account.getJid().equals(processUserJid);
        messageData.setOwner(owner);
        messageData.setHasSeen(owner);

        // The created date defaults to the local time now. A pubsub creation time, shifted by the
        // server time offset, replaces it when present and positive.
        if (messageData.getCreated().getTime() == 0)
        {
            messageData.setCreated(new Date(System.currentTimeMillis()));
        }

        if (extensions != null)
        {
            // Extensions are applied in arrival order. Several of them set the message type, so
            // the last type-setting extension decides it.
            for (final ExtensionElement extension : extensions)
            {
                if (extension instanceof PubSubExtension)
                {
                    Date created = ((PubSubExtension) extension).getCreated();
                    if (created != null)
                    {
                        if (created.getTime() > 0)
                            messageData.setCreated(new Date(created.getTime() + xmppService.getServerTimeOffset()));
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
                        // Group attachments are tied to the thread JID. Other attachments are tied
                        // to the conversation hash, and only when that hash is non-empty.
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
                        // A latitude or longitude that is not a number is ignored. If the latitude
                        // parses but the longitude fails, the latitude stays set.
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
                        messageData.setLifespan(new Date(lifespan.getTime() + xmppService.getServerTimeOffset()));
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
                    messageData.setType(MessageType.END_TO_END_DEVICE);
                    final CryptoExtension cryptoExtension = (CryptoExtension) extension;
                    final String by = cryptoExtension.getByJid();
                    final String deviceId = cryptoExtension.getDeviceId();
                    final String deviceModifier = cryptoExtension.getDeviceModifier();
                    // Device fields are set only when all three values are present, though the
                    // message type is set in either case.
                    if(by != null && deviceId != null && deviceModifier != null)
                    {
                        messageData.setByJid(by);
                        messageData.setDeviceId(deviceId);
                        messageData.setDeviceModifier(deviceModifier);
                    }
                }
                else if(extension instanceof CryptosExtension)
                {
                    messageData.setType(MessageType.END_TO_END);
                    final CryptosExtension cryptosExtension = (CryptosExtension) extension;
                    final String by = cryptosExtension.getByJid();
                    final String deviceId = cryptosExtension.getDeviceId();
                    final List<ServerUrls> cryptoMessages = cryptosExtension.getCryptoMessages();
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
        final boolean hasSeen = saveMessage(messageData, sendChat);
        if (!hasSeen)
        {
            if (account.getCompanyActive())
            {
                final MessageStatusMessage messageStatus = new MessageStatusMessage(
                        messageData, MessageStatusMessage.EventType.RECEIVED);
                EventBus2.getInstance().sendEvent(messageStatus);
            }
        }
        else
        {
            if (account.getCompanyActive())
            {
                final MessageStatusMessage messageStatus = new MessageStatusMessage(
                        messageData, MessageStatusMessage.EventType.UPDATED);
                EventBus2.getInstance().sendEvent(messageStatus);
            }
        }
    }

    @Override
    public void onComposeChanged(final Account account, final String userJid, final String roomJid, final boolean isComposing)
    {
        final UserInfo user = getUserInfo2(userJid, account);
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
        // The composing map is shared across callbacks, so it is guarded by its own lock. Lists
        // are created per room on first use, and a user appears at most once in each list.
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
                // Removing a user that is not in the list has no effect, so repeated "stopped"
                // events are harmless.
                users.remove(user);
            }
        }
        if (account.getCompanyActive())
        {
            final ComposingMessage message = new ComposingMessage(user, conversation, isComposing);
            EventBus2.getInstance().sendEvent(message);
        }
    }

    /**
     * A null or empty JID returns null without querying the database.
     */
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
}
