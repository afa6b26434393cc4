/*
 * Callback for one collected query or a failure message. QueryResultHandler implements it.
 */
package app.signals;

public interface QueryResultListener {

    void onQueryResult(String requestId, String query, Object info);

    void onFailure(String message);
}
