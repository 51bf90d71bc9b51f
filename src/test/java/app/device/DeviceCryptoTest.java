package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.core.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MessageClient keeps its login tokens in the preferences, encrypted by DeviceCrypto. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCryptoTest {

    @Test
    public void tokenStoredEncryptedIsReadBack() {
        PreferenceStore prefs = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());

        prefs.setString(".token", DeviceCrypto.encryptToken("access-token"));
        String stored = prefs.getString(".token", "");

        assertNotEquals("", stored);
        assertNotEquals("access-token", stored);
        assertEquals("access-token", DeviceCrypto.decryptToken(stored));
    }
}
