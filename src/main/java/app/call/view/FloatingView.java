/*
 * Shows a view in its own application window over an activity, sized from a target size and aspect
 * ratio, docked to the bottom-right corner of a bounding layout, and movable by dragging and
 * flinging. Touch handling adds finger movement to posX/posY, and updatePosition clamps that point
 * into bounds before writing it to the window layout params through the WindowManager. On release,
 * a runnable re-posts itself every 16 ms and shrinks the fling speed by 10 percent per step until
 * it drops under 0.1. show() places nothing until size is nonzero and a bounding layout is set,
 * because updateSizeAndBounds returns early otherwise.
 */
package app.call.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.device.DebugLog;
import app.device.GeometryUtils;

public class FloatingView extends RelativeLayout {
    public static final String TAG = FloatingView.class.getSimpleName();

    /**
     * Set apart from attachment: isShowing needs both this flag and a parent, and updatePosition
     * does nothing while it is false.
     */
    public boolean visible;
    public boolean fullscreen;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public float posX;
    public float posY;
    /**
     * Rectangle that window coordinates are clamped into; while it is null, updatePosition applies
     * no clamping.
     */
    public Rect bounds;
    /**
     * A value of -1 means no drag is in progress; MOVE events are ignored until a DOWN sets real
     * coordinates.
     */
    public float lastRawX;
    public float lastRawY;
    /**
     * Pixel delta of the most recent MOVE event, not scaled by time.
     */
    public float velocityX;
    public float velocityY;
    public double speed;
    public double angle;
    /**
     * Width divided by height; size gives the longer side, and 0 makes updateSizeAndBounds return
     * early.
     */
    public float aspect;
    public int size;
    public int margin;
    public OnKeyListener keyListener;
    public OnTouchListener touchListener;
    public ViewGroup boundingLayout;
    public Runnable inertiaRunnable;

    public FloatingView(Context context) {
        super(context);
        initialize(context);
    }

    @SuppressLint("RtlHardcoded")
    public final void initialize(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // With FLAG_NOT_TOUCH_MODAL, touches outside this window pass on to the windows behind it.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        );
        // Top-left gravity makes layoutParams.x/y plain offsets from the top-left corner.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        visible = false;
        posX = 0.f;
        posY = 0.f;
        lastRawX = -1.f;
        lastRawY = -1.f;
        velocityX = 0.f;
        velocityY = 0.f;
        speed = 0.0;
        angle = 0.0;
        aspect = 1.0f;
        size = 0;
        margin = 0;

        setOnTouchListener(getTouchListener());
    }

    public boolean isShowing() {
        return (getParent() != null) && visible;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        visible = true;
        updateSizeAndBounds(true);
    }

    /**
     * Position and size are stored before the view is attached, so the first addView already uses
     * the clamped coordinates; if it is already attached, updatePosition pushes the new size
     * through updateViewLayout.
     */
    public void showAt(int x, int y, int width, int height) {
        if (DebugLog.isEnabled()) {
            // the message is built but never written out
            new StringBuilder().append("show: x: ").append(x).append(" y: ").append(y).append(" width: ").append(width)
                    .append(" height: ").append(height);
        }

        posX = (float) x;
        posY = (float) y;
        layoutParams.width = width;
        layoutParams.height = height;
        visible = true;
        updatePosition();

        if (windowManager == null) {
            return;
        }

        if (getParent() == null) {
            windowManager.addView(this, layoutParams);
        }
    }

    /**
     * Pending inertia is cancelled first so a glide cannot keep running after the view is removed.
     */
    public void hide() {
        visible = false;
        if (inertiaRunnable != null) {
            removeCallbacks(inertiaRunnable);
        }

        if (windowManager == null) {
            return;
        }

        if (getParent() != null) {
            DebugLog.isEnabled();
            windowManager.removeView(this);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyListener != null) {
            keyListener.onKey(this, keyEvent.getKeyCode(), keyEvent);
        }
        // The listener's return value is ignored, and normal dispatch always runs as well.
        return super.dispatchKeyEvent(keyEvent);
    }

