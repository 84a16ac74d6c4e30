package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.Placeholder;

import java.util.Collections;
import java.util.List;

/** Stand-in for the Xiaomi mediation SDK: the banner loader. */
public class MMAdBanner extends Placeholder.Loader {
    public MMAdBanner(Context context, String adUnitId) {
        super(adUnitId);
    }

    /**
     * Unlike the real SDK, which requests ads from its servers, this stub ignores config and
     * returns one placeholder banner.
     */
    public void load(MMAdConfig config, BannerAdListener listener) {
        answer(() -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config))),
                listener::onBannerAdLoadError);
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> list);
        void onBannerAdLoadError(MMAdError error);
    }
}
