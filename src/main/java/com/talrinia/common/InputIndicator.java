package com.talrinia.common;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teltetix.roughranger.AppContext;

/**
 * A light on the game screen that shows whether a pad button is held.
 */
public final class InputIndicator {
    // tag of a button that cycles autofire, keep and release
    public static final int A_PLUS_OUTZONE = 5419;

    public static boolean isShowIndicator;
    public static boolean isFullscreen;

    public static void indicator_init() {
        // Without the flag or the game activity, directIndicator stays null and the other methods
        // skip it.
        if (!isShowIndicator || GameApp.mame4droid == null) {
            return;
        }
        View indicator = new View(GameApp.mame4droid);
        indicator.setBackgroundResource(AppContext.getResourceId("btn_indi_red", "drawable"));
        FrameLayout content = (FrameLayout) GameApp.mame4droid.findViewById(android.R.id.content);
        // The view starts at 0x0; indicator_adjust gives it its size.
        content.addView(indicator, new FrameLayout.LayoutParams(0, 0, Gravity.TOP | Gravity.END));
        GameApp.directIndicator = indicator;
    }

    // In full screen the game covers the screen and the light keeps small in its corner.
    public static void indicator_adjust() {
        if (GameApp.directIndicator == null) {
            return;
        }
        // 24 or 48 on a 1280x720 screen; on 1920x1080 these become 36 or 72.
        int size = GameApp.getProperSizeLand(isFullscreen ? 24 : 48);
        ViewGroup.LayoutParams params = GameApp.directIndicator.getLayoutParams();
        // This runs on every global layout, and setting params requests another layout, so params
        // are only set when the size changes.
        if (params.width != size) {
            params.width = size;
            params.height = size;
            GameApp.directIndicator.setLayoutParams(params);
        }
    }

    /**
     * Only an attached light is removed, so a second call does nothing.
     */
    public static void indicator_free() {
        if (GameApp.directIndicator != null && GameApp.directIndicator.getParent() != null) {
            ((ViewGroup) GameApp.directIndicator.getParent()).removeView(GameApp.directIndicator);
        }
    }
}
