/*
 * Turns script-side ad requests into calls on per-unit ad objects, reached through a single lazily
 * created manager. Each method looks the ad up by unit id through that ad type's static getter and
 * answers "fail" through JSBridge.jsCallback when the lookup gives null. Otherwise it applies a
 * style or an operation. Operations first store the caller's sign on the ad, so results the ad
 * reports later go back to that sign. Native, banner-update and most operation paths switch to the
 * main activity's UI thread, while createBannerAd, createInterstitialAd, createRewardVideo and
 * most of operateVideoAd run on the calling thread.
 */
package mxhd.ad.mi;

import mxhd.JSBridge;

public class MIADManager {

    /**
     * The JVM initializes this holder only when getInstance first reads it, so the one instance is
     * created on first use and never again.
     */
    private static class SingletonClassInstance {
        private static final MIADManager instance = new MIADManager();
    }

    public static MIADManager getInstance() {
        return SingletonClassInstance.instance;
    }

    private MIADManager() {
    }

    /**
     * Runs on the calling thread and starts no load. The style reaches the screen only once a
     * container view exists; before that updateAdStyle just records it.
     */
    public void createBannerAd(String adUnitId, MIBannerStyle style, String callBackSign) {
        MIBannerAd bannerAd = MIBannerAd.getBannerAd(adUnitId);
        if (bannerAd == null) {
            JSBridge.jsCallback("createBannerAd", "fail", null, callBackSign);
        } else {
            // The activity must be set before updateAdStyle, because updateLayout hands mActivity
            // to the style to build layout params.
            bannerAd.mActivity = JSBridge.mMainActivity;
            bannerAd.updateAdStyle(style);
            JSBridge.jsCallback("createBannerAd", "success", null, callBackSign);
        }
    }

    public void updateBannerAd(String adUnitId, MIBannerStyle style, String callBackSign) {
        MIBannerAd bannerAd = MIBannerAd.getBannerAd(adUnitId);
        if (bannerAd == null) {
            JSBridge.jsCallback("updateBannerAd", "fail", null, callBackSign);
        } else {
            // The style change resizes a view, so it runs on the UI thread, and success is
            // reported only after it is applied.
            JSBridge.mMainActivity.runOnUiThread(() -> {
                bannerAd.updateAdStyle(style);
                JSBridge.jsCallback("updateBannerAd", "success", null, callBackSign);
            });
        }
    }

