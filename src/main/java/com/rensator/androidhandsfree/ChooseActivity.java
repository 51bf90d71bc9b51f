/*
 * Shows a menu of actions for one chat, whose id arrives under key_chat_id, and opens the matching
 * screen when an option is picked. onCreate finishes at once when the id is missing or the chat is
 * not in DatabaseCache. Otherwise it fills OptionsListView with string-resource options, adding
 * the first only when conferencing is available, and shows the chat's subject. Directional input
 * moves list focus, and select fires onOptionSelected through OptionsCallback. Back and the last
 * option both log out in the background and move to ScanActivity.
 */
package com.rensator.androidhandsfree;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.rensator.android.library.ChatSyncManager;
import com.rensator.android.library.model.Chat;
import com.rensator.androidhandsfree.components.OptionsListView;

import app.core.ConferenceAvailability;

import attachment.AttachmentType;

import app.device.DebugLog;
import app.device.ToastHelper;

import cache.DatabaseCache;

import options.OptionsCallback;

public class ChooseActivity extends BaseActivity implements OptionsCallback {

	private OptionsListView optionsView;

	private ChatSyncManager chatSyncManager;
	private ConferenceAvailability conferenceAvailability;
	
	private long chatId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose);
		
		// -1 marks a missing id. The same id is forwarded to CallActivity and AttachmentActivity.
		chatId = getInitBundle().getLong(getResources().getString(R.string.key_chat_id), -1L);
		if(chatId == -1L) finish();
		else {
			chatSyncManager = ChatSyncManager.getInstance(this);
			
			Chat chat = DatabaseCache.getInstance().findChat(chatId);
			if(chat == null) {
				finish();
			} else {
				conferenceAvailability = ConferenceAvailability.getInstance(this);

				optionsView = findViewById(R.id.choose_options_view);
				optionsView.setCallback(this);
				// The conference option appears only when available, and onOptionSelected checks
				// availability again.
				if(conferenceAvailability.isConferencingAvailable()) {
					optionsView.addOption(R.string.hash_0997f28e8a476282b1cc76a7b4a5ca39);
				}
				optionsView.addOption(R.string.hash_2b9d1646ef88d3284893635826f3decf);
				optionsView.addOption(R.string.hash_9dc81a6acb9647ffd7632a6414254902);
				optionsView.addOption(R.string.hash_5c462e35992fa78a20930d11ede2d364);
				optionsView.addOption(R.string.hash_be1c60ff141aa8e4d09a6030983df602);

                final TextView chatName = findViewById(R.id.choose_action_text);
                chatName.setText(chat.getSubject());
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		
		if(chatId != -1L)
			bundle.putLong(getResources().getString(R.string.key_chat_id), chatId);
	}
	
	@Override
	public boolean moveUp() {
		optionsView.focusPrevious();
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
	public boolean select() {
		optionsView.selectFocused();
		return true;
	}

	@Override
	public boolean allowLongPressSelect() {
		return false;
	}

	@Override
	public boolean handleBack() {
		switchToScan();
		return true;
	}
	
	@Override
	public void onOptionSelected(String option) {
		// An option is matched by comparing its text with the resource strings added in onCreate.
		// Text that matches none of them does nothing.
		if(DebugLog.isEnabled()) DebugLog.log("onOptionSelected: " + option);
		
		// The repeated availability check keeps a listed option from opening CallActivity after
		// conferencing becomes unavailable.
		if(option.equals(getResources().getString(R.string.hash_0997f28e8a476282b1cc76a7b4a5ca39)) &&
				conferenceAvailability.isConferencingAvailable()) {
			
			final Intent intent = new Intent(this, CallActivity.class);
			intent.putExtra(getResources().getString(R.string.key_chat_id), chatId);
			startActivity(intent);
			
		} else if(option.equals(getResources().getString(R.string.hash_2b9d1646ef88d3284893635826f3decf))) {
			
			final Intent intent = new Intent(this, AttachmentActivity.class);
			intent.putExtra(getResources().getString(R.string.key_chat_id), chatId);
			// The request type travels as the AttachmentType ordinal, so the reader must use the
			// same enum order.
			intent.putExtra(getResources().getString(R.string.key_request_type), AttachmentType.RECORD_VIDEO.ordinal());
			startActivity(intent);
			
			
		} else if(option.equals(getResources().getString(R.string.hash_9dc81a6acb9647ffd7632a6414254902))) {
			
			final Intent intent = new Intent(this, AttachmentActivity.class);
			intent.putExtra(getResources().getString(R.string.key_chat_id), chatId);
			intent.putExtra(getResources().getString(R.string.key_request_type), AttachmentType.TAKE_PHOTO.ordinal());
			startActivity(intent);
			
		} else if(option.equals(getResources().getString(R.string.hash_5c462e35992fa78a20930d11ede2d364))) {
			
			final Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			
		} else if(option.equals(getResources().getString(R.string.hash_be1c60ff141aa8e4d09a6030983df602))) {
			
			switchToScan();
			
		}
	}
	
	/**
	 * The toast shows first on the UI thread. logout(false) then runs on a background thread, and
	 * only afterwards is ScanActivity started and this activity finished, back on the UI thread.
	 */
	private void switchToScan() {
		ToastHelper.showToastResource(this, R.string.hash_e7cabf6731bf2d504ef75edf1547d340, false, true);
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				chatSyncManager.logout(false);
				
				ChooseActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						final Intent intent = new Intent(ChooseActivity.this, ScanActivity.class);
						startActivity(intent);
						finish();
					}
				});
			}
		}).start();
	}
}
