/*
 * Event carrying an account and whether it is new, updated or current; every instance shares one
 * type tag built from the class's simple name, and receivers implement AccountListener.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.model.Account;

public class AccountStatusMessage extends BaseMessage {

    // Event types
    public enum EventType {
        NEW, UPDATED, CURRENT
    }

    /**
     * Shared by all instances, so getType() and getEventMessageType() return the same object.
     */
    private static final EventMessageType eventMessageType = new EventMessageType(AccountStatusMessage.class.getSimpleName());

    private Account account;
    private EventType eventType;

    public AccountStatusMessage(Account account, EventType eventType) {
        this.account = account;
        this.eventType = eventType;
    }

    public static EventMessageType getType() { return eventMessageType; }

    public Account getAccount() { return account; }

    @Override
    public EventMessageType getEventMessageType() { return eventMessageType; }

    public EventType getEventType() { return eventType; }

    @Override
    public String toString() {
        // With both fields set this gives e.g. AccountStatusMessage: NEW: "<account>"; otherwise
        // Object's default form.
        if(account != null && eventType != null)
            return AccountStatusMessage.class.getSimpleName() + ": " + eventType + ": \"" + account.toString() + "\"";
        else
            return super.toString();
    }

    // Listener
    public interface AccountListener extends MessageListener {
        void onEvent(AccountStatusMessage msg);
    }
}
