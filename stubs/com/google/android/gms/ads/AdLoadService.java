// Stand-in for Google Mobile Ads' ad loading service: a load succeeds unless its ad unit id is
// empty, which the real service refuses.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdLoadService {

    public interface Callback {
        void onAdLoaded();

        void onAdFailedToLoad(String message);
    }

    private AdLoadService() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, Callback callback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            callback.onAdFailedToLoad("Invalid ad unit id: empty");
        } else {
            callback.onAdLoaded();
        }
    }
}
