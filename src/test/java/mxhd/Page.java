package mxhd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.stream.Collectors;

/**
 * Starts the app and plays the game page's part: it calls the JSBridge object that MainActivity
 * registered and reads the scripts that the bridge sends back.
 */
public class Page {

    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    public final JSBridge bridge = (JSBridge) shadowOf(JSBridge.mWebView).getJavascriptInterface("JSBridge");

    /**
     * Lets the SDK's answers run, then returns the scripts sent since the last call.
     */
    public String scripts() {
        ShadowLooper.idleMainLooper();
        String scripts = ShadowLog.getLogsForTag("JSBridge").stream()
                .map(log -> log.msg).collect(Collectors.joining("\n"));
        ShadowLog.clear();
        return scripts;
    }

    /**
     * Asserts that the scripts since the last call hold every part.
     */
    public void sends(String... parts) {
        String scripts = scripts();
        for (String part : parts) {
            assertTrue(part + " not in:\n" + scripts, scripts.contains(part));
        }
    }

    public static String state(String state) {
        return "\"state\":\"" + state + "\"";
    }

    public static String answer(String result, String sign) {
        return "\"result\":\"" + result + "\",\"callBackSign\":\"" + sign + "\"";
    }

    /**
     * The last view over the page: an ad's container, or a full-screen ad's placeholder.
     */
    public ViewGroup top() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }
}
