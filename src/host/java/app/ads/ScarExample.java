package app.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.m_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.adcore.AdMetadata;
import app.common.AdType;
import app.signals.SignalCollector;

/**
 * The host's example: Unity Ads builds a SCAR adapter for an ad unit id, loads an interstitial,
 * a rewarded ad and a banner, collects two signals and prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class ScarExample {

    /** Unity Ads reaches the signal collector through the adapter base; so does this host. */
    static class HostAdapter extends ScarAdapter {
        /**
         * The base keeps its field a out of reach of this class's callers; this accessor is how
         * the example's run method gets at it.
         */
        HostAdapter(d_2<m_2> errorHandler, String adUnitId) {
            super(errorHandler, adUnitId);
        }

        SignalCollector signals() {
            return a;
        }
    }

    /** Prints an ad's load events. */
    static class Printer implements i_2, h_2, g_2 {
        /**
         * Each ad gets its own Printer, so every printed line says which ad it came from.
         */
        private final String name;

        Printer(String name) {
            this.name = name;
        }

        @Override
        public void onAdLoaded() {
            System.out.println(name + " loaded");
        }

        @Override
        public void onAdFailedToLoad(m_2 error) {
            // ScarAd builds this error from the load service's message, so the text printed is
            // that message.
            System.out.println(name + " failed: " + error.getMessage());
        }
    }

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        // The ad unit id here is separate from those in the AdMetadata passed for each ad below.
        HostAdapter adapter = new HostAdapter(error -> System.out.println("error: " + error.getMessage()), "scar-unit");

        adapter.d(context, new AdMetadata("interstitial-unit"), new Printer("interstitial"));
        adapter.f(context, new AdMetadata("rewarded-unit"), new Printer("rewarded"));
        adapter.e(context, new RelativeLayout(context), new AdMetadata("banner-unit"), 320, 50, new Printer("banner"));
        // Load results that are posted to the main looper are handled here, before the kept ads
        // are listed.
        ShadowLooper.idleMainLooper();
        for (String id : adapter.b.keySet()) {
            System.out.println("kept " + id + ": " + adapter.b.get(id).getClass().getSimpleName());
        }

        // Only these two types are collected; BANNER and UNKNOWN get no signal in this example.
        for (AdType type : new AdType[] {AdType.INTERSTITIAL, AdType.REWARDED}) {
            adapter.signals().collectSignalForType(context, type,
                    message -> System.out.println("signal failed: " + message),
                    (key, query) -> System.out.println("signal " + key + ": " + query));
        }
    }
}
