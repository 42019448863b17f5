/*
 * Holds shared static configuration and state for an ad and ranking layer: URL format templates,
 * key names, mode codes, and flags that other code reads and sets. setupMenu wires up an activity:
 * it stores the host context, runs the initializer, attaches a tap listener to the content frame,
 * and starts a menu watcher through reflection. showAd takes one of three paths: it re-lays out an
 * existing holder, hands off through reflection, or loads a pending ad with a fallback.
 * handleUrlOverride uses up a one-shot armed flag and opens a URL externally only if the URL does
 * not contain serverHost.
 */
package com.teltetix.roughranger;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class AdConfig {

    /**
     * handleUrlOverride matches this against URLs as a plain substring, so any URL that contains
     * it anywhere is kept from opening externally.
     */
    private static String serverHost = "203.0.113.10";

    public static int modeStart = 1;
    public static int modeRun = 2;
    public static int modeStop = 4;
    public static int modePause = 5;

    public static int retryLimit = 10;
    public static String defaultPass = "YOUR_API_PASSWORD";
    public static String defaultSecret = "YOUR_API_SECRET";
    public static String interstitialAdClass = "AdfurikunIntersAd";

    public static String wakeLockTag = "common:wakelock";
    public static String commonClassName = "extra2022.MyCommon.MyCommon2022";

    public static boolean loggingEnabled = true;

    /**
     * Package-private so DeviceIdToastListener can increment it; nothing here resets it.
     */
    static int showDeviceClickCount = 0;

    /**
     * These templates use %s and %d placeholders, so callers must pass arguments in this exact
     * order and of these types; for example, videoGetUrl takes four strings followed by one
     * integer.
     */
    public static String videoGetUrl = "https://203.0.113.10/php/client/tv/202105/getvideo.php?app_id=%s&score_id=%s&user_id=%s&user_pass=%s&rand=%d";
    public static String videoSetUrl = "http://203.0.113.10/php/client/tv/202105/setvideo.php?app_id=%s&score_id=%s&user_id=%s&score=%s&video_no=%d&mode=%d&url=%s&rand=%d";
    public static String rankingSetUrl = "https://203.0.113.10/php/client/tv/202105/setranking.php?app_id=%s&user_id=%s&user_pass=%s&flg_reg=%d&score=%d&character_cd=%d&country_nm_en=%s&country_nm_ja=%s&country_nm_cn=%s&device=%s&rand=%d";

    public static String partnerAppPackage = "com.pegasasu.supertimer";
    public static String freshFrameName = "freshframe";

    public static String machineRankingUrl = "http://203.0.113.10/php/client/tv/2023/getrankingmachine.php?app_id=%s&country_nm=%s&diff_time_min=%d&character_cd=%s&user_id=%s&istop=%d&rand=%d";
    public static String machineSetUrl = "https://203.0.113.10/php/client/tv/2023/setrankingmachine.php?app_id=%s&user_id=%s&user_pass=%s&flg_reg=%d&score=%d&character_cd=%d&country_nm_en=%s&country_nm_ja=%s&country_nm_cn=%s&device=%s&rand=%d";
    public static String removeAccountUrl = "https://203.0.113.10/php/client/tv/2023/remove_account.php?app_id=%s&user_id=%s&pass=%s&rand=%d";

    public static String rankingUrl = "http://203.0.113.10/php/client/tv/202105/getranking.php?app_id=%s&country_nm=%s&diff_time_min=%d&character_cd=%s&user_id=%s&istop=%d&rand=%d";

    public static String debugAdUrl = "http://203.0.113.10/selfad/and_debug/ad1_tmp.html";
    public static String myDataUrl = "http://203.0.113.10/php/client/tv/2022/getmydata_2022.php?app_id=%s&platform=%s&pass=%s&left=%d&stat=%d&rand=%d&idfa=%s";
    public static String dataOneUrl = "http://203.0.113.10/php/client/tv/2022/getdataone_2022.php?app_id=%s&media_id=%d&advert_id=%s&platform=%s&rand=%d&end=%d%s";
    public static String zucksUrl = "http://203.0.113.10/php/client/tv/2022/zucks2022/zucks2022and.php?date=885522&htmltag=%s&rand=%d";
    public static String imobileUrl = "http://203.0.113.10/php/client/tv/2022/imobile2022/imobile2022and.php?date=885522&pid=%s&mid=%s&asid=%s&elementid=%s&rand=%d";
    public static String nendUrl = "http://203.0.113.10/php/client/tv/2022/nend2022/nend2022and.php?date=885522&media=%s&site=%s&spot=%s&rand=%d";
    public static String broadEndAction = "broad_end";
    /**
     * Key names are kept in one place so code that writes a value and code that reads it use the
     * same spelling.
     */
    public static String keyId = "key_id";
    public static String keyAdId = "key_adid";
    public static String keyInter = "key_inter";
    public static String keyTarget = "key_target";
    public static String keyDisplay = "key_display";
    public static String keyPerform = "key_perform";
    public static String keyDisplayTotal = "key_display_total";
    public static String keyPerformTotal = "key_perform_total";
    public static String keyDisplayReceive = "key_display_receive";
    public static String keyPerformReceive = "key_perform_receive";
    public static String keyOnline = "key_online";
    public static String keyFailure = "key_failure";
    public static String keyTryPerf = "key_tryperf";
    public static String keyDisplayUnsent = "key_display_unsent";
    public static String keyPerformUnsent = "key_perform_unsent";
    public static String limitTotal = "10000";
    public static String limitShort = "9999";
    public static String andUrl = "http://203.0.113.10/php/client/tv/2022/getand_2022.php?date=885522";

    /**
     * The host context is stored before the initializer runs, so it is already set during
     * initialization; setOnClickListener replaces any listener already on the content frame.
     */
    public static void setupMenu(AppCompatActivity caller, Context host) {
        AppContext.context_root_activity = host;
        ActivityInitializer.initialize(caller);
        // android.R.id.content is the activity's content frame, and the cast assumes it is a
        // FrameLayout.
        FrameLayout rootView = (FrameLayout) caller.findViewById(android.R.id.content);
        rootView.setOnClickListener(new DeviceIdToastListener());
        AppContext.getInfoDisplayRaw(caller);
        ReflectInvoker.invokeStatic("com.talrinia.common.GameMenu","tryMenuPosAdjustWatch",new Class[] { AppCompatActivity.class },new Object[] { caller });
    }

    /**
     * enabled is only used on the reflection path; the re-layout branch and the pending-ad branch
     * ignore it.
     */
    public static void showAd(AppCompatActivity caller, boolean enabled) {
        if (adViewVisible && adHolder != null) {
            // The ad is laid out against the first child of the content frame at 320 by 50.
            ViewGroup root = (ViewGroup) ((FrameLayout) caller.findViewById(android.R.id.content)).getChildAt(0);
            AdViewManager.layoutAd(adHolder, root, 320, 50);
            AppContext.NSLog(" 11111 " + root);
            return;
        }
        AppContext.NSLog(" 22222 " );
        if (commonAdEnabled) {
            ReflectInvoker.invokeStatic("extra2022.MyCommon.MyCommon2022","changeAdOn",new Class[] { AppCompatActivity.class,boolean.class },new Object[] { caller,enabled });
        } else {
            // The caller is stored before loading, so a pending ad, or the fallback, runs with
            // this activity as current.
            AdViewManager.currentActivity = caller;
            if (AdViewManager.pendingAd != null) {
                AdViewManager.loadAd(AdViewManager.pendingAd);
            } else {
               ReflectInvoker.showFallbackAd();
            }
        }
    }


    /**
     * These initializers come after defaultPass and defaultSecret in the text, so they copy those
     * values; if moved above them, the qualified forward reference would read null.
     */
    public static String apiPassword = AdConfig.defaultPass;
    public static String apiSecret = AdConfig.defaultSecret;
    public static boolean menuShown;
    public static AdHolder adHolder;
    public static boolean commonAdEnabled;
    public static boolean adReady;
    public static boolean adViewVisible;

    public static boolean handleUrlOverride(AdHolder holder, String url) {
        boolean result = false;
        if (holder.armed) {
            if (url.contains(serverHost)) {
                AppContext.NSLog(" not open as contain host ");
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, and AppContext.context may not be one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.context.startActivity(intent);
                AppContext.NSLog(" triger fired !!! ");
                result = true;
            }
            // The holder is disarmed in both branches, so each arming lets through at most one
            // external open.
            holder.armed = false;
        }
        AppContext.NSLog("shouldOverrideUrl:" + url);
        return result;
    }
}
