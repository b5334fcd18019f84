/*
 * Robolectric tests of the activity's framework role: it registers itself as the Velsavio
 * facilitator, passes activity callbacks on to ActivityListener objects, runs queued events on the
 * main looper, tracks foreground state and, with Play services installed, fetches the advertising
 * id off the main thread. Recorder turns callbacks into a list of names, so each test checks both
 * which callbacks arrived and their order.
 */
package com.velsavio.battlerivals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.velsavio.UtilsGeneral;
import com.velsavio.framework.ActivityListener;
import com.velsavio.framework.ThreadingContext;
import com.velsavio.framework.Velsavio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BattleRivalsActivityTest {

    /** Records the name of every callback it gets. */
    static class Recorder implements ActivityListener {
        /**
         * Appended in call order; tests compare the whole list, so a missing, extra or duplicate
         * callback fails them.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void onNewIntent(Intent intent) { calls.add("newIntent"); }
        @Override public void onLowMemory() { calls.add("lowMemory"); }
        @Override public void onSaveInstanceState(Bundle outState) { calls.add("save"); }
        @Override public void onWindowFocusChanged(boolean hasFocus) { calls.add("focus " + hasFocus); }
        @Override public void onDestroy() { calls.add("destroy"); }
        @Override public void onStart() { calls.add("start"); }
        @Override public void onStop() { calls.add("stop"); }
        @Override public void onPause() { calls.add("pause"); }
        @Override public void onResume() { calls.add("resume"); }
        @Override public void onRestart() { calls.add("restart"); }
        @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            calls.add("permissions " + requestCode);
        }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
            calls.add("result " + requestCode);
        }
    }

    /**
     * Built but not created; each test chooses how far to drive the lifecycle.
     */
    private final ActivityController<BattleRivalsActivity> controller =
            Robolectric.buildActivity(BattleRivalsActivity.class);

    @Test
    public void launchRegistersTheFacilitatorAndFetchesTheAdvertisingId() throws InterruptedException {
        // The advertising id is static, so it is cleared first; otherwise a value left by an
        // earlier test could pass the checks.
        UtilsGeneral.SetAdvertisingId("");
        // Installs com.google.android.gms, so the availability check reports success and an id is
        // produced.
        Launcher.installPlayServices();
        BattleRivalsActivity activity = controller.setup().get();

        assertSame(activity, Velsavio.getFacilitator().getActivity());
        assertSame(activity, UnityPlayer.currentActivity);
        // The id is set from another thread, so the test polls for it instead of reading it at
        // once.
        Launcher.awaitAdvertisingId();
        // 36 is the length of a UUID's text form: 32 hex digits in groups of 8-4-4-4-12 plus four
        // hyphens.
        assertEquals(36, UtilsGeneral.GetAdvertisingId().length());
    }

    @Test
    public void launchWithoutPlayServicesLeavesTheAdvertisingIdEmpty() {
        UtilsGeneral.SetAdvertisingId("");
        controller.setup();
        // No Play services package is installed, so the fetch fails and the id is expected to stay
        // at the empty string set above.
        assertEquals("", UtilsGeneral.GetAdvertisingId());
    }

    @Test
    public void listenerGetsEveryCallbackOnce() {
        BattleRivalsActivity activity = controller.setup().get();
        Recorder recorder = new Recorder();
        assertTrue(Velsavio.getFacilitator().addListener(recorder));
        // A second add of the same listener gives false, so it is held once and each callback
        // reaches it once.
        assertFalse(Velsavio.getFacilitator().addListener(recorder));

        // setup() ran before the listener was added, so the launch's own start and resume are not
        // in the list.
        controller.windowFocusChanged(true).newIntent(new Intent()).saveInstanceState(new Bundle());
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        Intent request = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(request, 9);
        // The shadow delivers RESULT_OK for request code 9 to onActivityResult, which is recorded
        // as "result 9".
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        // Android calls onStart after onRestart, which is why restart is followed by start in the
        // expected list.
        controller.pause().stop().restart().resume().pause().stop().destroy();

        assertEquals(List.of("focus true", "newIntent", "save", "permissions 7", "result 9", "pause", "stop",
                "restart", "start", "resume", "pause", "stop", "destroy"), recorder.calls);
    }

    @Test
    public void removedListenerGetsNothing() {
        controller.setup();
        Recorder recorder = new Recorder();
        Velsavio.getFacilitator().addListener(recorder);

        assertTrue(Velsavio.getFacilitator().removeListener(recorder));
        // The second remove gives false because the listener is already gone.
        assertFalse(Velsavio.getFacilitator().removeListener(recorder));
        controller.pause().stop().destroy();
        assertEquals(List.of(), recorder.calls);
    }

    @Test
    public void lowMemoryReachesListenersOnlyWhileTheGameHasFocus() {
        BattleRivalsActivity activity = controller.setup().get();
        Recorder recorder = new Recorder();
        Velsavio.getFacilitator().addListener(recorder);

        // While focus is false the low-memory call is expected to be dropped, so only the two
        // focus changes and the later lowMemory are recorded.
        controller.windowFocusChanged(false);
        activity.onLowMemory();
        controller.windowFocusChanged(true);
        activity.onLowMemory();
        assertEquals(List.of("focus false", "focus true", "lowMemory"), recorder.calls);
    }

    @Test
    public void queueEventRunsOnTheUiThread() throws InterruptedException {
        controller.setup();
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        // queueEvent is called from a worker thread with GAME_THREAD, yet the runnable is expected
        // to run on the main thread.
        Thread worker = new Thread(() -> Velsavio.getFacilitator()
                .queueEvent(ThreadingContext.GAME_THREAD, () -> ranOn.set(Thread.currentThread())));
        worker.start();
        worker.join();

        // Robolectric's main looper does not run posted work by itself; idle() runs it here before
        // the thread is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ranOn.get());
    }

    @Test
    public void appIsForegroundFromStartToStop() {
        // Only create and start run, so foreground must already be true after onStart, without
        // onResume.
        controller.create().start();
        assertTrue(BattleRivalsActivity.isAppForeground);
        controller.stop();
        assertFalse(BattleRivalsActivity.isAppForeground);
    }
}
