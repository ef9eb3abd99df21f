// Stand-in for Play Billing (a billing service).
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
    List<ProductDetailsParams> list;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        final BillingFlowParams p = new BillingFlowParams();

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            p.list = list;
            return this;
        }

        public BillingFlowParams build() {
            return p;
        }
    }

    public static final class ProductDetailsParams {
        ProductDetails details;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            final ProductDetailsParams p = new ProductDetailsParams();

            public Builder setProductDetails(ProductDetails details) {
                p.details = details;
                return this;
            }

            /**
             * The offer token is dropped here, while Play Billing sends it with the product to
             * choose the subscription offer bought.
             */
            public Builder setOfferToken(String token) {
                return this;
            }

            public ProductDetailsParams build() {
                return p;
            }
        }
    }
}
