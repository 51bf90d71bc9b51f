/*
 * Button background with two states: it shows one SolidColorDrawable when pressed or selected
 * while enabled and another otherwise, and offers callbacks that forward child redraw and
 * scheduling requests to itself.
 */
package app.device;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class StateDrawable extends StateListDrawable {

    public SolidColorDrawable normalDrawable;
    public SolidColorDrawable pressedDrawable;

    public StateDrawable(final SolidColorDrawable normalDrawable, final SolidColorDrawable pressedDrawable) {
        super();
        this.normalDrawable = normalDrawable;
        this.pressedDrawable = pressedDrawable;

        this.normalDrawable.setCallback(createCallback());
        this.pressedDrawable.setCallback(createCallback());

        // StateListDrawable picks the first entry whose states all match, so the empty set, which
        // matches any state, must be added last as the default.
        this.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        this.addState(new int[] { android.R.attr.state_selected, android.R.attr.state_enabled}, pressedDrawable);
        this.addState(new int[] {}, normalDrawable);
    }

    /**
     * Each call returns a new callback relaying invalidate, schedule and unschedule requests from
     * a child to this drawable, so the view hosting it is asked to redraw.
     */
    public final Callback createCallback() {
        return new Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                StateDrawable.this.invalidateSelf();
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
                StateDrawable.this.scheduleSelf(what, when);
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
                StateDrawable.this.unscheduleSelf(what);
            }
        };
    }
}
