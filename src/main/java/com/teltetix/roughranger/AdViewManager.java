/*
 * Places ad views into the content frame of currentActivity. Self ads are sized in dp at 320x50
 * and pinned bottom-centre inside the content frame's first child. Banners are reparented, and
 * adView remembers the banner so it can later move from a closed screen to the current one.
 * getPrefs and sendStatus give other modules the shared preferences and a status broadcast.
 */
package com.teltetix.roughranger;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talrinia.common.GameApp;

/**
 * Puts the ads on the current screen: the banner, or a self ad that someone handed in.
 */
public final class AdViewManager {
    /**
     * Must be set before attachBanner or loadAd. attachBanner returns quietly while it is null,
     * and loadAd reads it directly.
     */
    public static AppCompatActivity currentActivity;
    public static AdHolder pendingAd;
    public static View adView;

    public static void attachBanner(View banner) {
        if (banner == null || currentActivity == null) {
            return;
        }
        FrameLayout content = (FrameLayout) currentActivity.findViewById(android.R.id.content);
        // The banner is already on this screen, so it isn't added a second time.
        if (banner.getParent() == content) {
            return;
        }
        // A view can have only one parent, so the banner leaves its old screen before addView.
        if (banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        content.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        adView = banner;
    }

    // width and height in dp
    public static void layoutAd(AdHolder holder, ViewGroup root, int width, int height) {
        if (holder.getParent() != null) {
            ((ViewGroup) holder.getParent()).removeView(holder);
        }
        // At density 2.75, 320x50 dp becomes 880x137 px, since 137.5 is truncated.
        float density = root.getResources().getDisplayMetrics().density;
        root.addView(holder, new FrameLayout.LayoutParams((int) (width * density), (int) (height * density),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public static void loadAd(AdHolder holder) {
        holder.loadUrl(AdConfig.debugAdUrl);
        // AdConfig records the holder and marks the ad as visible before the holder is laid out.
        AdConfig.adHolder = holder;
        AdConfig.adViewVisible = true;
        // The ad goes into the screen's own root layout, the content frame's first child, so the
        // frame must already have a child.
        ViewGroup root = (ViewGroup) ((FrameLayout) currentActivity.findViewById(android.R.id.content)).getChildAt(0);
        layoutAd(holder, root, 320, 50);
    }

    public static SharedPreferences getPrefs() {
        return GameApp.sharedPreferences;
    }

    public static void sendStatus(String status, String kind, String sessionId, String file) {
        Intent intent = new Intent("status").putExtra("status", status).putExtra("kind", kind)
                .putExtra("session", sessionId).putExtra("file", file);
        AppContext.context.sendBroadcast(intent);
    }
}
