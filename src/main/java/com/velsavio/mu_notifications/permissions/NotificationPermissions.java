/*
 * init checks the OS level, then the current grant, and only when both checks pass starts the
 * system permission request, so calls made after a grant do nothing.
 */
package com.velsavio.mu_notifications.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Asks for the permission to post notifications, which Android 13 and later need.
 */
public class NotificationPermissions {

    /**
     * Comes back as requestCode in the activity's onRequestPermissionsResult, where it tells this
     * request's answer apart from others.
     */
    private static final int REQUEST_CODE = 1001;

    public static void init(Activity activity, Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        if (activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        activity.requestPermissions(new String[] {Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE);
    }
}
