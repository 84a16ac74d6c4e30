/*
 * Sets the WebView up in an order that matters: scripts are enabled and the bridge is added before
 * the page loads, so JSBridge exists for the page's first script.
 */
package mxhd;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** The app's start: the game's page, from the app's assets, in a WebView with JSBridge registered. */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JSBridge(), "JSBridge");
        setContentView(webView);
        // These are published before loadUrl, so replies to the page's first calls find the
        // activity and the view. A newer activity overwrites them.
        JSBridge.mMainActivity = this;
        JSBridge.mWebView = webView;
        webView.loadUrl("file:///android_asset/index.html");
    }
}
