/*
 * Signals that the theme changed. It carries no data, so the message's type alone tells listeners
 * to react. Its type tag is made once from the class's simple name.
 */
package com.rensator.android.library.messages;

public class ThemeUpdateMessage extends BaseMessage {

    public interface ThemeUpdateListener extends BaseMessage.MessageListener {
        void onEvent(ThemeUpdateMessage message);
    }

    private static final EventMessageType eventMessageType = new EventMessageType(ThemeUpdateMessage.class.getSimpleName());
    public static EventMessageType getType(){ return eventMessageType; }
    @Override
    public EventMessageType getEventMessageType() { return eventMessageType; }

    public ThemeUpdateMessage(){

    }
}
