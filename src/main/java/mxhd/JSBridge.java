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

/**
 * Registered on the page's WebView as JSBridge: the page calls the ads through its methods, and the
 * answers and events go back as scripts that call the page's jsCallback and sendEvent functions.
 * A style arrives as a JSON string {"left":..,"top":..,"width":..} in the page's CSS pixels.
 */
public class JSBridge {

    private static final String TAG = "JSBridge";

    public static Activity mMainActivity;
    public static WebView mWebView;

    public static void jsCallback(String funcName, String result, JSONObject data, String callBackSign) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("funcName", funcName);
            answer.put("result", result);
            answer.put("data", data);
            answer.put("callBackSign", callBackSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        runScript("jsCallback(" + answer + ")");
    }

    public static void sendEvent(String eventName, JSONObject data) {
        runScript("sendEvent(" + JSONObject.quote(eventName) + "," + data + ")");
    }

    private static void runScript(String script) {
        Log.d(TAG, script);
        mMainActivity.runOnUiThread(() -> mWebView.evaluateJavascript(script, null));
    }

    private static MIBannerStyle bannerStyle(String style) throws JSONException {
        JSONObject json = new JSONObject(style);
        return new MIBannerStyle(json.getInt("left"), json.getInt("top"), json.getInt("width"));
    }

    private static MINativeStyle nativeStyle(String style) throws JSONException {
        MIBannerStyle place = bannerStyle(style);
        return new MINativeStyle(place.left, place.top, place.width);
    }

    @JavascriptInterface
    public void createBannerAd(String adUnitId, String style, String callBackSign) throws JSONException {
        MIADManager.getInstance().createBannerAd(adUnitId, bannerStyle(style), callBackSign);
    }

    @JavascriptInterface
    public void updateBannerAd(String adUnitId, String style, String callBackSign) throws JSONException {
        MIADManager.getInstance().updateBannerAd(adUnitId, bannerStyle(style), callBackSign);
    }

    @JavascriptInterface
    public void operateBannerAd(String adUnitId, String operation, String callBackSign) {
        MIADManager.getInstance().operateBannerAd(adUnitId, operation, callBackSign);
    }

    @JavascriptInterface
    public void createNativeAd(String adUnitId, String style, String callbackSign) throws JSONException {
        MIADManager.getInstance().createNativeAd(adUnitId, nativeStyle(style), callbackSign);
    }

    @JavascriptInterface
    public void updateNativeAd(String adUnitId, String style, String callbackSign) throws JSONException {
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
