/*
 * Shows the app version and, when a non-empty about URL is available, a single option that opens
 * that URL in WebActivity. Focus and selection arrive through the OptionsCallback navigation
 * methods, which drive the OptionsListView only while it is visible, and onOptionSelected matches
 * the chosen text against the same string resource used to add the option.
 */
package com.rensator.androidhandsfree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rensator.androidhandsfree.components.OptionsListView;
import com.rensator.androidhandsfree.components.TitleTextView;

import app.core.FontProvider;
import app.core.ThemeManager;
import app.device.DebugLog;
import app.device.MimeTypeResolver;
import app.settings.ThemeColors;

import options.OptionsCallback;

public class AboutActivity extends BaseActivity implements OptionsCallback {

	public OptionsListView optionsView;

	public String webUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);

		TitleTextView actionText = findViewById(R.id.about_action_text);
		actionText.setBackgroundColor(ThemeManager.resolveColor(ThemeColors.ThemeColorKey.TOP));

		TextView versionNumberText = findViewById(R.id.about_version_number_text);
		versionNumberText.setTypeface(FontProvider.getTypeface(this));
		// Hard-coded here; RensatorApplication sets the same version name separately, so both need
		// changing together.
		versionNumberText.setText("1.3.5");

		TextView versionText = findViewById(R.id.about_version_text);
		versionText.setTypeface(FontProvider.getTypeface(this));

		optionsView = findViewById(R.id.about_options_view);
		optionsView.setCallback(this);

		webUrl = MimeTypeResolver.getAboutUrl(this);
		// With a null or empty URL no option is added, leaving nothing to select in the list.
		if(webUrl != null && !webUrl.isEmpty()) {
			optionsView.addOption(R.string.hash_cc3b683928d49bb1864652be2ab70bb9);
		}
	}

	@Override
	public boolean allowLongPressSelect() {
		return false;
	}

	@Override
	public boolean moveUp() {
		if(optionsView.getVisibility() == View.VISIBLE) {
			optionsView.focusPrevious();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean moveDown() {
		if(optionsView.getVisibility() == View.VISIBLE) {
			optionsView.focusNext();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Left and right reuse up and down, so either axis steps through the same list.
	 */
	@Override
	public boolean moveLeft() {
		return moveUp();
	}

	@Override
	public boolean moveRight() {
		return moveDown();
	}

	@Override
	public boolean select() {
		if(optionsView.getVisibility() == View.VISIBLE) {
			optionsView.selectFocused();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean handleBack() {
		return false;
	}

	@Override
	public void onOptionSelected(String option) {
		if(DebugLog.isEnabled())new StringBuilder().append("onOptionSelected: ").append(option);

		// The check compares display text, so it relies on the option having been added with this
		// same resource; the URL passed on is the value read in onCreate.
		if(option.equals(getResources().getString(R.string.hash_cc3b683928d49bb1864652be2ab70bb9))) {
			Intent webIntent = new Intent(this, WebActivity.class);
			webIntent.putExtra(getResources().getString(R.string.key_web_url), webUrl);
			startActivity(webIntent);
		}
	}
}