    private OnTouchListener getTouchListener() {
        if (touchListener == null) {
            touchListener = new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            // A new touch resets the velocity and cancels any pending fling, so
                            // touching a gliding view stops it.
                            lastRawX = event.getRawX();
                            lastRawY = event.getRawY();
                            velocityX = 0.f;
                            velocityY = 0.f;
                            speed = 0.0;
                            angle = 0.0;
                            if (inertiaRunnable != null) {
                                view.removeCallbacks(inertiaRunnable);
                            }
                            break;
                        }

                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP: {
                            // Resetting the sentinel makes any later MOVE without a new DOWN do
                            // nothing.
                            lastRawX = -1.f;
                            lastRawY = -1.f;

                            speed = GeometryUtils.distance(0.f, 0.f, velocityX, velocityY);
                            angle = GeometryUtils.angleDegrees(0.f, 0.f, velocityX, velocityY);

                            // The fling starts from the delta of the last MOVE, on CANCEL as well
                            // as on UP.
                            view.post(getInertiaRunnable());
                            break;
                        }

                        case MotionEvent.ACTION_MOVE: {
                            if (lastRawX == -1.f || lastRawY == -1.f) {
                                break;
                            }

                            float rawX = event.getRawX();
                            float rawY = event.getRawY();
                            float dx = rawX - lastRawX;
                            float dy = rawY - lastRawY;
                            lastRawX = rawX;
                            lastRawY = rawY;

                            // Velocity is just the last delta, so a drag that ends in a pause
                            // leaves little or no speed.
                            velocityX = dx;
                            velocityY = dy;

                            // posX/posY keep the unclamped sum, and only the window coordinates
                            // are clamped.
                            posX += dx;
                            posY += dy;

                            updatePosition();
                            break;
                        }
                    }
                    // Every event is consumed, so this view keeps receiving the MOVE and UP events
                    // that follow a DOWN.
                    return true;
                }
            };
        }
        return touchListener;
    }

    private Runnable getInertiaRunnable() {
        // A single cached instance lets hide and ACTION_DOWN remove it with removeCallbacks.
        if (inertiaRunnable == null) {
            inertiaRunnable = new Runnable() {
                @Override
                public void run() {
                    // Speed decays by a factor of 0.9 per frame; starting at 5 it gives 4.5, then
                    // 4.05, and so on, and it drops under 0.1 on the 38th run, which ends the
                    // glide.
                    double newSpeed = speed * 0.9f;
                    if (newSpeed < 0.1) {
                        newSpeed = 0.0;
                    }
                    if (newSpeed > 0.0) {
                        double radians = GeometryUtils.toRadians(angle);
                        double dx = Math.cos(radians) * newSpeed;
                        double dy = Math.sin(radians) * newSpeed;

                        speed = newSpeed;
                        posX += dx;
                        posY += dy;
                        updatePosition();
                        // Re-posting every 16 ms gives roughly 60 steps per second.
                        postDelayed(this, 16L);
                    } else {
                        // Once stopped, all motion state is cleared so the next fling starts from
                        // zero.
                        velocityX = 0.f;
                        velocityY = 0.f;
                        speed = 0.0;
                        angle = 0.0;
                    }
                }
            };
        }
        return inertiaRunnable;
    }

    public final void updatePosition() {
        if (!visible) {
            return;
        }

        int x = (int) posX;
        int y = (int) posY;

        if (bounds != null) {
            // Left and top are checked first, so a window wider than the bounds ends up at right
            // minus width; with bounds 0..1080, width 300 and x 900, x becomes 780.
            if (x < bounds.left) {
                x = bounds.left;
            } else if (x + layoutParams.width > bounds.right) {
                x = bounds.right - layoutParams.width;
            }

            if (y < bounds.top) {
                y = bounds.top;
            } else if (y + layoutParams.height > bounds.bottom) {
                y = bounds.bottom - layoutParams.height;
            }
        }

        if (DebugLog.isEnabled()) {
            // the message is built but never written out
            new StringBuilder().append("updatePosition: x: ").append(x).append(" y: ").append(y);
        }

        layoutParams.x = x;
        layoutParams.y = y;

        if (windowManager == null) {
            return;
        }

        // A detached view only gets its params updated; showAt's addView applies them later.
        if (getParent() != null) {
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    public final void updateSizeAndBounds(boolean force) {
        if ((boundingLayout == null) || (size == 0)) {
            return;
        }

        if (bounds == null) {
            bounds = new Rect();
        }

        // getX/getY give the layout's position within its own parent.
        int left = (int) boundingLayout.getX();
        int top = (int) boundingLayout.getY();
        int width = boundingLayout.getWidth();
        int height = boundingLayout.getHeight();

        // Without force, unchanged bounds skip the work entirely.
        if (!force && (bounds.left == left)
                && (bounds.top == top)
                && (bounds.width() == width)
                && (bounds.height() == height)) {
            return;
        }

        bounds.set(left, top, left + width, top + height);

        // With aspect 1.78 and size 320 the window is 320x179; with aspect 0.5 and size 400 it is
        // 200x400.
        if (aspect > 1.f) {
            width = size;
            height = (int) (size / aspect);
        } else {
            height = size;
            width = (int) (size * aspect);
        }

        // Docks to the bottom-right corner; bounds.right 1080, width 320 and margin 16 give x 744.
        int x = bounds.right - width - margin;
        int y = bounds.bottom - height - margin;

        if (DebugLog.isEnabled()) {
            // the message is built but never written out
            new StringBuilder().append("updateSizeAndBounds: x: ").append(x).append(" y: ").append(y)
                    .append(" width: ").append(width).append(" height: ").append(height).append(" bounds: ").append(bounds);
        }

        // showAt attaches the view if needed, so a view that is not visible only has its bounds
        // recorded.
        if (visible) {
            showAt(x, y, width, height);
        }
    }

    public void setKeyListener(final Activity activity) {
        keyListener = new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Key events reaching this window are also dispatched to the given activity.
                return activity.dispatchKeyEvent(keyEvent);
            }
        };
    }

    public Rect getBounds() {
        return bounds;
    }

    /**
     * The rect's values are copied into the view's own Rect; a later bounds recalculation in
     * updateSizeAndBounds overwrites them.
     */
    public void setBounds(Rect r) {
        if (bounds == null) {
            bounds = new Rect();
        }
        bounds.set(r);
        if (getParent() != null) {
            updatePosition();
        }
    }

    public void setFullscreen(boolean b) {
        fullscreen = b;
        setSystemUiVisibility(b
                ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * Equal values return early; otherwise the layout is recomputed without force.
     */
    public void setAspect(float aspect) {
        if (this.aspect == aspect) {
            return;
        }
        this.aspect = aspect;
        updateSizeAndBounds(false);
    }

    public void setSize(int size) {
        if (this.size == size) {
            return;
        }
        this.size = size;
        updateSizeAndBounds(false);
    }

    public void setMargin(int margin) {
        if (this.margin == margin) {
            return;
        }
        this.margin = margin;
        updateSizeAndBounds(false);
    }

    public void setBoundingLayout(ViewGroup boundingLayout) {
        this.boundingLayout = boundingLayout;
        // Each call registers one more listener on the given layout.
        this.boundingLayout.addOnLayoutChangeListener(createLayoutChangeListener());
        updateSizeAndBounds(false);
    }

    public final OnLayoutChangeListener createLayoutChangeListener() {
        return new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // The passed coordinates are ignored; updateSizeAndBounds rereads the layout's
                // position and size itself.
                updateSizeAndBounds(false);
            }
        };
    }

}
