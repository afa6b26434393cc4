// Stand-in for the Google Play Billing product details listener: receives the details of the products asked for.
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface ProductDetailsListener {
    void onProductDetails(BillingResult result, List<ProductDetails> list);
}
