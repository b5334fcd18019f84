package com.velsavio.notch;

import android.graphics.Rect;

/**
 * A device's notch: whether the screen has one, and the insets that keep content clear of it.
 */
public interface NotchInterface {
    boolean hasSafeInsets();

    Rect getSafeInsets();
}
