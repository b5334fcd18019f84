/*
 * Hosts the game as the Velsavio facilitator and forwards lifecycle, intent, focus, permission and
 * activity-result callbacks to registered ActivityListeners before the superclass handler.
 * onCreate records the start time, registers this activity with Velsavio and starts the
 * notification components. When Play Services are available, it also fetches the advertising id on
 * a background thread. isAppForeground tracks whether the activity is between onStart and onStop.
 * Two static helpers deliberately freeze the main thread through a shared mutex to produce an
 * application-not-responding state.
 */
package com.velsavio.battlerivals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.velsavio.GameActivity;
import com.velsavio.UtilsAppLinks;
import com.velsavio.UtilsGeneral;
import com.velsavio.framework.ActivityListener;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.VelsavioFacilitator;
import com.velsavio.framework.ThreadingContext;
import com.velsavio.mu_notifications.permissions.NotificationPermissions;
import com.velsavio.mu_notifications.service.NotificationsService;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Forwards activity lifecycle callbacks to registered ActivityListeners and acts as the Velsavio
 * facilitator.
 */
public class BattleRivalsActivity extends GameActivity implements VelsavioFacilitator {

    // Listeners that receive the activity callbacks
    //=============================================

    private LinkedHashSet<ActivityListener> activityListeners = new LinkedHashSet<>();

    @Override
    public boolean addListener(ActivityListener listener) {
        // The LinkedHashSet keeps registration order for dispatch and rejects a listener that is
        // already present, in which case this returns false.
        return activityListeners.add(listener);
    }

    @Override
    public boolean removeListener(ActivityListener listener) {
        return activityListeners.remove(listener);
    }

    @Override
    public void queueEvent(ThreadingContext threadingContext, Runnable r) {
        // Every context value falls to the default branch, so any event is posted to the UI thread
        // whatever context is requested.
        switch (threadingContext) {
            default:
                // Every threading context is run on the UI thread
                runOnUiThread(r);
                break;
        }
    }

    //=============================================


    static Object mutex = new Object();

    /**
     * Static so other code can read it without a reference to the activity. Only onStart and
     * onStop write it.
     */
    public static boolean isAppForeground = false;

    @Override
    protected void onNewIntent(Intent intent) {

        // Notify the interested parties of the new intent being received
        for (ActivityListener listener : new ArrayList<>(activityListeners)) {
            listener.onNewIntent(intent);
        }

        // Storing the new intent below matters because onResume, which follows onNewIntent, reads
        // getIntent() for the app-link check.
        Log.i("####", "#### --------------- BattleRivalsActivity - onNewIntent ---------------");

        // Make getIntent() return the latest intent instead of the launch intent
        setIntent(intent);
    }

