/*
 * Holds one ad unit's reward video, with one instance per id in a static map, and turns the SDK's
 * load and show callbacks into page answers and events. Unlike the interstitial, it never loads by
 * itself. showVideo fails at once without a loaded video, and after each close the page has to
 * load again. rewarded is reset for each show, set by the SDK's reward callback, and reported as
 * isEnded in the Close event.
 */
package mxhd.ad.mi;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

/** One per ad unit id: the SDK's reward video. Its Close tells the page whether the reward came. */
public class MIVideoAd extends MIAd implements MMAdRewardVideo.RewardVideoAdListener,
        MMRewardVideoAd.InteractionListener {

    private static final HashMap<String, MIVideoAd> sVideoMap = new HashMap<>();

    private MMRewardVideoAd mVideoAd;
    private boolean rewarded;

    private MIVideoAd(String adUnitId) {
        super(adUnitId, "onVideoAdStateChange", "operateVideoAd");
    }

    public static MIVideoAd getVideoAd(String adUnitId) {
        if (!sVideoMap.containsKey(adUnitId)) {
            sVideoMap.put(adUnitId, new MIVideoAd(adUnitId));
        }
        return sVideoMap.get(adUnitId);
    }

    /**
     * Dropping the instance means the next call for the id starts over with nothing loaded. The
     * answer goes to the old instance's sign; an unknown id answers nothing.
     */
    public static void removeVideo(String adUnitId) {
        MIVideoAd videoAd = sVideoMap.remove(adUnitId);
        if (videoAd != null) {
            if (videoAd.mVideoAd != null) {
                videoAd.mVideoAd.destroy();
            }
            videoAd.answer("success");
        }
    }

    /**
     * Each call makes a new loader. An already loaded video is replaced when the new one arrives,
     * and kept if the new load fails.
     */
    public void loadVideo() {
        MMAdRewardVideo rewardVideo = new MMAdRewardVideo(mActivity.getApplicationContext(), mAdUnitId);
        rewardVideo.onCreate();
        rewardVideo.load(new MMAdConfig(), this);
    }

    public void showVideo() {
        if (mVideoAd == null) {
            answer("fail");
            return;
        }
        // Reset before every show, so a reward from an earlier show cannot carry into this Close.
        rewarded = false;
        mVideoAd.setInteractionListener(this);
        mVideoAd.showAd(mActivity);
    }

    @Override
    public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
        // The load's answer: the page receives Loaded, then success with whatever sign is current.
        mVideoAd = ad;
        sendEvent("Loaded", null);
        answer("success");
    }

    @Override
    public void onRewardVideoAdLoadError(MMAdError mmAdError) {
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

    /**
     * Completion itself is not reported; only onReward decides isEnded.
     */
    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onReward() {
        rewarded = true;
    }

    // A closed video is used up: the page loads the next one.
    @Override
    public void onAdClosed() {
        mVideoAd = null;
        // A video closed without onReward reports isEnded false.
        sendEvent("Close", new JSONObject(Collections.singletonMap("isEnded", rewarded)));
    }
}
