/*
 * Abstract base activity that routes key presses to navigation hooks its subclasses implement,
 * tracks whether it is resumed, and keeps fullscreen and keep-screen-on settings across
 * recreation. Enter, numpad enter and d-pad center go to select, back goes to handleBack, and the
 * four d-pad arrows go to the move methods. A hook that returns true consumes the key, and false
 * passes it on to Activity's default handling. onSaveInstanceState writes the two display flags,
 * onCreate reads them back from the bundle, and onResume turns fullscreen on again. Permission
 * results go to PermissionHelper before the superclass sees them.
 */
package com.rensator.androidhandsfree;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.core.PermissionHelper;

import app.device.DebugLog;

@SuppressWarnings("unused")
public abstract class BaseActivity extends Activity {

    /**
     * The bundle passed to onCreate; null on a first creation. getInitBundle prefers it over the
     * intent extras.
     */
    public Bundle savedState;
    /**
     * True from onResume until the next onPause, onStop, onUserLeaveHint or onDestroy.
     */
    public boolean resumed = false;
    /**
     * Written to and read from the instance state under the key_fullscreen string resource.
     */
    public boolean fullscreen = false;
    /**
     * Written to and read from the instance state under the key_keep_screen_awake string resource.
     */
    public boolean keepScreenAwake = false;

    /**
     * When true, a long press of enter, numpad enter or d-pad center is consumed instead of
     * reaching the default long-press handling.
     */
    public abstract boolean allowLongPressSelect();
    /**
     * Each hook returns true if it acted on the key; false lets onKeyDown fall through to
     * super.onKeyDown.
     */
    public abstract boolean handleBack();
    public abstract boolean moveDown();
    public abstract boolean moveLeft();
    public abstract boolean moveRight();
    public abstract boolean moveUp();
    public abstract boolean select();

    /**
     * Falls back from the saved state to the intent extras, then to a new empty Bundle, so callers
     * never receive null.
     */
    public Bundle getInitBundle() {
        Bundle bundle = savedState;
        if(bundle == null) {
            Intent intent = getIntent();
            if(intent != null) bundle = intent.getExtras();
            if(bundle == null) {
                if(DebugLog.isEnabled()) new StringBuilder().append("Bundle is null on getInitBundle: hasIntent: ").append(intent != null);
                bundle = new Bundle();
            }
        }
        return bundle;
    }

