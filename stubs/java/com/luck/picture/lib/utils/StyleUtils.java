// Stand-in for PictureSelector v3's StyleUtils (com.luck.picture.lib.utils): whether a style value was set.
package com.luck.picture.lib.utils;

public final class StyleUtils {
    private StyleUtils() {
    }

    /**
     * Style values left unset are 0.
     */
    public static boolean checkStyleValidity(int value) {
        return value != 0;
    }
}
