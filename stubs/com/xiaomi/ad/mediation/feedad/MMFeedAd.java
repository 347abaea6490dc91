/*
 * Stand-in for Xiaomi's ad SDK (not served): one loaded feed ad. Its image points at a file that
 * does not exist, so an image load fails quietly and reaches no network.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.Collections;
import java.util.List;

public class MMFeedAd {
    private final String posId;

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    MMFeedAd(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "Feed ad " + posId;
    }

    public String getDescription() {
        return "Stand-in feed ad for placement " + posId;
    }

    public List<MMAdImage> getImageList() {
        return Collections.singletonList(new MMAdImage("file:///stand-in/" + posId + ".jpg"));
    }

    public MMAdImage getIcon() {
        return null;
    }

    /** 1: the ad opens a page when clicked; 0 would mean it cannot be interacted with. */
    public int getInteractionType() {
        return 1;
    }

    public boolean isExpired() {
        return false;
    }

    /** The click views report onAdClicked; the ad reports onAdShown at once. */
    public void registerView(Context context, ViewGroup adView, View clickView, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams adChoicesParams,
                             FeedAdInteractionListener listener, Object videoListener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        listener.onAdShown(this);
    }
}
