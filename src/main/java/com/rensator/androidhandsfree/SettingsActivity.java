/*
 * Settings screen built from two option lists: a main list of setting names and a sub list of
 * values for the chosen setting. showMainOptions and showSubOptions swap which list and which
 * header text is visible. Choosing a main entry fills the sub list, writes the entry's title into
 * settingText, and focuses the value currently stored in PreferenceStore. Choosing a value writes
 * it back and returns to the main list, which empties the sub list. D-pad keys move and select
 * within whichever list is visible, back leaves the sub list, and two main entries open other
 * activities instead.
 */
package com.rensator.androidhandsfree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rensator.android.library.components.CallWindowLayout;
import com.rensator.androidhandsfree.components.OptionsListView;
import com.rensator.androidhandsfree.components.TitleTextView;

import app.core.PreferenceStore;
import app.core.ThemeManager;
import app.device.DebugLog;
import options.OptionsCallback;
import app.settings.ThemeColors;

import options.QrScanAction;

public class SettingsActivity extends BaseActivity implements OptionsCallback {

    /**
     * Shared preference store obtained through getInstance; every value read or written by this
     * screen goes through it.
     */
    public PreferenceStore settings;

    /**
     * actionText heads the main list and settingText the sub list. settingText's text also tells
     * onOptionSelected which boolean setting a shared value title belongs to.
     */
    public TitleTextView actionText, settingText;
    public OptionsListView optionsView, subOptionsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        settings = PreferenceStore.getInstance(this);

        actionText = findViewById(R.id.settings_action_text);
        actionText.setBackgroundColor(ThemeManager.resolveColor(ThemeColors.ThemeColorKey.TOP));

        settingText = findViewById(R.id.settings_setting_text);

        optionsView = findViewById(R.id.settings_options_view);
        subOptionsView = findViewById(R.id.settings_sub_options_view);

        // Both lists report to this one callback, so onOptionSelected dispatches on the title
        // alone. Every main and sub option title must therefore be distinct, or the first matching
        // branch wins.
        optionsView.setCallback(this);
        subOptionsView.setCallback(this);

