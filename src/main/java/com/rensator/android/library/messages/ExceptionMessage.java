/*
 * Wraps an Exception in a bus message whose type tag is built once from the class's simple name
 * and shared by the static getType() and the instance getEventMessageType(). toString prints the
 * exception when one is present.
 */
package com.rensator.android.library.messages;

public class ExceptionMessage extends BaseMessage {

    public interface ExceptionListener extends BaseMessage.MessageListener {
        void onEvent(ExceptionMessage message);
    }

    private static final EventMessageType eventMessageType = new EventMessageType(ExceptionMessage.class.getSimpleName());
    public static EventMessageType getType(){ return eventMessageType; }
    @Override
    public EventMessageType getEventMessageType() { return eventMessageType; }

    private Exception exception;

    public ExceptionMessage(Exception exception){
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString(){
        // A null exception falls back to the base class text rather than printing "null".
        if(exception != null){
            return ExceptionMessage.class.getSimpleName()+": "+exception;
        }
        else {
            return super.toString();
        }
    }
}
