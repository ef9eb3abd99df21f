/*
 * Connects the game's ad commands to Google Mobile Ads for two ad types, interstitial and
 * rewarded. GlobalInit must run first: it stores the two ad unit IDs that Load uses and starts the
 * SDK. Load's callback stores a finished ad in a field, and Show reads that field, so an ad is
 * only shown after a successful load. Each outcome goes back to the game through the base-class
 * helpers as loaded, showed, closed or reward messages. Load and Show do nothing for any other
 * AdType string.
 */
package com.fenvarex.fglib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Arrays;

class fgAdsGoogleAds extends fgAdsPlatform {
    public String TAG = "fgAdsGoogleAds";

    /**
     * The constructor overwrites this, so it always refers to the most recently constructed
     * object.
     */
    static fgAdsGoogleAds instance;

    /**
     * Both IDs are set only by GlobalInit; before that Load passes null IDs to the SDK.
     */
    String interstitialId;
    String rewardedId;
    InterstitialAd interstitialAd = null;
    RewardedAd rewardedAd = null;

    /**
     * SetAppMuted records this flag, and createAdRequest only writes it to the log.
     */
    boolean muted = false;

    fgAdsGoogleAds(final fgGame g)
    {
        super(g, "fgAdsGoogleAds");
        instance = this;
    }

    @Override
    void Load(final String AdType)
    {
        if (AdType.equals(Interstitial)) {
            // Clearing the field before the request means Show answers "NoAdLoaded" while the
            // request is pending and after it fails.
            interstitialAd = null;
            AdRequest adRequest = createAdRequest();

            InterstitialAd.load(_game, interstitialId, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            interstitialAd = ad;
                            // On success the third field of the loaded message is the mediation
                            // adapter class name reported by the response.
                            _LoadedEx(AdType, Success, ad.getResponseInfo().getMediationAdapterClassName());
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            // A failed load sends the SDK's error message as the result, and
                            // _Loaded leaves the adapter field empty.
                            _Loaded(AdType, adError.getMessage());
                            interstitialAd = null;
                        }
                    });
        } else if (AdType.equals(Rewarded)) {
            AdRequest adRequest = createAdRequest();
            rewardedAd = null;
            RewardedAd.load(_game, rewardedId,
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            rewardedAd = ad;
                            _LoadedEx(AdType, Success, ad.getResponseInfo().getMediationAdapterClassName());
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            rewardedAd = null;
                            _Loaded(AdType, loadAdError.getMessage());
                        }
                    });

        }
    }
    @Override
    void Init(final String AdType)
    {
        // No per-type setup is done, so any AdType, even an unknown one, gets an immediate
        // Success.
        _Inited(AdType, Success);
    }
    @Override
    void Show(final String AdType)
    {
        if (AdType.equals(Interstitial)) {
            if (interstitialAd != null) {
                // The callback must be attached before show() so that the showed and closed events
                // for this AdType reach the game.
                interstitialAd.setFullScreenContentCallback(createFullScreenCallback(AdType));
                interstitialAd.show(_game);
             } else {
                // The game receives "NoAdLoaded" as the showed result instead of Success, and no
                // closed message follows.
                _Showed(AdType, "NoAdLoaded");
            }
        } else if (AdType.equals(Rewarded)) {
            if (rewardedAd != null) {
                rewardedAd.setFullScreenContentCallback(createFullScreenCallback(AdType));
                // The reward is reported on its own message, and only when the SDK grants it; the
                // showed and closed messages come from the full-screen callback.
                rewardedAd.show(_game, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        _Log("onUserEarnedReward");
                        _Reward(AdType);
                    }
                });
            } else {
                _Showed(AdType, "NoAdLoaded");
            }
        }
    }
    @Override
    void GlobalInit(final String data)
    {
        //data is "interstitialId:rewardedId"
        String[] ids = data.split(":");
        // For example "int1:rew1" gives interstitialId "int1" and rewardedId "rew1". Any segments
        // after the second are ignored, and data without a colon makes ids[1] throw
        // ArrayIndexOutOfBoundsException.
        interstitialId = ids[0];
        rewardedId = ids[1];

        //init google mobile ads
        MobileAds.initialize(_game, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Success is reported right after initialize is requested, without waiting for its
        // completion listener, which does nothing.
        _GlobalInited(Success);

        //test devices init, comment this line if you don't want test devices
        configureTestDevices(true);
    }
    @Override
    void SetAppMuted(final boolean mute)
    {
        muted = mute;
        _Log("Muted: " + mute);
        // Volume is 0 when muted and full (1) otherwise, and the SDK's muted flag is set to match.
        MobileAds.setAppVolume(mute ? 0.0f : 1.0f);
        MobileAds.setAppMuted(mute);
    }
    @Override
    void DebugMenu()
    {
        // Closing the inspector sends nothing back to the game.
        MobileAds.openAdInspector(_game, new OnAdInspectorClosedListener() {
            @Override
            public void onAdInspectorClosed(@Nullable AdInspectorError adInspectorError) {
            }
        });
    }

    AdRequest createAdRequest()
    {
        _Log("Create Ad (muted=" + muted + ")");
        // The request is built with no extras or targeting.
        return new AdRequest.Builder().build();
    }
    FullScreenContentCallback createFullScreenCallback(final String AdType)
    {
        return new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                _Log("onAdShowedFullScreenContent");
                // A successful show sends Success here, and dismissal later sends closed with
                // Success.
                _Showed(AdType, Success);
            }
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                _Log("onAdFailedToShowFullScreenContent");
                // A failed show sends the SDK's error message as the showed result, and no closed
                // message follows.
                _Showed(AdType, adError.getMessage());
            }
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                _Log("onAdDismissedFullScreenContent");
                _Closed(AdType, Success);
            }
            @Override
            public void onAdImpression() {
                _Log("onAdImpression()");
            }
            @Override
            public void onAdClicked() {
                _Log("onAdClicked");
            }
        };
    }
    void configureTestDevices(boolean enable)
    {
        //test devices init
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        // When enable is false, a configuration with no test device IDs is still built and applied
        // below.
        if (enable) {
            builder.setTestDeviceIds(Arrays.asList(
                    "B0076B1C276D8AA029877889254BCDFE",
                    "F66CD607BAB8031D1A6E9E6E0F89E0EA",
                    "b0076b1c276d8aa029877889254bcdfe",
                    "f66cd607bab8031d1a6e9e6e0f89e0ea",
                    "466f75a655256508808c175872ce1a31",
                    "573CE8F615EEAC2A48FCE0AE598C4DC2",
                    "83FBD379132E5E75B799719094ACCBB7",
                    "6802655977481D8188082DD6EC7F4C5B",
                    "9D506FD8A64E94E3A4FFFAAF2325C4A7"

            ));
        }
        MobileAds.setRequestConfiguration(builder.build());
    }
}
