/*
 * Holds one banner view and one interstitial ad as shared static state and loads each with an ad
 * unit picked at random from a pool. AppContext.is_admob_test decides whether the test or live
 * pool is used. A show request goes through tryShowInterstitial, which enforces a minimum gap
 * stored in shared preferences. It then goes through postInterstitialShow, which runs
 * InterstitialShowTask on the main thread, where recordShowTime writes the show time back.
 * Callbacks from both ads arrive at AdEventListener instances.
 */
package DraraNix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.teltetix.roughranger.AppContext;
import com.teltetix.roughranger.AdViewManager;
import com.teltetix.roughranger.SessionState;

import java.util.Random;

public final class AdmobManager {

    /**
     * Replaced on every loadInterstitial. InterstitialShowTask and PublicInterface read it
     * directly, so it must be non-null before they run.
     */
    public static InterstitialAd interstitialAd;
    public static AdView bannerView;

    /**
     * Fixed once at class load by the static block, while the banner units are read again on each
     * loadBanner.
     */
    private static String[] interUnits;
    private static String[] bannerUnits;

    private static String[] testInterUnitIds =
            {"ca-app-pub-3940256099942544/1712485313",
             "ca-app-pub-3940256099942544/4411468910",
            "ca-app-pub-3940256099942544/5135589807"};
    public static String[] testBannerUnitIds =
            {"ca-app-pub-3940256099942544/6300978111",
             "ca-app-pub-3940256099942544/6300978111",
            "ca-app-pub-3940256099942544/6300978111"
    };

    private static Random random;

    static{
        // Runs once, when the class is first used, so SessionState.interUnitIds must already be
        // filled; a null array would make the length call throw and the class fail to initialize.
        if(AppContext.is_admob_test()) {
            interUnits = testInterUnitIds;
            AppContext.NSLog(" admob テスト！！！ ");
        }else{
            interUnits = SessionState.interUnitIds;
            AppContext.NSLog(" admob 本番　！！！ ");
        }
        AppContext.NSLog(" GoogleAds initialize :"+interUnits.length);
        random = new Random();
    }

    /**
     * One listener per ad kind is reused across reloads, because the listener keeps no per-ad
     * state beyond its type.
     */
    static private AdEventListener footerListener=new AdEventListener(1);
    static private AdEventListener interListener=new AdEventListener(3);

    public static void postInterstitialShow(){
        // Posting to the main looper lets callers on any thread ask for a show, and the show
        // itself then runs on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new InterstitialShowTask());
    }

    public static void loadBanner(Context ctx){
        // The old view is destroyed before the new one replaces it, so only one banner view is
        // held at a time.
        if(AdmobManager.bannerView!=null){
            AdmobManager.bannerView.destroy();
            AdmobManager.bannerView=null;
        }

        AdmobManager.bannerView = new AdView(ctx);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerUnits=  AppContext.is_admob_test()? testBannerUnitIds : SessionState.bannerUnitIds;
        // Uniform pick, so with three units each has a one-in-three chance. An empty entry stops
        // here and leaves the new, unloaded AdView in bannerView.
        String curBannerUnitId=  bannerUnits[random.nextInt(bannerUnits.length)];
        if(curBannerUnitId.length()==0){
            AppContext.NSLog("no ban as unit is empty");
            return;
        }
        AdmobManager.bannerView.setAdUnitId(curBannerUnitId);
        AdmobManager.bannerView.setAdSize(AdSize.BANNER);
        AdmobManager.bannerView.setAdListener(footerListener);
        AdmobManager.bannerView.loadAd(adRequest);
    }




    public static void loadInterstitial(Context ctx){
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each stage sits in the finally of the stage before it, so a failure while clearing or
        // building the ad is logged and the next stage still runs. loadAd is skipped only when no
        // ad object exists.
        try{
            if (AdmobManager.interstitialAd != null){
                AdmobManager.interstitialAd=null;
            }
            System.gc();
        }catch(Exception ex1){
            AppContext.NSLog("init_inter error001:" + ex1.getMessage());
        }finally{
            try{
                AdmobManager.interstitialAd = new InterstitialAd(ctx);
                // A new random unit is drawn on every reload, including the reload after each
                // close.
                AdmobManager.interstitialAd.setAdUnitId(interUnits[random.nextInt(interUnits.length)]);
                AdmobManager.interstitialAd.setAdListener(interListener);
            }catch(Exception ex2){
                AppContext.NSLog("init_inter error002:" + ex2.getMessage());
            }finally{
                try{
                    if(AdmobManager.interstitialAd!=null){
                        AdmobManager.interstitialAd.loadAd(adRequest);
                    }
                }catch(Exception ex3){
                    AppContext.NSLog("init_inter error003:" + ex3.getMessage());
                }
            }
        }
    }

    // Shows an interstitial at most once every three minutes.
    public static boolean tryShowInterstitial(){
        if(AppContext.isPresentGot()){
            AppContext.NSLog(" not show as present! ");
            return false;
        }

        // Zero means there is no recorded show or no preferences, and it lets the ad show at once.
        // Example: a last show 120000 ms ago fails the check, and one 180000 ms ago passes.
        long lastShow=0;
        if(AdViewManager.getPrefs()!=null){
            lastShow=AdViewManager.getPrefs().getLong("KEY_LAST_SHOW",0);
        }
        if(lastShow==0||System.currentTimeMillis()-lastShow>=180000L){
            // True means a show was posted, not that one happened. The time is recorded only when
            // InterstitialShowTask finds the ad loaded.
            AdmobManager.postInterstitialShow();
            return true;
        }else{
            AppContext.NSLog("ADM 時間足りない！");
        }
        return false;
    }

    /**
     * apply writes in the background. When the preferences object is missing, no time is stored,
     * so the next check sees zero.
     */
    public static void recordShowTime(){
        if(AdViewManager.getPrefs()!=null){
            SharedPreferences.Editor editor= AdViewManager.getPrefs().edit();
            editor.putLong("KEY_LAST_SHOW",System.currentTimeMillis());
            editor.apply();
        }
    }



}
