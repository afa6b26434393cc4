// Stand-in for Google Mobile Ads' QueryInfoGenerationCallback
// (com.google.android.gms.ads.query.QueryInfoGenerationCallback).
package com.google.android.gms.ads.query;

public abstract class QueryInfoGenerationCallback {

    public abstract void onSuccess(QueryInfo queryInfo);

    public abstract void onFailure(String message);
}
