/* Stand-in for Xiaomi's ad SDK (not served): a banner placement. */
package com.xiaomi.ad.mediation.bannerad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

import java.util.Collections;
import java.util.List;

/**
 * load answers through StandIn with one banner built for bannerContainer, or error -1; onCreate is
 * empty.
 */
public class MMAdBanner {
    private final String posId;

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }

    public MMAdBanner(Context context, String posId) {
        this.posId = posId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        StandIn.answer(() -> listener.onBannerAdLoaded(
                        Collections.singletonList(new MMBannerAd(config.bannerContainer, posId))),
                () -> listener.onBannerAdLoadError(new MMAdError(-1)));
    }
}
