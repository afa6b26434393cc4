// Stand-in for the Google Play Billing purchases query parameters: the product type ("inapp") to list.
package billing;

public final class PurchaseQuery {
    private final String productType;

    private PurchaseQuery(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getProductType() {
        return productType;
    }

    public static final class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        /**
         * Null type accepted; the real build() throws.
         */
        public PurchaseQuery build() {
            return new PurchaseQuery(productType);
        }
    }
}
