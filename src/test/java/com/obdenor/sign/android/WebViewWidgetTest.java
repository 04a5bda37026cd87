/*
 * Checks the WebView of the sign tab: its JavaScript setting, progress bar, pull-to-refresh, file
 * inputs and page bridge. setUp builds MainActivity and keeps that WebView and its shadow, whose
 * stored clients are called directly as a page would trigger them. Every chooser answer is
 * appended to handedToPage in order, so index 0 is the first result handed back and index 1 the
 * second. chooseFile drives a file input through to the activity launched for it.
 */
package com.obdenor.sign.android;

import static android.os.Looper.getMainLooper;
import static com.obdenor.sign.android.MainActivityTest.assertTab;
import static com.obdenor.sign.android.MainActivityTest.webView;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obdenor.sign.android.activity.MainActivity;
import com.obdenor.sign.android.widget.WebViewJs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Jobs 5-7: the tabs' web view, file input from a page, the page bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebViewWidgetTest {
    private MainActivity activity;
    private WebView web;
    private ShadowWebView page;
    /**
     * Acts as the page's ValueCallback; a null entry means the choice was cancelled.
     */
    private final List<Uri[]> handedToPage = new ArrayList<>();

    @Before
    public void setUp() {
        // FileProvider keeps its roots from an earlier test's folders
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = webView(activity, "sign");
        page = shadowOf(web);
    }

    /** What a page's <input type="file"> hands the web view. */
    private static WebChromeClient.FileChooserParams input(boolean capture, String... acceptTypes) {
        // Minimal params: open mode, the given accept types and the capture flag, with the rest
        // null, since the widget reads only types and capture.
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return acceptTypes; }
            public boolean isCaptureEnabled() { return capture; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    private ShadowActivity.IntentForResult chooseFile(boolean capture, String... acceptTypes) {
        // Calls the chrome client as the WebView would for a file input, and requires the widget
        // to claim it by returning true.
        assertTrue(page.getWebChromeClient().onShowFileChooser(web, handedToPage::add, input(capture, acceptTypes)));
        // Idles so that the launch through the fragment's launcher is recorded before it is read.
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void pageRunsWithJavaScriptProgressAndPullToRefresh() {
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The bar is a sibling of the swipe layout, so it is found from the WebView's grandparent.
        View bar = ((View) web.getParent().getParent()).findViewById(R.id.progressBar);
        page.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, ((android.widget.ProgressBar) bar).getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        page.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) web.getParent();
        swipe.setRefreshing(true);
        // The listener is read from the layout's field and called, since no swipe gesture is
        // simulated.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertEquals(1, page.getReloadInvocations());
        // The finished load must clear the refreshing state set above.
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void fileInputOpensTheDocumentPickerAndHandsBackTheChoice() {
        ShadowActivity.IntentForResult picker = chooseFile(false, "image/*");
        // A plain input opens the document picker, with its accept types as EXTRA_MIME_TYPES.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertArrayEquals(new String[]{"image/*"}, picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        Uri chosen = Uri.parse("content://documents/photo.jpg");
        // An OK result with data hands that single URI to the page.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        assertArrayEquals(new Uri[]{chosen}, handedToPage.get(0));

        // an input that accepts anything, then cancelled
        picker = chooseFile(false, "");
        assertArrayEquals(new String[]{"*/*"}, picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        // Cancelling hands null to the page as the second entry.
        assertNull(handedToPage.get(1));
    }

    @Test
    public void videoCaptureInputRecordsToAFileProviderUri() {
        ShadowActivity.IntentForResult camera = chooseFile(true, "video/*");
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
        Uri video = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", video.getScheme());
        assertEquals("com.obdenor.sign.android", video.getAuthority());
        // The camera returns no data, yet the page still gets the output URI the widget chose.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{video}, handedToPage.get(0));
    }

    @Test
    public void pageBridgeSwitchesTabs() {
        // The bridge is found under the name the widget registered it with, android.
        WebViewJs bridge = (WebViewJs) page.getJavascriptInterface("android");
        bridge.changeFragment("sign");
        assertTab(activity, "sign");
        // An unknown tag leaves every fragment hidden and every tab gray, which assertTab checks
        // with null.
        bridge.changeFragment("unknown");
        assertTab(activity, null);
    }
}
