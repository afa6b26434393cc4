package app.adrequest;

import com.google.android.gms.ads.AdRequest;

/** Builds a new ad request for one ad unit id on every call. */
public class AdRequestFactory {

    private final String adUnitId;

    public AdRequestFactory(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdRequest build() {
        // Called on each build, so no two loads share a request.
        return new AdRequest(adUnitId);
    }
}
