/*
 * Arranges one CallWindowView per call stream, keyed by stream id, in an inner container drawn
 * above a centered placeholder text that shows when no streams exist. There are three modes. In
 * grid mode, updateLayout computes a near-square tile size and chains RelativeLayout rules row by
 * row. In single-stream mode, one window is shown. In loudest mode, a runnable reposts itself
 * every 500 ms to focus the loudest window. Outside grid mode, windows share the full area and
 * focusing pushes the others below the view. addStream, removeStream and setMode relayout, and
 * each real mode change is broadcast through MessageDispatcher.
 */
package com.rensator.android.library.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensator.android.library.R;
import com.rensator.android.library.messages.CallStatusMessage;

import app.call.view.CallWindowView;
import app.core.CallManager;
import app.core.FontProvider;
import app.core.MessageDispatcher;
import app.device.CallStream;
import app.device.DebugLog;
import app.device.MimeTypeResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CallWindowLayout extends RelativeLayout {
    public static final String TAG = CallWindowLayout.class.getSimpleName();

    /**
     * setMode rejects values outside MODE_GRID..MODE_SINGLE_STREAM, so the three mode values must
     * stay contiguous.
     */
    public static final int MODE_GRID = 0;
    public static final int MODE_LOUDEST_STREAM = 1;
    private static final int MODE_SINGLE_STREAM = 2;

    public Context context;
    public CallManager callManager;
    /**
     * A HashMap, so grid order and the cycle used by focusNext and focusPrevious follow the hash
     * order of stream ids, not the order in which streams were added.
     */
    public Map<String, CallWindowView> windows;
    /**
     * Null whenever no window is focused; resetFocus and removal of the focused stream clear it.
     */
    public String focusedId;
    public RelativeLayout windowContainer;
    public TextView placeholderView;

    public int mode;
    public boolean allowSingleStreamFocus;

    public int paddingLeft, paddingTop, paddingRight, paddingBottom;
    public int layoutWidth, layoutHeight;
    /**
     * Geometry applied by the last updateLayout pass; a non-forced pass that computes the same
     * values returns early.
     */
    public int lastWindowWidth, lastWindowHeight, lastWindowPadding;
    public int columns, rows;

    /**
     * Created lazily and kept, so removeCallbacks can cancel the exact instance that was posted.
     */
    public Runnable checkLoudestRunnable;

    public CallWindowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    /**
     * The windows check makes the setup run once; every other method relies on the map and views
     * it creates.
     */
    public final void initLayout(Context context) {
        if(windows != null)
            return;

        this.context = context;

        // In layout-editor preview callManager stays null, so methods that use it, such as
        // addStream and startLoudestCheck, need a running app.
        if(!isInEditMode())
            this.callManager = CallManager.getInstance(context);

        this.windows = new HashMap<>();
        this.mode = MODE_GRID;
        this.allowSingleStreamFocus = false;

        this.layoutWidth = 0;
        this.layoutHeight = 0;
        this.lastWindowWidth = 0;
        this.lastWindowHeight = 0;
        this.lastWindowPadding = 0;
        this.columns = 1;
        this.rows = 1;

        this.paddingLeft = getPaddingLeft();
        this.paddingTop = getPaddingTop();
        this.paddingRight = getPaddingRight();
        this.paddingBottom = getPaddingBottom();

        setBackgroundColor(MimeTypeResolver.getColor(getResources(), R.color.call_window_background));

        int padding = context.getResources().getDimensionPixelSize(R.dimen.call_window_layout_padding);

        this.placeholderView = new TextView(context);
        this.placeholderView.setTextColor(MimeTypeResolver.getColor(context.getResources(), R.color.call_window_layout_text));
        this.placeholderView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.call_window_layout_text));
        if(!isInEditMode())
            this.placeholderView.setTypeface(FontProvider.getTypeface(context));
        this.placeholderView.setEllipsize(TextUtils.TruncateAt.END);
        this.placeholderView.setPadding(padding, 0, padding, 0);
        this.placeholderView.setId(View.generateViewId());

        addView(this.placeholderView);

        // addView filled in default RelativeLayout.LayoutParams, which this cast depends on;
        // centering them keeps the placeholder in the middle of the view.
        RelativeLayout.LayoutParams params =
                (LayoutParams) this.placeholderView.getLayoutParams();
        params.addRule(CENTER_IN_PARENT);
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;

        this.windowContainer = new RelativeLayout(context);
        this.windowContainer.setId(View.generateViewId());

        // Because it is added after the placeholder, the container is drawn on top of it.
        addView(this.windowContainer);
    }

    public void addStream(final CallStream stream) {
        // A window for this stream already exists
        if(windows.get(stream.getStreamId()) != null)
            return;

        String streamId = stream.getStreamId();
        // The stream id doubles as the user id for the user info lookup.
        String userId = streamId;

        CallWindowView window = new CallWindowView(context);
        window.setOwner(false);
        window.setStream(stream);
        window.setUserInfo(callManager.getUserInfo(userId));
        // The first window starts with its name hidden; each later one shows it until a mode
        // change or a focus sets it again.
        window.setNameVisible(!windows.isEmpty());
        window.setOnClickListener(createClickListener(streamId));
        window.setId(View.generateViewId());

        windows.put(streamId, window);
        windowContainer.addView(window);

        // Forced, because the set of windows changed even if the tile geometry did not, and every
        // window needs fresh rules.
        updateLayout(true);

        // A first window is focused at once. focusStream asks for single mode, which setMode
        // refuses unless allowSingleStreamFocus is set, so grid mode stays with focusedId set. A
        // second window ends single mode, or restarts polling in loudest mode.
        if(windows.size() == 1)
            focusStream(streamId);
        else if(windows.size() > 1) {
            if(mode == MODE_SINGLE_STREAM)
                setMode(MODE_GRID);
            else if(mode == MODE_LOUDEST_STREAM)
                startLoudestCheck();
        }

        this.placeholderView.setVisibility(GONE);
    }

    public int getCallWindowCount() {
        if(windows != null)
            return windows.size();
        return 0;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Mode and focusedId are left as they are; a running loudest check stops itself on its next
     * tick because fewer than two windows remain.
     */
    public void clearWindows() {
        stopAllWindows();
        windows.clear();
        windowContainer.removeAllViews();

        this.placeholderView.setVisibility(VISIBLE);
    }

    /**
     * Windows stay in the map and the container after release; clearWindows is what removes them.
     */
    public void stopAllWindows() {
        DebugLog.isEnabled();

        for (String id : windows.keySet())
            windows.get(id).releaseResources();
    }

    /**
     * Windows that are not focused move down by twice the layout height, e.g. 1600 px for an 800
     * px area, so they sit outside the view while still attached; resetFocus moves them back.
     */
    public final void focusStream(final String streamId) {
        if(DebugLog.isEnabled())
            new StringBuilder().append("focus: ").append(streamId);

        CallWindowView window = windows.get(streamId);
        if(window == null) {
            if(DebugLog.isEnabled())
                new StringBuilder().append("CallWindow is null on focus: ").append(streamId);
            return;
        }

        this.focusedId = streamId;

        // Loudest mode is kept so polling can refocus without leaving it; grid mode asks for
        // single mode.
        if(mode != MODE_SINGLE_STREAM && mode != MODE_LOUDEST_STREAM)
            setMode(MODE_SINGLE_STREAM);

        for(String id : windows.keySet()) {
            window = windows.get(id);
            window.setNameVisible(false);

            if(id.equals(streamId))
                window.setTranslationY(0);
            else
                window.setTranslationY(layoutHeight * 2);
        }
    }

    /**
     * Index -1 means no focus, which resets focus and returns to grid. An index below -1 wraps to
     * the last id and one past the end wraps to -1. So with three ids, focusNext goes 0, 1, 2,
     * grid, 0, and focusPrevious goes 2, 1, 0, grid, 2.
     */
    public final void focusIndex(final ArrayList<String> idList, int index) {
        if(DebugLog.isEnabled())
            new StringBuilder().append("focusIndex: ").append(index);

        if(idList.isEmpty())
            return;

        if(index < -1) {
            index = idList.size() - 1;
            if(DebugLog.isEnabled())
                new StringBuilder().append("focusIndex: corrected: ").append(index);
        } else if(index >= idList.size()) {
            index = -1;
            if(DebugLog.isEnabled())
                new StringBuilder().append("focusIndex: corrected: ").append(index);
        }

        if(DebugLog.isEnabled())
            new StringBuilder().append("focusIndex: focussing: ").append(index);

        if(index < 0) {
            resetFocus();
            setMode(MODE_GRID);
        } else
            focusStream(idList.get(index));
    }

    /**
     * The strict comparison keeps the first window met in map order on ties, and starting from -1
     * lets any higher average win. Unless forced, the loudest window is focused only when its
     * average reaches 0.05, so silence keeps the current focus.
     */
    public final void focusLoudest(boolean forceFocus) {
        String loudestId = null;
        final float volumeMargin = 0.05F;

        float maxVolume = -1F;
        float currentVolume;

        for(String id : windows.keySet()) {
            currentVolume = windows.get(id).getAverageVolume();
            if(currentVolume > maxVolume) {
                maxVolume = currentVolume;
                loudestId = id;
            }
        }

        if(loudestId != null) {
            if(maxVolume >= volumeMargin || forceFocus)
                focusStream(loudestId);
            else
                DebugLog.isEnabled();
        } else {
            DebugLog.isEnabled();
        }
    }

    /**
     * With fewer than two windows there is nothing to cycle through.
     */
    public void focusNext() {
        if(windows.size() < 2)
            return;

        DebugLog.isEnabled();

        Set<String> ids = windows.keySet();
        ArrayList<String> idList = new ArrayList<>(ids);
        int current;

        if(focusedId == null) {
            DebugLog.isEnabled();
            focusIndex(idList, 0);
            return;
        } else {
            // If focusedId is not in the list, indexOf gives -1 and the next step lands on index
            // 0.
            current = idList.indexOf(focusedId);
            if(DebugLog.isEnabled())
                new StringBuilder().append("focusNext: current: ").append(current);
        }

        focusIndex(idList, current + 1);
    }

    public void focusPrevious() {
        if(windows.size() < 2)
            return;

        DebugLog.isEnabled();

        Set<String> ids = windows.keySet();
        ArrayList<String> idList = new ArrayList<>(ids);
        int current;

        if(focusedId == null) {
            current = idList.size();
            DebugLog.isEnabled();
            focusIndex(idList, current - 1);
            return;
        } else {
            // An unknown focusedId gives -1 here, so the step to -2 wraps to the last id.
            current = idList.indexOf(focusedId);
            if(DebugLog.isEnabled())
                new StringBuilder().append("focusPrevious: current: ").append(current);
        }
        focusIndex(idList, current - 1);
    }

    /**
     * Tapping the focused window outside grid mode returns to grid. Tapping any other window asks
     * for single mode and focuses it; when setMode accepts this, it also ends loudest polling.
     */
    public final View.OnClickListener createClickListener(final String streamId) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(streamId.equals(focusedId) && mode != MODE_GRID)
                    setMode(MODE_GRID);
                else {
                    setMode(MODE_SINGLE_STREAM);
                    focusStream(streamId);
                }
            }
        };
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The cached padding fields are used, which initLayout and setPadding keep in step with
        // the view.
        layoutWidth = w - paddingLeft - paddingRight;
        layoutHeight = h - paddingTop - paddingBottom;

        // Not forced, so a resize that keeps the same tile geometry leaves the windows alone.
        updateLayout(false);
    }

    public void removeStream(final CallStream stream) {
        // Focus is cleared before removal; in loudest mode with two or more windows left, the next
        // tick picks a new focus.
        if(stream.getStreamId().equals(focusedId)) {
            focusedId = null;
            if(mode == MODE_SINGLE_STREAM)
                setMode(MODE_GRID);
        }

        // The window leaves the map before updateLayout, so the new geometry counts only the
        // remaining windows.
        CallWindowView window = windows.remove(stream.getStreamId());
        if(window == null) {
            if(DebugLog.isEnabled())
                new StringBuilder().append("CallWindow is null on remove: ").append(stream.getStreamId());
            return;
        }

        window.releaseResources();
        windowContainer.removeView(window);
        updateLayout(true);

        // With at most one window left there is nothing to compare or cycle, so polling stops. In
        // single or loudest mode, the remaining window also gets its name shown and its offset
        // removed.
        if(windows.size() < 2) {
            stopLoudestCheck();
            resetFocus();
        }

        if(windows.isEmpty()) {
            setMode(MODE_GRID);
            this.placeholderView.setVisibility(VISIBLE);
        }
    }

    /**
     * Reposts itself through View.postDelayed every 500 ms on the UI thread. Each tick first
     * checks that the mode is still loudest with at least two windows, and cancels itself
     * otherwise.
     */
    private Runnable getCheckLoudestRunnable(){
        if(checkLoudestRunnable == null) {
            checkLoudestRunnable = new Runnable() {
                public void run() {
                    if(mode != MODE_LOUDEST_STREAM || windows.size() < 2)
                        stopLoudestCheck();
                    else {
                        focusLoudest(false);
                        CallWindowLayout.this.postDelayed(this, 500);
                    }
                }
            };
        }
        return checkLoudestRunnable;
    }

    public final void startLoudestCheck() {
        DebugLog.isEnabled();

        // In a mixed room polling is not started, although the mode stays set.
        if(callManager.isMixedRoom())
            return;

        // Cancelling first keeps a single polling chain when this is called while one is already
        // running.
        if(checkLoudestRunnable != null)
            removeCallbacks(checkLoudestRunnable);

        // Forced, so a window is focused at once even if everyone is quiet.
        focusLoudest(true);

        postDelayed(getCheckLoudestRunnable(), 500);
    }

    public final void stopLoudestCheck() {

        DebugLog.isEnabled();

        if(checkLoudestRunnable != null)
            removeCallbacks(checkLoudestRunnable);
    }

    public void setAllowSingleStreamFocus(boolean allowFocus) {
        this.allowSingleStreamFocus = allowFocus;
    }

    /**
     * Ignores repeats and out-of-range values, and refuses single mode with only one window unless
     * allowSingleStreamFocus is set; ignored calls send no event.
     */
    public void setMode(int newMode) {
        if(this.mode == newMode)
            return;

        if(newMode < MODE_GRID || newMode > MODE_SINGLE_STREAM) {
            if(DebugLog.isEnabled())
                new StringBuilder().append("Invalid mode on setMode: ").append(newMode);
            return;
        }

        if(windows.size() == 1 && newMode == MODE_SINGLE_STREAM && !allowSingleStreamFocus) {
            DebugLog.isEnabled();
            return;
        }

        // resetFocus must run before the mode changes, because it only restores names and
        // translations while the old mode is single or loudest.
        if(newMode == MODE_GRID)
            resetFocus();

        this.mode = newMode;

        if(DebugLog.isEnabled())
            new StringBuilder().append("setMode: ").append(newMode);

        // Names show only in grid mode.
        for(String id : windows.keySet())
            windows.get(id).setNameVisible(newMode == MODE_GRID);

        updateLayout(true);

        // Loudest polling needs at least two windows; any other mode stops it.
        if(newMode == MODE_LOUDEST_STREAM && getCallWindowCount() > 1)
            startLoudestCheck();
        else
            stopLoudestCheck();

        CallStatusMessage message = new CallStatusMessage(CallStatusMessage.EventType.CALL_WINDOW_LAYOUT_MODE_CHANGED);
        MessageDispatcher.getInstance().sendEvent(message);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);

        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;

        layoutWidth = getWidth() - paddingLeft - paddingRight;
        layoutHeight = getHeight() - paddingTop - paddingBottom;

        updateLayout(false);
    }

    public void setPlaceholder(int resourceId) {
        // -1 clears the text; any other value is passed on as a string resource id.
        if(resourceId == -1)
            this.placeholderView.setText("");
        else
            this.placeholderView.setText(resourceId);
    }

    /**
     * Clears focus, then, only in single or loudest mode, shows every name and brings every window
     * back to its laid-out position.
     */
    public final void resetFocus() {
        DebugLog.isEnabled();

        this.focusedId = null;

        if(mode != MODE_SINGLE_STREAM && mode != MODE_LOUDEST_STREAM)
            return;

        for(String id : windows.keySet()) {
            CallWindowView window = windows.get(id);
            window.setNameVisible(true);
            window.setTranslationY(0);
        }
    }

    /**
     * Does nothing until the view has a non-zero inner size and at least one window. Grid mode
     * with two or more windows gets a computed tile size; every other case gives each window the
     * whole area with zero padding. Unless forced, a pass whose geometry matches the last one
     * returns without touching the windows.
     */
    public final void updateLayout(boolean force) {

        if(layoutWidth == 0 || layoutHeight == 0)
            return;

        int numberOfWindows = windows.size();

        if(numberOfWindows == 0)
            return;

        if(DebugLog.isEnabled())
            new StringBuilder().append("Updating window layout: mode: ").append(mode)
                    .append(" CallWindows: ").append(numberOfWindows);

        int newWindowWidth = 0;
        int newWindowHeight = 0;
        int newWindowPadding = 0;
        int newColumns = 1;
        int newRows = 1;

        if(mode != MODE_SINGLE_STREAM && mode != MODE_LOUDEST_STREAM && numberOfWindows != 1) {
            if(DebugLog.isEnabled())
                new StringBuilder().append("Layout width: ").append(layoutWidth).append(" height: ").append(layoutHeight);

            // calculate possible win size
            double x = (double) layoutWidth;
            double y = (double) layoutHeight;
            double n = (double) numberOfWindows;

            // calc size 1
            double nx1 = Math.ceil(Math.sqrt(n * x / y));
            double ny1 = nx1 * y / x;
            double sx1;
            if (Math.floor(ny1) * nx1 < n) {
                // Does not fit, try something different
                sx1 = y / Math.ceil(ny1);
            } else
                sx1 = x / nx1;

            // calc size 2
            double ny2 = Math.ceil(Math.sqrt(n * y / x));
            double nx2 = ny2 * x / y;
            double sy2;
            if (Math.floor(nx2) * ny2 < n) {
                // Does not fit, try something different
                sy2 = x / Math.ceil(nx2);
            } else
                sy2 = y / ny2;

            if(DebugLog.isEnabled())
                new StringBuilder().append("Possible calculated sizes: sx: ").append(sx1).append(" sy: ").append(sy2);

            double s = (sx1 > sy2) ? sx1 : sy2;
            newWindowHeight = newWindowWidth = (int) s;

            // Check columns
            newColumns = layoutWidth / newWindowWidth;
            newWindowPadding =
                    context.getResources().getDimensionPixelSize(R.dimen.call_window_padding);
            if (newColumns < 1) {
                DebugLog.isEnabled();
                newColumns = 1;
            }
            if (newColumns == 1)
                newWindowWidth = layoutWidth;

            // Check rows
            newRows = numberOfWindows / newColumns;
            if (numberOfWindows % newColumns !=  0)
                newRows += 1;
            if (newRows < 1) {
                DebugLog.isEnabled();
                newRows = 1;
            }
            if (newRows == 1)
                newWindowHeight = layoutHeight;

            if(DebugLog.isEnabled())
                new StringBuilder().append("Updated to: Columns: ").append(newColumns).append(" Rows: ").append(newRows);
        } else {
            newWindowWidth = layoutWidth;
            newWindowHeight = layoutHeight;
        }

        // Force is needed after the window set or the mode changes, since the rules depend on
        // window order and mode even when sizes match.
        if(!force && newWindowWidth == lastWindowWidth &&
                newWindowHeight == lastWindowHeight &&
                newWindowPadding == lastWindowPadding &&
                newColumns == columns &&
                newRows == rows) {
            DebugLog.isEnabled();
            return;
        }

        this.lastWindowWidth = newWindowWidth;
        this.lastWindowHeight = newWindowHeight;
        this.lastWindowPadding = newWindowPadding;
        this.columns = newColumns;
        this.rows = newRows;

        if(DebugLog.isEnabled())
            new StringBuilder().append("Updated CallWindow size: width: ").append(newWindowWidth)
                    .append(" height: ").append(newWindowHeight).append(" padding: ").append(newWindowPadding);

        // previousId is the view id of the last placed window, and aboveId is the id its row is
        // placed below, -1 for the first row.
        int index = 0;
        int previousId = -1;
        int aboveId = -1;
        CallWindowView window;
        RelativeLayout.LayoutParams params;

        for(String id : windows.keySet()) {
            window = windows.get(id);
            window.setPadding(newWindowPadding, newWindowPadding, newWindowPadding, newWindowPadding);

            ViewGroup.LayoutParams windowLayoutParams = window.getLayoutParams();
            // Windows without RelativeLayout params are skipped without advancing index or
            // previousId, so the next window takes their grid slot.
            if(!(windowLayoutParams instanceof RelativeLayout.LayoutParams)) {
                if(DebugLog.isEnabled())
                    new StringBuilder().append("LayoutParams invalid on updateWindowLayout: ").append(id);
                continue;
            }

            params = (RelativeLayout.LayoutParams) windowLayoutParams;
            params.width = lastWindowWidth;
            params.height = lastWindowHeight;

            if(mode == MODE_GRID) {
                    // Setting a rule to 0 clears it. Params are reused between passes, so each
                    // branch removes the rules the other branch may have left.
                    if (previousId == -1) {
                        // First window
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        params.addRule(RelativeLayout.RIGHT_OF, 0);
                        params.addRule(RelativeLayout.BELOW, 0);
                    } else {
                        // A new row starts below the previous window, others share the row above
                        int belowId = previousId;
                        // With three columns, index 3 starts the second row: it is left-aligned
                        // and placed below the window at index 2, the last of the first row. Index
                        // 4 then goes right of index 3 and below the same window, which keeps both
                        // in one row.
                        if(index % columns == 0) {
                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                            params.addRule(RelativeLayout.RIGHT_OF, 0);
                        } else {
                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                            params.addRule(RelativeLayout.RIGHT_OF, previousId);
                            belowId = aboveId;
                        }

                        if(belowId != -1) {
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                            params.addRule(RelativeLayout.BELOW, belowId);
                        } else {
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                            params.addRule(RelativeLayout.BELOW, 0);
                        }
                        aboveId = belowId;
                    }

                    index++;
                    previousId = window.getId();
            } else {
                // Outside grid mode every window is pinned to the top-left corner at full size,
                // stacked on the others; focusStream decides which one is visible by translation.
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.RIGHT_OF, 0);
                params.addRule(RelativeLayout.BELOW, 0);
            }

            // Called for each window whose params were just set; skipped windows do not reach it.
            window.restartStreamCheck();
        }
    }
}
