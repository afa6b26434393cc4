package app.signals;

/** Receives each collected signal under its request id. */
public interface SignalsHandler {

    /**
     * For collectSignalForType, requestId is the type's key.
     */
    void onSignal(String requestId, String signal);
}
