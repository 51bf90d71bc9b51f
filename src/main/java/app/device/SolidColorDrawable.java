/*
 * Drawable that fills whatever canvas it is drawn on with one ARGB color, which setColor can
 * change.
 */
package app.device;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class SolidColorDrawable extends Drawable {

    public int color;

    public SolidColorDrawable(final int color) {
        super();
        this.color = color;
    }

    public void setColor(final int color) {
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas) {
        // drawColor fills the canvas's whole clip, not only this drawable's bounds.
        canvas.drawColor(color);
    }

    @Override
    public Rect getDirtyBounds() {
        return super.getBounds();
    }

    @Override
    public int getOpacity() {
        // Reported as opaque whatever the color's alpha; setAlpha and setColorFilter below do
        // nothing.
        return PixelFormat.OPAQUE;
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }
}
