/*
 * Wraps one mediation-SDK banner per ad unit, kept in a static map so repeated requests reuse the
 * same object and its container view. showAd loads on demand: it sets showWhenLoaded and calls
 * loadAd, and the SDK's onBannerAdLoaded stores the ad and calls showAd again. That second call
 * sizes the container, makes it visible and asks the SDK to render into it when it is empty. SDK
 * listener callbacks become onBannerAdStateChange events (Loaded, Resize, Close, clicked, Error)
 * and operateBannerAd replies to the last stored callBackSign. The loaded, showWhenLoaded and
 * mBannerAd fields carry this state between calls and callbacks.
 */
package mxhd.ad.mi;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mxhd.bpwdc.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.HashMap;
import java.util.List;

import mxhd.JSBridge;
import mxhd.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MIBannerAd implements MMAdBanner.BannerAdListener, MMBannerAd.AdBannerActionListener {

    private static final String TAG = "MIBannerAd";

    /**
     * Created on first lookup and holds at most one banner per unit id; only getBannerAd adds
     * entries.
     */
    private static HashMap<String, MIBannerAd> sBannerMap;

    public String callBackSign;
    public Activity mActivity;
    public String mAdUnitId;

    public MIBannerStyle mStyle;

    private View mBannerContainerView;
    private MMBannerAd mBannerAd;
    /**
     * Set when showAd has to load first, and cleared after the deferred show runs or by hideAd.
     */
    private boolean showWhenLoaded = false;
    /**
     * True only after a load delivered an ad; onAdDismissed and a new loadAd reset it.
     */
    private boolean loaded = false;
    /**
     * Never reset, so onAdShow sends its size report at most once per instance.
     */
    private boolean isFirstShowed = false;

    public MIBannerAd(Activity activity, String adUnitId, MIBannerStyle style) {
        this.mActivity = activity;
        this.mAdUnitId = adUnitId;
        this.mStyle = style;
    }

    /**
     * Never returns null: a missing unit gets a new banner with no activity and a default style,
     * which is stored before it is returned.
     */
    public static MIBannerAd getBannerAd(String adUnitId) {
        if (sBannerMap == null) {
            sBannerMap = new HashMap<>();
        }

        if (sBannerMap.containsKey(adUnitId)) {
            return sBannerMap.get(adUnitId);
        } else {
            // The activity is null here, so callers must set mActivity before loadAd or showAd,
            // which both dereference it.
            MIBannerAd bannerAd = new MIBannerAd(null, adUnitId, new MIBannerStyle(0, 0, 300));
            sBannerMap.put(adUnitId, bannerAd);
            return bannerAd;
        }
    }

    /**
     * Unknown units are ignored. Otherwise the ad is destroyed, then removed, so the next lookup
     * starts from scratch.
     */
    public static void removeBanner(String adUnitId) {
        if (sBannerMap == null) {
            return;
        }
        if (!sBannerMap.containsKey(adUnitId)) {
            return;
        }

        MIBannerAd bannerAd = sBannerMap.get(adUnitId);

        if (bannerAd == null) {
            return;
        }

        bannerAd.doDestroy();

        sBannerMap.remove(adUnitId);
    }

    /**
     * If an SDK ad is already held, no request is made; replaying onBannerAdLoaded with null keeps
     * that ad, because a null list leaves mBannerAd untouched, and marks it loaded.
     */
    public void loadAd() {
        if (mBannerAd != null) {
            onBannerAdLoaded(null);
            return;
        }
        MMAdBanner banner = new MMAdBanner(mActivity.getApplicationContext(), mAdUnitId);
        banner.onCreate();
        // Reset so that a showAd call during an in-flight request keeps deferring instead of
        // rendering.
        loaded = false;
        // 默认配置
        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.imageWidth = 640;
        config.imageHeight = 320;
        config.viewWidth = 600;
        config.viewHeight = 90;
        // Inflated once and reused across loads; only doDestroy drops it, forcing a fresh inflate.
        if (mBannerContainerView == null) {
            mBannerContainerView = mActivity.getLayoutInflater().inflate(R.layout.banner, null);
        }
        FrameLayout container = null;
        if (null != mBannerContainerView) {
            container = mBannerContainerView.findViewById(R.id.banner_view);
        }
        // 清空已缓存过的banner容器避免重复渲染
        if (null != container) {
            // Clearing the container also matters for showAd, which renders only into an empty
            // container.
            container.removeAllViews();
        }
        // First use attaches the view to the activity content at the bottom, full width, raised in
        // Z; later loads only reset those params, which replaces any style layout until showAd
        // reapplies it.
        if (mBannerContainerView.getParent() == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;

            mActivity.addContentView(mBannerContainerView, layoutParams);
            ViewUtil.setPosZ(mBannerContainerView, 100F);
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            mBannerContainerView.setLayoutParams(layoutParams);
        }

        // Kept invisible until showAd, so a loaded ad that has not been shown does not appear.
        mBannerContainerView.setVisibility(View.INVISIBLE);

        config.setBannerContainer(container);
        config.setBannerActivity(mActivity);
        // 请求 Banner 广告
        banner.load(config, this);
    }

    /**
     * Hides without releasing the ad and keeps loaded, so the next showAd shows at once; clearing
     * showWhenLoaded stops a pending load from appearing.
     */
    public void hideAd() {
        if (mBannerContainerView != null) {
            mBannerContainerView.setVisibility(View.INVISIBLE);
        }
        showWhenLoaded = false;

        sendEvent("Close", null);

        if (callBackSign != null) {
            JSBridge.jsCallback("operateBannerAd", "success", null, callBackSign);
        }
    }

    /**
     * First call with nothing loaded: showWhenLoaded becomes true and loadAd runs. When
     * onBannerAdLoaded gets a list, it stores the first ad, sets loaded and calls back here, and
     * this time the code goes on to render.
     */
    public void showAd() {
        if (!loaded) {
            showWhenLoaded = true;
            loadAd();
            return;
        }
        // Reached when loaded is still true but doDestroy released the ad; returns with no
        // callback.
        if (mBannerAd == null) {
            return;
        }

        updateLayout();
        doOnAdShow();

        if (mBannerContainerView != null) {
            mBannerContainerView.setVisibility(View.VISIBLE);
            FrameLayout container = mBannerContainerView.findViewById(R.id.banner_view);
            // Rendering only into an empty container stops a show after a hide from adding a
            // second ad view.
            if (container != null && container.getChildCount() == 0) {
                mBannerAd.show(this);
            }
        }
    }

    /**
     * Compares references, so a distinct style object with equal values is still applied.
     */
    public void updateAdStyle(MIBannerStyle style) {
        if (style == mStyle) {
            return;
        }
        mStyle = style;
        updateLayout();
    }

    /**
     * Does nothing until loadAd has inflated the container.
     */
    private void updateLayout() {
        if (mBannerContainerView != null) {
            mBannerContainerView.setLayoutParams(mStyle.layoutParams(mActivity));
        }
    }

    /**
     * Reads the container's current size in pixels, which is 0 by 0 before the first layout pass.
     * It needs the container view to exist.
     */
    public void doOnAdShow() {
        FrameLayout container = mBannerContainerView.findViewById(R.id.banner_view);
        int height = container.getHeight();
        int width = container.getWidth();

        JSONObject data = new JSONObject();
        try {
            data.put("width", width);
            data.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (callBackSign != null) {
            JSBridge.jsCallback("operateBannerAd", "success", null, callBackSign);
        }

        sendEvent("Resize", data);
    }

    /**
     * Releases the SDK ad and detaches and forgets the container, so a later loadAd inflates and
     * attaches a new one; loaded is left as is.
     */
    public void doDestroy() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }

        if (mBannerContainerView != null && mBannerContainerView.getParent() != null) {
            ((ViewGroup) mBannerContainerView.getParent()).removeView(mBannerContainerView);
        }
        mBannerContainerView = null;

        if (callBackSign != null) {
            JSBridge.jsCallback("operateBannerAd", "success", null, callBackSign);
        }
    }

    // 广告显示时的回调
    @Override
    public void onAdShow() {
        // Only the first SDK show triggers the size report; later shows of this instance are
        // ignored.
        if (!isFirstShowed) {
            doOnAdShow();
            isFirstShowed = true;
        }

    }

    // 广告被点击时的回调
    @Override
    public void onAdClicked() {
        sendEvent("clicked", null);
    }

    // 广告被用户关闭（叉掉）的回调
    @Override
    public void onAdDismissed() {
        // The Close event marks closeByUser as true, unlike the Close from hideAd, which carries
        // no data.
        JSONObject data = new JSONObject();
        try {
            data.put("closeByUser", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendEvent("Close", data);

        // Releasing the ad and clearing loaded makes the next showAd request a new ad instead of
        // reusing the dismissed one.
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
        loaded = false;
    }

    /**
     * Every event has the shape {adUnitId, state}, plus data only when it is given.
     */
    private void sendEvent(String state, JSONObject data) {
        JSONObject responseObj = new JSONObject();
        try {
            responseObj.put("adUnitId", mAdUnitId);
            responseObj.put("state", state);

            if (data != null) {
                responseObj.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSBridge.sendEvent("onBannerAdStateChange", responseObj);
    }

    // 广告渲染失败时的回调
    @Override
    public void onAdRenderFail(int code, String message) {
        // Reports failure without touching loaded or mBannerAd.
        sendEvent("Error", null);

        if (callBackSign != null) {
            JSBridge.jsCallback("operateBannerAd", "fail", null, callBackSign);
        }
    }

    // 广告加载成功的通知
    @Override
    public void onBannerAdLoaded(List<MMBannerAd> list) {
        // Only the first ad in the list is used; a null or empty list keeps whatever ad is already
        // held.
        if (list != null && list.size() > 0) {
            mBannerAd = list.get(0);
        }
        if (mBannerAd == null) {
            sendEvent("Error", null);

            if (callBackSign != null) {
                JSBridge.jsCallback("operateBannerAd", "fail", null, callBackSign);
            }

            return;
        }
        sendEvent("Loaded", null);
        loaded = true;
        // loaded is set first so that the nested showAd renders instead of deferring again.
        if (showWhenLoaded) {
            showAd();
            showWhenLoaded = false;
        }
    }

    // 广告加载失败的通知
    @Override
    public void onBannerAdLoadError(MMAdError mmAdError) {
        // Leaves loaded false and any pending showWhenLoaded set, so a later successful load still
        // shows.
        sendEvent("Error", null);

        if (callBackSign != null) {
            JSBridge.jsCallback("operateBannerAd", "fail", null, callBackSign);
        }
    }
}
