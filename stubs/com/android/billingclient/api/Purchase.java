// Stand-in for Google Play Billing's Purchase: one product bought in the in-memory store, with its state,
// token and acknowledgement.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Unlike Play Billing, where the JSON comes from Google Play, this stub builds getOriginalJson
 * from its fields, and PurchaseState defines only PURCHASED, without UNSPECIFIED_STATE or PENDING.
 */
public final class Purchase {
    private final List<String> products;
    private final String productType;
    private final int purchaseState;
    private final String purchaseToken;
    private final String originalJson;
    private final String signature;
    private volatile boolean acknowledged;

    Purchase(String productId, String productType, int purchaseState, String purchaseToken, String signature) {
        this.products = Collections.singletonList(productId);
        this.productType = productType;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.signature = signature;
        this.originalJson = "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + purchaseToken
                + "\",\"purchaseState\":" + purchaseState + "}";
    }

    public List<String> getProducts() {
        return products;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    String getProductType() {
        return productType;
    }

    void acknowledge() {
        acknowledged = true;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }
}
