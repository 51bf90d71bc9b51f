/*
 * Event describing a step in an attachment's download, upload, deletion or decryption, paired with
 * the attachment affected. A single static type tag named after the class identifies every
 * instance, and AttachmentListener receives them.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.model.Attachment;

public class AttachmentMessage extends BaseMessage {

    // Event types
    public enum EventType {
        STARTED_ATTACHMENT_DOWNLOAD, FAILED_ATTACHMENT_DOWNLOAD, COMPLETED_ATTACHMENT_DOWNLOAD,
        PENDING_ATTACHMENT_UPLOAD, STARTED_ATTACHMENT_UPLOAD, FAILED_ATTACHMENT_UPLOAD, COMPLETED_ATTACHMENT_UPLOAD,
        FILE_DELETED,
        STARTED_DECRYPTING_FILE, DECRYPTED_FILE, DECRYPTED_FILE_DELETED
    }

    private static final EventMessageType eventMessageType = new EventMessageType(AttachmentMessage.class.getSimpleName());

    private EventType eventType;
    private Attachment attachment;

    /**
     * Either argument may be null; toString then uses the default form.
     */
    public AttachmentMessage(EventType eventType, Attachment attachment) {
        this.eventType = eventType;
        this.attachment = attachment;
    }

    public static EventMessageType getType() { return eventMessageType; }

    public Attachment getAttachment() { return attachment; }

    @Override
    public EventMessageType getEventMessageType() { return eventMessageType; }

    public EventType getEventType() { return eventType; }

    @Override
    public String toString() {
        // Falls back to Object's default when either field is null, since the printed name comes
        // from the attachment.
        if(eventType == null || attachment == null)
            return super.toString();
        // Uses only the attachment's name, not its full toString.
        return AttachmentMessage.class.getSimpleName() + ": " + eventType + " '" + attachment.getName() + "\"";
    }

    // Listener
    public interface AttachmentListener extends MessageListener {
        void onEvent(AttachmentMessage msg);
    }
}
