package mxhd.ad.mi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.HashMap;
import java.util.List;

import mxhd.ViewUtil;

/**
 * One instance per ad unit id: the SDK's native template ad, rendered into a container over the
 * activity's content that its style places. Reports through onNativeAdStateChange events.
 */
public class MINativeAd extends MIAd implements MMAdTemplate.TemplateAdListener,
        MMTemplateAd.TemplateAdInteractionListener {

    private static final HashMap<String, MINativeAd> sNativeMap = new HashMap<>();

    private MINativeStyle mStyle = new MINativeStyle(0, 0, 300);
    private FrameLayout mContainer;
    private MMTemplateAd mTemplateAd;
    private boolean loading = false;
    private boolean showWhenLoaded = false;

    private MINativeAd(String adUnitId) {
        super(adUnitId, "onNativeAdStateChange", "operateNativeAd");
    }

    /**
     * Never returns null. An unknown id gets a new ad with style (0, 0, 300), cached under that id.
     */
    public static MINativeAd getNativeAd(String adUnitId) {
        MINativeAd nativeAd = sNativeMap.get(adUnitId);
        if (nativeAd == null) {
            nativeAd = new MINativeAd(adUnitId);
            sNativeMap.put(adUnitId, nativeAd);
        }
        return nativeAd;
    }

    public static void removeNativeAd(String adUnitId) {
        MINativeAd nativeAd = sNativeMap.remove(adUnitId);
        if (nativeAd != null) {
            nativeAd.doDestroy();
        }
    }

    public void updateStyle(MINativeStyle style) {
        mStyle = style;
        if (mContainer != null) {
            mContainer.setLayoutParams(mStyle.layoutParams(mActivity));
        }
    }

    public void loadAd() {
        // The container is added once, hidden until a show, and kept until doDestroy.
        if (mContainer == null) {
            mContainer = new FrameLayout(mActivity);
            mContainer.setVisibility(View.INVISIBLE);
            mActivity.addContentView(mContainer, mStyle.layoutParams(mActivity));
            ViewUtil.setPosZ(mContainer, 100F);
        }
        loading = true;
        MMAdTemplate template = new MMAdTemplate(mActivity.getApplicationContext(), mAdUnitId);
        template.onCreate();
        MMAdConfig config = new MMAdConfig();
        config.viewHeight = 320;
        config.setTemplateContainer(mContainer);
        template.load(config, this);
    }

    public void showAd() {
        // A show before the load ends waits for it, and one after a failed load loads again.
        if (mTemplateAd == null) {
            showWhenLoaded = true;
            if (!loading) {
                loadAd();
            }
            return;
        }
        mContainer.setVisibility(View.VISIBLE);
        if (mContainer.getChildCount() == 0) {
            mTemplateAd.showAd(this);
        } else {
            answer("success");
        }
    }

    public void hideAd(boolean closeByUser) {
        if (mContainer != null) {
            mContainer.setVisibility(View.INVISIBLE);
        }
        showWhenLoaded = false;
        sendEvent("Close", flag("closeByUser", closeByUser));
        answer("success");
    }

    private void doDestroy() {
        if (mTemplateAd != null) {
            mTemplateAd.destroy();
            mTemplateAd = null;
        }
        if (mContainer != null && mContainer.getParent() != null) {
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        mContainer = null;
        answer("success");
    }

    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> list) {
        loading = false;
        mTemplateAd = list.get(0);
        sendEvent("Loaded", null);
        if (showWhenLoaded) {
            showWhenLoaded = false;
            showAd();
        }
    }

    @Override
    public void onTemplateAdLoadError(MMAdError mmAdError) {
        loading = false;
        sendEvent("Error", null);
        answer("fail");
    }

    @Override
    public void onAdShow() {
        sendEvent("Resize", null);
        answer("success");
    }

    @Override
    public void onAdClicked() {
        sendEvent("clicked", null);
    }

    // The SDK removed the ad it showed, so the next show loads a new one.
    @Override
    public void onAdDismissed() {
        mTemplateAd.destroy();
        mTemplateAd = null;
        hideAd(true);
    }
}
