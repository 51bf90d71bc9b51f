package com.rensator.androidhandsfree;

import static com.rensator.androidhandsfree.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.core.PreferenceStore;
import options.QrScanAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void eachPreferenceChangesAndBackLeavesASubList() {
        PreferenceStore preferences = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        SettingsActivity settings = open(SettingsActivity.class, null);
        // Each sub list opens on the stored value; the next (or previous) answer is chosen.
        press(settings, ENTER, DOWN, ENTER);
        assertEquals(QrScanAction.START_VIDEO_CALL.ordinal(), preferences.getInt(".action_after_qr_code_scan", -1));
        press(settings, DOWN, ENTER, DOWN, ENTER);
        assertFalse(preferences.getBoolean(".separate_video_call_stream", true));
        press(settings, DOWN, ENTER, DOWN, ENTER);
        assertEquals(1, preferences.getInt(".call_window_layout_mode", -1));
        press(settings, DOWN, ENTER, UP, ENTER);
        assertTrue(preferences.getBoolean(".start_app_at_boot", false));

        press(settings, ENTER, DOWN);
        assertEquals(View.VISIBLE, settings.subOptionsView.getVisibility());
        press(settings, BACK);
        assertEquals(View.GONE, settings.subOptionsView.getVisibility());
        assertEquals(View.VISIBLE, settings.optionsView.getVisibility());
        assertEquals(6, options(settings.optionsView).size());
        assertTrue(preferences.getBoolean(".start_app_at_boot", false));
        assertFalse(settings.isFinishing());
        press(settings, BACK);
        assertTrue(settings.isFinishing());
    }
}
