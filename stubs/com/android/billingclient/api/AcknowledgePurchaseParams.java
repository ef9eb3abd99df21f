// Stand-in for Play Billing (a billing service).
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    String token;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        final AcknowledgePurchaseParams p = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String token) {
            p.token = token;
            return this;
        }

        /**
         * Returns one shared object, unlike Play Billing, which builds anew.
         */
        public AcknowledgePurchaseParams build() {
            return p;
        }
    }
}
