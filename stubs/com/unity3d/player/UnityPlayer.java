// Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), which is not rebuilt here:
// it only records the activity that created it as currentActivity, which the plug-in classes read.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        currentActivity = activity;
    }
}