    // Received when the operating system believes that killing background processes
    // would be beneficial.
    @Override
    public void onLowMemory() {

        // Do not stream this event when the game is not visible
        if (!UnityHasFocus()) {
            // Returning here skips both the listeners and super.onLowMemory.
            return;
        }

        // This loop, like those in onSaveInstanceState and onRequestPermissionsResult, walks the
        // live set, so listeners must not register or unregister from inside these callbacks.
        for (ActivityListener listener : activityListeners) {
            listener.onLowMemory();
        }
        super.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (ActivityListener listener : activityListeners) {
            listener.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        for (ActivityListener listener : new ArrayList<>(activityListeners)) {
            listener.onWindowFocusChanged(hasFocus);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

         Log.i("####", "#### --------------- BattleRivalsActivity - onCreate ---------------");

        super.onCreate(savedInstanceState);

        // Records the elapsed-realtime baseline that UtilsGeneral.GetRealtimeSinceStartup
        // subtracts.
        UtilsGeneral.OnCreate();

        Log.i("####", "#### --------------- BattleRivalsActivity - onCreate - set VelsavioFacilitator ---------------");

        // Provide the implementation
        Velsavio.setFacilitator(this);

        // The facilitator is set before these calls, so Velsavio already points at this activity
        // while the notification components initialize.
        NotificationsService.init(this, getIntent());
        NotificationsService.InitRemoteNotifications();

        NotificationPermissions.init(this, getIntent());

        // Fetch the advertising id only when Play Services are available
        if(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext()) == ConnectionResult.SUCCESS) {
            // Without Play Services, the advertising id stays at its initial empty string.
            GetAdvertisingIdThread();
        }
    }

    @Override
    public void onDestroy() {
        // Listeners are notified before super.onDestroy runs.
        for (ActivityListener listener : new ArrayList<>(activityListeners)) {
            listener.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        for (ActivityListener listener : new ArrayList<>(activityListeners)) {
            listener.onStart();
        }

        super.onStart();
        // The flag is set after super.onStart and cleared after super.onStop, so it is true only
        // between the two.
        isAppForeground = true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onStop() {
        for (ActivityListener listener : new ArrayList<>(activityListeners)) {
            listener.onStop();
        }

        super.onStop();
        isAppForeground = false;
    }

    @Override
    public void onPause() {
        for (ActivityListener listener : new ArrayList<>(activityListeners)) {
            listener.onPause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        for (ActivityListener listener : new ArrayList<>(activityListeners)) {
            listener.onResume();
        }

        // After super.onResume, an intent handled as an app link is replaced with an empty Intent,
        // so the next resume does not handle it again.
        super.onResume();

        // If intent was from App Link, handle it and reset the intent
        if (UtilsAppLinks.HandleAppLinkIntent(getIntent()))
            setIntent(new Intent());    // Set an empty intent
    }

    @Override
    protected void onRestart() {
        for (ActivityListener listener : new ArrayList<>(activityListeners)) {
            listener.onRestart();
        }

        super.onRestart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ActivityListener listener : activityListeners) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityListener listener : new ArrayList<>(activityListeners)) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    void GetAdvertisingIdThread()
    {
        new Thread(new Runnable()
        {
            public void run()
            {
                // Any of the three caught exceptions leaves the stored id unchanged.
                try
                {
                    // getAdvertisingIdInfo blocks while it talks to Play Services, which is why it
                    // runs on its own thread. It uses the Unity activity's application context.
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(UnityPlayer.currentActivity.getApplicationContext());
                    if (adInfo != null)
                    {
                        UtilsGeneral.SetAdvertisingId(adInfo.getId());
                    }
                } catch (IOException e) {
                } catch (GooglePlayServicesNotAvailableException e) {
                } catch (GooglePlayServicesRepairableException e) {
                }
            }
        }).start();
    }

    /**
     * Returns true only on SUCCESS. Otherwise it shows the Play error dialog when the user can
     * resolve the problem, or finishes the activity, and returns false in both cases.
     */
    private boolean checkPlayServices()
    {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(getApplicationContext());

        // Available
        if(resultCode == ConnectionResult.SUCCESS)
            return true;

        // Not Available
        if(apiAvailability.isUserResolvableError(resultCode))
        {
            // Show dialog
            Dialog dialog = apiAvailability.getErrorDialog(
                    this,
                    resultCode,
                    9000);

            dialog.show();
        }
        else
        {
            finish();
        }

        return false;
    }

    /*
        This will :
        1. Launch a thread which loops forever while holding a shared mutex
        2. Post a callback in one second in the main thread that tries to lock the shared mutex

        The callback blocks the main thread on the mutex, which makes the app stop responding.
     */
    public synchronized static void generateAnr() {

        Log.i("####", "Creating mutext locked infinite thread");
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // The spawned thread takes the mutex and never leaves the loop, so the lock is
                // never released.
                synchronized (mutex) {
                    while (true) {
                        Log.i("####", "This is the blocking thread. Sleeping for 60 seconds.");
                        try {
                            // Sleeping inside the synchronized block keeps the lock held. An
                            // interrupt is printed and the loop continues.
                            Thread.sleep(60 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        thread.start();
        Log.i("####", "Running a callback on the main thread that tries to lock the mutex (but can't)");
        Handler handler = new Handler(Looper.getMainLooper());
        // The callback runs on the main looper one second later and blocks there waiting for the
        // mutex. Because the lock is never freed, the log and throw inside it are never reached.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Log.i("####", "Trying to lock the mutex");
                synchronized (mutex) {
                    Log.i("####", "This shouldn't happen");
                    throw new IllegalStateException();
                }
            }
        }, 1000);
        Log.i("####", "End of generateANROnMainThreadTEST");
    }

    public synchronized static void generateAnr_thread() {

        Log.i("####", "Spawning a thread to raise an ANR after 5 seconds from now");
        // The background thread sleeps five seconds and then calls generateAnr. That method's
        // delayed callback still targets the main looper, so the main thread freezes about six
        // seconds after this call.
        final Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                generateAnr();
            }
        });
        thread.start();
    }

    @Override
    public Activity getActivity() {
        // Lets Velsavio reach the activity through the facilitator that onCreate registers.
        return this;
    }
}
