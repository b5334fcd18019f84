package com.velsavio.framework;

/**
 * The threads a caller may ask queueEvent for. All of them run on the UI thread today.
 */
public enum ThreadingContext {
    UI_THREAD,
    GAME_THREAD
}
