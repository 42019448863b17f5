/*
 * Holds process-wide state that the game screen, the pad and the indicator code share through
 * static fields, plus helpers that use it. onCreate must run first, because it stores the context
 * and preferences that getProperSizeLand, openVideoUrl and the AppContext lookups rely on. The
 * game screen hands its loading views to initLoadingComponent. startMyGame later hides those
 * views, shows the input view, marks the emulator as running and resumes it.
 */
package com.talrinia.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.teltetix.roughranger.AppContext;
import com.seleuco.mame4droid.Emulator;
import com.seleuco.mame4droid.views.InputView;

import java.util.ArrayList;

/**
 * The application, and the state that the game screen shares with the common library.
 */
public class GameApp extends Application {
    /**
     * Null until onCreate, so every static helper here needs the application to be created first.
     */
    public static Context context;
    public static SharedPreferences sharedPreferences;

    public static Activity mame4droid;
    public static LinearLayout layoutButton;
    public static ArrayList<SquareTextView> inputButton;
    public static View directIndicator;
    public static ProgressBar progressLoading;

    public static boolean isAccountRemoved;
    public static boolean isModeSelect;
    public static boolean isPlayerSelect;
    // 6 while the emulator runs the game
    public static int state_emu;
    public static int gameMode;

    private static FrameLayout loadingFrame;
    private static FrameLayout loadingOverlay;
    private static InputView inputView;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // AppContext gets the same context and the package name, because getResourceId resolves
        // resource names against pckname.
        AppContext.context = this;
        AppContext.pckname = getPackageName();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * Scales a size given for a 1280x720 landscape screen to this screen.
     */
    public static int getProperSizeLand(int size) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = Math.max(metrics.widthPixels, metrics.heightPixels);
        int height = Math.min(metrics.widthPixels, metrics.heightPixels);
        // On a 2400x1080 screen, width is 2400 and height 1080, so scale = min(1.875, 1.5) = 1.5
        // and 48 becomes 72. Taking max and min first gives the same result in portrait and in
        // landscape.
        float scale = Math.min(width / 1280f, height / 720f);
        // The cast truncates toward zero, so small sizes on small screens can round down to 0.
        return (int) (size * scale);
    }

    public static void hideNavigation(Activity activity) {
        // With the sticky immersive flag, a swipe brings the bars back only for a moment before
        // they hide again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static int objToInt(Object value) {
        return AppContext.objToInt(value);
    }

    public static void openVideoUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed because the start comes from the application context, not from an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Must run before startMyGame, which dereferences all four of these views.
     */
    public static void initLoadingComponent(FrameLayout frame, FrameLayout overlay, InputView input, ProgressBar bar) {
        loadingFrame = frame;
        loadingOverlay = overlay;
        inputView = input;
        progressLoading = bar;
    }

    public static void startMyGame(int mode) {
        AppContext.NSLog("start game mode:" + mode);
        gameMode = mode;
        loadingFrame.setVisibility(View.INVISIBLE);
        loadingOverlay.setVisibility(View.INVISIBLE);
        progressLoading.setVisibility(View.INVISIBLE);
        inputView.setVisibility(View.VISIBLE);
        state_emu = 6;
        // The emulator resumes only after the input view is visible and the running state is set.
        Emulator.resume();
    }
}
