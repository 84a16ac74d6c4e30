package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.Placeholder;

/** Stand-in for the Xiaomi mediation SDK: the full-screen interstitial loader. */
public class MMAdFullScreenInterstitial extends Placeholder.Loader {
    public MMAdFullScreenInterstitial(Context context, String adUnitId) {
        super(adUnitId);
    }

    /**
     * Unlike the real SDK, which requests ads from its servers, this stub ignores config and
     * returns an empty ad.
     */
    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        answer(() -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd()),
                listener::onFullScreenInterstitialAdLoadError);
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
