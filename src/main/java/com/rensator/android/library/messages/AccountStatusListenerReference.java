/*
 * Forwards account status events from an event bus to a listener held only weakly, so registering
 * this wrapper does not keep the listener alive.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.messages.AccountStatusMessage.AccountListener;
import com.rensator.android.library.messages.BaseMessage.MessageListener;

import org.greenrobot.eventbus.Subscribe;

public class AccountStatusListenerReference extends BaseListenerReference implements AccountListener {

    public AccountStatusListenerReference(MessageListener listener) {
        super(listener);
    }

    @Override
    @Subscribe
    public void onEvent(AccountStatusMessage msg) {
        // Null once the listener is collected; the event is then dropped.
        MessageListener messageListener = get();
        if(messageListener != null &&
                messageListener instanceof AccountListener)
            ((AccountListener) messageListener).onEvent(msg);
    }
}
