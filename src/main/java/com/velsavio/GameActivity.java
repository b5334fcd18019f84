package com.velsavio;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Base of the game's activity: the Unity player activity, which also keeps whether its window has
 * focus.
 */
public class GameActivity extends UnityPlayerActivity {

    private boolean unityHasFocus = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        unityHasFocus = hasFocus;
    }

    public boolean UnityHasFocus() {
        return unityHasFocus;
    }
}
