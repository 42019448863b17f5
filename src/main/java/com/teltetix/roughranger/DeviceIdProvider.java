package com.teltetix.roughranger;

import android.provider.Settings;

public final class DeviceIdProvider {
    // whether the network was connected when the app started
    public static boolean isNetOK;

    /**
     * Needs AppContext.context to be set first.
     */
    public static String getUID() {
        return Settings.Secure.getString(AppContext.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
