/*
 * The base keeps the three things a reply needs: the ad unit id, the page event name and the
 * callback function name, fixed by each subclass's constructor. callBackSign and mActivity are
 * public and never set here. Subclass loads use mActivity, so it must be assigned before any load.
 */
package mxhd.ad.mi;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import mxhd.JSBridge;

/** What the native, interstitial and video ads share: they answer and report as MIBannerAd does. */
abstract class MIAd {

    /**
     * Whatever sign is current when an SDK callback arrives receives the answer. Null turns answer
     * into a no-op.
     */
    public String callBackSign;
    public Activity mActivity;
    final String mAdUnitId;

    private final String mEventName, mFuncName;

    MIAd(String adUnitId, String eventName, String funcName) {
        mAdUnitId = adUnitId;
        mEventName = eventName;
        mFuncName = funcName;
    }

    void answer(String result) {
        if (callBackSign != null) {
            JSBridge.jsCallback(mFuncName, result, null, callBackSign);
        }
    }

    // {adUnitId, state, data?}, with MIBannerAd's state names.
    void sendEvent(String state, JSONObject data) {
        // put with null data removes the key. Events without data therefore carry only adUnitId
        // and state, e.g. {"adUnitId":"i1","state":"Close"}.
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
}
