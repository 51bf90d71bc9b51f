/*
 * Tracks the account currently in use and answers whether conferencing may be offered for it. The
 * account is seeded from the sync manager's last used account when the single instance is built,
 * then replaced whenever a current-account status message arrives and cleared when a logging-out
 * connection message arrives, both delivered through the message dispatcher.
 */
package app.core;

import android.content.Context;

import com.rensator.android.library.ChatSyncManager;
import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.model.Account;

import app.settings.AppSettings;
import app.device.DebugLog;

public class ConferenceAvailability implements AccountStatusMessage.AccountListener,
        ConnectionMessage.ConnectionListener{

    public static ConferenceAvailability instance;

    public Account account;
    public ChatSyncManager client;


    /**
     * Registering with the dispatcher here means the instance gets both message types from the
     * moment it exists; account may still be null if no account was used before.
     */
    public ConferenceAvailability(final Context context){
        client = ChatSyncManager.getInstance(context);
        account = client.getLastUsedAccount();
        MessageDispatcher.getInstance().addListener(this, AccountStatusMessage.getType());
        MessageDispatcher.getInstance().addListener(this, ConnectionMessage.getType());
    }

    public static ConferenceAvailability getInstance(final Context context){
        if(instance == null){
            instance = new ConferenceAvailability(context);
        }
        return instance;
    }

    /**
     * All three conditions must hold, the company being active, the conferencing feature being on
     * and the app settings reporting active; a missing account gives false.
     */
    public boolean isConferencingAvailable(){
        if(account == null) {
            if (DebugLog.isEnabled())
                DebugLog.d("No account set on isConferencingAvailable()");
            return false;
        }
        return account.getCompanyActive() && account.getFeatureConferencing() && AppSettings.getInstance().isActive();
    }

    @Override
    public void onEvent(AccountStatusMessage message) {
        if(message.getEventType() == AccountStatusMessage.EventType.CURRENT){
            account = message.getAccount();
        }
    }

    public int getMaxMessageLength() {
        return 10000;
    }

    @Override
    public void onEvent(ConnectionMessage message) {
        // Clearing the account makes isConferencingAvailable return false until a new
        // current-account message arrives.
        if(message.getEventType() == ConnectionMessage.EventType.LOGGING_OUT){
            account = null;
        }
    }
}