    /**
     * This method reports only lookup failure itself. Success or failure for show, hide and
     * destroy comes later from the banner object's own callbacks, sent to the stored sign.
     */
    public void operateBannerAd(String adUnitId, String operation, String callBackSign) {

        JSBridge.mMainActivity.runOnUiThread(() -> {

            MIBannerAd bannerAd = MIBannerAd.getBannerAd(adUnitId);
            if (bannerAd == null) {
                JSBridge.jsCallback("operateBannerAd", "fail", null, callBackSign);
            } else {

                // Stored before the switch so every callback the banner sends for this operation,
                // including asynchronous load results, carries this sign.
                bannerAd.callBackSign = callBackSign;

                switch (operation) {
                    case "show":
                        bannerAd.mActivity = JSBridge.mMainActivity;
                        bannerAd.showAd();
                        break;
                    case "hide":
                        bannerAd.hideAd();
                        break;
                    case "destroy":
                        // Goes through removeBanner, which destroys the ad and drops it from the
                        // map, so the next lookup for this unit builds a fresh banner.
                        MIBannerAd.removeBanner(adUnitId);
                        break;
                    // An unknown operation sends no callback at all, so the caller's sign is never
                    // answered.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Unlike the banner path, creation starts loading at once, and success is reported right after
     * loadAd returns, not when the load finishes.
     */
    public void createNativeAd(String adUnitId, MINativeStyle style, String callbackSign) {
        JSBridge.mMainActivity.runOnUiThread(() -> {
            MINativeAd nativeAd = MINativeAd.getNativeAd(adUnitId);
            if (nativeAd == null) {
                JSBridge.jsCallback("createNativeAd", "fail", null, callbackSign);
            } else {
                nativeAd.mActivity = JSBridge.mMainActivity;
                nativeAd.updateStyle(style);
                nativeAd.loadAd();
                JSBridge.jsCallback("createNativeAd", "success", null, callbackSign);
            }
        });
    }

    public void updateNativeAd(String adUnitId, MINativeStyle style, String callbackSign) {
        JSBridge.mMainActivity.runOnUiThread(() -> {
            MINativeAd nativeAd = MINativeAd.getNativeAd(adUnitId);
            if (nativeAd == null) {
                JSBridge.jsCallback("updateNativeAd", "fail", null, callbackSign);
            } else {
                nativeAd.updateStyle(style);
                JSBridge.jsCallback("updateNativeAd", "success", null, callbackSign);
            }
        });
    }

    public void operateNativeAd(String adUnitId, String operation, String callbackSign) {
        JSBridge.mMainActivity.runOnUiThread(() -> {
            MINativeAd nativeAd = MINativeAd.getNativeAd(adUnitId);
            if (nativeAd == null) {
                JSBridge.jsCallback("operateNativeAd", "fail", null, callbackSign);
            } else {
                nativeAd.callBackSign = callbackSign;

                switch (operation) {
                    case "show":
                        nativeAd.mActivity = JSBridge.mMainActivity;
                        nativeAd.showAd();
                        break;
                    case "hide":
                        nativeAd.hideAd(false);
                        break;
                    case "destroy":
                        MINativeAd.removeNativeAd(adUnitId);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Only checks that the lookup returns an object; loading happens later through the "load"
     * operation.
     */
    public void createInterstitialAd(String adUnitId, String callbackSign) {
        MIInterstitialAd interstitialAd = MIInterstitialAd.getInterstitialAd(adUnitId);
        if(interstitialAd == null) {
            JSBridge.jsCallback("createInterstitialAd", "fail", null, callbackSign);
        } else {
            JSBridge.jsCallback("createInterstitialAd", "success", null, callbackSign);
        }
    }

    public void operateInterstitialAd(String adUnitId, String operation, String callbackSign) {
        JSBridge.mMainActivity.runOnUiThread(() -> {
            MIInterstitialAd interstitialAd = MIInterstitialAd.getInterstitialAd(adUnitId);

            if(interstitialAd == null) {
                JSBridge.jsCallback("operateInterstitialAd", "fail", null, callbackSign);
            } else {
                interstitialAd.callBackSign = callbackSign;
                switch (operation) {
                    case "show":
                        interstitialAd.mActivity = JSBridge.mMainActivity;
                        interstitialAd.showAd();
                        break;
                    case "hide":
                        interstitialAd.hideAd();
                        break;
                    case "destroy":
                        // Interstitials are destroyed through the instance itself rather than a
                        // static removal, as banner, native and video ads are.
                        interstitialAd.doDestroy();
                        break;
                    case "load":
                        interstitialAd.mActivity = JSBridge.mMainActivity;
                        interstitialAd.loadAd(adUnitId);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The lookup runs before the sign check, so with a null sign the lookup still happens but
     * nothing is reported.
     */
    public void createRewardVideo(String adUnitId, String callbackSign) {
        MIVideoAd videoAd = MIVideoAd.getVideoAd(adUnitId);
        if (callbackSign == null) {
            return;
        }
        if (videoAd == null) {
            JSBridge.jsCallback("createRewardVideo", "fail", null, callbackSign);
        } else {
            JSBridge.jsCallback("createRewardVideo", "success", null, callbackSign);
        }
    }

    /**
     * Runs on the calling thread; only "show" is posted to the UI thread, while "load" calls
     * loadVideo directly.
     */
    public void operateVideoAd(String adUnitId, String operation, String callbackSign) {

        MIVideoAd videoAd = MIVideoAd.getVideoAd(adUnitId);

        if (videoAd == null) {
            JSBridge.jsCallback("operateVideoAd", "fail", null, callbackSign);
            return;
        }

        videoAd.callBackSign = callbackSign;

        switch (operation) {
            case "load":
                videoAd.mActivity = JSBridge.mMainActivity;
                videoAd.loadVideo();
                break;
            case "show":
                videoAd.mActivity = JSBridge.mMainActivity;
                // With no main activity, "show" does nothing and sends no callback.
                if (videoAd.mActivity != null) {
                    videoAd.mActivity.runOnUiThread(videoAd::showVideo);
                }
                break;
            case "destroy":
                MIVideoAd.removeVideo(adUnitId);
                break;
            default:
                break;
        }
    }
}
