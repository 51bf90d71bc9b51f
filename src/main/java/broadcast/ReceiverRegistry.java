package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * Registers receivers for broadcasts sent inside the app; other apps cannot reach them.
 */
public final class ReceiverRegistry {

    private static ReceiverRegistry instance;

    private final Context context;

    private ReceiverRegistry(final Context context) {
        this.context = context;
    }

    public static synchronized ReceiverRegistry getInstance(final Context context) {
        // Keeps the application context, so registrations outlast the calling activity; later
        // context arguments are ignored.
        if (instance == null) instance = new ReceiverRegistry(context.getApplicationContext());
        return instance;
    }

    public void register(final BroadcastReceiver receiver, final IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
