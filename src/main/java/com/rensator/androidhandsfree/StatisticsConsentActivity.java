/*
 * Consent screen with two options that set consentMode to 1 or 0. saveConsentAndFinish stores the
 * choice and the fact that consent was asked, passes it to ErrorReporter, and finishes with
 * RESULT_OK. While no choice has ever been recorded, back sends the whole task to the background
 * instead of closing the screen.
 */
package com.rensator.androidhandsfree;

import android.os.Bundle;

import com.rensator.androidhandsfree.components.OptionsListView;

import app.core.ErrorReporter;
import app.core.PreferenceStore;
import app.device.DebugLog;
import app.device.ToastHelper;
import options.OptionsCallback;

public class StatisticsConsentActivity extends BaseActivity implements OptionsCallback {

    public PreferenceStore settings;

    public OptionsListView optionsView;

    /**
     * -1 means no choice is known yet; 1 and 0 are the two choices.
     */
    public int consentMode;
    /**
     * Read once in onCreate from ".report_asked_consent"; decides how back behaves.
     */
    public boolean askedConsent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_consent);

        // Precedence is a saved bundle value under key_mode, then the stored ".report_consent"
        // (default 0), which is used only if consent was asked before. Otherwise the value stays
        // -1.
        consentMode = -1;
        if(savedInstanceState != null) {
            consentMode = savedInstanceState.getInt(this.getResources().getString(R.string.key_mode), -1);
        }

        settings = PreferenceStore.getInstance(this);
        askedConsent = settings.getBoolean(".report_asked_consent", false);

        if(consentMode == -1 && askedConsent) {
            consentMode = settings.getInt(".report_consent", 0);
        }

        optionsView = findViewById(R.id.statistics_consent_options_view);
        optionsView.setCallback(this);

        // In onOptionSelected, this first option maps to 1 and the second to 0.
        optionsView.addOption(R.string.hash_2cc969ca97064fa4a3cf0f44662a5ae5);
        optionsView.addOption(R.string.hash_f80a4ad87fee7c9fdc19b7769495fdb5);
    }

    public final void saveConsentAndFinish() {
        // With no choice, a toast is shown and the screen stays open.
        if(consentMode == -1) {
            ToastHelper.showToastResource(this, R.string.hash_323d37371f4741043543e5bc49f4f710, false, true);
        } else {
            // Both preferences are written before ErrorReporter is told, so a later onCreate sees
            // askedConsent true and restores this mode.
            settings.setInt(".report_consent", consentMode);
            settings.setBoolean(".report_asked_consent", true);
            ErrorReporter.getInstance().setReportConsent(consentMode);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean allowLongPressSelect() {
        return false;
    }

    @Override
    public boolean handleBack() {
        DebugLog.isEnabled();
        // Returns true on both paths, so BaseActivity never passes back on to the default handling
        // here.
        if(askedConsent) {
            finish();
        } else {
            moveTaskToBack(true);
        }
        return true;
    }

    @Override
    public boolean moveDown() {
        optionsView.focusNext();
        return true;
    }

    @Override
    public boolean moveLeft() {
        return moveUp();
    }

    @Override
    public boolean moveRight() {
        return moveDown();
    }

    @Override
    public boolean moveUp() {
        optionsView.focusPrevious();
        return true;
    }

    @Override
    public boolean select() {
        optionsView.selectFocused();
        return true;
    }

    @Override
    public void onOptionSelected(String title) {
        if(DebugLog.isEnabled()) new StringBuilder().append("onOptionSelected: ").append(title);
        // Titles other than the two options are ignored and leave consentMode unchanged.
        if(title.equals(getResources().getString(R.string.hash_f80a4ad87fee7c9fdc19b7769495fdb5))) {
            consentMode = 0;
            saveConsentAndFinish();
        } else if(title.equals(getResources().getString(R.string.hash_2cc969ca97064fa4a3cf0f44662a5ae5))) {
            consentMode = 1;
            saveConsentAndFinish();
        }
    }
}
