/*
 * Reads the system display metrics rather than a context's, so the values ignore per-activity
 * configuration; the exit test sees a width of 1920 px.
 */
package com.car.racing.utils;

import android.content.res.Resources;

/**
 * The screen's size in pixels.
 */
public class AdSize {
    public static int getWidthPixels() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPixels() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
