/*
 * Google Play Billing implementation of the purchase base class. InitIAPs sets the verification
 * key and obtains the shared BillingDataSource with the one-time ids, subscription ids and
 * consumable ids, passing itself as the callback. It must run before Purchase or the debug consume
 * calls, which use the billing source directly. The source reports back through the
 * fgGooglePlayBillingCbk methods, which turn product details, purchases and missing purchases into
 * messages to the game. The subscription offer token chosen while reading product details is
 * stored for getOfferToken.
 */
package com.fenvarex.fglib;

import android.util.Log;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.fenvarex.fglib.billing.BillingDataSource;
import com.fenvarex.fglib.billing.Security;
import com.fenvarex.fglib.billing.fgGooglePlayBillingCbk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class fgIAPSpecific  extends fgIAP implements fgGooglePlayBillingCbk {
    public fgIAPSpecific(fgGame game) {
        super(game);
    }

    /**
     * Hides the base TAG; the overridden _Log uses this one.
     */
    public static String TAG = "fgIapGoogle";
    BillingDataSource _billing = null;
    boolean _active = false;
    /**
     * Product id to the offer token of its subscription offer with the most pricing phases, filled
     * by onSkuDetailsResponse.
     */
    Map<String, String> _subs_offers_map = new HashMap<>();
    void DEBUG_Consume(String name) {
        _billing.consumeInappPurchase(name);
    }
    /**
     * Consumes every id in _iaps, consumable or not, through the billing source.
     */
    @Override
    public void DEBUG_ConsumeAll() {
        for (int i = 0; i < _iaps.size(); ++i) {
            DEBUG_Consume(_iaps.get(i).id);
        }
    }
    @Override
    void InitIAPs(String[] iaps, String[] iaps_consumables, String[] subs) {
        super.InitIAPs(iaps, iaps_consumables, subs);
        // Installs the per-game public key into Security before the billing source is obtained.
        Security.BASE_64_ENCODED_PUBLIC_KEY = Key();

        // Plain and consumable ids together form the one-time list; consumables are also passed on
        // their own so the source can tell them apart.
        ArrayList<String> knownInappSKUs = new ArrayList<>();
        Collections.addAll(knownInappSKUs, iaps);
        Collections.addAll(knownInappSKUs, iaps_consumables);
        _billing = BillingDataSource.getInstance(
            _game.getApplication(),
            knownInappSKUs.toArray(new String[0]),
            subs,
            iaps_consumables,
            this);

    }

    @Override
    boolean IsActive() {
        return _active;
    }
    String Key() {
        return fgGameSpecific.IAPKey();
    }
    @Override
    public void NotPurchased(String sku) {
        _Log("NotPurchased " + sku);
        this.setAsNotPurchased(sku);
    }
    @Override
    public boolean Purchase(String name, String userdata) {
        // The base call validates the id and stores the user data; only a known id starts the
        // billing flow.
        if (super.Purchase(name, userdata)) {
            _billing.launchBillingFlow(_game, name);
            return true;
        }
        return false;
    }

    @Override
    public void Purchased(Purchase purchase, boolean restore) {
        _Log("Purchased " + purchase.getSkus().get(0) + " " + restore);
        for (int i = 0; i < purchase.getSkus().size(); ++i) {
            this.setAsPurchased(_FindItem(purchase.getSkus().get(i)), purchase.getOriginalJson(), purchase.getSignature());
        }
    }
    @Override
    public void PurchasesQueried() {
        super.PurchasesQueried(true);
    }
    @Override
    public void Restore() {
        _Log("Restore");
        // Does nothing until InitIAPs has created the billing source.
        if (_billing != null)
            _billing.refreshPurchasesAsync();
    }
    @Override
    void _Log(String msg) {
        _game.Log(TAG, msg);
    }
    @Override
    public String getOfferToken(String android_id) {
        if(_subs_offers_map.containsKey(android_id)) {
            return _subs_offers_map.get(android_id);
        }
        return "";
    }

    @Override
    void onResume() {
        super.onResume();
        if (_billing != null) {
            _billing.resume();
        }
    }
    @Override
    public void onSkuDetailsResponse(ProductDetails details) {
        // Price fields are first filled from the one-time offer; subscription phases, when
        // present, overwrite them.
        ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer = details.getOneTimePurchaseOfferDetails();
        List<ProductDetails.SubscriptionOfferDetails> subscriptionOffers = details.getSubscriptionOfferDetails();
        int price_cents = 0;
        String formattedPrice = "";
        String price_currency = "";
        String period = "";

        if (oneTimeOffer != null) {
            // Micros divided by 10000 gives cents, e.g. 990000 micros becomes 99.
            price_cents = (int) (oneTimeOffer.getPriceAmountMicros() / 10000);
            formattedPrice = oneTimeOffer.getFormattedPrice();
            price_currency = oneTimeOffer.getPriceCurrencyCode();
        }
        String trial_period = "";
        if(subscriptionOffers != null && subscriptionOffers.size() >= 1) {
            // More than two offers are only logged; all of them are still examined.
            if(subscriptionOffers.size() > 2) {
                Log.e(TAG, "Unsupported SODS: " + subscriptionOffers.size());
            }
            // Only an offer with strictly more phases than any before it replaces the stored token
            // and prices, so on a tie the first offer wins; e.g. a trial-plus-paid offer (2
            // phases) beats a paid-only one (1).
            int phases = 0;
            for (ProductDetails.SubscriptionOfferDetails offer : subscriptionOffers) {
                List<ProductDetails.PricingPhase> pricingPhases = offer.getPricingPhases().getPricingPhaseList();
                if (pricingPhases.size() > phases) {
                    phases = pricingPhases.size();
                    _subs_offers_map.put(details.getProductId(), offer.getOfferToken());
                    for (ProductDetails.PricingPhase p : pricingPhases) {
                        if (p.getPriceAmountMicros() == 0L) { // free Trial
                            trial_period = p.getBillingPeriod();
                        } else {
                            // the last paid phase is kept
                            formattedPrice = p.getFormattedPrice();
                            price_currency = p.getPriceCurrencyCode();
                            period = p.getBillingPeriod();
                            price_cents = (int) (p.getPriceAmountMicros() / 10000);
                        }
                    }
                }
            }
        }

        // Sent even when the product has neither offer type, with empty strings and 0 cents.
        sendInfos(details.getProductId(), formattedPrice, price_cents, price_currency, period, trial_period);
    }
}
