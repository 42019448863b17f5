/*
 * Prepares process state before the first screen, then hands the menu setup to AdConfig. prepare
 * must run after AppContext.context and pckname are set, because it reads both. It stores the
 * settings preferences, starts a random session id, records connectivity once, and then marks the
 * session ready.
 */
package com.teltetix.roughranger;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.talrinia.common.GameSettings;

import java.util.UUID;

public final class LaunchHelper {

    /**
     * Runs before the base activity is created: the settings, the session and the network state.
     */
    public static void prepare() {
        GameSettings.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContext.context);
        SessionState.sessionKey = AppContext.pckname;
        // Each prepare call makes a new UUID, so each launch has its own session id.
        SessionState.sessionId = UUID.randomUUID().toString();

        ConnectivityManager manager = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network counts as offline. The value is a snapshot taken once and is not
        // refreshed here.
        DeviceIdProvider.isNetOK = network != null && network.isConnected();
        AppContext.NSLog("prepare net:" + DeviceIdProvider.isNetOK);

        // Set last, so isReady is true only after the key, the id and the network state are in
        // place.
        SessionState.isReady = true;
    }

    public static void launch(AppCompatActivity activity, int player, int character) {
        AppContext.NSLog("launch player:" + player + " character:" + character);
        // player and character are only logged, and the same activity goes in as both arguments.
        AdConfig.setupMenu(activity, activity);
    }
}
