package app.signals;

import android.content.Context;

import com.unity3d.scar.adapter.common.a_2;

import app.common.AdType;

/** Collects a signal (a query) per ad type. */
public abstract class SignalCollector {

    /** Collects the signal for adType and hands it to signalsHandler under requestId. */
    public abstract void collectSignal(Context context, String requestId, AdType adType, a_2 adapterHandler, SignalsHandler signalsHandler);

    /** Collects the signal for adType under that type's key. */
    public abstract void collectSignalForType(Context context, AdType adType, a_2 adapterHandler, SignalsHandler signalsHandler);

    /** The key a type's signal is kept under: the type's name. */
    public String keyFor(AdType adType) {
        // REWARDED gives "REWARDED"; renaming a constant changes the key its signals arrive under.
        return adType.name();
    }
}
