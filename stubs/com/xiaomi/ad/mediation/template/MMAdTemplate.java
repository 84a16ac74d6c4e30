package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.Placeholder;

import java.util.Collections;
import java.util.List;

/** Stand-in for the Xiaomi mediation SDK: the native template ad loader. */
public class MMAdTemplate extends Placeholder.Loader {
    /**
     * The context is ignored in this stub, unlike the SDK, which needs it to load ads.
     */
    public MMAdTemplate(Context context, String adUnitId) {
        super(adUnitId);
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        answer(() -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config))),
                listener::onTemplateAdLoadError);
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> list);
        void onTemplateAdLoadError(MMAdError error);
    }
}
