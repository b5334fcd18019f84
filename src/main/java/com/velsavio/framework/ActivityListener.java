package com.velsavio.framework;

import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the activity callbacks that the facilitator forwards. Every method has an empty body, so a
 * listener overrides only what it needs.
 */
public interface ActivityListener {
    default void onNewIntent(Intent intent) {}

    default void onLowMemory() {}

    default void onSaveInstanceState(Bundle outState) {}

    default void onWindowFocusChanged(boolean hasFocus) {}

    default void onDestroy() {}

    default void onStart() {}

    default void onStop() {}

    default void onPause() {}

    default void onResume() {}

    default void onRestart() {}

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

    default void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
