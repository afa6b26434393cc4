// Stand-in for Unity Ads' SCAR adapter base (com.unity3d.scar.adapter.common.k_2): only what the
// adapter uses.
package com.unity3d.scar.adapter.common;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import app.adcore.AdMetadata;
import app.signals.SignalCollector;

public abstract class k_2 {

    /** The signal collector. */
    protected SignalCollector a;

    /** The loaded ads, by ad unit id. */
    public final Map<String, Object> b = new HashMap<>();

    /** The error handler. */
    protected final d_2<m_2> d;

    public k_2(d_2<m_2> d) {
        this.d = d;
    }

    /** Loads an interstitial ad. */
    public abstract void d(Context context, AdMetadata adUnit, i_2 adCallback);

    /** Loads a banner into the parent layout. */
    public abstract void e(Context context, RelativeLayout parent, AdMetadata adUnit, int width, int height, g_2 adCallback);

    /** Loads a rewarded ad. */
    public abstract void f(Context context, AdMetadata adUnit, h_2 adCallback);
}
