/*
 * Callback through which BillingDataSource reports details, verified purchases, finished purchase
 * queries and failed flows, and asks for offer tokens.
 */
package com.fenvarex.fglib.billing;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

/** What BillingDataSource reports to the game. */
public interface fgGooglePlayBillingCbk {
    void NotPurchased(String sku);

    void Purchased(Purchase purchase, boolean restore);

    void PurchasesQueried();

    String getOfferToken(String productId);

    void onSkuDetailsResponse(ProductDetails details);
}
