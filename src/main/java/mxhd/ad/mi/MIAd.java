package mxhd.ad.mi;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import mxhd.JSBridge;

/**
 * What the native, interstitial and video ads share: the activity, the sign of the page's latest
 * operation, and how they answer it and report their state, as MIBannerAd does.
 */
abstract class MIAd {

    public String callBackSign;
    public Activity mActivity;
    final String mAdUnitId;

    private final String mEventName;
    private final String mFuncName;

    MIAd(String adUnitId, String eventName, String funcName) {
        mAdUnitId = adUnitId;
        mEventName = eventName;
        mFuncName = funcName;
    }

    /**
     * Answers the stored sign, if any, under the operation's name.
     */
    void answer(String result) {
        if (callBackSign != null) {
            JSBridge.jsCallback(mFuncName, result, null, callBackSign);
        }
    }

    /**
     * The payload is {adUnitId, state, data?}, with MIBannerAd's state names.
     */
    void sendEvent(String state, JSONObject data) {
        JSONObject responseObj = new JSONObject();
        try {
            responseObj.put("adUnitId", mAdUnitId);
            responseObj.put("state", state);
            responseObj.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSBridge.sendEvent(mEventName, responseObj);
    }

    static JSONObject flag(String name, boolean value) {
        JSONObject data = new JSONObject();
        try {
            data.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
