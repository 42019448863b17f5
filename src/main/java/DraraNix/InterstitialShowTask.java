/*
 * Runs on the main thread and shows the current interstitial if it has finished loading, recording
 * the show time only when the ad actually appears.
 */
package DraraNix;

import com.teltetix.roughranger.AppContext;

final class InterstitialShowTask implements Runnable {

    @Override
    public final void run() {
        // The catch also covers interstitialAd still being null before any load, so that case is
        // logged instead of crashing.
        try {
            if (AdmobManager.interstitialAd.isLoaded()) {
                AdmobManager.interstitialAd.show();
                AdmobManager.recordShowTime();
            }else{
                AppContext.NSLog("adm not Loaded! ");
            }
        } catch (Exception e) {
            AppContext.NSLog("adm error001:" + e.getMessage());
        }
    }
}
