// Stand-in for the Google Play Billing connection listener: told when the (in-memory) store is connected.
package billing;

import com.android.billingclient.api.BillingResult;

public interface ConnectionListener {
    void onSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
