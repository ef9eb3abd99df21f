// Stand-in for Play Billing (a billing service).
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
    List<Product> list;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        final QueryProductDetailsParams p = new QueryProductDetailsParams();

        public Builder setProductList(List<Product> list) {
            p.list = list;
            return this;
        }

        public QueryProductDetailsParams build() {
            return p;
        }
    }

    public static final class Product {
        String id;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            final Product p = new Product();

            public Builder setProductId(String id) {
                p.id = id;
                return this;
            }

            /**
             * The product type is dropped here, while Play Billing keeps it on the product.
             */
            public Builder setProductType(String type) {
                return this;
            }

            public Product build() {
                return p;
            }
        }
    }
}
