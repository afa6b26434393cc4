/*
 * Robolectric tests for the ad adapter and the GMA signal provider. The adapter's calls report
 * errors into the errors list given to its constructor and send results to one shared Callback.
 * The main looper is idled before asserting, so anything posted to it has run. The signal tests
 * ask the provider for each ad type's signal and compare it with a query generated directly for
 * the matching AdFormat and a request for the same unit.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.m_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.adcore.AdMetadata;
import app.adformats.InterstitialAd;
import app.adformats.RewardedAd;
import app.adrequest.AdRequestFactory;
import app.ads2.GmaSignalProvider;
import app.adsession.AdSession;
import app.common.AdType;

@RunWith(RobolectricTestRunner.class)
public class ScarAdapterTest {

    private static final String UNIT = "unit-1";

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<m_2> errors = new ArrayList<>();
    /**
     * errors::add is the error sink, so each m_2 the adapter reports lands in errors.
     */
    private final ScarAdapter adapter = new ScarAdapter(errors::add, UNIT);
    private final Callback callback = new Callback();

    /**
     * The provider builds its requests from the same unit as the adapter, and queryFor depends on
     * that to produce an equal query.
     */
    private final GmaSignalProvider provider = new GmaSignalProvider(new AdSession(new AdRequestFactory(UNIT)));
    private final Map<String, String> signals = new HashMap<>();
    private final List<String> failures = new ArrayList<>();

    // Loading

    @Test
    public void loadedInterstitialAndRewardedAreKeptByIdButBannerIsNot() {
        adapter.d(context, new AdMetadata("inter"), callback);
        adapter.f(context, new AdMetadata("reward"), callback);
        adapter.e(context, new RelativeLayout(context), new AdMetadata("banner"), 320, 50, callback);
        // Lets anything posted to the main looper run before the assertions.
        ShadowLooper.idleMainLooper();

        // b is keyed by the metadata id: the ids passed to d and f are there and the one passed to
        // e is not, though all three calls count as loaded.
        assertEquals(Set.of("inter", "reward"), adapter.b.keySet());
        assertTrue(adapter.b.get("inter") instanceof InterstitialAd);
        assertTrue(adapter.b.get("reward") instanceof RewardedAd);
        assertEquals(3, callback.loaded);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void failedLoadKeepsNothing() {
        // With an empty id both calls fail: each adds one entry to errors and b stays empty.
        adapter.d(context, new AdMetadata(""), callback);
        adapter.f(context, new AdMetadata(""), callback);
        ShadowLooper.idleMainLooper();

        assertTrue(adapter.b.isEmpty());
        assertEquals(2, errors.size());
        assertEquals(0, callback.loaded);
        assertNotNull(callback.failed);
    }

    // Signals

    @Test
    public void eachTypesSignalComesBackUnderItsKeyWithItsQuery() {
        AdType[] types = {AdType.INTERSTITIAL, AdType.REWARDED, AdType.BANNER};
        AdFormat[] formats = {AdFormat.INTERSTITIAL, AdFormat.REWARDED, AdFormat.BANNER};
        // For each type it checks the mapped AdFormat and that the signal stored under the
        // provider's key equals a fresh query for that format; three types give three distinct
        // keys.
        for (int i = 0; i < types.length; i++) {
            provider.collectSignalForType(context, types[i], failures::add, signals::put);

            assertEquals(formats[i], provider.toAdFormat(types[i]));
            assertEquals(queryFor(formats[i]), signals.get(provider.keyFor(types[i])));
        }
        assertEquals(3, signals.size());
        // UNKNOWN maps to AdFormat.UNKNOWN, and in the next test that type yields one failure and
        // no signal.
        assertEquals(AdFormat.UNKNOWN, provider.toAdFormat(AdType.UNKNOWN));
        assertTrue(failures.isEmpty());
    }

    @Test
    public void failedQueryReachesFailureHandler() {
        provider.collectSignalForType(context, AdType.UNKNOWN, failures::add, signals::put);

        assertEquals(1, failures.size());
        assertTrue(signals.isEmpty());
    }

    /** The query the service answers for this format and the adapter's request. */
    private String queryFor(AdFormat format) {
        // A one-element array lets the anonymous callback hand back the result. It is read right
        // after generate returns, so this yields null unless the callback has already run.
        final String[] query = new String[1];
        QueryInfo.generate(context, format, new AdRequestFactory(UNIT).build(), new QueryInfoGenerationCallback() {
            @Override
            public void onSuccess(QueryInfo queryInfo) {
                query[0] = queryInfo.getQuery();
            }

            @Override
            public void onFailure(String message) {
            }
        });
        return query[0];
    }

    /**
     * Implements all three callback interfaces so one instance can be passed to d, f and e; it
     * counts loads and keeps only the most recent failure.
     */
    private static class Callback implements i_2, h_2, g_2 {
        int loaded;
        m_2 failed;

        @Override
        public void onAdLoaded() {
            loaded++;
        }

        @Override
        public void onAdFailedToLoad(m_2 error) {
            failed = error;
        }
    }
}
