/*
 * Checks that bounds, alpha and auto-mirroring set on a DrawableWrapper reach the BitmapDrawable
 * it wraps. The test runs under Robolectric with a plain Application.
 */
package drawables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DrawableWrapperTest {

    @Test
    public void forwardsBoundsAlphaAndMirroringToTheWrappedDrawable() {
        // A 2x2 bitmap is enough, since only the drawable's state is compared; null Resources only
        // change the density, which is not read here.
        BitmapDrawable inner = new BitmapDrawable(null, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        DrawableWrapper wrapper = new DrawableWrapper(inner);

        wrapper.setBounds(1, 2, 30, 40);
        wrapper.setAlpha(128);
        wrapper.setAutoMirrored(true);

        assertEquals(new Rect(1, 2, 30, 40), inner.getBounds());
        assertEquals(128, inner.getAlpha());
        assertTrue(inner.isAutoMirrored());
    }
}
