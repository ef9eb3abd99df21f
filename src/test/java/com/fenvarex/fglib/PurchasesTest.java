/*
 * Runs the iap commands against the stub BillingClient, which answers only from products and
 * purchases the test registers, and checks the messages sent back. A fresh RSA key pair signs the
 * purchase JSON, so Security can verify it once its public key is set. Each test starts from an
 * empty store, while the key pair is made once and shared.
 */
package com.fenvarex.fglib;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.fenvarex.fglib.billing.Security;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class PurchasesTest extends GameTest {
    /**
     * Sent once both purchase queries have answered.
     */
    static final String QUERIED = "iappurchasesqueried|success";
    static KeyPair keys;

    @Before
    public void emptyStore() throws Exception {
        // A null purchase also clears the stub's products and owned purchases.
        BillingClient.addPurchaseForTest(null);
        if (keys == null) keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
    }

    static List<String> init() {
        fgGame.CallFromCPP("iapinit", new String[]{"noads"}, new String[]{"gold"}, new String[]{"vip"});
        return heard();
    }

    static List<String> call(String cmd) {
        // Commands with no argument are sent with one empty string.
        fgGame.CallFromCPP(cmd, "");
        return heard();
    }

    static void product(String json) throws Exception {
        BillingClient.addProductForTest(new ProductDetails(json));
    }

    static String sign(String data) throws Exception {
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(keys.getPrivate());
        s.update(data.getBytes());
        return Base64.getEncoder().encodeToString(s.sign());
    }

    static String purchase(String id, String token) {
        // The token tells purchases apart when the stub acknowledges or consumes them.
        return "{'productId':'" + id + "','purchaseToken':'" + token + "'}";
    }

    @Test
    public void unpaidStoreSellsNothing() {
        assertEquals(List.of(QUERIED), init());
        // With no product details, buying a listed id answers iapnotpurchased, while an id outside
        // the lists sends nothing.
        assertEquals(List.of("iapnotpurchased|noads"), send("iappurchase", "noads", "u"));
        assertEquals(List.of(), send("iappurchase", "other", "u"));
    }

    @Test
    public void detailsGivePricesInCents() throws Exception {
        product("{'productId':'noads','productType':'inapp','oneTimePurchaseOfferDetails':"
            + "{'priceAmountMicros':1990000,'formattedPrice':'$1.99','priceCurrencyCode':'USD'}}");
        product("{'productId':'vip','productType':'subs','subscriptionOfferDetails':[{'offerToken':'o','pricingPhases':["
            + "{'priceAmountMicros':0,'billingPeriod':'P1W'},"
            + "{'priceAmountMicros':4990000,'formattedPrice':'$4.99','priceCurrencyCode':'USD','billingPeriod':'P1M'}]}]}");
        // Micros divided by 10000 give cents: 1990000 gives 199. For vip, the paid phase gives the
        // price and P1M, and the free first phase's P1W comes last; noads has no periods.
        assertEquals(List.of("iapdetails|noads:$1.99:199:USD::", "iapdetails|vip:$4.99:499:USD:P1M:P1W", QUERIED), init());
    }

    @Test
    public void signedPurchasesAreDeliveredAndKeptUntilConsumed() throws Exception {
        product("{'productId':'noads','productType':'inapp'}");
        product("{'productId':'gold','productType':'inapp'}");
        init();
        // Cancelled flow, then a purchase that the placeholder key cannot verify.
        assertEquals(List.of("iapnotpurchased|noads"), send("iappurchase", "noads", "u"));
        String noads = purchase("noads", "t1");
        BillingClient.addPurchaseForTest(new Purchase(noads, sign(noads)));
        // Security does not hold the matching public key yet, so the purchase is dropped and
        // reported as not purchased.
        assertEquals(List.of("iapnotpurchased|noads"), send("iappurchase", "noads", "u"));

        Security.BASE_64_ENCODED_PUBLIC_KEY = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        // The message carries the sku, the user data of the purchase call, the JSON and the
        // signature.
        String owned = "iappurchased|noads|u|" + noads + "|" + sign(noads);
        // Restore finds noads still owned, because it was acknowledged rather than consumed.
        assertEquals(List.of(owned, QUERIED), call("iaprestore"));

        String gold = purchase("gold", "t2");
        // The gold JSON paired with the noads signature fails verification.
        BillingClient.addPurchaseForTest(new Purchase(gold, sign(noads)));
        assertEquals(List.of("iapnotpurchased|gold"), send("iappurchase", "gold", "g"));
        gold = purchase("gold", "t3");
        BillingClient.addPurchaseForTest(new Purchase(gold, sign(gold)));
        assertEquals(List.of("iappurchased|gold|g|" + gold + "|" + sign(gold)), send("iappurchase", "gold", "g"));
        // The consumable was consumed at once; the debug call consumes the rest.
        assertEquals(List.of(owned, QUERIED), call("iaprestore"));
        assertEquals(List.of(), call("iap_debug_consumeall"));
        // After consume-all nothing is owned, so restore only reports the end of the query.
        assertEquals(List.of(QUERIED), call("iaprestore"));
    }
}
