package app.adcore;

/** Told when an ad has finished loading. */
public interface AdLoadListener {

    /**
     * Called on success only; failures go to the error handler and the ad callback.
     */
    void onAdLoaded();
}
