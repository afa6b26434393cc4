/*
 * Gives the rewarded format its own type over ScarAd's load path. The callback is accepted as h_2
 * and passed up with every other argument unchanged.
 */
package app.adformats;

import android.content.Context;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.m_2;

import app.adcore.AdMetadata;
import app.adsession.AdSession;

/** A rewarded ad for one ad unit id. */
public class RewardedAd extends ScarAd {

    public RewardedAd(Context context, AdSession adSession, AdMetadata adUnit, d_2<m_2> errorHandler, h_2 adCallback) {
        super(context, adSession, adUnit, errorHandler, adCallback);
    }
}
