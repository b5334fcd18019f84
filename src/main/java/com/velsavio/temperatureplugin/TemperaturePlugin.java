/*
 * Exposes the device thermal status as an int through a lazily created shared instance that caches
 * the power service on first creation. Versions below Android Q, or a missing service, yield -1.
 */
package com.velsavio.temperatureplugin;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

public class TemperaturePlugin {
    private static TemperaturePlugin instance;
    private PowerManager powerManager;

    /**
     * Not synchronized, and only the first caller's context is used; later contexts are ignored.
     */
    public static TemperaturePlugin getInstance(Context context) {
        if (instance == null) {
            instance = new TemperaturePlugin();
            instance.init(context);
        }
        return instance;
    }

    /**
     * An instance built directly skips init, so its status is always -1.
     */
    public TemperaturePlugin() {
    }

    private void init(Context context) {
        // The thermal status API needs Android Q, so older versions keep no manager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    public int getDeviceThermalStatus() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return -1;
        }
        if (powerManager == null) {
            return -1;
        }

        return powerManager.getCurrentThermalStatus();
    }
}
