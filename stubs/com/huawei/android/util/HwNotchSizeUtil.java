// Stand-in for Huawei's system class HwNotchSizeUtil (a device's, not to be had here): it reads the
// notch size from the system property hw_notch_size ("width,height"); without it there is no notch.
package com.huawei.android.util;

import android.os.SystemProperties;

public class HwNotchSizeUtil {
    public static boolean hasNotchInScreen() {
        return !SystemProperties.get("hw_notch_size").isEmpty();
    }

    public static int[] getNotchSize() {
        String property = SystemProperties.get("hw_notch_size");
        if (property.isEmpty()) {
            return new int[] {0, 0};
        }
        String[] size = property.split(",");
        return new int[] {Integer.parseInt(size[0].trim()), Integer.parseInt(size[1].trim())};
    }
}
