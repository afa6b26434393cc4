// Stand-in for Unity Ads' SCAR adapter interstitial ad callback (com.unity3d.scar.adapter.common.i_2).
package com.unity3d.scar.adapter.common;

public interface i_2 {

    void onAdLoaded();

    void onAdFailedToLoad(m_2 error);
}
