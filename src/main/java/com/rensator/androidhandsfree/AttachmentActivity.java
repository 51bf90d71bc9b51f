/*
 * Captures a photo or video with an external camera app and sends it as a chat attachment, then
 * closes once the message is sent. onCreate checks the request and asks for permission; the
 * PermissionMessage answer launches the camera with a fresh output file; onActivityResult builds
 * an Attachment and queues it on a worker thread; upload progress and message status then arrive
 * through MessageDispatcher listeners. chatId, requestType, messageId and attachmentPath carry
 * state between these steps and across recreation, with -1 or null meaning not yet known.
 */
package com.rensator.androidhandsfree;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.provider.MediaStore;

import com.rensator.android.library.ChatSyncManager;
import com.rensator.android.library.components.ProgressCircle;
import com.rensator.android.library.messages.AttachmentMessage;
import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.messages.PermissionMessage;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.androidhandsfree.components.TitleTextView;

import app.listener.ProgressListener;

import app.chat.enums.ChatActionType;
import app.chat.enums.MessageSendState;
import app.core.AttachmentFiles;
import app.core.MessageDispatcher;
import app.core.PermissionHelper;
import app.device.DebugLog;
import app.device.DeviceUtils;
import app.device.FileUriHelper;
import app.device.ProgressInputStream;
import app.device.ToastHelper;

import cache.DatabaseCache;

import attachment.AttachmentType;

