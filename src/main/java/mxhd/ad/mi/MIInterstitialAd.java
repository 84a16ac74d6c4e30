package mxhd.ad.mi;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.HashMap;

/**
 * One instance per ad unit id: the SDK's full-screen interstitial. Reports through
 * onInterstitialAdStateChange events.
 */
public class MIInterstitialAd extends MIAd implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener,
        MMFullScreenInterstitialAd.InteractionListener {

    private static final HashMap<String, MIInterstitialAd> sInterstitialMap = new HashMap<>();

    private MMFullScreenInterstitialAd mInterstitialAd;
    private boolean showWhenLoaded = false;

    private MIInterstitialAd(String adUnitId) {
        super(adUnitId, "onInterstitialAdStateChange", "operateInterstitialAd");
    }

    /**
     * Never returns null. An unknown id gets a new interstitial, cached under that id.
     */
    public static MIInterstitialAd getInterstitialAd(String adUnitId) {
        MIInterstitialAd interstitialAd = sInterstitialMap.get(adUnitId);
        if (interstitialAd == null) {
            interstitialAd = new MIInterstitialAd(adUnitId);
            sInterstitialMap.put(adUnitId, interstitialAd);
        }
        return interstitialAd;
    }

    public void loadAd(String adUnitId) {
        MMAdFullScreenInterstitial interstitial = new MMAdFullScreenInterstitial(mActivity.getApplicationContext(), adUnitId);
        interstitial.onCreate();
        interstitial.load(new MMAdConfig(), this);
    }

    public void showAd() {
        // Not loaded yet: the show is remembered and onFullScreenInterstitialAdLoaded shows it.
        if (mInterstitialAd == null) {
            showWhenLoaded = true;
            loadAd(mAdUnitId);
            return;
        }
        mInterstitialAd.setInteractionListener(this);
        mInterstitialAd.showAd(mActivity);
    }

    /**
     * A full-screen ad once shown can't be taken back: this only cancels a pending show.
     */
    public void hideAd() {
        showWhenLoaded = false;
        sendEvent("Close", null);
        answer("success");
    }

    public void doDestroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd.onDestroy();
            mInterstitialAd = null;
        }
        answer("success");
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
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
        mInterstitialAd = null;
        sendEvent("Close", null);
    }
}
