/*
 * ImageView that shows an image found by a URL string or by an attachment's checksum. A background
 * thread looks the key up in ImageCache, and the result is posted back to the UI thread. A cached
 * file is loaded with Picasso; otherwise a download or preview is requested, and a matching
 * ImageMessage later reaches onEvent. Optional padding and scale settings for the loaded and
 * fallback states are applied when each state is shown. The message listener is registered on the
 * first setUrl or setAttachment call.
 */
package com.rensator.android.library.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.rensator.android.library.messages.ImageMessage;
import com.rensator.android.library.model.Attachment;

import java.io.File;

import app.core.ImageCache;
import app.core.MessageDispatcher;
import app.device.DebugLog;

import com.squareup.picasso.Picasso;

public class WebImageView extends ImageView implements ImageMessage.ImageListener
{
	public static final String TAG = WebImageView.class.getSimpleName();

	public Context context;

	public String url;
	public ImageView.ScaleType fallbackScale, loadedScale;
	public int fallbackResId, fallbackPadding, loadedPadding;
	public boolean loaded;

	public Attachment attachment;

	public WebImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public final void init(Context context)
	{
		this.context = context;

		// -1 (and null for the scale types) means "leave unchanged" in loadFromFile and
		// applyFallback.
		fallbackResId = -1;
		loadedPadding = -1;
		fallbackPadding = -1;

		loaded = false;
	}

	public final void loadFromFile(String path)
	{
		if(loadedPadding > -1)
			setPadding(loadedPadding, loadedPadding, loadedPadding, loadedPadding);

		if(loadedScale != null)
			setScaleType(loadedScale);

		// Picasso loads the file asynchronously into this view; noFade shows the image without a
		// fade-in.
		Picasso.get().load(new File(path)).noFade().into(this);
	}

	public String getUrl()
	{
		return url;
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		if(context instanceof Activity && ((Activity) context).isFinishing())
			MessageDispatcher.getInstance().removeListener(this, ImageMessage.getType());
	}

	@Override
	public void onEvent(ImageMessage message)
	{
		ImageMessage.EventType eventType = message.getEventType();
		String url = message.getUrl();

		// Only messages whose key equals the current url are handled, so late messages for an
		// earlier url are dropped.
		if(url == null || !url.equals(this.url))
			return;

		if(eventType == ImageMessage.EventType.IMAGE_FROM_CACHE || eventType == ImageMessage.EventType.DOWNLOAD_IMAGE_SUCESS)
		{
			final String path = message.getPath();

			post(new Runnable()
			{
				@Override
				public void run()
				{
					loadFromFile(path);
					loaded = true;
				}
			});
		}
		else if(eventType == ImageMessage.EventType.DOWNLOAD_IMAGE_FAILED)
		{
			if(DebugLog.isEnabled())
			{
				String debugMessage = "Image download failed: " + url;
			}

			// Like success, the fallback runs on the UI thread.
			post(new Runnable()
			{
				@Override
				public void run()
				{
					applyFallback();
				}
			});
		}
	}

	public void setAttachment(final Attachment attachment)
	{
		// An attachment with no usable preview shows the fallback, and url and the listener are
		// left as they are.
		if(attachment == null || !attachment.getHasPreview() || attachment.isRejected())
		{
			applyFallback();
			return;
		}

		// The listener is added when the first attachment is set; setting an equal attachment
		// again does nothing.
		if(this.attachment == null)
			MessageDispatcher.getInstance().addListener(this, ImageMessage.getType());
		else if(this.attachment.equals(attachment))
			return;

		this.attachment = attachment;

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final ImageCache imageCache = ImageCache.getInstance(context);

				// The attachment's checksum becomes url, so onEvent matches incoming messages by
				// checksum. It is assigned on the background thread.
				url = attachment.getMd5sum();

				final String cachedPath = ImageCache.getInstance(context).getCachedPath(url);

				post(new Runnable()
				{
					@Override
					public void run()
					{
						// An empty path means the image is not cached, so the preview is
						// requested. Display then depends on a later message for this url.
						if(!cachedPath.isEmpty())
						{
							loadFromFile(cachedPath);
							loaded = true;
						}
						else
							imageCache.loadPreview(attachment, true);
					}
				});
			}
		}).start();
	}

	public void setFallbackPadding(int fallbackPadding)
	{
		this.fallbackPadding = fallbackPadding;
	}

	public void setFallbackResId(int fallbackResId)
	{
		this.fallbackResId = fallbackResId;
	}

	public void setFallbackScale(ImageView.ScaleType fallbackScale)
	{
		this.fallbackScale = fallbackScale;
	}

	public void setLoadedPadding(int loadedPadding)
	{
		this.loadedPadding = loadedPadding;
	}

	public void setLoadedScale(ScaleType loadedScale)
	{
		this.loadedScale = loadedScale;
	}

	public final void applyFallback()
	{
		if(fallbackPadding > -1)
			setPadding(fallbackPadding, fallbackPadding, fallbackPadding, fallbackPadding);

		if(fallbackScale != null)
			setScaleType(fallbackScale);

		// With no fallback resource set, the current drawable stays.
		if(fallbackResId != -1)
			setImageResource(fallbackResId);
	}

	public void setUrl(final String url)
	{
		// Clearing url makes onEvent ignore later messages, but the listener stays registered.
		if(url == null || url.isEmpty())
		{
			this.url = null;
			applyFallback();
			return;
		}

		// The listener is added whenever url is null at this point, including after an earlier
		// call cleared it.
		if(this.url == null)
			MessageDispatcher.getInstance().addListener(this, ImageMessage.getType());
		else if(this.url.equals(url))
			return;

		this.url = url;

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final ImageCache imageCache = ImageCache.getInstance(context);
				// Reads the field, not the parameter, so if setUrl is called again before this
				// runs, the newest url is looked up and downloaded.
				final String path = imageCache.getCachedPath(WebImageView.this.url);

				post(new Runnable()
				{
					@Override
					public void run()
					{
						if(!path.isEmpty())
						{
							loadFromFile(path);
							loaded = true;
						}
						else
							imageCache.downloadImage(WebImageView.this.url, true);
					}
				});
			}
		}).start();
	}
}
