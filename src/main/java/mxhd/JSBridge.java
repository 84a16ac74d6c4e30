/*
 * Couples the page and the ads in both directions. Page scripts reach the instance methods, which
 * turn any style JSON into an MIBannerStyle or MINativeStyle and pass each call, with the page's
 * callback sign, to the MIADManager singleton. Replies go through the static jsCallback and
 * sendEvent, which build one script call, log it and run it in the WebView. runScript dereferences
 * both static fields, so a reply sent before MainActivity.onCreate has set them throws
 * NullPointerException.
 */
package mxhd;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import mxhd.ad.mi.MIADManager;
import mxhd.ad.mi.MIBannerStyle;
import mxhd.ad.mi.MINativeStyle;

/** The page's way to the ads, and theirs back: scripts calling the page's jsCallback and sendEvent. */
public class JSBridge {

    /**
     * The tests read the sent scripts back from the log under this tag, so renaming it breaks
     * their scripts() helper.
     */
    private static final String TAG = "JSBridge";

    public static Activity mMainActivity;
    public static WebView mWebView;

    /**
     * Strings go through JSONObject.quote, so a quote or backslash in them stays inside a valid
     * literal; data is inlined as its JSON text, and a null data is written as the literal null.
     * For example ("operateVideoAd", "fail", null, "5") yields
     * jsCallback("operateVideoAd","fail",null,"5").
     */
    public static void jsCallback(String funcName, String result, JSONObject data, String callBackSign) {
        runScript("jsCallback(" + JSONObject.quote(funcName) + "," + JSONObject.quote(result) + "," + data + ","
                + JSONObject.quote(callBackSign) + ")");
    }

    public static void sendEvent(String eventName, JSONObject data) {
        runScript("sendEvent(" + JSONObject.quote(eventName) + "," + data + ")");
    }

    /**
     * The script is logged on the caller's thread, then evaluated on the UI thread, where WebView
     * calls must run; its result is not used.
     */
    private static void runScript(String script) {
        Log.d(TAG, script);
        mMainActivity.runOnUiThread(() -> mWebView.evaluateJavascript(script, null));
    }

    /**
     * All three keys must be present as integers. A missing key or malformed JSON comes out as an
     * unchecked IllegalArgumentException, so the call never reaches MIADManager.
     */
    private static MIBannerStyle bannerStyle(String style) {
        try {
            JSONObject json = new JSONObject(style);
            return new MIBannerStyle(json.getInt("left"), json.getInt("top"), json.getInt("width"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Native ads take the banner's JSON: bannerStyle parses it once, and the three fields are
     * copied into the subtype.
     */
    private static MINativeStyle nativeStyle(String style) {
        MIBannerStyle place = bannerStyle(style);
        return new MINativeStyle(place.left, place.top, place.width);
    }

    /**
     * Only annotated methods are visible to page scripts, under the name MainActivity registers.
     */
    @JavascriptInterface
    public void createBannerAd(String adUnitId, String style, String callBackSign) {
        MIADManager.getInstance().createBannerAd(adUnitId, bannerStyle(style), callBackSign);
    }

    @JavascriptInterface
    public void updateBannerAd(String adUnitId, String style, String callBackSign) {
        MIADManager.getInstance().updateBannerAd(adUnitId, bannerStyle(style), callBackSign);
    }

    @JavascriptInterface
    public void operateBannerAd(String adUnitId, String operation, String callBackSign) {
        MIADManager.getInstance().operateBannerAd(adUnitId, operation, callBackSign);
    }

    @JavascriptInterface
    public void createNativeAd(String adUnitId, String style, String callbackSign) {
        MIADManager.getInstance().createNativeAd(adUnitId, nativeStyle(style), callbackSign);
    }

    @JavascriptInterface
    public void updateNativeAd(String adUnitId, String style, String callbackSign) {
        MIADManager.getInstance().updateNativeAd(adUnitId, nativeStyle(style), callbackSign);
    }

    @JavascriptInterface
    public void operateNativeAd(String adUnitId, String operation, String callbackSign) {
        MIADManager.getInstance().operateNativeAd(adUnitId, operation, callbackSign);
    }

    @JavascriptInterface
    public void createInterstitialAd(String adUnitId, String callbackSign) {
        MIADManager.getInstance().createInterstitialAd(adUnitId, callbackSign);
    }

    @JavascriptInterface
    public void operateInterstitialAd(String adUnitId, String operation, String callbackSign) {
        MIADManager.getInstance().operateInterstitialAd(adUnitId, operation, callbackSign);
    }

    @JavascriptInterface
    public void createRewardVideo(String adUnitId, String callbackSign) {
        MIADManager.getInstance().createRewardVideo(adUnitId, callbackSign);
    }

    @JavascriptInterface
    public void operateVideoAd(String adUnitId, String operation, String callbackSign) {
        MIADManager.getInstance().operateVideoAd(adUnitId, operation, callbackSign);
    }
}
