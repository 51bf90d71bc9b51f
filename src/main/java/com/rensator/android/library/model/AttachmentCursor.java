/*
 * Writes Attachment entities into the store within a transaction. put first stores any pending
 * Account or MessageData targets through their own cursors. It then streams the entity's values in
 * four batches, keyed by property ids copied from Attachment_, and passes name, mime and path
 * through per-property EncryptionConverter instances. The last batch completes the put and yields
 * the row id, which is written back into the entity along with the BoxStore reference. Factory
 * lets the store create a cursor for a transaction handle.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import java.util.Date;

/**
 * Cursor class for {@link Attachment}.
 */
public final class AttachmentCursor extends Cursor<Attachment> {
    public static final class Factory implements CursorFactory<Attachment> {
        @Override
        public Cursor<Attachment> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new AttachmentCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * One converter instance per converted property; each converts its property's value before it
     * is collected.
     */
    private final EncryptionConverter nameConverter = new EncryptionConverter();
    private final EncryptionConverter mimeConverter = new EncryptionConverter();
    private final EncryptionConverter pathConverter = new EncryptionConverter();

    private static final Attachment_.AttachmentIdGetter ID_GETTER = Attachment_.__ID_GETTER;

    /**
     * Property ids copied from Attachment_; each value is written under its id, so these must stay
     * matched with the descriptors there.
     */
    private static final int __ID_accountJid = Attachment_.accountJid.id;
    private static final int __ID_attachmentId = Attachment_.attachmentId.id;
    private static final int __ID_name = Attachment_.name.id;
    private static final int __ID_mime = Attachment_.mime.id;
    private static final int __ID_md5sum = Attachment_.md5sum.id;
    private static final int __ID_size = Attachment_.size.id;
    private static final int __ID_hasPreview = Attachment_.hasPreview.id;
    private static final int __ID_path = Attachment_.path.id;
    private static final int __ID_date = Attachment_.date.id;
    private static final int __ID_messageReferenceId = Attachment_.messageReferenceId.id;
    private static final int __ID_conversation = Attachment_.conversation.id;
    private static final int __ID_threadJid = Attachment_.threadJid.id;
    private static final int __ID_hidden = Attachment_.hidden.id;
    private static final int __ID_rejected = Attachment_.rejected.id;
    private static final int __ID_rejectCode = Attachment_.rejectCode.id;
    private static final int __ID_rejectMessage = Attachment_.rejectMessage.id;
    private static final int __ID_accountDataId = Attachment_.accountDataId.id;
    private static final int __ID_messageId = Attachment_.messageId.id;

    public AttachmentCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Attachment_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Attachment entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Relation targets go first. A ToOne whose target still needs storing is put through a cursor
     * for the target type, closed in finally, so the target's id exists before this method reads
     * the foreign key.
     */
    @Override
    public long put(Attachment entity) {ToOne<Account> account = entity.getAccountData();
        if (account != null && account.internalRequiresPutTarget()) {
            Cursor<Account> targetCursor = getRelationTargetCursor(Account.class);
            try {
                account.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }ToOne<MessageData> message = entity.getMessage();
        if (message != null && message.internalRequiresPutTarget()) {
            Cursor<MessageData> targetCursor = getRelationTargetCursor(MessageData.class);
            try {
                message.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }String accountJid = entity.getAccountJid();
        // A null string gets id 0, which leaves that slot out of the batch, so the property is
        // left unset.
        int __id1 = accountJid != null ? __ID_accountJid : 0;
        String attachmentId = entity.getAttachmentId();
        int __id2 = attachmentId != null ? __ID_attachmentId : 0;
        // getName never returns null, so __id4 is always set and a missing name is stored as the
        // converted empty string.
        String name = entity.getName();
        int __id4 = name != null ? __ID_name : 0;
        String __converted4 = name != null ? nameConverter.convertToDatabaseValue(name) : null;
        // The same holds for mime: a missing value reaches the converter as
        // application/octet-stream.
        String mime = entity.getMime();
        int __id5 = mime != null ? __ID_mime : 0;
        String __converted5 = mime != null ? mimeConverter.convertToDatabaseValue(mime) : null;
        // PUT_FLAG_FIRST opens the put; the id argument is 0 in every batch except the last.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, accountJid, __id2, attachmentId, __id4, __converted4, __id5, __converted5);

        String md5sum = entity.getMd5sum();
        int __id6 = md5sum != null ? __ID_md5sum : 0;
        String path = entity.getPath();
        int __id9 = path != null ? __ID_path : 0;
        String __converted9 = path != null ? pathConverter.convertToDatabaseValue(path) : null;
        String messageReferenceId = entity.getMessageReferenceId();
        int __id10 = messageReferenceId != null ? __ID_messageReferenceId : 0;
        String conversation = entity.getConversation();
        int __id11 = conversation != null ? __ID_conversation : 0;
        collect400000(cursor, 0, 0, __id6, md5sum, __id9, __converted9, __id10, messageReferenceId, __id11, conversation);

        String threadJid = entity.getThreadJid();
        int __id12 = threadJid != null ? __ID_threadJid : 0;
        String rejectMessage = entity.getRejectMessage();
        int __id16 = rejectMessage != null ? __ID_rejectMessage : 0;
        // The remaining two strings come first, then size and both relation target ids as longs,
        // then rejectCode and the two flags as ints (true as 1, false as 0); slots passed as 0 or
        // null are unused.
        collect313311(cursor, 0, 0,
            __id12, threadJid,
            __id16, rejectMessage,
            0, null, 0, null,
            __ID_size, entity.getSize(),
            __ID_accountDataId, entity.getAccountData().getTargetId(),
            __ID_messageId, entity.getMessage().getTargetId(),
            __ID_rejectCode, entity.getRejectCode(),
            __ID_hasPreview, entity.getHasPreview() ? 1 : 0,
            __ID_hidden, entity.isHidden() ? 1 : 0,
            0, 0, 0, 0);

        // getDate returns the epoch for null, so __id8 is never 0 here and a missing date is
        // stored as 0 milliseconds.
        Date date = entity.getDate();
        int __id8 = date != null ? __ID_date : 0;
        // PUT_FLAG_COMPLETE ends the put with the entity's current id and returns the id it was
        // stored under; rejected goes in as a long of 1 or 0.
        long id = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
            __id8, __id8 != 0 ? date.getTime() : 0,
            __ID_rejected, entity.isRejected() ? 1 : 0,
            0, 0,
            0, 0);

        // Writing the id back makes a later put of this instance target the same id, and lets
        // equals compare by id.
        entity.setId(id);
        attachEntity(entity);
        return id;
    }
    private void attachEntity(Attachment entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
