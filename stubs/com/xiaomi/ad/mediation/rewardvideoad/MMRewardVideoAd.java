/*
 * Shown, video-complete and reward all fire together when the placeholder appears; no video plays,
 * unlike the real SDK.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.view.View;

import com.xiaomi.ad.mediation.Placeholder;

/** Stand-in for the Xiaomi mediation SDK: a reward video over the content, ended and rewarded once shown. */
public class MMRewardVideoAd {
    private InteractionListener listener;
    private View view;

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        view = Placeholder.show(activity.findViewById(android.R.id.content), -1, () -> {
            listener.onAdShown();
            listener.onVideoComplete();
            listener.onReward();
        }, listener::onAdClicked, listener::onAdClosed);
    }

    public void destroy() {
        Placeholder.remove(view);
    }

    public interface InteractionListener {
        void onAdShown();
        void onAdClicked();
        void onVideoComplete();
        void onReward();
        void onAdClosed();
    }
}
