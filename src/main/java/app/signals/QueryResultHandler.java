package app.signals;

import com.unity3d.scar.adapter.common.a_2;

/**
 * Hands a query to the SignalsHandler under its request id; a failure goes to the adapter
 * handler. T is the kind of info a query comes with; only the query is passed on.
 */
public class QueryResultHandler<T> implements QueryResultListener {

    private final a_2 adapterHandler;
    private final SignalsHandler signalsHandler;

    public QueryResultHandler(a_2 adapterHandler, SignalsHandler signalsHandler) {
        this.adapterHandler = adapterHandler;
        this.signalsHandler = signalsHandler;
    }

    @Override
    public void onQueryResult(String requestId, String query, Object info) {
        // info is dropped; the request id is the key the signal is handed over under.
        signalsHandler.onSignal(requestId, query);
    }

    @Override
    public void onFailure(String message) {
        // On failure the signals handler gets nothing.
        adapterHandler.onFailure(message);
    }
}
