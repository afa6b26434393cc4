package app.adcore;

/** What an ad is loaded for: its ad unit id. */
public class AdMetadata {

    private final String adUnitId;

    public AdMetadata(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * ScarAd loads with this id; the request itself comes from the session's factory.
     */
    public String getAdUnitId() {
        return adUnitId;
    }
}