        // Six main entries; the first four open sub lists, and the last two start
        // StatisticsConsentActivity and AboutActivity.
        optionsView.addOption(R.string.hash_61792bfce5d16d2c1b7731b8c376f7e3);
        optionsView.addOption(R.string.hash_f443cedfe52fd5dfd0e573f0cc47f333);
        optionsView.addOption(R.string.hash_ee82fdc1efaebeec9ebfb5dd4995a6db);
        optionsView.addOption(R.string.hash_114452277c2ece381743c39ac5e7641e);
        optionsView.addOption(R.string.hash_c33e404a441c6ba9648f88af3c68a1ca);
        optionsView.addOption(R.string.hash_2966be25b86c26caaf2e43198a3501af);
    }

    @Override
    public boolean allowLongPressSelect() {
        return false;
    }

    @Override
    public boolean handleBack() {
        // Returns true only when the sub list was showing and has been hidden. On the main list it
        // returns false, so BaseActivity passes back on to the default handling.
        return showMainOptions();
    }

    @Override
    public boolean moveDown() {
        // The main list is checked first, so if both lists were visible the main one would get the
        // move. The method returns false when neither list is visible.
        if(optionsView.getVisibility() == View.VISIBLE) {
            optionsView.focusNext();
            return true;
        } else if(subOptionsView.getVisibility() == View.VISIBLE) {
            subOptionsView.focusNext();
            return true;
        }
        return false;
    }

    @Override
    public boolean moveLeft() {
        // Left and right reuse up and down, so the lists move in one dimension only.
        return moveUp();
    }

    @Override
    public boolean moveRight() {
        return moveDown();
    }

    @Override
    public boolean moveUp() {
        if(optionsView.getVisibility() == View.VISIBLE) {
            optionsView.focusPrevious();
            return true;
        } else if(subOptionsView.getVisibility() == View.VISIBLE) {
            subOptionsView.focusPrevious();
            return true;
        }
        return false;
    }

    @Override
    public boolean select() {
        // Selecting the focused option calls back into onOptionSelected through the list's
        // callback.
        if(optionsView.getVisibility() == View.VISIBLE) {
            optionsView.selectFocused();
            return true;
        } else if(subOptionsView.getVisibility() == View.VISIBLE) {
            subOptionsView.selectFocused();
            return true;
        }
        return false;
    }

    @Override
    public void onOptionSelected(String title) {
        if(DebugLog.isEnabled()) new StringBuilder().append("onOptionSelected: ").append(title);

        // First main entry: one of three QR scan actions, stored as a QrScanAction ordinal,
        // default ASK. The values are added before showSubOptions, which focuses by title and so
        // needs them present. Because ordinals are stored, reordering the enum's constants changes
        // what stored values mean.
        if(title.equals(getResources().getString(R.string.hash_61792bfce5d16d2c1b7731b8c376f7e3))) {
            settingText.setText(title);
            subOptionsView.addOption(R.string.hash_9a60a854508fd4bcc3f37d3969b66b62);
            subOptionsView.addOption(R.string.hash_0997f28e8a476282b1cc76a7b4a5ca39);
            subOptionsView.addOption(R.string.hash_2b9d1646ef88d3284893635826f3decf);
            // A stored number that matches no branch leaves this null, and the sub list then opens
            // with no value focused.
            String setting = null;
            int value = settings.getInt(".action_after_qr_code_scan", QrScanAction.ASK.ordinal());
            if(value == QrScanAction.ASK.ordinal()) {
                setting = getResources().getString(R.string.hash_9a60a854508fd4bcc3f37d3969b66b62);
            } else if(value == QrScanAction.START_VIDEO_CALL.ordinal()) {
                setting = getResources().getString(R.string.hash_0997f28e8a476282b1cc76a7b4a5ca39);
            } else if(value == QrScanAction.RECORD_VIDEO.ordinal()) {
                setting = getResources().getString(R.string.hash_2b9d1646ef88d3284893635826f3decf);
            }
            showSubOptions(setting);
        } else if(title.equals(getResources().getString(R.string.hash_f443cedfe52fd5dfd0e573f0cc47f333))) {
            settingText.setText(title);
            subOptionsView.addOption(R.string.hash_0809740c3dae22fd94fb5a4ce192d088);
            subOptionsView.addOption(R.string.hash_0238864729430361a6877dd0edfb2df2);
            if(settings.getBoolean(".separate_video_call_stream", true)) {
                showSubOptions(getResources().getString(R.string.hash_0809740c3dae22fd94fb5a4ce192d088));
            } else {
                showSubOptions(getResources().getString(R.string.hash_0238864729430361a6877dd0edfb2df2));
            }
        } else if(title.equals(getResources().getString(R.string.hash_ee82fdc1efaebeec9ebfb5dd4995a6db))) {
            settingText.setText(title);
            subOptionsView.addOption(R.string.hash_bc61c9547f2fe6a390d643203d04eb18);
            subOptionsView.addOption(R.string.hash_7bb641af7c67e98d38ecdb8db576ad80);

            String setting = null;
            // Layout mode is stored as the grid or the loudest stream. Any other stored value leaves
            // nothing focused.
            int value = settings.getInt(".call_window_layout_mode", CallWindowLayout.MODE_GRID);
            if(value == CallWindowLayout.MODE_GRID) {
                setting = getResources().getString(R.string.hash_bc61c9547f2fe6a390d643203d04eb18);
            } else if(value == CallWindowLayout.MODE_LOUDEST_STREAM) {
                setting = getResources().getString(R.string.hash_7bb641af7c67e98d38ecdb8db576ad80);
            }

            showSubOptions(setting);
        } else if(title.equals(getResources().getString(R.string.hash_114452277c2ece381743c39ac5e7641e))) {
            // Fourth main entry: the boolean ".start_app_at_boot", default false, offered with the
            // same two value titles as the second entry.
            settingText.setText(title);
            subOptionsView.addOption(R.string.hash_0809740c3dae22fd94fb5a4ce192d088);
            subOptionsView.addOption(R.string.hash_0238864729430361a6877dd0edfb2df2);
            if(settings.getBoolean(".start_app_at_boot", false)) {
                showSubOptions(getResources().getString(R.string.hash_0809740c3dae22fd94fb5a4ce192d088));
            } else {
                showSubOptions(getResources().getString(R.string.hash_0238864729430361a6877dd0edfb2df2));
            }
        } else if(title.equals(getResources().getString(R.string.hash_9a60a854508fd4bcc3f37d3969b66b62))) {
            // A value choice writes the preference and returns to the main list, which also clears
            // the sub list for the next opening.
            settings.setInt(".action_after_qr_code_scan", QrScanAction.ASK.ordinal());
            showMainOptions();
        } else if(title.equals(getResources().getString(R.string.hash_0997f28e8a476282b1cc76a7b4a5ca39))) {
            settings.setInt(".action_after_qr_code_scan", QrScanAction.START_VIDEO_CALL.ordinal());
            showMainOptions();
        } else if(title.equals(getResources().getString(R.string.hash_2b9d1646ef88d3284893635826f3decf))) {
            settings.setInt(".action_after_qr_code_scan", QrScanAction.RECORD_VIDEO.ordinal());
            showMainOptions();
        } else if(title.equals(getResources().getString(R.string.hash_bc61c9547f2fe6a390d643203d04eb18))) {
            // Layout values are stored as the CallWindowLayout constants, matching the reads in
            // the third entry's branch.
            settings.setInt(".call_window_layout_mode", CallWindowLayout.MODE_GRID);
            showMainOptions();
        } else if(title.equals(getResources().getString(R.string.hash_7bb641af7c67e98d38ecdb8db576ad80))) {
            settings.setInt(".call_window_layout_mode", CallWindowLayout.MODE_LOUDEST_STREAM);
            showMainOptions();
        } else if(title.equals(getResources().getString(R.string.hash_c33e404a441c6ba9648f88af3c68a1ca))) {
            // These two entries leave both lists as they are; the new activity opens on top of
            // this one.
            startActivity(new Intent(this, StatisticsConsentActivity.class));
        } else if(title.equals(getResources().getString(R.string.hash_2966be25b86c26caaf2e43198a3501af))) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if(title.equals(getResources().getString(R.string.hash_0809740c3dae22fd94fb5a4ce192d088))) {
            // The shared true-value title is resolved by settingText. For example, when
            // settingText holds the fourth main entry's title, ".start_app_at_boot" becomes true.
            // If settingText matches neither entry, nothing is written and the sub list stays
            // open.
            if(getResources().getString(R.string.hash_114452277c2ece381743c39ac5e7641e).equals(settingText.getText().toString())) {
                settings.setBoolean(".start_app_at_boot", true);
                showMainOptions();
            } else if(getResources().getString(R.string.hash_f443cedfe52fd5dfd0e573f0cc47f333).equals(settingText.getText().toString())){
                settings.setBoolean(".separate_video_call_stream", true);
                showMainOptions();
            }
        } else if(title.equals(getResources().getString(R.string.hash_0238864729430361a6877dd0edfb2df2))) {
            // Mirror of the branch above for the shared false-value title.
            if(getResources().getString(R.string.hash_114452277c2ece381743c39ac5e7641e).equals(settingText.getText().toString())) {
                settings.setBoolean(".start_app_at_boot", false);
                showMainOptions();
            } else if(getResources().getString(R.string.hash_f443cedfe52fd5dfd0e573f0cc47f333).equals(settingText.getText().toString())){
                settings.setBoolean(".separate_video_call_stream", false);
                showMainOptions();
            }
        }
    }

    public final boolean showMainOptions() {
        // Any visibility other than GONE, including INVISIBLE, counts as showing. Clearing the sub
        // options matters because each main entry appends its values with addOption, so without it
        // the values would pile up on every opening.
        if(subOptionsView.getVisibility() != View.GONE) {
            subOptionsView.clearOptions();
            settingText.setVisibility(View.GONE);
            actionText.setVisibility(View.VISIBLE);
            subOptionsView.setVisibility(View.GONE);
            optionsView.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Shows the sub list and focuses the option that matches the current value. A null focusTitle
     * leaves focus where the list puts it. Returns false if the sub list is already visible.
     */
    public final boolean showSubOptions(String focusTitle) {
        // Any visibility other than VISIBLE counts as hidden. A sub list that is already visible
        // returns false without refocusing.
        if(subOptionsView.getVisibility() != View.VISIBLE) {
            actionText.setVisibility(View.GONE);
            settingText.setVisibility(View.VISIBLE);
            optionsView.setVisibility(View.GONE);
            subOptionsView.setVisibility(View.VISIBLE);
            if(focusTitle != null) {
                subOptionsView.focusOption(focusTitle);
            }
            return true;
        }
        return false;
    }
}
