// Stand-in for the Unity engine's UnityPlayerActivity, which is not rebuilt here: an Activity whose
// onCreate creates the player.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UnityPlayer(this);
    }
}
