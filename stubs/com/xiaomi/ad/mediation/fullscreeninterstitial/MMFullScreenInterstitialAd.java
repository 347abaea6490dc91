/*
 * Stand-in for Xiaomi's ad SDK (not served): one loaded interstitial, shown as a plain dialog
 * naming the placement, with a close button.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * showAd shows a non-cancelable dialog, then reports onAdShown; closing it reports onAdClosed, so
 * keep the listener set until then. The other callbacks never fire.
 */
public class MMFullScreenInterstitialAd {
    private final String posId;
    private FullScreenInterstitialAdInteractionListener listener;

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
    }

    MMFullScreenInterstitialAd(String posId) {
        this.posId = posId;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void onDestroy() {
        listener = null;
    }

    public void showAd(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Interstitial ad " + posId)
                .setCancelable(false)
                .setPositiveButton("Close", null)
                .setOnDismissListener(dialog -> listener.onAdClosed(this))
                .show();
        listener.onAdShown(this);
    }
}
