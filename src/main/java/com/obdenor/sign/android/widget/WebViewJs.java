/*
 * Object that a page's JavaScript reaches under the name android, as WebViewWidget registers it,
 * forwarding tab switches to MainActivity.
 */
package com.obdenor.sign.android.widget;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.obdenor.sign.android.activity.MainActivity;

/**
 * js接口: what a page may ask of the app
 */
public class WebViewJs {
    private final Activity activity;

    public WebViewJs(Context context, Activity activity, WebViewWidget webViewWidget) {
        this.activity = activity;
    }

    // 切换选项卡
    @JavascriptInterface
    public void changeFragment(String tag) {
        // Interface calls arrive on a WebView thread, not the UI thread, so the switch is posted;
        // the activity must be a MainActivity.
        activity.runOnUiThread(() -> ((MainActivity) activity).changeFragment(tag));
    }
}