    public boolean isActivityResumed() {
        return resumed;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedState = savedInstanceState;
        DebugLog.isEnabled();

        // A first creation always turns fullscreen on. On recreation each flag is reapplied only
        // if it was saved as true, because a recreated activity has a new window without the old
        // flags.
        if (savedInstanceState == null) {
            setFullscreen(true);
        } else {
            fullscreen = savedInstanceState.getBoolean(
                    this.getResources().getString(R.string.key_fullscreen), false);
            if(fullscreen) {
                setFullscreen(true);
            }

            keepScreenAwake = savedInstanceState.getBoolean(
                    this.getResources().getString(R.string.key_keep_screen_awake), false);
            if(keepScreenAwake) {
                setKeepScreenAwake(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.isEnabled();
        resumed = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each branch returns true only when its hook handled the key. A false result, or any
        // other key code, reaches super.onKeyDown, so keys outside this set keep their normal
        // behavior.
        int code = event.getKeyCode();
        if(code == KeyEvent.KEYCODE_ENTER || code == KeyEvent.KEYCODE_NUMPAD_ENTER || code == KeyEvent.KEYCODE_DPAD_CENTER) {
            if(select()) {
                DebugLog.isEnabled();
                return true;
            } else {
                DebugLog.isEnabled();
            }
        } else if(code == KeyEvent.KEYCODE_BACK) {
            if(handleBack()) {
                DebugLog.isEnabled();
                return true;
            } else {
                DebugLog.isEnabled();
            }
        } else if(code == KeyEvent.KEYCODE_DPAD_LEFT) {
            if(moveLeft()) {
                DebugLog.isEnabled();
                return true;
            } else {
                DebugLog.isEnabled();
            }
        } else if(code == KeyEvent.KEYCODE_DPAD_UP) {
            if(moveUp()) {
                DebugLog.isEnabled();
                return true;
            } else {
                DebugLog.isEnabled();
            }
        } else if(code == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if(moveRight()) {
                DebugLog.isEnabled();
                return true;
            } else {
                DebugLog.isEnabled();
            }
        } else if(code == KeyEvent.KEYCODE_DPAD_DOWN) {
            if(moveDown()) {
                DebugLog.isEnabled();
                return true;
            } else {
                DebugLog.isEnabled();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        int code = event.getKeyCode();
        // Only the enter and center keys can be consumed here, and only when the subclass allows
        // long-press select.
        if (code == KeyEvent.KEYCODE_ENTER || code == KeyEvent.KEYCODE_NUMPAD_ENTER || code == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (allowLongPressSelect()) {
                DebugLog.isEnabled();
                return true;
            }
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.isEnabled();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handle result via PermissionHelper

        if(!PermissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults)) {
            // Let superclass handle result
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.isEnabled();

        // Set before the window checks, so the activity counts as resumed even when the early
        // returns below skip the fullscreen call.
        resumed = true;

        Window window = getWindow();
        if(window == null) return;

        View decorView = window.getDecorView();
        if(decorView == null) return;

        // Turns fullscreen on at every resume, whatever the flag held before, so fullscreen reads
        // true afterwards.
        setFullscreen(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads, or restored activities fall back to false
        // for both flags.
        outState.putBoolean(this.getResources().getString(R.string.key_fullscreen), fullscreen);
        outState.putBoolean(this.getResources().getString(R.string.key_keep_screen_awake), keepScreenAwake);
    }

    @Override
    public void onStart() {
        super.onStart();
        DebugLog.isEnabled();
    }

    @Override
    public void onStop() {
        super.onStop();
        DebugLog.isEnabled();
        resumed = false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        DebugLog.isEnabled();
        resumed = false;
    }

    @SuppressWarnings("deprecation")
    public void setFullscreen(boolean fullscreen) {
        // The field is updated before the window checks, so a value that can't be applied yet is
        // still saved by onSaveInstanceState.
        this.fullscreen = fullscreen;

        Window window = getWindow();
        if (window == null) {
            if(DebugLog.isEnabled()) new StringBuilder().append("Window is null on setFullscreen: ").append(fullscreen);
            return;
        }

        View decorView = window.getDecorView();
        if(decorView == null) {
            if(DebugLog.isEnabled()) new StringBuilder().append("DecorView is null on setFullscreen: ").append(fullscreen);
            return;
        }

        if(DebugLog.isEnabled()) new StringBuilder().append("Fullscreen set to: ").append(fullscreen);

        // Zero clears every system UI flag, which shows the status and navigation bars again. The
        // fullscreen set hides both bars, and IMMERSIVE keeps the view interactive while they are
        // hidden.
        int flags = 0;
        if(fullscreen) {
            flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        decorView.setSystemUiVisibility(flags);
    }

    @SuppressWarnings("deprecation")
    public void setKeepScreenAwake(boolean keepScreenAwake) {
        // Like setFullscreen, the field is stored even when there is no window to add or clear
        // FLAG_KEEP_SCREEN_ON on.
        this.keepScreenAwake = keepScreenAwake;
        Window window = getWindow();
        if (window != null) {
            if(DebugLog.isEnabled()) new StringBuilder().append("Keep screen awake set to: ").append(keepScreenAwake);
            if (keepScreenAwake) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else if(DebugLog.isEnabled()) {
            new StringBuilder().append("Unable to set keep screen awake to: ").append(keepScreenAwake);
        }
    }

    // Locks the requested orientation to the current one
    @SuppressWarnings("SourceLockedOrientationActivity")
    public void lockOrientation() {
        // Any orientation other than landscape, including an undefined one, locks to portrait.
        Configuration config = getResources().getConfiguration();

        if(config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DebugLog.isEnabled();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            DebugLog.isEnabled();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Releases the lock set by lockOrientation so the system chooses the orientation again.
     */
    @SuppressWarnings("SourceLockedOrientationActivity")
    public void resetOrientation() {
        DebugLog.isEnabled();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
