package mxhd;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The app's start: the game page in a WebView, with JSBridge as its way to the ads. The page itself
 * is the game's, loaded from the app's assets, and not part of this project.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JSBridge(), "JSBridge");
        setContentView(webView);
        JSBridge.mMainActivity = this;
        JSBridge.mWebView = webView;
        webView.loadUrl("file:///android_asset/index.html");
    }
}
