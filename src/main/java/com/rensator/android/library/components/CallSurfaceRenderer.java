/*
 * Renders WebRTC video frames like its parent renderer, and also tracks the rotated size of the
 * latest frame and reports each change to an optional VideoSizeListener. The size fields start at
 * -1, so the first frame counts as a change. getFps only reads an averager assigned from outside
 * and returns 0 when none is set.
 */
package com.rensator.android.library.components;

import android.content.Context;
import android.util.AttributeSet;

import video.VideoSizeListener;

import app.device.DebugLog;
import app.device.LevelAverager;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;

public class CallSurfaceRenderer extends SurfaceViewRenderer {

	public static final String TAG = CallSurfaceRenderer.class.getSimpleName();

	public int frameWidth;
	public int frameHeight;
	public long lastFrameTime;

	public LevelAverager fpsProvider;
	public VideoSizeListener sizeCallback;

	public CallSurfaceRenderer(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetFrameSize();
	}

	public final void resetFrameSize() {
		this.frameWidth = -1;
		this.frameHeight = -1;
		this.lastFrameTime = 0;
	}

	public float getFps() {
		if(this.fpsProvider == null)
			return 0;
		return this.fpsProvider.getAverage();
	}

	public int getFrameHeight() {
		return frameHeight;
	}

	public int getFrameWidth() {
		return frameWidth;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// release() is inherited from SurfaceViewRenderer, so rendering for this view ends as soon
		// as it leaves its window.
		release();
	}

	@Override
	public void onFrame(VideoFrame videoFrame) {
		super.onFrame(videoFrame);

		int width = videoFrame.getRotatedWidth();
		int height = videoFrame.getRotatedHeight();

		// Because rotated dimensions are compared, a pure rotation, e.g. 640x480 turning into
		// 480x640, also fires the callback.
		if(this.frameWidth != width || this.frameHeight != height) {
			if(DebugLog.isEnabled()) {
				new StringBuilder().append("New dimensions on renderFrame: width: ")
						.append(width)
						.append(" height: ")
						.append(height);
			}
			this.frameWidth = width;
			this.frameHeight = height;
			if(this.sizeCallback != null)
				this.sizeCallback.onVideoSizeChanged(width, height);
		}
	}

	public void setSizeCallBack(VideoSizeListener listener) {
		this.sizeCallback = listener;
	}
}
