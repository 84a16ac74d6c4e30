package com.xiaomi.ad.mediation.template;

import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.Placeholder;

/** Stand-in for the Xiaomi mediation SDK: a loaded template ad, shown in the config's template container. */
public class MMTemplateAd {
    private final MMAdConfig config;
    private View view;

    MMTemplateAd(MMAdConfig config) {
        this.config = config;
    }

    /**
     * Draws a placeholder in the config's container instead of a rendered ad from the SDK.
     */
    public void showAd(TemplateAdInteractionListener listener) {
        view = Placeholder.show(config.container, config.viewHeight, listener::onAdShow, listener::onAdClicked,
                listener::onAdDismissed);
    }

    public void destroy() {
        Placeholder.remove(view);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();
        void onAdClicked();
        void onAdDismissed();
    }
}
