// Stand-in for the Google Play Billing acknowledge parameters: names the purchase (by token) to acknowledge.
package billing;

public final class AckParams {
    private final String purchaseToken;

    private AckParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * Null token accepted; the real build() throws.
         */
        public AckParams build() {
            return new AckParams(purchaseToken);
        }
    }
}
