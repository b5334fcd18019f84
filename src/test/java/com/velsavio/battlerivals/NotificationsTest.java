/*
 * Robolectric tests of the notification work done when BattleRivalsActivity is set up: the extras
 * of the launch intent, or of a later intent, become NotificationsService's JSON data, the remote
 * notifications channel is created, and the notification permission is asked for only while it is
 * not granted.
 */
package com.velsavio.battlerivals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import com.velsavio.mu_notifications.service.NotificationsService;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private static String dataOf(String key) throws JSONException {
        // Parses the kept data as a JSON object; empty data throws JSONException, which fails the
        // test.
        return new JSONObject(NotificationsService.GetNotificationData()).getString(key);
    }

    @Test
    public void notificationThatOpensTheGameHandsOnItsData() throws JSONException {
        // The extras, not the action, mark this intent as opened from a notification.
        Intent fromNotification = new Intent(Intent.ACTION_MAIN).putExtra("reward", "gems");
        Robolectric.buildActivity(BattleRivalsActivity.class, fromNotification).setup();
        assertEquals("gems", dataOf("reward"));

        // A launch without extras leaves the data empty, since init clears it before handling the
        // intent.
        Robolectric.buildActivity(BattleRivalsActivity.class).setup();
        assertEquals("", NotificationsService.GetNotificationData());
    }

    @Test
    public void notificationArrivingWhileRunningUpdatesTheData() throws JSONException {
        ActivityController<BattleRivalsActivity> controller = Robolectric.buildActivity(BattleRivalsActivity.class).setup();
        // The new intent reaches handleIntent through the listener that init adds.
        controller.newIntent(new Intent().putExtra("reward", "coins"));
        assertEquals("coins", dataOf("reward"));
    }

    @Test
    public void launchCreatesTheRemoteNotificationsChannel() {
        BattleRivalsActivity activity = Robolectric.buildActivity(BattleRivalsActivity.class).setup().get();
        NotificationChannel channel = activity.getSystemService(NotificationManager.class)
                .getNotificationChannel(NotificationsService.CHANNEL_ID);
        // The name comes from the string resource notifications_channel_name, which
        // InitRemoteNotifications looks up by name.
        assertEquals("Game notifications", channel.getName().toString());
    }

    @Test
    public void permissionIsAskedForOnlyWhenNotGranted() {
        BattleRivalsActivity activity = Robolectric.buildActivity(BattleRivalsActivity.class).setup().get();
        // No permission is granted yet, so the first launch records a request for
        // POST_NOTIFICATIONS.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // After the grant, a new activity's check passes and init returns before any request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity = Robolectric.buildActivity(BattleRivalsActivity.class).setup().get();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
