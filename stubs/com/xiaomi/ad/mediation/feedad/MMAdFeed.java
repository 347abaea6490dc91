/* Stand-in for Xiaomi's ad SDK (not served): a native feed placement. */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

import java.util.ArrayList;
import java.util.List;

/**
 * load answers through StandIn with adCount ads (none when adCount ≤ 0) or error -1.
 */
public class MMAdFeed {
    private final String posId;

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }

    public MMAdFeed(Context context, String posId) {
        this.posId = posId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        StandIn.answer(() -> {
            List<MMFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < config.adCount; i++) {
                ads.add(new MMFeedAd(posId));
            }
            listener.onFeedAdLoaded(ads);
        }, () -> listener.onFeedAdLoadError(new MMAdError(-1)));
    }
}
