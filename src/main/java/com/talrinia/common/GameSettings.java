package com.talrinia.common;

import android.content.SharedPreferences;

/**
 * Set by LaunchHelper.prepare; it stays null until then.
 */
public final class GameSettings {
    // the game's settings, under the PREF_ keys
    public static SharedPreferences sharedPreferences;
}
