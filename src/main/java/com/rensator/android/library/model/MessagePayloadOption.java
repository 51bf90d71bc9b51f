/*
 * Stored model for one option of a message payload, holding its name, label, style, an answer
 * count and a to-one link to the owning payload. Text getters pass through getSafeString, and
 * getPayload resolves the link through getModel, which equals guards against a LookupException.
 */
package com.rensator.android.library.model;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

import app.exception.LookupException;

import app.device.DebugLog;

@Entity
public class MessagePayloadOption extends BaseModel {

    private static final String TAG = "MessagePayloadOption";

    /**
     * Set by the cursor after each put; transient so it is not stored.
     */
    public transient BoxStore __boxStore;

    private long id;

    private String name;

    private String label;

    private String style;

    private int answers;

    /**
     * Built against the relation info in MessagePayloadOption_, which the cursor reads to write
     * payloadDataId.
     */
    private ToOne<MessagePayload> payloadData = new ToOne<>(this, MessagePayloadOption_.payloadData);

    public MessagePayloadOption() {}

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MessagePayloadOption)) return false;
        MessagePayloadOption other = (MessagePayloadOption) o;
        long otherId = other.getId();
        // Two saved options compare only by ID; for example, IDs 5 and 0 fall through to the name
        // and payload test below.
        if (this.id > 0 && otherId > 0)
            return this.id == otherId;
        String name = getName();
        if (payloadData == null || name == null)
            return false;
        MessagePayload payload;
        try {
            // A failed lookup is logged and counts as no payload, making the result false instead
            // of throwing.
            payload = other.getPayload();
        } catch (LookupException e) {
            DebugLog.logException();
            payload = null;
        }
        String otherName = other.getName();
        if (payload == null || otherName == null)
            return false;
        // This compares the resolved payload with the target of this side's ToOne.
        return payload.equals(payloadData.getTarget()) && otherName.equals(name);
    }

    public int getAnswers() {
        return answers;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return getSafeString(label);
    }

    public String getName() {
        return getSafeString(name);
    }

    /**
     * May throw LookupException from getModel, as equals expects.
     */
    public MessagePayload getPayload() {
        return getModel(payloadData.getTarget());
    }

    public ToOne<MessagePayload> getPayloadData() {
        return payloadData;
    }

    public String getStyle() {
        return getSafeString(style);
    }

    public void setAnswers(int answers) {
        this.answers = answers;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayload(MessagePayload payload) {
        payloadData.setTarget(payload);
    }

    public void setPayloadData(ToOne<MessagePayload> payloadData) {
        this.payloadData = payloadData;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