import java.io.File;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class AttachmentActivity extends BaseActivity implements ProgressListener,
		MessageStatusMessage.MessageStatusListener, AttachmentMessage.AttachmentListener,
		PermissionMessage.PermissionListener {

	public static final String tag = AttachmentActivity.class.getSimpleName();
	
	public static String getTag() {
		return tag;
	}

	public TitleTextView actionText;
	public ProgressCircle progressCircle;

	/**
	 * -1 marks an unset chatId, requestType or messageId; messageId stays -1 until queueMessage
	 * returns, and attachmentPath is non-null only between camera launch and the capture result.
	 */
	public long chatId;
	/**
	 * Holds an AttachmentType ordinal and is also the request code passed to
	 * startActivityForResult, so onActivityResult gets it back as requestCode.
	 */
	public int requestType;
	public long messageId;
	public String attachmentPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_attachment);

		BaseBundle extras = getInitBundle();

		chatId = extras.getLong(getResources().getString(R.string.key_chat_id), -1);
		requestType = extras.getInt(getResources().getString(R.string.key_request_type), -1);
		messageId = extras.getLong(getResources().getString(R.string.key_message_id), -1);
		attachmentPath = extras.getString(getResources().getString(R.string.key_attachment_path));

		actionText = findViewById(R.id.attachment_action_text);

		this.progressCircle = findViewById(R.id.attachment_progress);
		this.progressCircle.setDrawOffColor(false);
		this.progressCircle.setMaximumSize(getResources().getDimensionPixelSize(R.dimen.progress_circle_max_size));

		// Listeners are added before the early finish checks below, so the removals in onDestroy,
		// which follows finish, match an earlier add.
		MessageDispatcher.getInstance().addListener(this, MessageStatusMessage.getType());

		MessageDispatcher.getInstance().addListener(this, AttachmentMessage.getType());
		MessageDispatcher.getInstance().addListener(this, PermissionMessage.getType());

		// A missing request type or chat id leaves nothing to capture for or send to, so the
		// activity closes at once.
		if(requestType == -1) {
			DebugLog.isEnabled();
			finish();
			return;
		}

		if(chatId == -1) {
			DebugLog.isEnabled();
			finish();
			return;
		}

		// With no message id and no capture path, no capture has been made yet, so permission is
		// requested first. A restored activity that has either only waits for the camera or the
		// send to finish.
		if(messageId == -1 && attachmentPath == null) {
			if(requestType == AttachmentType.RECORD_VIDEO.ordinal()) {
				PermissionHelper.requestPermission(this, ChatActionType.TAKE_VIDEO_ATTACHMENT);
			} else {
				PermissionHelper.requestPermission(this, ChatActionType.TAKE_PHOTO_ATTACHMENT);
			}
		} else {
			actionText.setText(R.string.hash_9f963a1e712001e316616b03f182c6f5);

			this.progressCircle.setIndeterminate(true);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Only known values are saved; for example a chatId of -1 is left out, reads back as -1 on
		// restore, and onCreate then finishes.
		if(chatId != -1) {
			outState.putLong(getResources().getString(R.string.key_chat_id), chatId);
		}

		if(requestType != -1) {
			outState.putInt(getResources().getString(R.string.key_request_type), requestType);
		}

		if(messageId != -1) {
			outState.putLong(getResources().getString(R.string.key_message_id), messageId);
		}

		if(attachmentPath != null) {
			outState.putString(getResources().getString(R.string.key_attachment_path), attachmentPath);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		MessageDispatcher.getInstance().removeListener(this, MessageStatusMessage.getType());

		MessageDispatcher.getInstance().removeListener(this, AttachmentMessage.getType());
		MessageDispatcher.getInstance().removeListener(this, PermissionMessage.getType());
	}

	@Override
	public void onEvent(MessageStatusMessage event) {
		MessageStatusMessage.EventType eventType = event.getEventType();
		MessageData messageData = event.getMessageData();

		if(eventType == null || messageData == null) {
			return;
		}

		// While messageId is still -1, status events for real messages never match and are
		// dropped.
		if(messageData.getId() != messageId) {
			// Not the message we waiting for
			return;
		}

		// Only an UPDATED event whose status is SENT or SENT_CONFIRMED ends the screen, with the
		// toast and finish posted to the UI thread; other statuses leave it open.
		if(eventType == MessageStatusMessage.EventType.UPDATED) {
			// Show confirmed
			if(messageData.getStatus() == MessageSendState.SENT || messageData.getStatus() == MessageSendState.SENT_CONFIRMED) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Toast
						ToastHelper.showToastResource(AttachmentActivity.this, R.string.hash_130f9d6b6692ec1e0bd9d9b73cb4d794, false, true);
						
						finish();
					}
				});
			}
		}
	}

	@Override
	public void onEvent(AttachmentMessage event) {
		AttachmentMessage.EventType eventType = event.getEventType();
		final Attachment attachment = event.getAttachment();

		if(eventType == null || attachment == null) {
			return;
		}

		// On upload start the circle switches to showing a real value and this activity subscribes
		// to the attachment's upload stream, whose progress then reaches onProgress; if no stream
		// is found the circle stays determinate and gets no updates.
		if(eventType == AttachmentMessage.EventType.STARTED_ATTACHMENT_UPLOAD) {

            this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(progressCircle != null) {
						progressCircle.setIndeterminate(false);
					}
				}
			});

			// Upload started, register listener
			ProgressInputStream progressStream = AttachmentFiles.getUploadStream(this, attachment);
			if(progressStream != null) {
				progressStream.addListener(this);
				DebugLog.isEnabled();
			} else {
				DebugLog.isEnabled();
			}
		} else if(eventType == AttachmentMessage.EventType.COMPLETED_ATTACHMENT_UPLOAD) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(progressCircle != null) {
						progressCircle.setIndeterminate(true);
					}
				}
			});
		}
	}

	@Override
	public void onEvent(PermissionMessage event) {		
		ChatActionType actionType = event.getPermissionRequestType();

		if(actionType == ChatActionType.TAKE_PHOTO_ATTACHMENT ||
				actionType == ChatActionType.TAKE_VIDEO_ATTACHMENT) {

			// A denied permission closes the activity; when granted, the output file is created
			// first and its Uri is put in EXTRA_OUTPUT, so the camera app writes straight to that
			// file and the path is already known on return.
			if(event.isGranted()) {

				Intent takePictureIntent;
				File attachmentFile;
				if(requestType == AttachmentType.RECORD_VIDEO.ordinal()) {
					DebugLog.isEnabled();
					takePictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
					attachmentFile = DeviceUtils.createMp4File();
				} else {
					DebugLog.isEnabled();
					takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					attachmentFile = DeviceUtils.createJpegFile();
				}

				// Failing to create the file or its Uri shows the same error toast and closes the
				// activity.
				if(attachmentFile == null) {
					DebugLog.isEnabled();
					ToastHelper.showToastResource(this, R.string.hash_d64c84e93f194409c9225a04432d0916, false, true);
					finish();
					return;
				}

				Uri attachmentUri = FileUriHelper.getFileUri(this, attachmentFile);
				if(attachmentUri == null) {
					DebugLog.isEnabled();
					ToastHelper.showToastResource(this, R.string.hash_d64c84e93f194409c9225a04432d0916, false, true);
					finish();
					return;
				}

				// Stored before launching the camera so onSaveInstanceState keeps it if this
				// activity is recreated while the camera is in front; onCreate then skips the
				// permission request.
				attachmentPath = attachmentFile.getAbsolutePath();

				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, attachmentUri);

				try {
					startActivityForResult(takePictureIntent, requestType);
				} catch(ActivityNotFoundException exception) {
					DebugLog.isEnabled();
					ToastHelper.showToastResource(this, R.string.hash_220bea4d889252a56360116a74d84c04, false, true);
					finish();
				}
			} else {
				finish();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(DebugLog.isEnabled())new StringBuilder().append("onActivityResult: Request: ").append(requestCode)
				.append(" Result: ").append(resultCode).append(" Intent: ").append(data);

		// Any result other than RESULT_OK, such as a cancelled capture, closes the activity
		// without sending anything.
		if(resultCode != RESULT_OK) {
			DebugLog.isEnabled();

			// Closing activity
			finish();
		} else {		
			if(requestCode == AttachmentType.RECORD_VIDEO.ordinal() || requestCode == AttachmentType.TAKE_PHOTO.ordinal()) {
		        // Set progressCircle to indeterminate
				progressCircle.setIndeterminate(true);

				// Get sync manager
				final ChatSyncManager syncManager = ChatSyncManager.getInstance(this);

				// The chat is looked up in the cache; if it is gone nothing is sent.
				final Chat chat = DatabaseCache.getInstance().findChat(chatId);
				if(chat == null) {
					DebugLog.isEnabled();
					// Closing activity
					finish();
					return;
				}

				final File attachmentFile = new File(attachmentPath);

				// Metadata comes from the file the camera wrote: its name, the MIME type derived
				// from the path, its byte length and its last-modified time.
				Attachment attachment = new Attachment();
				attachment.setPath(attachmentPath);
				attachment.setName(attachmentFile.getName());
				attachment.setMime(DeviceUtils.getMimeType(attachmentPath));
				attachment.setSize(attachmentFile.length());
				attachment.setDate(new Date(attachmentFile.lastModified()));

				// Cleared once the path is held by the Attachment, so later saved state no longer
				// carries it.
				attachmentPath = null;

				final List<Attachment> attachments = new LinkedList<>();
				attachments.add(attachment);

				// queueMessage runs off the UI thread with empty text and the single attachment;
				// its result is applied back on the UI thread, where null closes the activity and
				// a non-null result sets messageId so later status events can be matched.
				new Thread(new Runnable() {
					@Override
					public void run() {

						if(DebugLog.isEnabled())AttachmentActivity.getTag();

						final MessageData messageData = syncManager.queueMessage("", chat, null, null, attachments);

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(messageData == null) {
									if(DebugLog.isEnabled())AttachmentActivity.getTag();

									// Closing activity
									finish();
								} else {
									messageId = messageData.getId();
								}
							}
						});
					}
				}).start();

				actionText.setText(R.string.hash_9f963a1e712001e316616b03f182c6f5);
			} else {
				DebugLog.isEnabled();
			}
		}
	}

	@Override
	public void onProgress(final float progress) {

		// Progress values are posted to the UI thread before they reach the view.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(progressCircle == null) {
					if(DebugLog.isEnabled())AttachmentActivity.getTag();
					return;
				}
				progressCircle.setProgress(progress);
			}
		});
	}

	/**
	 * All navigation, select and back methods here return false, so this screen reacts to none of
	 * them itself.
	 */
	@Override
	public boolean allowLongPressSelect() {
		return false;
	}

	@Override
	public boolean moveUp() {
		return false;
	}

	@Override
	public boolean moveDown() {
		return false;
	}

	@Override
	public boolean moveLeft() {
		return false;
	}

	@Override
	public boolean moveRight() {
		return false;
	}

	@Override
	public boolean select() {
		return false;
	}
	
	@Override
	public boolean handleBack() {
		return false;
	}
}
