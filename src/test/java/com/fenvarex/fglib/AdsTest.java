/*
 * Drives fgAdsGoogleAds events through send and checks the pipe-separated replies. Clearing the
 * static instance before each test makes every test start uninitialised.
 */
package com.fenvarex.fglib;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class AdsTest extends GameTest {
    static final String P = "fgAdsGoogleAds|";
    static final String ADAPTER = "com.google.android.gms.ads.ResponseInfo";

    @Before
    public void reset() {
        fgAdsGoogleAds.instance = null;
    }

    static List<String> ads(String event, String data) {
        return send("fgAdsGoogleAds", event, data);
    }

    @Test
    public void loadsAndShowsEachType() {
        assertEquals(List.of(P + "global_inited||Success|"), ads("global_init", "int:rew"));
        assertEquals(List.of(P + "inited|interstitial|Success|"), ads("init", "interstitial"));
        assertEquals(List.of(P + "loaded|interstitial|Success|" + ADAPTER), ads("load", "interstitial"));
        assertEquals(List.of(P + "showed|interstitial|Success|", P + "closed|interstitial|Success|"),
                ads("show", "interstitial"));
        assertEquals(List.of(P + "loaded|rewarded|Success|" + ADAPTER), ads("load", "rewarded"));
        assertEquals(List.of(P + "showed|rewarded|Success|", P + "reward|rewarded||",
                P + "closed|rewarded|Success|"), ads("show", "rewarded"));
        // An unknown event produces no message.
        assertEquals(List.of(), ads("unknown", ""));
    }

    @Test
    public void failedOrMissingAdAnswersWithoutShowing() {
        // With ":rew" the part before the colon is empty, so the interstitial load below fails
        // with Empty ad unit ID.
        ads("global_init", ":rew");
        // Showing before any load answers NoAdLoaded in the showed event instead of showing.
        assertEquals(List.of(P + "showed|rewarded|NoAdLoaded|"), ads("show", "rewarded"));
        assertEquals(List.of(P + "loaded|interstitial|Empty ad unit ID|"), ads("load", "interstitial"));
        assertEquals(List.of(P + "showed|interstitial|NoAdLoaded|"), ads("show", "interstitial"));
        // Blanking the stored rewarded id makes the next rewarded load fail the same way.
        fgAdsGoogleAds.instance.rewardedId = "";
        assertEquals(List.of(P + "loaded|rewarded|Empty ad unit ID|"), ads("load", "rewarded"));
    }
}
