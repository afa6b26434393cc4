// Stand-in for the Google Play Billing acknowledge listener: told the store's answer to acknowledgePurchase.
package billing;

import com.android.billingclient.api.BillingResult;

public interface AckListener {
    void onAcknowledged(BillingResult result);
}
