/*
 * Draws a circular progress ring: an arc in a theme colour whose sweep is progress times 360
 * degrees, over a track arc in the off colour. It can also show an indeterminate spinner.
 * onSizeChanged and setPadding store the area inside the padding. updateBounds turns that area
 * into a stroke width and a centred square, and onDraw only reads the results. Indeterminate mode
 * uses a runnable that posts itself again every 15 ms while the view is visible. init registers
 * for theme-update messages, and onDetachedFromWindow removes that listener only when the hosting
 * Activity is finishing.
 */
package com.rensator.android.library.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.rensator.android.library.R;
import com.rensator.android.library.messages.ThemeUpdateMessage;

import app.core.MessageDispatcher;
import app.core.ThemeManager;
import app.device.MimeTypeResolver;
import app.settings.ThemeColors.ThemeColorKey;

public class ProgressCircle extends View implements ThemeUpdateMessage.ThemeUpdateListener
{
	public Context context;

	public Paint paint;

	public ThemeColorKey theme;

	public int offColor, maximumSize, minimumSize, color, strokeWidth, paddingLeft, paddingTop, paddingRight, paddingBottom, width, height;

	public float progress, sweepAngle, startAngle;

	public RectF bounds;

	public boolean indeterminate, drawOffColorEnabled;

	public Runnable animationRunnable;

