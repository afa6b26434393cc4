package app.adsession;

import app.adrequest.AdRequestFactory;

/** Holds the request factory shared by the signal provider and the ads of one adapter. */
public class AdSession {

    private final AdRequestFactory requestFactory;

    public AdSession(AdRequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    /**
     * The same factory for every caller, so the signals and ads of one adapter build requests for
     * one ad unit id.
     */
    public AdRequestFactory getRequestFactory() {
        return requestFactory;
    }
}
