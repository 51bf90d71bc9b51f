package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

/**
 * Tells whether call audio can go over Bluetooth: the adapter is on and a headset is connected.
 */
public class BluetoothHelper {

    private static BluetoothHelper instance;

    private final BluetoothAdapter adapter;

    private BluetoothHelper(final Context context) {
        final BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Without a BluetoothManager the adapter stays null, and isAvailable then always returns
        // false.
        adapter = manager == null ? null : manager.getAdapter();
    }

    public static synchronized BluetoothHelper getInstance(final Context context) {
        // The application context outlives any activity; the first caller's context is the one
        // kept.
        if (instance == null) instance = new BluetoothHelper(context.getApplicationContext());
        return instance;
    }

    public boolean isAvailable() {
        return adapter != null && adapter.isEnabled()
                && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
    }
}
