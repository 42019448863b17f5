// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): no ad server is asked. A load
// with a unit id reports loaded, one without an id failed, on the main looper as the SDK does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdLoader {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static void load(String unitId, final Runnable loaded, final Runnable failed) {
        final boolean ok = unitId != null && unitId.length() > 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                (ok ? loaded : failed).run();
            }
        });
    }
}
