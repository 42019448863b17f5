/*
 * Receives AdMob callbacks for a banner or an interstitial and logs each event under a prefix
 * chosen from the type code given to the constructor. When a banner loads, it is handed to
 * AdViewManager for display. A closed interstitial starts a fresh load through AdmobManager and,
 * in machine mode, sends the dismissal signals. Opens and clicks go out as ReflectInvoker signals
 * and PublicInterface reports with ad type 2.
 */
package DraraNix;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.teltetix.roughranger.ReflectInvoker;
import com.teltetix.roughranger.AppContext;
import com.teltetix.roughranger.AdViewManager;

final class AdEventListener extends AdListener {
    /**
     * 1 selects banner handling and 3 selects interstitial handling in the callbacks; 2 only
     * changes the log prefix.
     */
    private int adType=0;
    /**
     * Stays null for any type other than 1 to 3, so the log lines then start with the text null.
     */
    private String prefix;

    public AdEventListener(int type){
        adType=type;
        switch(adType){
            case 1:
                prefix="footer ";break;
            case 2:
                prefix="header ";break;
            case 3:
                prefix="inter ";break;
            default:
                break;
        }
    }

    @Override
    public final void onAdClicked() {
        AppContext.NSLog(prefix+"AdClicked!");
    }

    @Override
    public final void onAdClosed() {
        AppContext.NSLog(prefix+"adm AdClosed!");
        // Only interstitials reload on close, so the next show has a fresh ad queued. The
        // machine-mode signals follow the load request, which returns before loading finishes.
        if(this.adType==3){
            AdmobManager.loadInterstitial(AppContext.context);
            if(PublicInterface.machineMode){
                ReflectInvoker.afterAdDismissed();
                ReflectInvoker.resumeAfterAd();
                ReflectInvoker.sendSignal(AppContext.SIGNAL_DISMISSED);
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        AppContext.NSLog(prefix+"adm AdFailedToLoad!");
    }

    @Override
    public final void onAdImpression() {
        AppContext.NSLog(prefix+"AdImpression!");
        if(AppContext.is_log_output()) Toast.makeText(AppContext.context," onAdImpression ",Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onAdLeftApplication() {
        AppContext.NSLog(prefix+"adm AdLeftApplication!");
        if(AppContext.is_log_output()) Toast.makeText(AppContext.context," onAdLeftApplication ",Toast.LENGTH_LONG).show();

        // Guarded so a failure in the signal or report path is only logged. The report uses action
        // 1, which PublicInterface drops while isOpenPreventing is set.
        try{
            ReflectInvoker.sendSignalDetail(AppContext.SIGNAL_DETAIL_OPENED,"2");
            PublicInterface.report(2,1);
        }catch(Exception ex){
            AppContext.NSLog("error4517_1"+ex.getLocalizedMessage());
        }
    }

    @Override
    public final void onAdLoaded() {
        if(this.adType==1){
            if(AppContext.is_log_output()){
                Log.i("myinfo2020","adm ban AdLoaded!");
                Toast.makeText(AppContext.context,"ban received",Toast.LENGTH_LONG).show();
            }
            // The banner is attached only here, after its ad arrives; bannerView is the view that
            // AdmobManager.loadBanner created last.
            AdViewManager.attachBanner(AdmobManager.bannerView);
        }else if(this.adType==3){
            AppContext.NSLog(prefix+"adm inter AdLoaded!");
        }
    }

    @Override
    public final void onAdOpened() {
        AppContext.NSLog(prefix+"adm AdOpened!");
        AppContext.NSToast(" AdOpened interstitial ",Toast.LENGTH_SHORT);

        // Detail and report type 2 stand for the interstitial, while rewarded ads map to 1, 3 or
        // 0, so the codes do not overlap.
        ReflectInvoker.sendSignalDetail(AppContext.SIGNAL_DISPLAYED,"2");
        PublicInterface.report(2,0);
    }

}
