/*
 * Entry points for loading, pausing, resuming and releasing the banner, loading interstitials, and
 * switching machine mode. Machine mode gates report, which forwards ad opens (action 0) and clicks
 * (action 1) to ReflectInvoker. It also drives showADOnMachine, which picks between a loaded
 * interstitial and a loaded rewarded ad.
 */
package DraraNix;

import android.content.Context;

import com.teltetix.roughranger.ReflectInvoker;
import com.teltetix.roughranger.AppContext;
import com.teltetix.roughranger.AdViewManager;

public class PublicInterface {

    static boolean machineMode;
    /**
     * While set, click reports (action 1) are dropped, but open reports still pass.
     */
    public static boolean isOpenPreventing;

    // Maps reward mode 1 -> 1, 2 -> 3, anything else -> 0.
    protected static void mapAndReport(int type,int action){
        int reflectType=0;
        if(type==1) reflectType=1;
        if(type==2) reflectType=3;
        report(reflectType,action);
    }

    protected static void report(int type,int action){
        if(!machineMode) return;
        if(action==1 && isOpenPreventing) return;
        ReflectInvoker.reportAdState(type,action);
    }

    public static void init_banner(Context ctx,int offset_from_top) {
        AdmobManager.loadBanner(ctx);
    }

    public static void init_inter(Context ctx) {
        AdmobManager.loadInterstitial(ctx);
    }

    /**
     * Both references are cleared, so a later resume_banner finds no view and builds and loads a
     * new banner.
     */
    public static void release_banner() {
        if (AdmobManager.bannerView != null) {
            AdmobManager.bannerView.pause();
            AdmobManager.bannerView.destroy();
            AdmobManager.bannerView = null;
            AdViewManager.adView = null;
        }
    }

    public static void resume_banner() {
        if (AdmobManager.bannerView != null) {
            AdmobManager.bannerView.resume();
            AppContext.NSLog(" ban try to resume ! ");
        } else {
            AppContext.NSLog(" create new ban and load ! ");
            AdmobManager.loadBanner(AppContext.context);
        }
    }

    public static void setMachineMode(boolean machine){
        machineMode=machine;
    }

    // Shows an interstitial about a third of the time when one is loaded, else a loaded rewarded ad.
    public static void showADOnMachine(){
        // interstitialAd must already exist, because isLoaded is called on it. The values 67 to 99
        // are 33 of the 100 possible draws.
        boolean interShow=AppContext.random.nextInt(100)>66&&AdmobManager.interstitialAd.isLoaded();
        if(interShow){
            AdmobManager.postInterstitialShow();
        }else if(RewardedAdManager.loaded){
            RewardedAdManager.showRewarded();
        }
    }

}