	public ProgressCircle(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, ThemeColorKey.MAIN);
	}

	public final void init(Context context, ThemeColorKey theme)
	{
		// A non-null paint marks init as already run, so a second call changes nothing; use
		// setThemeColor to change the theme.
		if(paint != null)
			return;

		this.context = context;
		this.theme = theme;

		offColor = MimeTypeResolver.getColor(context.getResources(), R.color.progress_circle_off);
		// In the layout editor a fixed grey is used instead of resolving the theme colour.
		if(!isInEditMode())
			color = ThemeManager.resolveColor(theme);
		else
			color = 0xFF7F7F7F;

		// -1 means no clamp in updateBounds.
		minimumSize = -1;
		maximumSize = -1;

		strokeWidth = 0;

		width = 0;
		height = 0;

		paddingLeft = getPaddingLeft();
		paddingTop = getPaddingTop();
		paddingRight = getPaddingRight();
		paddingBottom = getPaddingBottom();

		bounds = new RectF();

		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		paint.setStyle(Paint.Style.STROKE);

		progress = 0;
		sweepAngle = 0;
		startAngle = 0;

		indeterminate = false;
		drawOffColorEnabled = true;

		MessageDispatcher.getInstance().addListener(this, ThemeUpdateMessage.getType());
	}

	public final void setAnimating(boolean animating)
	{
		if(animating)
		{
			if(animationRunnable == null)
			{
				animationRunnable = new Runnable()
				{
					// These fields live in the runnable, so the direction and step sizes carry
					// over between frames.
					public boolean clockwise = true;

					public float sweepStep = 3f;
					public float startStep = 6f;

					@Override
					public void run()
					{
						// The loop stops reposting as soon as the view is not indeterminate or not
						// visible; setAnimating(true) starts it again.
						if(indeterminate && getVisibility() == VISIBLE)
						{
							if(clockwise)
								sweepAngle += sweepStep;
							else
								sweepAngle -= sweepStep;

							// The sweep grows by 3 degrees a frame up to 360 and then shrinks to
							// 1. While it grows, the start moves 6 degrees and the leading end
							// moves 9. While it shrinks, the start moves 9 and the end moves 6, so
							// the tail catches up.
							if(sweepAngle > 360)
							{
								sweepAngle = 360;
								clockwise = false;
							}
							else if(sweepAngle <= 0)
							{
								sweepAngle = 1;
								clockwise = true;
							}

							if(clockwise)
								startAngle += startStep;
							else
								startAngle += (startStep+sweepStep);

							// Wraps by resetting to 0, not by subtracting 360.
							if(startAngle > 360)
								startAngle = 0;

							invalidate();

							postDelayed(animationRunnable, 15);
						}
					}
				};
			}
			else
				removeCallbacks(animationRunnable);

			post(animationRunnable);
		}
		else
		{
			if(animationRunnable != null)
				removeCallbacks(animationRunnable);

			// Stopping puts the arc back at the top and gives it the sweep of the current
			// progress.
			startAngle = 0;
			updateSweepAngle();
		}
	}

	public final void updateBounds()
	{
		if(paint == null)
			return;

		// For a 240x120 content area with no clamps, smallest is 120, so the stroke is 10 and the
		// half-size 50. That gives a 100x100 square centred at (120+paddingLeft, 60+paddingTop),
		// and its centred stroke reaches a radius of 55, inside the 60 available.
		int smallest = width > height ? height : width;

		if(minimumSize != -1 && smallest < minimumSize)
			smallest = minimumSize;

		if(maximumSize != -1 && smallest > maximumSize)
			smallest = maximumSize;

		// The stroke is a twelfth of the clamped side, using integer division.
		paint.setStrokeWidth(strokeWidth = smallest / 12);

		int centerX = width / 2 + paddingLeft;
		int centerY = height / 2 + paddingTop;

		int size = smallest / 2 - strokeWidth;

		bounds.set(
				centerX - size,
				centerY - size,
				centerX + size,
				centerY + size
		);
	}

	public final void updateSweepAngle()
	{
		sweepAngle = progress * 360;
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		// The listener is removed only when the Activity is finishing; any other detach keeps it
		// registered.
		if(context instanceof Activity && ((Activity) context).isFinishing())
			MessageDispatcher.getInstance().removeListener(this, ThemeUpdateMessage.getType());
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// Canvas angles start at 3 o'clock, so -90 starts the arcs at 12 o'clock. The off-colour
		// arc starts where the progress arc ends and covers the remaining 360 - sweep degrees.
		if(drawOffColorEnabled)
		{
			paint.setColor(offColor);
			canvas.drawArc(
					bounds, (startAngle - 90) + sweepAngle, 360 - sweepAngle,
					false, paint
			);
		}

		paint.setColor(color);
		canvas.drawArc(bounds, startAngle - 90, sweepAngle, false, paint);
	}

	@Override
	public void onEvent(ThemeUpdateMessage message)
	{
		// Posted so that the colour change and the redraw run on this view's UI thread.
		post(new Runnable()
		{
			@Override
			public void run()
			{
				color = ThemeManager.resolveColor(theme);
				invalidate();
			}
		});
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// The size inside the padding must be stored before updateBounds reads it.
		width = w - paddingLeft - paddingRight;
		height = h - paddingTop - paddingBottom;

		updateBounds();

		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setDrawOffColor(boolean drawOffColorEnabled)
	{
		if(this.drawOffColorEnabled == drawOffColorEnabled)
			return;

		this.drawOffColorEnabled = drawOffColorEnabled;

		invalidate();
	}

	public void setIndeterminate(boolean indeterminate)
	{
		if(this.indeterminate == indeterminate)
			return;

		this.indeterminate = indeterminate;
		// Turning indeterminate on starts the animation only while the view is visible.
		setAnimating(indeterminate && getVisibility() == VISIBLE);
	}

	public void setMaximumSize(int maximumSize)
	{
		if(this.maximumSize == maximumSize)
			return;

		this.maximumSize = maximumSize;
		updateBounds();
		invalidate();
	}

	public void setMinimumSize(int minimumSize)
	{
		if(this.minimumSize == minimumSize)
			return;

		this.minimumSize = minimumSize;
		updateBounds();
		invalidate();
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom)
	{
		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
		paddingBottom = bottom;

		width = getWidth() - paddingLeft - paddingRight;
		height = getHeight() - paddingTop - paddingBottom;

		updateBounds();

		super.setPadding(left, top, right, bottom);
	}

	public void setProgress(float progress)
	{
		if(this.progress == progress)
			return;

		this.progress = progress;

		// Setting a real progress value turns off indeterminate mode and its animation. A progress
		// of 1 then draws a full circle, and 0.25 draws 90 degrees.
		if(indeterminate)
		{
			indeterminate = false;
			removeCallbacks(animationRunnable);
			startAngle = 0;
		}

		updateSweepAngle();

		invalidate();
	}

	public void setThemeColor(ThemeColorKey theme)
	{
		this.theme = theme;
		color = ThemeManager.resolveColor(theme);
		invalidate();
	}

	@Override
	public void setVisibility(int visibility)
	{
		super.setVisibility(visibility);
		// Every visibility change restarts or stops the animation; hiding the view also resets
		// startAngle and sweepAngle.
		setAnimating(indeterminate && visibility == VISIBLE);
	}
}
