/* Stand-in for Xiaomi's ad SDK (not served): a full-screen interstitial placement. */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

/**
 * load answers through StandIn with one interstitial for this placement, or error -1; onCreate and
 * onDestroy are empty.
 */
public class MMAdFullScreenInterstitial {
    private final String posId;

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    public MMAdFullScreenInterstitial(Context context, String posId) {
        this.posId = posId;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        StandIn.answer(() -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(posId)),
                () -> listener.onFullScreenInterstitialAdLoadError(new MMAdError(-1)));
    }
}
