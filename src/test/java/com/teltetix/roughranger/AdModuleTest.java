/*
 * Exercises the DraraNix ad classes (PublicInterface, AdmobManager, RewardedAdManager,
 * RewardEventListener) together with AdConfig, AdViewManager and AdHolder on a landscape xhdpi
 * screen. Results are read from their static fields, from the broadcasts the application has sent,
 * from preferences, and from dialogs, toasts and started activities. reset() clears every shared
 * static before each test, because static fields carry over from one test to the next. Ad loads
 * and show callbacks are posted to the main looper, so each test calls idle() wherever it needs
 * them to finish.
 */
package com.teltetix.roughranger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.seleuco.mame4droid.Emulator;
import com.talrinia.common.GameApp;

import DraraNix.AdmobManager;
import DraraNix.PublicInterface;
import DraraNix.RewardEventListener;
import DraraNix.RewardedAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The ad module (DraraNix) and AdConfig over the Google Mobile Ads stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class AdModuleTest {
    private Application app;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        // Drops any banner left by an earlier test before the fields are nulled.
        PublicInterface.release_banner();
        PublicInterface.setMachineMode(false);
        PublicInterface.isOpenPreventing = false;
        AdmobManager.interstitialAd = null;
        RewardedAdManager.loaded = false;
        RewardedAdManager.rewardAmount = 0;
        AppContext.presentGot = false;
        AdConfig.menuShown = false;
        AdConfig.adViewVisible = false;
        AdConfig.adHolder = null;
        AdConfig.commonAdEnabled = false;
        AdViewManager.pendingAd = null;
        GameApp.layoutButton = null;
        GameApp.inputButton = null;
        Emulator.resumed = false;
    }

    private static void idle() {
        // Runs the tasks posted to the main looper. For example, a rewarded load reports loading
        // as true until this runs, and loaded only after it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Filters every broadcast sent so far by action, in the order they were sent. Earlier
     * broadcasts stay in the list, so tests pick entries by position.
     */
    private List<Intent> sent(String action) {
        List<Intent> found = new ArrayList<Intent>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) found.add(intent);
        }
        return found;
    }

    private String lastDisplayedDetail() {
        List<Intent> displayed = sent(AppContext.SIGNAL_DISPLAYED);
        // Reads the detail extra of the latest displayed signal; get(-1) throws when none was
        // sent.
        return displayed.get(displayed.size() - 1).getStringExtra("detail");
    }

    private static int coins() {
        // Returns the coin balance, or 0 when the key has never been written.
        return GameApp.sharedPreferences.getInt("key_coins", 0);
    }

    // showADOnMachine picks the interstitial when its roll is above 66
    private static void nextRollAbove66(boolean above) {
        // Tries seeds from 0 upward until a new Random's first nextInt(100) lies on the wanted
        // side of 66, then reseeds AppContext.random so that its next such draw repeats that
        // value.
        long seed = 0;
        while ((new Random(seed).nextInt(100) > 66) != above) seed++;
        AppContext.random.setSeed(seed);
    }

    private static GameGuideActivity screen() {
        // setup() takes the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(GameGuideActivity.class).setup().get();
    }

    @Test
    public void eachGameScreenShowsTheFallbackBannerWhichResumesAndReleases() {
        // Three screens in turn: the banner taken from the first must be the same object each
        // time. It is reattached to the new screen's content, unpaused after the test pauses it,
        // and the old screen is destroyed.
        AdView banner = null;
        for (int start = 0; start < 3; start++) {
            ActivityController<GameSceneActivity> screen = Robolectric.buildActivity(GameSceneActivity.class).setup();
            idle();
            if (banner == null) banner = AdmobManager.bannerView;
            assertSame(screen.get().findViewById(android.R.id.content), banner.getParent());
            assertSame(banner, AdmobManager.bannerView);
            assertSame(banner, AdViewManager.adView);
            assertFalse(banner.paused);
            banner.pause();
            screen.pause().stop().destroy();
        }
        PublicInterface.release_banner();
        assertNull(AdmobManager.bannerView);
        assertNull(AdViewManager.adView);

        // With the unit id list swapped, resume_banner builds a banner that has no parent. The
        // finally block puts the list back for later tests.
        String[] units = AdmobManager.testBannerUnitIds;
        AdmobManager.testBannerUnitIds = new String[] {""};
        try {
            PublicInterface.resume_banner();
            idle();
            assertNull(AdmobManager.bannerView.getParent());
        } finally {
            AdmobManager.testBannerUnitIds = units;
        }
    }

    @Test
    public void interstitialShowsAtMostEveryThreeMinutesAndNotAfterAPresent() {
        // The first show succeeds, reports detail "2", replaces the ad with a new loaded one and
        // stores KEY_LAST_SHOW. An immediate retry is refused.
        PublicInterface.init_inter(app);
        idle();
        InterstitialAd first = AdmobManager.interstitialAd;
        assertTrue(first.isLoaded());
        assertTrue(AdmobManager.tryShowInterstitial());
        idle();
        assertEquals("2", lastDisplayedDetail());
        assertNotSame(first, AdmobManager.interstitialAd);
        assertTrue(AdmobManager.interstitialAd.isLoaded());
        assertTrue(AdViewManager.getPrefs().getLong("KEY_LAST_SHOW", 0) > 0);

        assertFalse(AdmobManager.tryShowInterstitial());
        // 180000 ms is 3 × 60 × 1000, exactly three minutes back, and that interval is accepted.
        AdViewManager.getPrefs().edit().putLong("KEY_LAST_SHOW", System.currentTimeMillis() - 180000L).commit();
        assertTrue(AdmobManager.tryShowInterstitial());
        // Once a present is got, even a last-show time of 0 is refused.
        AppContext.presentGot = true;
        AdViewManager.getPrefs().edit().putLong("KEY_LAST_SHOW", 0).commit();
        assertFalse(AdmobManager.tryShowInterstitial());
    }

    @Test
    public void rewardedModeOnePaysThroughTheGameMenuResumesAndReloads() {
        // In mode 1, setRewardMode starts a load that idle completes. showRewarded reports "1",
        // adds RewardedVideoAd.rewardAmount to the coins, resumes the emulator and starts the next
        // load at once.
        RewardedAdManager.initAds();
        RewardedAdManager.setRewardMode(app, 1);
        assertTrue(RewardedAdManager.loading);
        idle();
        assertTrue(RewardedAdManager.loaded);
        assertFalse(RewardedAdManager.loading);
        RewardedAdManager.showRewarded();
        assertEquals("1", lastDisplayedDetail());
        assertEquals(RewardedVideoAd.rewardAmount, coins());
        assertTrue(Emulator.resumed);
        assertTrue(RewardedAdManager.loading);
        idle();
        assertTrue(RewardedAdManager.loaded);

        RewardedAdManager.loaded = false;
        // Mode 7 starts no load, so loaded stays false after idling.
        RewardedAdManager.setRewardMode(app, 7);
        assertFalse(RewardedAdManager.loading);
        idle();
        assertFalse(RewardedAdManager.loaded);
    }

    @Test
    public void rewardedModeTwoLoadsFromTheOtherUnits() {
        // Only the alternate list holds a unit here: mode 1 loads nothing, while mode 2 loads and
        // its show reports "3".
        SessionState.rewardUnitIds = new String[] {""};
        SessionState.altRewardUnitIds = new String[] {"alt-unit"};
        try {
            RewardedAdManager.initAds();
            RewardedAdManager.setRewardMode(app, 1);
            idle();
            assertFalse(RewardedAdManager.loaded);
            RewardedAdManager.setRewardMode(app, 2);
            idle();
            assertTrue(RewardedAdManager.loaded);
            RewardedAdManager.showRewarded();
            assertEquals("3", lastDisplayedDetail());
        } finally {
            // Restores empty lists and calls initAds again after them, so later tests do not see
            // these units.
            SessionState.rewardUnitIds = new String[0];
            SessionState.altRewardUnitIds = new String[0];
            RewardedAdManager.initAds();
        }
    }

    @Test
    public void modeMinus99OffersTheAdAndGrantsTheRewardOnClose() {
        // Mode -99 shows an offer dialog on context_root_activity. Accepting it plays an ad whose
        // close pays the coins, leaves rewardAmount at 0 and marks a present got, which then
        // blocks the interstitial.
        AppContext.context_root_activity = screen();
        RewardedAdManager.setRewardMode(app, -99);
        idle();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, RewardedAdManager.rewardAmount);
        assertEquals(RewardedVideoAd.rewardAmount, coins());
        assertTrue(AppContext.isPresentGot());
        assertFalse(AdmobManager.tryShowInterstitial());

        // the next ad closed before its reward pays nothing
        new RewardEventListener().onRewardedVideoAdClosed();
        assertEquals(RewardedVideoAd.rewardAmount, coins());
    }

    @Test
    public void modeMinus99MakesNoOfferWhileTheMenuShows() {
        AppContext.context_root_activity = screen();
        // While the menu shows, the ad still loads but no dialog appears.
        AdConfig.menuShown = true;
        RewardedAdManager.setRewardMode(app, -99);
        idle();
        assertTrue(RewardedAdManager.loaded);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void machineModeReportsOpensAndLeavesResumesOnCloseAndPaysNothing() {
        // In machine mode, a roll above 66 shows the interstitial. It sends ad_state with type 2
        // and action 0, sends one dismissed signal and resumes the emulator.
        PublicInterface.setMachineMode(true);
        PublicInterface.init_inter(app);
        RewardedAdManager.initAds();
        RewardedAdManager.setRewardMode(app, 1);
        idle();
        nextRollAbove66(true);
        PublicInterface.showADOnMachine();
        idle();
        Intent state = sent("ad_state").get(0);
        assertEquals(2, state.getIntExtra("type", -1));
        assertEquals(0, state.getIntExtra("action", -1));
        assertEquals(1, sent(AppContext.SIGNAL_DISMISSED).size());
        assertTrue(Emulator.resumed);

        nextRollAbove66(false);
        // A roll of 66 or less takes the rewarded path. It reports type 1 and a second dismissed
        // signal without an idle, and pays no coins.
        PublicInterface.showADOnMachine();
        assertEquals(1, sent("ad_state").get(1).getIntExtra("type", -1));
        assertEquals(2, sent(AppContext.SIGNAL_DISMISSED).size());
        assertEquals(0, coins());

        // Leaving the application sends action 1; with isOpenPreventing set, no further ad_state
        // is sent.
        new RewardEventListener().onRewardedVideoAdLeftApplication();
        assertEquals(1, sent("ad_state").get(2).getIntExtra("action", -1));
        PublicInterface.isOpenPreventing = true;
        new RewardEventListener().onRewardedVideoAdLeftApplication();
        assertEquals(3, sent("ad_state").size());
    }

    @Test
    public void outOfMachineModeNothingIsReported() {
        // The same calls outside machine mode send neither ad_state nor dismissed.
        PublicInterface.init_inter(app);
        idle();
        AdmobManager.tryShowInterstitial();
        idle();
        new RewardEventListener().onRewardedVideoAdLeftApplication();
        assertTrue(sent("ad_state").isEmpty());
        assertTrue(sent(AppContext.SIGNAL_DISMISSED).isEmpty());
    }

    @Test
    public void setupMenuShowsTheDeviceIdOnTheEighthTapAndWatchesTheLayout() {
        // A known ANDROID_ID makes the toast text checkable.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        GameGuideActivity screen = screen();
        // Zeroed because the tap count is static and would carry over from an earlier test.
        AdConfig.showDeviceClickCount = 0;
        AdConfig.setupMenu(screen, screen);
        assertSame(screen, AppContext.context_root_activity);
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        View root = screen.findViewById(android.R.id.content);
        // Seven taps on the content view show no toast; the eighth shows the device id.
        for (int tap = 1; tap < 8; tap++) root.performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        root.performClick();
        assertEquals("device-42", ShadowToast.getTextOfLatestToast());

        // A zero-size view set as GameApp.directIndicator is widened by a global layout pass. The
        // field is cleared afterwards so later tests do not see it.
        View indicator = new View(screen);
        ((ViewGroup) root).addView(indicator, new ViewGroup.LayoutParams(0, 0));
        GameApp.directIndicator = indicator;
        screen.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(indicator.getLayoutParams().width > 0);
        GameApp.directIndicator = null;
    }

    @Test
    public void showAdLoadsAPendingSelfAdAndLaysItOutAgainOnTheNextStart() {
        // showAd adopts AdViewManager.pendingAd as adHolder, loads debugAdUrl into it and puts it
        // in the content's first child. It is sized 320x50 dp, which at xhdpi density 2.0 is
        // 640x100 px.
        GameGuideActivity first = screen();
        AdHolder holder = new AdHolder(first);
        AdViewManager.pendingAd = holder;
        AdConfig.showAd(first, true);
        assertSame(holder, AdConfig.adHolder);
        assertTrue(AdConfig.adViewVisible);
        assertEquals(AdConfig.debugAdUrl, shadowOf(holder).getLastLoadedUrl());
        ViewGroup content = first.findViewById(android.R.id.content);
        assertSame(content.getChildAt(0), holder.getParent());
        float density = first.getResources().getDisplayMetrics().density;
        assertEquals((int) (320 * density), holder.getLayoutParams().width);
        assertEquals((int) (50 * density), holder.getLayoutParams().height);

        // With no pending ad, showAd on a new screen moves the same holder into that screen's
        // content.
        AdViewManager.pendingAd = null;
        GameGuideActivity next = screen();
        AdConfig.showAd(next, true);
        assertSame(((ViewGroup) next.findViewById(android.R.id.content)).getChildAt(0), holder.getParent());
    }

    @Test
    public void withTheCommonModuleAbsentShowAdShowsNothing() {
        // With commonAdEnabled set, showAd creates no banner, even after idling.
        AdConfig.commonAdEnabled = true;
        AdConfig.showAd(screen(), true);
        idle();
        assertNull(AdmobManager.bannerView);
    }

    @Test
    public void anArmedSelfAdOpensAnOutsideUrlOnce() {
        AdHolder holder = new AdHolder(app);
        WebViewClient client = shadowOf(holder).getWebViewClient();
        String outside = "https://example.com/offer";
        // Before any touch the holder is not armed: the client does not take the URL and no
        // activity starts.
        assertFalse(client.shouldOverrideUrlLoading(holder, outside));
        assertNull(shadowOf(app).getNextStartedActivity());

        // A touch down arms the holder, so the outside URL is opened as a view intent and the
        // holder disarms.
        holder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(client.shouldOverrideUrlLoading(holder, outside));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(outside, opened.getDataString());
        // The holder was built on the application context, and starting an activity from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(holder.armed);

        // Armed again, loading the ad's own debug URL is not taken over but still disarms the
        // holder, and nothing starts.
        holder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(client.shouldOverrideUrlLoading(holder, AdConfig.debugAdUrl));
        assertFalse(holder.armed);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
