package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.view.View;

import com.xiaomi.ad.mediation.Placeholder;

/** Stand-in for the Xiaomi mediation SDK: a loaded interstitial, shown over the activity's content. */
public class MMFullScreenInterstitialAd {
    private InteractionListener listener;
    private View view;

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, this stub adds a placeholder view over android.R.id.content instead of
     * showing a real ad.
     */
    public void showAd(Activity activity) {
        view = Placeholder.show(activity.findViewById(android.R.id.content), -1, listener::onAdShown,
                listener::onAdClicked, listener::onAdClosed);
    }

    public void onDestroy() {
        Placeholder.remove(view);
    }

    public interface InteractionListener {
        void onAdShown();
        void onAdClicked();
        void onAdClosed();
    }
}
