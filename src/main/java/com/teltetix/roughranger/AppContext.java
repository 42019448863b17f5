/*
 * Static helpers for both packages. They rest on context and pckname, which the application sets
 * when it starts, and getResourceId and NSToast need both. Logging and toasts share the AdConfig
 * switch, so debug output appears only while it is on. is_admob_test derives test mode from the
 * unit lists in SessionState. presentGot records a paid reward for callers that poll isPresentGot.
 */
package com.teltetix.roughranger;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.util.Random;

/**
 * The app's shared state and helpers: the context, the log and toast switches, and the names of
 * the signals that ReflectInvoker broadcasts.
 */
public final class AppContext {
    public static Context context;
    public static Context context_root_activity;
    public static String pckname = "";
    public static final Random random = new Random();

    public static final String SIGNAL_DISPLAYED = "signal_ad_displayed";
    public static final String SIGNAL_DETAIL_OPENED = "signal_ad_detail_opened";
    public static final String SIGNAL_DISMISSED = "signal_ad_dismissed";

    // set by RewardOffer.grant once a reward has been paid
    static boolean presentGot;

    public static void NSLog(String message) {
        if (is_log_output()) {
            Log.i("myinfo2020", message);
        }
    }

    public static void NSToast(String message, int duration) {
        if (is_log_output()) {
            Toast.makeText(context, message, duration).show();
        }
    }

    public static boolean is_log_output() {
        return AdConfig.loggingEnabled;
    }

    // The test units are used while no production unit is set in SessionState.
    public static boolean is_admob_test() {
        // True only while all four lists are empty; a single unit in any list turns test mode off.
        return SessionState.interUnitIds.length == 0 && SessionState.bannerUnitIds.length == 0
                && SessionState.rewardUnitIds.length == 0 && SessionState.altRewardUnitIds.length == 0;
    }

    public static boolean isPresentGot() {
        return presentGot;
    }

    public static int getResourceId(String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type, so callers get 0 for a
        // miss.
        return context.getResources().getIdentifier(name, type, pckname);
    }

    public static void getInfoDisplayRaw(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the area under the system bars, so the log shows the whole
        // panel.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        NSLog("display raw:" + metrics.widthPixels + "x" + metrics.heightPixels + " density:" + metrics.density);
    }

    /**
     * Integers pass through and numeric strings are parsed, so "12" gives 12. Null, other types
     * and text such as "12a" give 0, so a bad tag never throws.
     */
    public static int objToInt(Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public static String objToStr(Object value) {
        // Null maps to an empty string rather than "null".
        return value == null ? "" : value.toString();
    }
}
