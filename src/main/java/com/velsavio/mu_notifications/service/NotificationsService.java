package com.velsavio.mu_notifications.service;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.velsavio.framework.ActivityListener;
import com.velsavio.framework.Velsavio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the notification that opened the game and sets up the channel of remote notifications.
 */
public class NotificationsService {

    public static final String CHANNEL_ID = "remote_notifications";

    private static Activity activity;
    private static String notificationData = "";

    /**
     * Keeps the activity, handles the launch intent and, through the facilitator, every intent that
     * arrives later. A launch that no notification opened has no data.
     */
    public static void init(Activity activity, Intent intent) {
        NotificationsService.activity = activity;
        notificationData = "";
        Velsavio.getFacilitator().addListener(new ActivityListener() {
            @Override
            public void onNewIntent(Intent intent) {
                handleIntent(intent);
            }
        });
        handleIntent(intent);
    }

    // An intent that carries extras was opened from a notification: its extras are that
    // notification's data.
    private static void handleIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || extras.isEmpty()) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            for (String key : extras.keySet()) {
                data.put(key, JSONObject.wrap(extras.get(key)));
            }
        } catch (JSONException e) {
            Log.e("### NotificationsService Error ", "handleIntent - " + e.getMessage());
        }
        notificationData = data.toString();
    }

    /**
     * The data of the notification that opened the game, as a JSON object; "" when none did.
     */
    public static String GetNotificationData() {
        return notificationData;
    }

    public static void InitRemoteNotifications() {
        // Notification channels exist from Android O on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        int nameId = activity.getResources().getIdentifier("notifications_channel_name", "string",
                activity.getPackageName());
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, activity.getString(nameId),
                NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager manager =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }
}
