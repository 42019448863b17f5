/*
 * Offers a reward ad through a yes/no dialog on the root activity, and credits the reward once the
 * ad pays. show does nothing while no root activity is set. Yes asks the rewarded ad manager to
 * show the ad, and no just closes the dialog. grant ignores amounts of zero or less; otherwise it
 * adds the amount to the stored coins and sets the flag that isPresentGot reports.
 */
package com.teltetix.roughranger;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talrinia.common.GameMenu;

import DraraNix.RewardedAdManager;

/**
 * The offer of a loaded reward ad on the current screen, and the pay-out once it was watched.
 */
public final class RewardOffer {

    public static void show(boolean cancelable) {
        if (AppContext.context_root_activity == null) {
            return;
        }
        // The message and the button labels are looked up by resource name at run time through
        // getResourceId.
        new AlertDialog.Builder(AppContext.context_root_activity)
                .setMessage(AppContext.getResourceId("txt_txt_reward_offer", "string"))
                .setCancelable(cancelable)
                .setPositiveButton(AppContext.getResourceId("txt_txt_yes", "string"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RewardedAdManager.showRewarded();
                    }
                })
                .setNegativeButton(AppContext.getResourceId("txt_txt_no", "string"), null)
                .show();
    }

    public static void grant(int amount) {
        // For example, 0 or -5 pays nothing and leaves presentGot as it was.
        if (amount <= 0) {
            return;
        }
        GameMenu.get_reward(amount);
        AppContext.presentGot = true;
        AppContext.NSLog("present got:" + amount);
    }
}
