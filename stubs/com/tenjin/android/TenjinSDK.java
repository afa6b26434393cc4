// Stand-in for the Tenjin SDK: sends nothing; connect and each transaction are logged through android.util.Log
// (tag "Tenjin").
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

/**
 * Here getInstance ignores its context and keeps the apiKey of its first call, dropping later
 * keys.
 */
public final class TenjinSDK {
    public static final String TAG = "Tenjin";
    private static TenjinSDK instance;

    private final String apiKey;

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null) {
            instance = new TenjinSDK(apiKey);
        }
        return instance;
    }

    public void connect() {
        Log.i(TAG, "connect " + apiKey);
    }

    public void transaction(String productName, String currencyCode, int quantity, double unitPrice,
                            String purchaseData, String signature) {
        Log.i(TAG, "transaction " + productName + " " + currencyCode + " quantity=" + quantity
                + " unitPrice=" + unitPrice + " purchaseData=" + purchaseData + " signature=" + signature);
    }
}
