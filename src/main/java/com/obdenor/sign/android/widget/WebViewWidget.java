/*
 * Wraps a JavaScript-enabled WebView in a pull-to-refresh layout under a progress bar, and sends a
 * page's file inputs to the owning fragment's launchers. The constructor wires the clients: a pull
 * reloads, a finished load stops the spinner, progress drives the bar, and a file-chooser request
 * goes to showFileChooser. setFragment must come before any page opens a file input, since
 * showFileChooser uses the fragment without a null check.
 */
package com.obdenor.sign.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import com.obdenor.sign.android.databinding.WebviewWidgetBinding;
import com.obdenor.sign.android.fragment.base.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 网页组件: a web view that pull-to-refresh reloads, with a progress bar over it
 */
public class WebViewWidget extends FrameLayout {
    private final WebviewWidgetBinding binding;
    // 提供文件选择器的 Fragment
    private BaseFragment fragment;

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = WebviewWidgetBinding.inflate(LayoutInflater.from(context), this);

        WebSettings settings = binding.webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // 下拉刷新
        binding.swipeRefresh.setOnRefreshListener(binding.webview::reload);
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Ends the spinner after any finished load, whether a pull or setUrl started it.
                binding.swipeRefresh.setRefreshing(false);
            }
        });
        binding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.progressBar.setProgress(newProgress);
                // For example, progress 40 sets the bar to 40 and keeps it visible, while 100
                // hides it.
                binding.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true, as showFileChooser does on both of its paths, tells the WebView
                // that the callback will be answered.
                return showFileChooser(filePathCallback, fileChooserParams);
            }
        });
    }

    // 文件选择
    private boolean showFileChooser(ValueCallback<Uri[]> filePathCallback,
                                    WebChromeClient.FileChooserParams fileChooserParams) {
        // The fragment holds the callback, so the result of the launched picker or camera can
        // reach the page.
        fragment.setFilePathCallback(filePathCallback);
        List<String> types = new ArrayList<>();
        for (String type : fileChooserParams.getAcceptTypes()) {
            // Empty types are dropped, so an input with accept "" ends with an empty list.
            if (!type.isEmpty()) {
                types.add(type);
            }
        }
        if (fileChooserParams.isCaptureEnabled() && !types.isEmpty() && types.get(0).startsWith("video/")) {
            // 录制视频
            File file = new File(getContext().getCacheDir(), "video" + System.currentTimeMillis() + ".mp4");
            // The camera writes into this cache file through a content URI under the app's
            // FileProvider authority.
            Uri videoUri = FileProvider.getUriForFile(getContext(), "com.obdenor.sign.android", file);
            // The fragment keeps the URI because a capture result carries no data, and the page
            // receives this URI instead.
            fragment.setVideoUri(videoUri);
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
            fragment.getVideoCaptureLauncher().launch(intent);
        } else {
            if (types.isEmpty()) {
                // With no usable type, the picker accepts any MIME type.
                types.add("*/*");
            }
            fragment.getFileChooserLauncher().launch(types.toArray(new String[0]));
        }
        return true;
    }

    // 加载URL
    public void setUrl(String url) {
        binding.webview.loadUrl(url);
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    // 设置js接口
    @SuppressLint("JavascriptInterface")
    public void setJavascriptInterface(WebViewJs webViewJs) {
        // Pages reach the object as the global name android.
        binding.webview.addJavascriptInterface(webViewJs, "android");
    }
}
