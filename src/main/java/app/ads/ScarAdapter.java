/*
 * Connects ad requests to the k_2 base class. One AdSession, built from an AdRequestFactory for
 * the given unit id, is shared by the GmaSignalProvider stored in a and by every interstitial,
 * banner and rewarded ad made later. Each of d, e and f builds its ad object from that session,
 * the requested metadata, field d and the caller's callback. It then hands l_2.a a Runnable that
 * starts the load. Interstitial and rewarded ads are put into b, keyed by unit id, only from
 * onAdLoaded; banners never enter b.
 */
package app.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.scar.adapter.common.l_2;
import com.unity3d.scar.adapter.common.m_2;

import app.adcore.AdLoadListener;
import app.adcore.AdMetadata;
import app.adformats.BannerAd;
import app.adformats.InterstitialAd;
import app.adformats.RewardedAd;
import app.adrequest.AdRequestFactory;
import app.ads2.GmaSignalProvider;
import app.adsession.AdSession;

public class ScarAdapter extends k_2 {

    private AdSession adSession;

    public ScarAdapter(d_2<m_2> errorHandler, String adUnitId) {
        super(errorHandler);
        // The session is created first because the signal provider on the next line is constructed
        // around it.
        adSession = new AdSession(new AdRequestFactory(adUnitId));
        a = new GmaSignalProvider(adSession);
    }

    @Override
    public void d(Context context, final AdMetadata adUnit, i_2 adCallback) {
        final InterstitialAd interstitial = new InterstitialAd(context, adSession, adUnit, d, adCallback);
        l_2.a(new Runnable() {
            @Override
            public void run() {
                interstitial.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // Runs only after a successful load, so a failed interstitial is never put
                        // into b.
                        b.put(adUnit.getAdUnitId(), interstitial);
                    }
                });
            }
        });
    }

    @Override
    public void e(Context context, RelativeLayout parent, final AdMetadata adUnit, int width, int height, g_2 adCallback) {
        final BannerAd banner = new BannerAd(context, parent, adSession, adUnit, width, height, d, adCallback);
        l_2.a(new Runnable() {
            @Override
            public void run() {
                // The null listener means no onAdLoaded step runs, and the banner is not put into
                // b.
                banner.load(null);
            }
        });
    }

    @Override
    public void f(Context context, final AdMetadata adUnit, h_2 adCallback) {
        final RewardedAd rewarded = new RewardedAd(context, adSession, adUnit, d, adCallback);
        l_2.a(new Runnable() {
            @Override
            public void run() {
                rewarded.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        b.put(adUnit.getAdUnitId(), rewarded);
                    }
                });
            }
        });
    }
}
