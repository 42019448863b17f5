package com.teltetix.roughranger;

import android.content.Intent;

import com.talrinia.common.GameApp;
import com.seleuco.mame4droid.Emulator;

import java.lang.reflect.Method;

/**
 * Calls into modules by name, so that a module that is not part of the app is only logged, and
 * broadcasts the ad signals to whoever listens.
 */
public final class ReflectInvoker {

    /**
     * Only public static methods can be found. Any Exception is logged and not thrown, including a
     * missing class or method and an exception from the method itself; an Error still propagates.
     */
    public static void invokeStatic(String className, String methodName, Class<?>[] types, Object[] args) {
        try {
            Method method = Class.forName(className).getMethod(methodName, types);
            method.invoke(null, args);
        } catch (Exception e) {
            AppContext.NSLog("invoke failed:" + className + "." + methodName + " " + e);
        }
    }

    public static void showFallbackAd() {
        // Even when the module is absent, the banner still moves.
        invokeStatic("DraraNix.PublicInterface", "resume_banner", new Class[0], new Object[0]);
        // a banner that a closed screen still holds moves onto the current one
        AdViewManager.attachBanner(AdViewManager.adView);
    }

    // the game screen goes full screen again once an ad is gone
    public static void afterAdDismissed() {
        if (GameApp.mame4droid != null) {
            GameApp.hideNavigation(GameApp.mame4droid);
        }
    }

    public static void resumeAfterAd() {
        // The emulator resumes here and when a reward ad closes.
        Emulator.resume();
    }

    public static void onRewardAdClosed() {
        Emulator.resume();
    }

    public static void sendSignal(String signal) {
        AppContext.context.sendBroadcast(new Intent(signal));
    }

    public static void sendSignalDetail(String signal, String detail) {
        // The detail travels as the "detail" extra.
        AppContext.context.sendBroadcast(new Intent(signal).putExtra("detail", detail));
    }

    public static void reportAdState(int type, int action) {
        // Broadcast with the action "ad_state", carrying type and action as int extras.
        AppContext.context.sendBroadcast(new Intent("ad_state").putExtra("type", type).putExtra("action", action));
    }
}
