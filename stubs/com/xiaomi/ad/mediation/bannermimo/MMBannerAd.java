package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.Placeholder;

/** Stand-in for the Xiaomi mediation SDK: a loaded banner, shown in the config's banner container. */
public class MMBannerAd {
    private final MMAdConfig config;
    private View view;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    /**
     * Unlike the real SDK, this stub shows a placeholder view, not a real ad, and never calls
     * onAdRenderFail.
     */
    public void show(AdBannerActionListener listener) {
        view = Placeholder.show(config.container, config.viewHeight, listener::onAdShow, listener::onAdClicked,
                listener::onAdDismissed);
    }

    public void destroy() {
        Placeholder.remove(view);
    }

    public interface AdBannerActionListener {
        void onAdShow();
        void onAdClicked();
        void onAdDismissed();
        void onAdRenderFail(int code, String message);
    }
}
