package com.velsavio.framework;

import android.app.Activity;

/**
 * What the game's activity offers to code elsewhere: its callbacks, its threads and itself.
 */
public interface VelsavioFacilitator {
    boolean addListener(ActivityListener listener);

    boolean removeListener(ActivityListener listener);

    void queueEvent(ThreadingContext threadingContext, Runnable r);

    Activity getActivity();
}
