/*
 * Readies an activity's window for play: the screen stays on, and the navigation and status bars
 * hide.
 */
package com.teltetix.roughranger;

import android.app.Activity;
import android.view.WindowManager;

import com.talrinia.common.GameApp;

final class ActivityInitializer {
    static void initialize(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        GameApp.hideNavigation(activity);
    }
}
