package com.velsavio.notch;

import android.content.Context;
import android.os.Build;

/**
 * Creates the notch helper for this device's maker; null where the maker has none.
 */
public final class NotchFactory {

    private NotchFactory() {
    }

    public static NotchInterface create(Context context) {
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return new NotchHuawei(context);
        }
        return null;
    }
}
