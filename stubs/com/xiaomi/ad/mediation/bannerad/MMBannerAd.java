/* Stand-in for Xiaomi's ad SDK (not served): one loaded banner, a plain strip naming the placement. */
package com.xiaomi.ad.mediation.bannerad;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

public class MMBannerAd {
    private final ViewGroup container;
    private final TextView view;

    MMBannerAd(ViewGroup container, String posId) {
        this.container = container;
        view = new TextView(container.getContext());
        view.setText("Banner ad " + posId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x80, 0x30, 0x20));
    }

    public void show() {
        container.addView(view);
    }

    public void destroy() {
        container.removeView(view);
    }
}
