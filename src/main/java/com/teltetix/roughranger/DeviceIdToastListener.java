/*
 * Counts taps on the activity's content frame and shows the device identifier in a long toast on
 * every eighth tap.
 */
package com.teltetix.roughranger;

import android.view.View;
import android.widget.Toast;

final class DeviceIdToastListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // The count is static, so taps from every listener instance add together.
        AdConfig.showDeviceClickCount++;
        AppContext.NSLog("ind_showDevice:" + AdConfig.showDeviceClickCount);
        // every eighth tap shows the device id
        if (AdConfig.showDeviceClickCount % 8 == 0) {
            Toast.makeText(AppContext.context, DeviceIdProvider.getUID(), Toast.LENGTH_LONG).show();
        }
    }
}
