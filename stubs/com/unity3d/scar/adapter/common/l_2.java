// Stand-in for Unity Ads' SCAR adapter thread helper (com.unity3d.scar.adapter.common.l_2).
package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

public final class l_2 {

    private l_2() {
    }

    /** Runs r on the main thread. */
    public static void a(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
