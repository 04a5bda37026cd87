/*
 * Holds what a web page's file upload request needs: a pending Uri[] callback, a document picker
 * launcher and a video capture launcher. Both launchers are registered in onViewCreated, so
 * subclasses must call super there. A caller stores the callback, and before starting capture also
 * sets the video Uri, then launches. Whichever result comes back answers the callback once, with
 * the Uri array or null, and clears it. A pending callback is answered with null when the view is
 * destroyed.
 */
package com.obdenor.sign.android.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    // 文件选择回调
    private ValueCallback<Uri[]> filePathCallback;
    // 文件选择器
    private ActivityResultLauncher<String[]> fileChooserLauncher;
    // 视频录制
    private ActivityResultLauncher<Intent> videoCaptureLauncher;
    /**
     * The capture result's intent data is never read; this stored Uri is what gets delivered on
     * RESULT_OK, so it must be set through setVideoUri before launching capture.
     */
    private Uri videoUri;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        registerFileChooserLauncher();
        registerVideoCaptureLauncher();
    }

    // 注册文件选择回调
    private void registerFileChooserLauncher() {
        fileChooserLauncher = registerForActivityResult(
                new ActivityResultContracts.OpenDocument(),
                this::handleFileSelectionResult
        );
    }

    // 处理文件选择结果
    private void handleFileSelectionResult(Uri uri) {
        // With no pending callback, for example after onDestroyView has already answered it, the
        // result is dropped.
        if (filePathCallback != null) {
            if (uri != null) {
                filePathCallback.onReceiveValue(new Uri[]{uri});
            } else {
                // OpenDocument gives a null Uri when the user backs out, and null is passed on to
                // report the choice as cancelled.
                filePathCallback.onReceiveValue(null);
            }
            // Cleared so each callback is answered exactly once.
            filePathCallback = null;
        }
    }

    // 注册视频回调
    private void registerVideoCaptureLauncher() {
        videoCaptureLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (filePathCallback == null) return;
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // On success the Uri set before launching is sent; any other result code,
                        // such as cancel, answers null.
                        filePathCallback.onReceiveValue(new Uri[]{videoUri});
                    } else {
                        filePathCallback.onReceiveValue(null);
                    }
                    filePathCallback = null;
                }
        );
    }

    @Override
    public void onDestroyView() {
        // 清理文件选择回调
        if (filePathCallback != null) {
            // The callback is answered with null before the view goes away, so a request still
            // pending never stays open.
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        super.onDestroyView();
    }

    public ValueCallback<Uri[]> getFilePathCallback() {
        return filePathCallback;
    }

    public ActivityResultLauncher<String[]> getFileChooserLauncher() {
        return fileChooserLauncher;
    }

    public void setFilePathCallback(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

    public ActivityResultLauncher<Intent> getVideoCaptureLauncher() {
        return videoCaptureLauncher;
    }

    public void setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
    }
}
