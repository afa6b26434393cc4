// Stand-in for Google Play Billing's BillingClient: an in-memory store that answers unpaid. It connects at once,
// prices every product asked for at 1.99 USD, holds no purchases unless a test adds one, ends every billing
// flow as cancelled by the user, and acknowledges purchases it holds. All callbacks answer synchronously.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import billing.AckListener;
import billing.AckParams;
import billing.ConnectionListener;
import billing.ProductDetailsListener;
import billing.PurchaseQuery;
import billing.PurchaseUpdateListener;
import billing.PurchasesListener;

public final class BillingClient {
    /** Price given to every product: 1.99 in micros. */
    public static final long PRICE_MICROS = 1_990_000L;
    public static final String PRICE_CURRENCY = "USD";

    /**
     * Only two codes here; the real class defines more, such as ERROR and ITEM_ALREADY_OWNED.
     */
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;

        private BillingResponseCode() {
        }
    }

    // The store: purchases it holds and the listener of the most recently built client.
    private static final List<Purchase> purchases = new ArrayList<>();
    private static PurchaseUpdateListener storeListener;
    private static int nextToken = 1;

    private final PurchaseUpdateListener listener;

    private BillingClient(PurchaseUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here; the real client uses it to bind to the Play Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchaseUpdateListener listener;

        public Builder setListener(PurchaseUpdateListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here, while the real build() throws unless pending purchases are enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            storeListener = listener;
            return new BillingClient(listener);
        }
    }

    public void startConnection(ConnectionListener connectionListener) {
        connectionListener.onSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(new ProductDetails(product.getProductId(), PRICE_MICROS, PRICE_CURRENCY));
        }
        detailsListener.onProductDetails(new BillingResult(BillingResponseCode.OK), details);
    }

    public void queryPurchasesAsync(PurchaseQuery query, PurchasesListener purchasesListener) {
        List<Purchase> held = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (query.getProductType().equals(purchase.getProductType())) {
                held.add(purchase);
            }
        }
        purchasesListener.onPurchases(new BillingResult(BillingResponseCode.OK), held);
    }

    /** The flow starts (OK) and ends unpaid: the listener is told USER_CANCELED with no purchases. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        listener.onPurchaseUpdate(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AckParams params, AckListener ackListener) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                purchase.acknowledge();
            }
        }
        ackListener.onAcknowledged(new BillingResult(BillingResponseCode.OK));
    }

    /**
     * Only tests call this; main code never does. Records a PURCHASED, unacknowledged "inapp" purchase of
     * productId and delivers it (OK, list of that one purchase) to the PurchaseUpdateListener of the most
     * recently built client, as the store does when a purchase completes.
     */
    public static Purchase addTestPurchase(String productId) {
        int token = nextToken++;
        Purchase purchase = new Purchase(productId, "inapp", Purchase.PurchaseState.PURCHASED,
                "test-token-" + token, "test-signature-" + token);
        purchases.add(purchase);
        storeListener.onPurchaseUpdate(new BillingResult(BillingResponseCode.OK),
                new ArrayList<>(Collections.singletonList(purchase)));
        return purchase;
    }

    /** Only tests call this: empties the store and forgets the registered listener. */
    public static void clearTestStore() {
        purchases.clear();
        storeListener = null;
        nextToken = 1;
    }
}
