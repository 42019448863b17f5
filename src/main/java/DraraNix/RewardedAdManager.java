/*
 * Owns the single rewarded-video ad object and the shared flags that RewardEventListener updates.
 * initAds picks the test or live app id and unit pools, initializes the SDK and attaches the
 * listener. It must run before a load in modes 1 or 2, while mode -99 calls it itself when the
 * pools are still null. requestAd picks a random unit from the pool for the current rewardMode,
 * and the listener reports back through loading, loaded and rewardAmount.
 */
package DraraNix;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.teltetix.roughranger.AppContext;
import com.teltetix.roughranger.SessionState;

import java.util.Random;

public final class RewardedAdManager {
    public static RewardedVideoAd rewardedVideoAd;

    private static String[] mainUnitIds;
    private static String[] altUnitIds;

    private static String testRewardUnitA ="ca-app-pub-3940256099942544/5224354917";
    private static String testRewardUnitB ="ca-app-pub-3940256099942544/5224354917";
    private static String testRewardUnitC ="ca-app-pub-3940256099942544/5224354917";
    private static String[] testUnitIds=new String[]{testRewardUnitA,testRewardUnitB,testRewardUnitC};

    private static String appId;
    private static Random random=new Random();

    private static RewardEventListener listener =new RewardEventListener();

    /**
     * Set true by requestAd and cleared by the load and fail callbacks.
     */
    public static boolean loading=false;
    /**
     * 1 and -99 load from the main pool and 2 loads from the alternate pool; any other value loads
     * nothing.
     */
    public static int rewardMode=1;
    public static boolean loaded=false;
    /**
     * Filled only in mode -99 by onRewarded, and reset after it is granted on close.
     */
    public static int rewardAmount=0;

    public static void initAds(){
        if(AppContext.is_admob_test()){
            appId =  "ca-app-pub-3940256099942544~3347511713";  //admob
            mainUnitIds= testUnitIds; // admob
            altUnitIds=testUnitIds;
        }else{
            appId =  "ca-app-pub-0000000000000000~0000000000";  //admob
            mainUnitIds=SessionState.rewardUnitIds;
            altUnitIds=SessionState.altRewardUnitIds;
        }

        MobileAds.initialize(AppContext.context, appId);
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(AppContext.context);
        rewardedVideoAd.setRewardedVideoAdListener(listener);
    }

    /**
     * Changing the mode starts a load right away, so the next ad comes from the matching pool.
     */
    public static void setRewardMode(Context ctx,int mode){
        rewardMode=mode;
        requestAd();
    }

    /**
     * Does not check loaded; callers such as showADOnMachine check it first.
     */
    public static void showRewarded(){
        rewardedVideoAd.show();
    }

    static void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Set before the branch and undone in the else, so an unknown mode leaves loading false.
        loading=true;
        if (rewardMode == 1) {
            rewardedVideoAd.loadAd(mainUnitIds[random.nextInt(mainUnitIds.length)], adRequest);
        }else if(rewardMode == 2){
            rewardedVideoAd.loadAd(altUnitIds[random.nextInt(altUnitIds.length)], adRequest);
        }else if(rewardMode == -99){
            // The lazy init lets mode -99 be requested before initAds, while modes 1 and 2 have no
            // such guard.
            if(RewardedAdManager.mainUnitIds==null) RewardedAdManager.initAds();
            String unitId=mainUnitIds[random.nextInt(mainUnitIds.length)];
            AppContext.NSLog("  start to load load !!!  "+mainUnitIds);
            rewardedVideoAd.loadAd(unitId, adRequest);
        }else{
            loading=false;
        }
    }

}
