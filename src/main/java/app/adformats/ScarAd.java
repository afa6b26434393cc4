package app.adformats;

import android.content.Context;

import com.google.android.gms.ads.AdLoadService;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.m_2;

import app.adcore.AdLoadListener;
import app.adcore.AdMetadata;
import app.adsession.AdSession;

/** An ad of one format for one ad unit id, loaded through Google Mobile Ads. */
public abstract class ScarAd {

    private final Context context;
    private final AdSession adSession;
    private final AdMetadata adUnit;
    private final d_2<m_2> errorHandler;
    private final i_2 adCallback;

    protected ScarAd(Context context, AdSession adSession, AdMetadata adUnit, d_2<m_2> errorHandler, i_2 adCallback) {
        this.context = context;
        this.adSession = adSession;
        this.adUnit = adUnit;
        this.errorHandler = errorHandler;
        this.adCallback = adCallback;
    }

    /**
     * Loads the ad with a new request from the session. On success the listener (if any) and then
     * the ad callback are told; on failure the error handler and the ad callback get the error.
     */
    public void load(final AdLoadListener listener) {
        // A new request per load, so repeated loads never share one.
        AdLoadService.load(context, adUnit.getAdUnitId(), adSession.getRequestFactory().build(), new AdLoadService.Callback() {
            @Override
            public void onAdLoaded() {
                // Only the listener may be null; adCallback and errorHandler are called unchecked.
                if (listener != null) {
                    // The listener is told before the ad callback.
                    listener.onAdLoaded();
                }
                adCallback.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(String message) {
                // One error object for both receivers, the error handler first.
                m_2 error = new m_2(message);
                errorHandler.handleError(error);
                adCallback.onAdFailedToLoad(error);
            }
        });
    }
}
