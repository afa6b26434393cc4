/*
 * Collects an ad signal by building an ad request from the session's request factory and asking
 * the Mobile Ads QueryInfo API to generate query info for the ad format mapped from the AdType.
 * The result comes back through a QueryInfoCallbackAdapter, which forwards it, tagged with the
 * request id, to a QueryResultHandler that wraps both handlers. collectSignalForType is a keyed
 * shortcut into collectSignal.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import app.common.AdType;

import app.adsession.AdSession;

import app.signals.QueryResultHandler;
import app.signals.SignalCollector;
import app.signals.SignalsHandler;

public class GmaSignalProvider extends SignalCollector {

    /**
     * Supplies the request factory for every signal request; it is set once in the constructor.
     */
    private AdSession adSession;

    public GmaSignalProvider(AdSession adSession) {
        this.adSession = adSession;
    }

    @Override
    public void collectSignal(Context context, String requestId, AdType adType, com.unity3d.scar.adapter.common.a_2 adapterHandler, SignalsHandler signalsHandler) {
        AdRequest request = adSession.getRequestFactory().build();
        QueryInfoCallbackAdapter adapter = new QueryInfoCallbackAdapter(
                requestId, new QueryResultHandler<QueryInfo>(adapterHandler, signalsHandler));

        // generate is asynchronous, so this method returns at once and results reach the handlers
        // only through the adapter's callbacks.
        QueryInfo.generate(context, toAdFormat(adType), request, adapter);
    }

    @Override
    public void collectSignalForType(Context context, AdType adType, com.unity3d.scar.adapter.common.a_2 adapterHandler, SignalsHandler signalsHandler) {
        // Uses keyFor(adType) as the request id, so repeated requests for one type share an id.
        collectSignal(
                context,
                keyFor(adType),
                adType,
                adapterHandler,
                signalsHandler);
    }

    /**
     * Any type other than banner, interstitial or rewarded maps to AdFormat.UNKNOWN rather than
     * failing.
     */
    public AdFormat toAdFormat(AdType adType) {

        switch (adType) {
            case BANNER:
                return AdFormat.BANNER;
            case INTERSTITIAL:
                return AdFormat.INTERSTITIAL;
            case REWARDED:
                return AdFormat.REWARDED;

            default:
                return AdFormat.UNKNOWN;
        }
    }
}
