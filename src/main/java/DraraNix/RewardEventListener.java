/*
 * Handles rewarded-video callbacks, keeps RewardedAdManager's loaded and loading flags current,
 * and requests the next ad after each close. Behaviour depends on rewardMode. In mode -99 the
 * reward amount is held until close and then granted through RewardOffer, and a newly loaded ad
 * may be offered on its own. Other modes pass the reward to a game method by reflection. Opens and
 * clicks map modes 1 and 2 to types 1 and 3 for signals and reports, and machine mode suppresses
 * rewards but sends the dismissal signals.
 */
package DraraNix;

import android.widget.Toast;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.teltetix.roughranger.ReflectInvoker;
import com.teltetix.roughranger.AdConfig;
import com.teltetix.roughranger.AppContext;
import com.teltetix.roughranger.RewardOffer;

public final class RewardEventListener implements RewardedVideoAdListener{

    @Override
    public void onRewarded(final RewardItem reward) {
        // No reward is delivered in machine mode, whatever the reward mode.
        if(PublicInterface.machineMode) return;
        if( AppContext.is_log_output()){
            Toast.makeText(AppContext.context, "Ad triggered reward ::: "+reward.getAmount()+" coins got !", Toast.LENGTH_SHORT).show();
        }

        // Mode -99 defers the reward: the amount waits in rewardAmount until
        // onRewardedVideoAdClosed grants it.
        if(RewardedAdManager.rewardMode==-99){
            RewardedAdManager.rewardAmount=reward.getAmount();
            return;
        }

        // The target is named by strings, so the compiler does not check that the class or its
        // int-taking method exists.
        ReflectInvoker.invokeStatic(
                "com.talrinia.common.GameMenu","get_reward",
                new Class[]{int.class},
                new Object[]{reward.getAmount()});

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        if (AppContext.is_log_output())  Toast.makeText(AppContext.context, "Reward Ad left application.", Toast.LENGTH_SHORT).show();
        try{
            String reflectDetail=null;
            int type=0;
            // Mode 1 gives detail 1 and mode 2 gives 3; any other mode leaves the detail null. The
            // report uses action 1 for a click.
            if(RewardedAdManager.rewardMode==1) type=1;
            if(RewardedAdManager.rewardMode==2) type=3;

            if(type!=0) reflectDetail=""+type;

            ReflectInvoker.sendSignalDetail(AppContext.SIGNAL_DETAIL_OPENED,reflectDetail);
            PublicInterface.mapAndReport(RewardedAdManager.rewardMode,1);
        }catch(Exception ex){
            AppContext.NSLog("error4517_2"+ex.getLocalizedMessage());
        }

    }


    @Override
    public void onRewardedVideoAdLoaded() {
        if (AppContext.is_log_output()) Toast.makeText(AppContext.context, "Ad loaded.", Toast.LENGTH_SHORT).show();
        RewardedAdManager.loaded=true;
        RewardedAdManager.loading=false;

        if(RewardedAdManager.rewardMode==-99){
            // In mode -99 a newly loaded ad is offered at once unless the menu or the ad view is
            // showing; in that case it stays loaded for later.
            if(AdConfig.menuShown||AdConfig.adViewVisible){
                if(AdConfig.adViewVisible) AppContext.NSLog("Not to present as self ad showing!");
            }else{
                RewardOffer.show(false);
            }
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        AppContext.NSLog("Reward Ad opened.");
        AppContext.NSToast(" AdOpened Reward ",Toast.LENGTH_SHORT);

        int type=0;
        if(RewardedAdManager.rewardMode==1) type=1;
        if(RewardedAdManager.rewardMode==2) type=3;

        String reflectDetail=null;
        if(type!=0) reflectDetail=""+type;
        ReflectInvoker.sendSignalDetail(AppContext.SIGNAL_DISPLAYED,reflectDetail);
        PublicInterface.mapAndReport(RewardedAdManager.rewardMode,0);
    }

    @Override
    public void onRewardedVideoStarted() {
        if (AppContext.is_log_output()) Toast.makeText(AppContext.context, "Ad started.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (AppContext.is_log_output()) Toast.makeText(AppContext.context, "Ad closed.", Toast.LENGTH_SHORT).show();
        AppContext.NSLog(" Ad close/ ");
        // loaded is cleared before the request, so nothing tries to show the ad that just closed.
        try{
            RewardedAdManager.loaded=false;
            RewardedAdManager.requestAd();
        }catch (Exception e){
            AppContext.NSLog("error_reward:"+e.getLocalizedMessage());
        }finally{
            if(PublicInterface.machineMode){
                ReflectInvoker.afterAdDismissed();
                ReflectInvoker.resumeAfterAd();
                ReflectInvoker.sendSignal(AppContext.SIGNAL_DISMISSED);
            }

            if(RewardedAdManager.rewardMode==1){
                ReflectInvoker.onRewardAdClosed();
            }else if(RewardedAdManager.rewardMode==-99){
                RewardOffer.grant(RewardedAdManager.rewardAmount);
                // Reset so that a close without a prior onRewarded grants 0 rather than an old
                // amount.
                RewardedAdManager.rewardAmount=0;
            }

        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        if (AppContext.is_log_output())  Toast.makeText(AppContext.context, "Ad failed to load.", Toast.LENGTH_SHORT).show();
        // Only loading is cleared. loaded keeps its previous value, and no retry is made here.
        RewardedAdManager.loading=false;
    }
}
