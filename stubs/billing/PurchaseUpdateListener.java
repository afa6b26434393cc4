// Stand-in for the Google Play Billing purchases-updated listener: told when a billing flow ends or a purchase completes.
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseUpdateListener {
    void onPurchaseUpdate(BillingResult result, List<Purchase> list);
}
