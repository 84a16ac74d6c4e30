/*
 * A runnable entry for trying the app on the JVM. It starts MainActivity under Robolectric,
 * creates and shows one banner for ADConst.BANNER_ID, and prints every log line to standard
 * output, including each script JSBridge sends. It asserts nothing.
 */
package mxhd;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import mxhd.ad.mi.ADConst;

/** The README's start: MainActivity under Robolectric, one banner, every script printed. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        // Set before setup, so the activity's own log lines are printed too.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MainActivity.class).setup();
        JSBridge page = (JSBridge) shadowOf(JSBridge.mWebView).getJavascriptInterface("JSBridge");
        page.createBannerAd(ADConst.BANNER_ID, "{\"left\":10,\"top\":20,\"width\":300}", "1");
        page.operateBannerAd(ADConst.BANNER_ID, "show", "2");
        // Runs the posted load answers, so the banner's scripts are printed before the test ends.
        ShadowLooper.idleMainLooper();
    }
}
