/*
 * Pads every child of this RelativeLayout so that its content area keeps a target width-to-height
 * ratio, with the spare space split evenly on both sides. onSizeChanged and setPadding work out
 * the content size from the stored padding, and setChildrenAspect stores the ratio. Each of these
 * then calls updateLayout, which works out the padding, applies it to the children at once, and
 * posts a second pass that applies the same values.
 */
package com.rensator.android.library.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.device.DebugLog;

public class ForcedAspectLayout extends RelativeLayout
{
	public static final String TAG = ForcedAspectLayout.class.getSimpleName();

	/**
	 * Copies of this view's own padding and the size left inside it; updateLayout reads these
	 * fields instead of querying the view.
	 */
	public int paddingLeft, paddingTop, paddingRight, paddingBottom, contentWidth, contentHeight;
	public float aspect;

	public ForcedAspectLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public final void init()
	{
		contentWidth = 0;
		contentHeight = 0;
		paddingLeft = getPaddingLeft();
		paddingTop = getPaddingTop();
		paddingRight = getPaddingRight();
		paddingBottom = getPaddingBottom();
		// A ratio of zero or less means no ratio is forced, so updateLayout gives every child zero
		// padding.
		aspect = -1;
	}

	public final void updateLayout()
	{
		if(getChildCount() == 0)
			return;

		// Skips the layout until there is a real size, because a zero height would break the ratio
		// below.
		if(contentWidth < 1 || contentHeight < 1)
			return;

		int hPadding = 0;
		int vPadding = 0;

		float contentAspect = (float)contentWidth / (float)contentHeight;
		if(aspect > 0)
		{
			// A wider area gets side bars and a taller one gets top and bottom bars: 1000x500
			// content (2.0) with aspect 1.5 gives hPadding (1000-750)/2 = 125, and 500x1000 with
			// aspect 1.0 gives vPadding (1000-500)/2 = 250.
			if(contentAspect > aspect)
				hPadding = (contentWidth - (int) ((float) contentHeight * aspect)) / 2;
			else
				vPadding = (contentHeight - (int) ((float) contentWidth / aspect)) / 2;
		}

		if(DebugLog.isEnabled())
		{
			String debugMessage = "updateLayout: hPadding: " + hPadding
					+ " vPadding: " + vPadding;
		}

		for(int i = 0; i < getChildCount(); i++)
		{
			View v = getChildAt(i);
			if(v != null)
			{
				v.setPadding(hPadding, vPadding, hPadding, vPadding);
				v.requestLayout();
			}
		}

		// Final copies let the delayed runnable reuse the padding worked out in this call.
		final int horizontalPadding = hPadding;
		final int verticalPadding = vPadding;

		// Posts a second pass with a 1 ms delay that sets the same padding again and requests
		// another layout.
		postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				for(int i = 0; i < getChildCount(); i++)
				{
					View v = getChildAt(i);
					if(v != null)
					{
						v.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
						v.requestLayout();
					}
				}
			}
		}, 1);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		// Uses the padding fields, which the setPadding override keeps up to date.
		contentWidth = w - paddingLeft - paddingRight;
		contentHeight = h - paddingTop - paddingBottom;

		updateLayout();
	}

	public void setChildrenAspect(float aspect)
	{
		// Setting the same ratio again does nothing, so no layout pass is started.
		if(this.aspect == aspect)
			return;

		if(DebugLog.isEnabled())
		{
			String debugMessage = "setChildrenAspect:  " + aspect;
		}

		this.aspect = aspect;

		updateLayout();
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom)
	{
		super.setPadding(left, top, right, bottom);

		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
		paddingBottom = bottom;

		// getWidth and getHeight are 0 before the first layout, which gives a negative content
		// size that updateLayout rejects.
		contentWidth = getWidth() - paddingLeft - paddingRight;
		contentHeight = getHeight() - paddingTop - paddingBottom;

		updateLayout();
	}
}
