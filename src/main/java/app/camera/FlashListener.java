package app.camera;

/**
 * Told by the camera capturer which flash (torch) state it switched to.
 */
public interface FlashListener {
    /**
     * enabled is true when the torch was switched on, false when it was switched off.
     */
    void onFlashChanged(boolean enabled);
}
