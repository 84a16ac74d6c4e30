package mxhd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import mxhd.ad.mi.ADConst;

/**
 * The app's start under Robolectric, its host here: starts MainActivity and plays the page's part
 * for one banner, printing every script that the bridge sends. Run it with mvn test -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Page page = new Page();
        page.bridge.createBannerAd(ADConst.BANNER_ID, "{\"left\":10,\"top\":20,\"width\":300}", "1");
        page.bridge.operateBannerAd(ADConst.BANNER_ID, "show", "2");
        page.scripts();
    }
}
