/*
 * Gives the interstitial format its own type over the shared ScarAd load path. The constructor
 * hands every argument unchanged to ScarAd; only the callback is declared as i_2.
 */
package app.adformats;

import android.content.Context;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.m_2;

import app.adcore.AdMetadata;
import app.adsession.AdSession;

/** An interstitial ad for one ad unit id. */
public class InterstitialAd extends ScarAd {

    public InterstitialAd(Context context, AdSession adSession, AdMetadata adUnit, d_2<m_2> errorHandler, i_2 adCallback) {
        super(context, adSession, adUnit, errorHandler, adCallback);
    }
}
