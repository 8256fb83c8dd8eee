package com.garretor.smarttools.flashlight;

/**
 * Holder for flashlight setting keys and the camera permission request code; it cannot be
 * instantiated.
 */
public final class Constants {

    /* Keys for reading device settings */
    public static final String SETTINGS_KEY_AUTO_ON = "auto_on";
    public static final String SETTINGS_KEY_PERSISTENCE = "persistence";

    /* Results for Android runtime perms */
    public static final int RESULT_PERMISSION_CAMERA = 0;

    /**
     * Throws even when called through reflection, so no instance can ever exist.
     */
    private Constants() {
        throw new AssertionError();
    }
}
