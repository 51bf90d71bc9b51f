/*
 * Draws a horizontal level meter. setVolume clamps a value to 0..1 and invalidates the view, and
 * onDraw fills that fraction of the inner width with fixed-size blocks separated by gaps, aligned
 * to the bottom of the padded area. Padding and inner size are cached in fields, so setPadding and
 * onSizeChanged are overridden to keep them current.
 */
package com.rensator.android.library.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rensator.android.library.R;

import app.device.MimeTypeResolver;

public class CallVolume extends View {

    public Paint paint;
    public int blockWidth, blockHeight, spaceWidth, color;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom, innerWidth, innerHeight;
    public float volume;

    public CallVolume(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public final void initialize(Context context) {
        // The paint guard makes the setup run only once per instance.
        if(paint != null)
            return;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        innerWidth = 0;
        innerHeight = 0;

        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        blockWidth = context.getResources().getDimensionPixelSize(R.dimen.call_volume_block_width);
        blockHeight = context.getResources().getDimensionPixelSize(R.dimen.call_volume_block_height);

        spaceWidth = context.getResources().getDimensionPixelSize(R.dimen.call_volume_space_width);

        color = MimeTypeResolver.getColor(context.getResources(), R.color.call_volume);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int x1, y1, x2, y2;
        int drawWidth = (int) (volume * innerWidth);

        paint.setColor(color);

        // Blocks sit on the bottom edge of the padded area: the top edge y1 lies innerHeight -
        // blockHeight below paddingTop.
        y1 = paddingTop + innerHeight - blockHeight;
        y2 = y1 + blockHeight;

        // Each step advances one block plus one gap, and the last block is clipped at drawWidth.
        // Example: innerWidth 200, volume 0.5, blockWidth 8 and spaceWidth 4 give drawWidth 100
        // and nine blocks starting at 0, 12, ..., 96, the last one cut to 96-100.
        for(int x = 0; x < drawWidth; x += blockWidth + spaceWidth) {
            x1 = x;
            x2 = x1 + blockWidth;

            if(x2 > drawWidth)
                x2 = drawWidth;

            x1 += paddingLeft;
            x2 += paddingLeft;

            canvas.drawRect(x1, y1, x2, y2, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

        innerWidth = w - paddingLeft - paddingRight;
        innerHeight = h - paddingTop - paddingBottom;

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {

        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;

        innerWidth = getWidth() - paddingLeft - paddingRight;
        innerHeight = getHeight() - paddingTop - paddingBottom;

        super.setPadding(left, top, right, bottom);
    }

    public void setVolume(float value) {
        // The equality check runs before clamping, so it only skips repeats of an in-range value.
        if(volume == value)
            return;

        if(value < 0)
            value = 0;
        else if(value > 1)
            value = 1;

        volume = value;

        invalidate();
    }
}
