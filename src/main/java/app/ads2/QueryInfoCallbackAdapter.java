/*
 * Bridges the query info generation callback to a QueryResultListener and adds, on success, the
 * request id the adapter was built with.
 */
package app.ads2;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import app.signals.QueryResultListener;

public class QueryInfoCallbackAdapter extends QueryInfoGenerationCallback {
    private String requestId;
    private QueryResultListener listener;

    public QueryInfoCallbackAdapter(String requestId, QueryResultListener listener) {
        this.requestId = requestId;
        this.listener = listener;
    }

    @Override
    public void onFailure(String message) {
        // The failure message is passed on without the request id.
        listener.onFailure(message);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        // Passes on the query string together with the full QueryInfo object.
        listener.onQueryResult(
                requestId,
                queryInfo.getQuery(),
                queryInfo
        );
    }
}
