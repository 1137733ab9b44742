package com.ixlerio.app.math;

public final class Mathf {

    /** Rounds to the nearest multiple of step, e.g. roundTo(43, 5) is 45. */
    public static float roundTo(float value, float step) {
        return Math.round(value / step) * step;
    }
}
