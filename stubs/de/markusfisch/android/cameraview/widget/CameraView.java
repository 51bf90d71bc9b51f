package de.markusfisch.android.cameraview.widget;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Stand-in for {@code de.markusfisch.android.cameraview.widget.CameraView} (the CameraView
 * library, published on JitPack only, so not to be had here), with just the members the app
 * calls. Like the library it opens the platform camera ({@link android.hardware.Camera}) off the
 * UI thread, lets the listener configure it and starts its preview, so a preview callback the
 * listener sets on the camera gets the camera's frames. It draws no preview: on screen it is a
 * plain, empty view.
 */
public class CameraView extends FrameLayout {

    public interface OnCameraListener {
        void onConfigureParameters(Camera.Parameters parameters);

        void onCameraError();

        void onCameraReady(Camera camera);

        void onPreviewStarted(Camera camera);

        void onCameraStopping(Camera camera);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnCameraListener cameraListener;
    private Camera camera;
    private int frameWidth;
    private int frameHeight;
    // Counts openAsync and close calls, so a camera that opens after a later close or open is
    // released at once instead of being used.
    private int openRequest;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the id of the first camera that faces the given way (a Camera.CameraInfo facing
     * constant), or -1 if there is none.
     */
    public static int findCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0, n = Camera.getNumberOfCameras(); i < n; ++i) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Picks the best supported auto focus mode: continuous picture, continuous video, then auto.
     */
    public static void setAutoFocus(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes == null) {
            return;
        }
        for (String mode : new String[]{
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
                Camera.Parameters.FOCUS_MODE_AUTO}) {
            if (modes.contains(mode)) {
                parameters.setFocusMode(mode);
                return;
            }
        }
    }

    /** The library turns the preview with the device; this view shows no preview to turn. */
    public void setUseOrientationListener(boolean useOrientationListener) {
    }

    public void setOnCameraListener(OnCameraListener listener) {
        this.cameraListener = listener;
    }

    /**
     * Width of the preview frames, in the camera's orientation.
     */
    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    /**
     * Opens the camera on a worker thread, then configures it and starts the preview on the UI
     * thread. Call on the UI thread.
     */
    public void openAsync(final int cameraId) {
        final int request = ++openRequest;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Camera opened = null;
                try {
                    opened = Camera.open(cameraId);
                } catch (RuntimeException e) {
                    // No such camera, or it is in use: reported as a camera error below.
                }
                final Camera result = opened;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        startPreview(request, result);
                    }
                });
            }
        }).start();
    }

    /**
     * Stops the preview and releases the camera. Call on the UI thread.
     */
    public void close() {
        ++openRequest;
        if (camera == null) {
            return;
        }
        if (cameraListener != null) {
            cameraListener.onCameraStopping(camera);
        }
        camera.stopPreview();
        camera.setPreviewCallback(null);
        camera.release();
        camera = null;
    }

    private void startPreview(int request, Camera opened) {
        if (request != openRequest) {
            if (opened != null) {
                opened.release();
            }
            return;
        }
        if (opened == null) {
            if (cameraListener != null) {
                cameraListener.onCameraError();
            }
            return;
        }
        camera = opened;
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (cameraListener != null) {
                cameraListener.onConfigureParameters(parameters);
            }
            camera.setParameters(parameters);
            Camera.Size size = camera.getParameters().getPreviewSize();
            frameWidth = size.width;
            frameHeight = size.height;
            if (cameraListener != null) {
                cameraListener.onCameraReady(camera);
            }
            camera.startPreview();
            if (cameraListener != null) {
                cameraListener.onPreviewStarted(camera);
            }
        } catch (RuntimeException e) {
            close();
            if (cameraListener != null) {
                cameraListener.onCameraError();
            }
        }
    }
}
