package com.rensator.android.library.xmpp.extensions;

import com.rensator.android.library.model.Attachment;

import app.device.DebugLog;

import java.io.IOException;

import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;

import static org.jivesoftware.smack.xml.XmlPullParser.Event.START_ELEMENT;

/**
 * Reads by, byname and each attachment element until the payload end tag. The attachment
 * children carry the keys of the server's attachment payload (id, name, mime, size, md5sum,
 * preview, previewLink); every attachment is tagged with the account jid given here.
 */
public class AttachmentsExtensionProvider extends ExtensionElementProvider<AttachmentsExtension> {

    public boolean muc;

    /**
     * Copied into every Attachment built, because nothing in the payload is read as the account.
     */
    public String accountJid;

    public AttachmentsExtensionProvider(final boolean muc, final String accountJid) {
        this.muc = muc;
        this.accountJid = accountJid;
    }

    @Override
    public AttachmentsExtension parse(final XmlPullParser parser, final int initialDepth, final XmlEnvironment environment) throws XmlPullParserException, IOException {
        DebugLog.trace();

        boolean done = false;
        final AttachmentsExtension attachments = new AttachmentsExtension(muc);

        while (!done) {
            final XmlPullParser.Event eventType = parser.next();
            // Text has no name (the StAX parser throws on getName there), so only tags are read.
            if (eventType != START_ELEMENT && eventType != XmlPullParser.Event.END_ELEMENT) continue;
            final String name  = parser.getName();

            if (eventType == START_ELEMENT && "by".equals(name)) {
                // nextText leaves the parser on the by end tag, so that tag is not taken for the
                // payload end.
                attachments.setBy(parser.nextText());

            } else if (eventType == START_ELEMENT && "byname".equals(name)) {
                attachments.setByName(parser.nextText());

            } else if (eventType == START_ELEMENT && "attachment".equals(name)) {
                // A fresh Attachment per element, so fields from one attachment never carry into
                // the next.
                final Attachment attachment = new Attachment();
                attachment.setAccountJid(accountJid);

                // Reads the attachment's children until its end tag; nextText leaves the parser on
                // each child's end tag. Unknown children are skipped.
                while (true) {
                    // This loop shares the parser with the outer one. On break, the parser sits on
                    // the attachment end tag and the outer loop goes on after it.
                    final XmlPullParser.Event attachmentType = parser.next();
                    if (attachmentType != START_ELEMENT && attachmentType != XmlPullParser.Event.END_ELEMENT) continue;
                    final String attachmentName = parser.getName();

                    if (attachmentType == XmlPullParser.Event.END_ELEMENT && "attachment".equals(attachmentName)) {
                        break;

                    } else if (attachmentType == START_ELEMENT && "id".equals(attachmentName)) {
                        attachment.setAttachmentId(parser.nextText());

                    } else if (attachmentType == START_ELEMENT && "name".equals(attachmentName)) {
                        attachment.setName(parser.nextText());

                    } else if (attachmentType == START_ELEMENT && "mime".equals(attachmentName)) {
                        attachment.setMime(parser.nextText());

                    } else if (attachmentType == START_ELEMENT && "size".equals(attachmentName)) {
                        // A size that is not a number leaves the size unset.
                        try {
                            // nextText has already moved past the size text before parsing, so the
                            // loop stays in step even if parsing fails. As a long, 3000000000
                            // parses as 3,000,000,000.
                            attachment.setSize(Long.parseLong(parser.nextText()));
                        } catch (NumberFormatException e) {
                            DebugLog.trace();
                        }

                    } else if (attachmentType == START_ELEMENT && "md5sum".equals(attachmentName)) {
                        attachment.setMd5sum(parser.nextText());

                    } else if (attachmentType == START_ELEMENT && "preview".equals(attachmentName)) {
                        // Both preview forms set hasPreview, but only this one keeps the inline
                        // base64 text.
                        attachment.setHasPreview(true);
                        attachment.setPreviewBase64(parser.nextText());

                    } else if (attachmentType == START_ELEMENT && "previewLink".equals(attachmentName)) {
                        // Only tells a preview exists; it is fetched later by attachment id.
                        attachment.setHasPreview(true);
                        // The text is read only to move the parser to the previewLink end tag; the
                        // link itself is not stored.
                        parser.nextText();
                    }
                }

                // Added once its end tag is reached. An attachment element with no children still
                // yields an Attachment carrying only the account jid.
                attachments.addAttachment(attachment);

            } else if (eventType == XmlPullParser.Event.END_ELEMENT && "payload".equals(name)) {
                // Ends with the parser on the payload end tag, which is where a Smack provider is
                // expected to leave it.
                done = true;
            }
        }

        DebugLog.trace();
        return attachments;
    }
}
