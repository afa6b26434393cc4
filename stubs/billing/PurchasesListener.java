// Stand-in for the Google Play Billing purchases response listener: receives the purchases the store holds.
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesListener {
    void onPurchases(BillingResult result, List<Purchase> purchases);
}
