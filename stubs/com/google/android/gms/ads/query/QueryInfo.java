// Stand-in for Google Mobile Ads' QueryInfo (com.google.android.gms.ads.query.QueryInfo): the
// query is made from the format and the request; the UNKNOWN format cannot be served.
package com.google.android.gms.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public class QueryInfo {

    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        // Calls back at once; the library answers asynchronously.
        if (format == AdFormat.UNKNOWN) {
            callback.onFailure("Unsupported ad format: " + format);
        } else {
            callback.onSuccess(new QueryInfo("format=" + format + "&ad_unit_id=" + request.getAdUnitId()));
        }
    }

    public String getQuery() {
        return query;
    }
}
