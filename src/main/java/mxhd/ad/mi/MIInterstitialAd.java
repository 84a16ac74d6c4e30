/*
 * Wraps one ad unit's full-screen interstitial, with one instance per id in a static map, so
 * repeated calls for an id reach the same state. A load answers the current sign with success or
 * fail. When a show is waiting on that load, the show goes ahead instead, and its success comes
 * from onAdShown. A loaded ad is held until it closes or is destroyed; after that, showAd loads
 * afresh.
 */
package mxhd.ad.mi;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.HashMap;

/** One per ad unit id: the SDK's full-screen interstitial. */
public class MIInterstitialAd extends MIAd implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener,
        MMFullScreenInterstitialAd.InteractionListener {

    /**
     * Keyed by ad unit id and never emptied here. A null or empty id gets its own entry like any
     * other.
     */
    private static final HashMap<String, MIInterstitialAd> sInterstitialMap = new HashMap<>();

    private MMFullScreenInterstitialAd mInterstitialAd;
    /**
     * Set by a show that found nothing loaded. The next successful load consumes it and shows;
     * hideAd clears it.
     */
    private boolean showWhenLoaded;

    private MIInterstitialAd(String adUnitId) {
        super(adUnitId, "onInterstitialAdStateChange", "operateInterstitialAd");
    }

    public static MIInterstitialAd getInterstitialAd(String adUnitId) {
        if (!sInterstitialMap.containsKey(adUnitId)) {
            sInterstitialMap.put(adUnitId, new MIInterstitialAd(adUnitId));
        }
        return sInterstitialMap.get(adUnitId);
    }

    /**
     * Each call builds a new SDK loader that answers this object later. Callers here pass
     * mAdUnitId. A second call while one load is pending starts another load, and the later
     * success replaces mInterstitialAd.
     */
    public void loadAd(String adUnitId) {
        MMAdFullScreenInterstitial interstitial =
                new MMAdFullScreenInterstitial(mActivity.getApplicationContext(), adUnitId);
        interstitial.onCreate();
        interstitial.load(new MMAdConfig(), this);
    }

    public void showAd() {
        // Not loaded yet: the load's answer shows it.
        if (mInterstitialAd == null) {
            showWhenLoaded = true;
            loadAd(mAdUnitId);
            return;
        }
        // The listener is attached on every show, before showAd, so the shown, click and close
        // callbacks reach this object.
        mInterstitialAd.setInteractionListener(this);
        mInterstitialAd.showAd(mActivity);
    }

    // A full-screen ad once shown can't be taken back: this only cancels a pending show.
    public void hideAd() {
        // Close and success are sent even when nothing was pending or on screen.
        showWhenLoaded = false;
        sendEvent("Close", null);
        answer("success");
    }

    /**
     * Releases the loaded ad but keeps this object in the map, so a later show under the same id
     * loads again.
     */
    public void doDestroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd.onDestroy();
            mInterstitialAd = null;
        }
        answer("success");
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
        // Stores the ad and reports Loaded. A waiting show runs now, and its answer comes from
        // onAdShown rather than from here.
        mInterstitialAd = ad;
        sendEvent("Loaded", null);
        if (showWhenLoaded) {
            showWhenLoaded = false;
            showAd();
        } else {
            answer("success");
        }
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
        // showWhenLoaded stays set, so the next successful load still shows. Any earlier loaded ad
        // is kept.
        sendEvent("Error", null);
        answer("fail");
    }

    @Override
    public void onAdShown() {
        answer("success");
    }

    @Override
    public void onAdClicked() {
        sendEvent("clicked", null);
    }

    // A closed ad is used up: the next show loads again.
    @Override
    public void onAdClosed() {
        // No answer is sent here; only the event reports the close.
        mInterstitialAd = null;
        sendEvent("Close", null);
    }
}
