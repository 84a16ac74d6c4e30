/*
 * Shows one ad unit's template ad inside a FrameLayout laid over the activity's content at the
 * page's style, with one instance per id in a static map. Two flags separate loading from showing:
 * loading stops a show that arrives during a load from starting a second one, and showWhenLoaded
 * makes the load's success go on to show. The container outlives individual ads. A dismissed ad is
 * destroyed, but the container stays hidden until removeNativeAd destroys both and drops the
 * instance.
 */
package mxhd.ad.mi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import mxhd.ViewUtil;

import org.json.JSONObject;

/** One per ad unit id: the SDK's template ad in a container over the content, placed by its style. */
public class MINativeAd extends MIAd implements MMAdTemplate.TemplateAdListener,
        MMTemplateAd.TemplateAdInteractionListener {

    /**
     * removeNativeAd is the only way an entry leaves. getNativeAd afterwards builds a fresh
     * instance with the default style.
     */
    private static final HashMap<String, MINativeAd> sNativeMap = new HashMap<>();

    /**
     * The place used until updateStyle replaces it: top left, 300 CSS pixels wide.
     */
    private MINativeStyle mStyle = new MINativeStyle(0, 0, 300);
    private FrameLayout mContainer;
    private MMTemplateAd mTemplateAd;
    /**
     * True from loadAd until either load callback. showAd checks it, so a show during a load only
     * waits.
     */
    private boolean loading;
    private boolean showWhenLoaded;

    private MINativeAd(String adUnitId) {
        super(adUnitId, "onNativeAdStateChange", "operateNativeAd");
    }

    public static MINativeAd getNativeAd(String adUnitId) {
        if (!sNativeMap.containsKey(adUnitId)) {
            sNativeMap.put(adUnitId, new MINativeAd(adUnitId));
        }
        return sNativeMap.get(adUnitId);
    }

    /**
     * The instance is removed first, then destroyed; its answer goes out with that instance's
     * sign. An unknown id does nothing and answers nothing.
     */
    public static void removeNativeAd(String adUnitId) {
        MINativeAd nativeAd = sNativeMap.remove(adUnitId);
        if (nativeAd != null) {
            nativeAd.doDestroy();
        }
    }

    /**
     * Before the first load, only the stored style changes. loadAd applies it when it creates the
     * container.
     */
    public void updateStyle(MINativeStyle style) {
        mStyle = style;
        if (mContainer != null) {
            mContainer.setLayoutParams(mStyle.layoutParams(mActivity));
        }
    }

    public void loadAd() {
        // Added once, hidden until a show, kept until doDestroy.
        if (mContainer == null) {
            mContainer = new FrameLayout(mActivity);
            mContainer.setVisibility(View.INVISIBLE);
            // The container joins the activity's content view after the WebView, with the style's
            // margins.
            mActivity.addContentView(mContainer, mStyle.layoutParams(mActivity));
            // Z 100 against the WebView's default of 0 keeps the container drawn above it.
            ViewUtil.setPosZ(mContainer, 100F);
        }
        // Set before the load starts, so a show arriving meanwhile waits instead of loading twice.
        loading = true;
        MMAdTemplate template = new MMAdTemplate(mActivity.getApplicationContext(), mAdUnitId);
        template.onCreate();
        MMAdConfig config = new MMAdConfig();
        config.viewHeight = 320;
        // The SDK renders into this container. showAd relies on its child count to tell whether an
        // ad view is already there.
        config.setTemplateContainer(mContainer);
        template.load(config, this);
    }

    public void showAd() {
        // Waits for a load under way, or starts one.
        if (mTemplateAd == null) {
            showWhenLoaded = true;
            if (!loading) {
                loadAd();
            }
            return;
        }
        mContainer.setVisibility(View.VISIBLE);
        // An ad view already in the container (shown before, then hidden) only needs to be visible
        // again and is answered at once. An empty container means the ad was never shown, so the
        // SDK shows it and onAdShow answers.
        if (mContainer.getChildCount() == 0) {
            mTemplateAd.showAd(this);
        } else {
            answer("success");
        }
    }

    /**
     * The ad and its view are kept; only the container is hidden and a waiting show cancelled. The
     * page receives closeByUser in the event's data, e.g. {"closeByUser":false} for its own hide.
     */
    public void hideAd(boolean closeByUser) {
        if (mContainer != null) {
            mContainer.setVisibility(View.INVISIBLE);
        }
        showWhenLoaded = false;
        sendEvent("Close", new JSONObject(Collections.singletonMap("closeByUser", closeByUser)));
        answer("success");
    }

    /**
     * Reached only through removeNativeAd. It answers success even when nothing was loaded.
     */
    private void doDestroy() {
        if (mTemplateAd != null) {
            mTemplateAd.destroy();
            mTemplateAd = null;
        }
        // The parent is the content view that addContentView put the container in.
        if (mContainer != null) {
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
            mContainer = null;
        }
        answer("success");
    }

    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> list) {
        loading = false;
        // Only the first of the loaded ads is kept. Without a waiting show, this load sends only
        // the Loaded event and no callback.
        mTemplateAd = list.get(0);
        sendEvent("Loaded", null);
        if (showWhenLoaded) {
            showWhenLoaded = false;
            showAd();
        }
    }

    @Override
    public void onTemplateAdLoadError(MMAdError mmAdError) {
        // showWhenLoaded is left set, so a later successful load still shows.
        loading = false;
        sendEvent("Error", null);
        answer("fail");
    }

    @Override
    public void onAdShow() {
        // Reports Resize with no data, then answers the show.
        sendEvent("Resize", null);
        answer("success");
    }

    @Override
    public void onAdClicked() {
        sendEvent("clicked", null);
    }

    // The SDK removed its ad: the next show loads a new one.
    @Override
    public void onAdDismissed() {
        // The ad is destroyed before hideAd, so mTemplateAd is null and the next showAd loads into
        // the same container.
        mTemplateAd.destroy();
        mTemplateAd = null;
        // true marks the close as the ad's own; hides requested by the page send false.
        hideAd(true);
    }
}
