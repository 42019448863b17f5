/*
 * Entry points the menu code calls: starting a game, paying a reward into the stored coin count,
 * and keeping the indicator sized while the screen's layout changes. At most one layout listener
 * is held at a time. tryMenuPosAdjustWatch removes the previous one before adding its own, and
 * release_menu removes it.
 */
package com.talrinia.common;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.teltetix.roughranger.AppContext;

public final class GameMenu {
    private static View watchedView;
    private static ViewTreeObserver.OnGlobalLayoutListener layoutWatch;

    public static void tryToGameStart(int mode) {
        GameApp.startMyGame(mode);
    }

    // called by reflection when a reward ad has paid
    public static void get_reward(int amount) {
        // Coins start at 0 when the key is absent. For example, 30 stored plus a reward of 20
        // stores 50. apply updates the in-memory value at once, so a later read in this process
        // sees it.
        int coins = GameApp.sharedPreferences.getInt("key_coins", 0) + amount;
        GameApp.sharedPreferences.edit().putInt("key_coins", coins).apply();
        AppContext.NSLog("reward:" + amount + " coins:" + coins);
    }

    // called by reflection: the indicator follows the screen's layout
    public static void tryMenuPosAdjustWatch(AppCompatActivity activity) {
        // Releasing first keeps a second call from leaving the old listener attached to an earlier
        // screen's view.
        release_menu();
        watchedView = activity.getWindow().getDecorView();
        layoutWatch = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This runs on every global layout pass. indicator_adjust writes layout params
                // only when the width differs, so its own relayout doesn't resize the indicator
                // again.
                InputIndicator.indicator_adjust();
            }
        };
        watchedView.getViewTreeObserver().addOnGlobalLayoutListener(layoutWatch);
    }

    public static void release_menu() {
        // When nothing is watched, a repeated call does nothing.
        if (watchedView != null) {
            watchedView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutWatch);
            watchedView = null;
            layoutWatch = null;
        }
    }
}
