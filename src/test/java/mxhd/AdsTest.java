/*
 * Drives the app through the same JSBridge object the page would call, under Robolectric, with the
 * SDK classes answering through Placeholder. Each test makes page calls and then reads, through
 * scripts(), every script the bridge logged since the previous read. It idles the main looper
 * first, so the posted load answers and placeholders have run. Assertions match fragments built by
 * state and answer, and inspect the views the ads add on top of the activity's content.
 */
package mxhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Plays the game page's part through the JSBridge object that MainActivity registered. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * A fresh activity per test; its onCreate points JSBridge's static fields at its own WebView.
     * Each test uses its own ad unit ids, because the ad classes keep instances in static maps
     * that a new activity does not clear.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * The instance MainActivity registered, fetched back from the WebView's shadow, so calls go
     * the way a page's would.
     */
    private final JSBridge page = (JSBridge) shadowOf(JSBridge.mWebView).getJavascriptInterface("JSBridge");
    /**
     * At Robolectric's default density of 1, CSS pixels equal view pixels, so left 10 lays out at
     * x 10.
     */
    private static final String STYLE = "{\"left\":10,\"top\":20,\"width\":200}";
    private static final String MOVED = "{\"left\":30,\"top\":40,\"width\":100}";

    // The scripts the bridge sent since the last call, once the SDK's answers have run.
    private String scripts() {
        // Load answers and placeholder callbacks are posted to the main looper; nothing reaches
        // the log until it is idled.
        ShadowLooper.idleMainLooper();
        String scripts = ShadowLog.getLogsForTag("JSBridge").toString();
        // Clearing means each read sees only what came after the previous one.
        ShadowLog.clear();
        return scripts;
    }

    private void sends(String... parts) {
        String scripts = scripts();
        for (String part : parts) {
            // The whole log text is the failure message, so a failed match shows everything that
            // was sent.
            assertTrue(scripts, scripts.contains(part));
        }
    }

    /**
     * e.g. state("Loaded") gives "state":"Loaded", as it appears inside an event object.
     */
    private static String state(String state) {
        return "\"state\":\"" + state + "\"";
    }

    /**
     * e.g. answer("success", "2") gives "success",null,"2"), the tail of a jsCallback with null
     * data, so it matches whichever function name answered.
     */
    private static String answer(String result, String sign) {
        return "\"" + result + "\",null,\"" + sign + "\")";
    }

    // An ad's container, or a full-screen ad's placeholder.
    private ViewGroup top() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child of the content view is the one added most recently: the newest ad
        // container, a full-screen placeholder, or the WebView when no ad is there.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    private ViewGroup fullScreen() {
        // A full-screen placeholder is added with height -1, so after layout its height equals its
        // parent's.
        assertEquals(((View) top().getParent()).getHeight(), top().getHeight());
        return top();
    }

    /**
     * Child 1 of a placeholder is its × label, so the second click closes the ad. close is the
     * text expected right after the Close state, such as the event's data.
     */
    private void tapAndClose(ViewGroup ad, String close) {
        ad.performClick();
        sends(state("clicked"));
        ad.getChildAt(1).performClick();
        sends(state("Close") + close);
    }

    @Test
    public void startLoadsThePageAndAnswersItThroughItsWebView() {
        assertEquals("file:///android_asset/index.html", shadowOf(JSBridge.mWebView).getLastLoadedUrl());
        // The assertion runs without idling the looper, so this create's answer has to be sent
        // synchronously.
        page.createInterstitialAd("i0", "1");
        assertEquals("jsCallback(\"createInterstitialAd\"," + answer("success", "1"),
                shadowOf(JSBridge.mWebView).getLastEvaluatedJavascript());
    }

    @Test
    public void bannerShowsAtItsStyleMovesHidesAndCloses() {
        page.createBannerAd("b1", STYLE, "1");
        page.operateBannerAd("b1", "show", "2");
        // A single idle covers both calls: the answers to 1 and 2, the load, and a size fragment
        // carrying the style's width of 200.
        sends(answer("success", "1"), state("Loaded"), answer("success", "2"), "{\"width\":200,\"height\":90}");
        ViewGroup banner = top();
        assertEquals(10, banner.getLeft());
        page.updateBannerAd("b1", MOVED, "3");
        sends(answer("success", "3"));
        // The update moves and resizes the same container in place, to left 30 and width 100.
        assertEquals(30, banner.getLeft());
        assertEquals(100, banner.getWidth());
        page.operateBannerAd("b1", "hide", "4");
        sends(state("Close"), answer("success", "4"));
        assertEquals(View.INVISIBLE, banner.getVisibility());
        page.operateBannerAd("b1", "show", "5");
        sends(answer("success", "5"));
        // Child 0 of the container is the ad placeholder. Its close reports closeByUser true.
        tapAndClose((ViewGroup) banner.getChildAt(0), ",\"data\":{\"closeByUser\":true}");
        page.operateBannerAd("b1", "show", "6");
        // The user's close used the banner up, so this show has to load again, hence Loaded.
        sends(state("Loaded"), answer("success", "6"));
    }

    @Test
    public void bannerDestroyRemovesItAndTheNextShowHasTheDefaultStyle() {
        page.createBannerAd("b2", STYLE, "1");
        page.operateBannerAd("b2", "show", "2");
        scripts();
        ViewGroup banner = top();
        page.operateBannerAd("b2", "destroy", "3");
        sends(answer("success", "3"));
        assertNull(banner.getParent());
        page.operateBannerAd("b2", "show", "4");
        // Destroy discarded the style, so this show falls back to a width of 300.
        sends("{\"width\":300,\"height\":90}");
        page.operateBannerAd("", "show", "5");
        // An empty id fails to load, giving an Error event and a fail answer.
        sends(state("Error"), answer("fail", "5"));
    }

    @Test
    public void nativeAdShowsOnceLoadedMovesHidesAndCloses() {
        page.createNativeAd("n1", STYLE, "1");
        page.operateNativeAd("n1", "show", "2");
        // The show arrives while the create's load is pending. It waits, so Loaded and its answer
        // both come after the idle.
        sends(answer("success", "1"), state("Loaded"), answer("success", "2"));
        ViewGroup container = top();
        page.updateNativeAd("n1", MOVED, "3");
        sends(answer("success", "3"));
        // 40 is MOVED's top at density 1, applied by updateStyle to the existing container.
        assertEquals(40, container.getTop());
        page.operateNativeAd("n1", "hide", "4");
        sends(state("Close") + ",\"data\":{\"closeByUser\":false}", answer("success", "4"));
        assertEquals(View.INVISIBLE, container.getVisibility());
        page.operateNativeAd("n1", "show", "5");
        // The ad view is still in the container, so this show is answered without the SDK.
        sends(answer("success", "5"));
        tapAndClose((ViewGroup) container.getChildAt(0), ",\"data\":{\"closeByUser\":true}");
        page.operateNativeAd("n1", "destroy", "6");
        sends(answer("success", "6"));
        // Destroy takes the container out of the content view.
        assertNull(container.getParent());
    }

    @Test
    public void nativeAdWithEmptyIdFailsAndAShowLoadsAgain() {
        page.createNativeAd("", STYLE, "1");
        sends(state("Error"));
        page.operateNativeAd("", "show", "2");
        sends(state("Error"), answer("fail", "2"));
    }

    @Test
    public void interstitialLoadsShowsOverThePageAndCloses() {
        page.operateInterstitialAd("i1", "load", "1");
        sends(state("Loaded"), answer("success", "1"));
        page.operateInterstitialAd("i1", "show", "2");
        sends(answer("success", "2"));
        // An interstitial's Close carries no data, so nothing more is matched after the state.
        tapAndClose(fullScreen(), "");
        page.operateInterstitialAd("i1", "destroy", "3");
        sends(answer("success", "3"));
        page.operateInterstitialAd("", "load", "4");
        sends(state("Error"), answer("fail", "4"));
    }

    @Test
    public void interstitialShowBeforeLoadWaitsForItAndHideCancelsIt() {
        page.operateInterstitialAd("i2", "show", "1");
        // A show before any load loads first. The success for 1 then comes from the show.
        sends(state("Loaded"), answer("success", "1"));
        // Closes the ad with its ×, so the next show has to load again.
        top().getChildAt(1).performClick();
        page.operateInterstitialAd("i2", "show", "2");
        page.operateInterstitialAd("i2", "hide", "3");
        sends(state("Close"), answer("success", "3"));
        // The cancelled show never added an ad, so the WebView is still on top.
        assertEquals(JSBridge.mWebView, top());
    }

    @Test
    public void videoLoadsShowsAndClosesWithTheReward() {
        page.createRewardVideo("v1", null);
        // With a null sign nothing is sent, so the read gives the empty log list "[]".
        assertEquals("[]", scripts());
        page.operateVideoAd("v1", "load", "1");
        sends(state("Loaded"), answer("success", "1"));
        page.operateVideoAd("v1", "show", "2");
        sends(answer("success", "2"));
        tapAndClose(fullScreen(), ",\"data\":{\"isEnded\":true}");
        page.operateVideoAd("", "load", "3");
        sends(state("Error"), answer("fail", "3"));
    }

    @Test
    public void videoShowFailsWithNothingLoadedAndDestroyDropsTheVideo() {
        page.createRewardVideo("v2", "1");
        page.operateVideoAd("v2", "show", "2");
        // With nothing loaded, the show fails at once, after the create's answer.
        sends(answer("success", "1"), answer("fail", "2"));
        page.operateVideoAd("v2", "load", "3");
        page.operateVideoAd("v2", "destroy", "4");
        // The answers to load and destroy are read away. After the destroy, show 5 is expected to
        // find no video.
        scripts();
        page.operateVideoAd("v2", "show", "5");
        sends(answer("fail", "5"));
    }
}
