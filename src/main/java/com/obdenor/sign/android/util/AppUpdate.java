/*
 * Checks for a newer build of the app and installs it. hasUpdate starts a background thread that
 * fetches the server's version config and compares its versionCode with the installed one. If the
 * server's is higher, it offers a dialog on the UI thread. Accepting starts another thread that
 * fetches the APK address, downloads the file into Downloads under a timestamped name and opens
 * the package installer on it. The network helpers catch their own failures and return a default
 * AppVersion or an empty string instead of throwing. The static fileName carries the saved file's
 * name from downloadFile to installAPK.
 */
package com.obdenor.sign.android.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.obdenor.sign.android.R;
import com.obdenor.sign.android.activity.MainActivity;
import com.obdenor.sign.android.util.entity.AppVersion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class AppUpdate {

    // 定义文件名
    private static String fileName;

    // 获得本地APP版本
    public static AppVersion getAppVersion(Context context, Activity activity) {
        // Returned even when the lookup fails, in which case it holds whatever values AppVersion
        // starts with.
        AppVersion appVersion = new AppVersion();
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appVersion.setVersionName(packInfo.versionName);
            // versionCode is the integer the update check compares; versionName is only shown in
            // the dialog text.
            appVersion.setVersionCode(packInfo.versionCode);
        } catch (Exception e) {
            Log.e("SignAndroid", "得到软件版本号失败", e);
            PublicUtil.showToast(activity, "得到软件版本号失败", Toast.LENGTH_SHORT);
        }
        return appVersion;
    }

    // 判断是否需要升级
    public static void hasUpdate(Context context, Activity activity) {
        // Android throws if the network is used on the main thread, so the whole check runs on a
        // new thread.
        new Thread(() -> {
            // 判断是否需要升级
            updateCheck(context, activity);
        }).start();
    }

    private static void updateCheck(Context context, Activity activity) {
        // 得到新版本
        AppVersion onlineVersion = getOnlineVersion(activity);

        int appVersionCode = getAppVersion(context, activity).getVersionCode();
        // Upgrade is offered only when the server's code is strictly higher: an online code of 12
        // against an installed 11 prompts, while 11 against 11 does not.
        if (onlineVersion.getVersionCode() > appVersionCode) {
            Log.e("SignAndroid", "需要升级");
            // Dialogs must be built on the UI thread, while this check runs on the worker thread.
            activity.runOnUiThread(() -> {
                // 提示升级
                PublicUtil.showAlertDialog(activity, "提示",
                        "数智签有新的版本" + onlineVersion.getVersionName() + "，是否要升级",
                        "立即升级",
                        (dialog, which) -> {
                            // The click listener runs on the UI thread, so fetching and
                            // downloading move to yet another thread.
                            new Thread(() -> {
                                getUrlAndUpdate(context, activity);
                            }).start();
                        },
                        "暂不升级",
                        (dialog, which) -> {
                            // 不升级
                        }
                );

            });

        }
    }

    // 获得下载地址并升级
    private static void getUrlAndUpdate(Context context, Activity activity) {
        // 获得下载地址
        String url = getFileUrl(activity);
        // 下载并安装
        if (!url.isEmpty() && downloadFile(context, activity, url)) {
            // The install runs only after a non-empty address and a successful download. It relies
            // on fileName having been set by that same download.
            installAPK(activity, fileName);
        }
    }

    // 获得新版本
    private static AppVersion getOnlineVersion(Activity activity) {
        try {
            String url = activity.getString(R.string.http_server) + activity.getString(R.string.url_common_list);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // POST with a JSON content type; setDoOutput must be true before the body can be
            // written.
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);

            try (OutputStream os = connection.getOutputStream()) {
                // The request body is an empty JSON object.
                byte[] input = "{}".getBytes(StandardCharsets.UTF_8);
                os.write(input, 0, input.length);
            }

            AppVersion appVersion = new AppVersion();
            // On a non-200 response the code and message are logged and toasted, and a blank
            // AppVersion is returned.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("SignAndroid", "错误码(" + connection.getResponseCode() + "):" + url);
                PublicUtil.showToast(activity, "请求错误，错误码：" + connection.getResponseCode() + "," + connection.getResponseMessage(), Toast.LENGTH_SHORT);
                connection.disconnect();
                return appVersion;
            }
            String contentType = connection.getHeaderField("Content-Type");
            // A response without a Content-Type header makes contains throw, and the catch below
            // turns that into a blank AppVersion.
            if (contentType.contains("application/json")) {
                // 获取响应内容
                StringBuilder response = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined without separators, which is harmless for JSON text.
                        response.append(line);
                    }
                }
                connection.disconnect();
                Log.e("SignAndroid", response.toString());

                // The expected shape is {"code":0,"data":{"APK_CONFIG":{"value":"..."}}}. Here
                // value is itself JSON text holding versionCode and versionName, so it is parsed a
                // second time.
                JSONObject jsonResponse = new JSONObject(response.toString());
                // A non-zero code leaves the AppVersion blank without any message.
                if (jsonResponse.getInt("code") == 0) {
                    // 获取data字段的值
                    JSONObject data = jsonResponse.getJSONObject("data");
                    JSONObject apkConfig = data.getJSONObject("APK_CONFIG");
                    String value = apkConfig.getString("value");

                    // 将value字符串转换为JSONObject
                    JSONObject valueResponse = new JSONObject(value);

                    appVersion.setVersionCode(valueResponse.getInt("versionCode"));
                    appVersion.setVersionName(valueResponse.getString("versionName"));
                }
                return appVersion;
            }
            // A non-JSON response also yields a blank AppVersion.
            connection.disconnect();
            return appVersion;
        } catch (Exception e) {
            // Any network, parse or missing-key error ends up here as a blank AppVersion, so the
            // comparison above never sees an exception.
            Log.e("SignAndroid", "检查更新失败", e);
            return new AppVersion();
        }
    }

    // 获得文件下载地址
    private static String getFileUrl(Activity activity) {
        try {
            String url = activity.getString(R.string.http_server) + activity.getString(R.string.apk_url);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            // No body is written here, unlike in getOnlineVersion; getResponseCode sends the
            // request.
            connection.setDoOutput(true);

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("SignAndroid", "错误码(" + connection.getResponseCode() + "):" + url);
                PublicUtil.showToast(activity, "请求错误，错误码：" + connection.getResponseCode() + "," + connection.getResponseMessage(), Toast.LENGTH_SHORT);
                connection.disconnect();
                return "";
            }
            String contentType = connection.getHeaderField("Content-Type");
            if (contentType.contains("application/json")) {
                // 获取响应内容
                StringBuilder response = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                }
                connection.disconnect();
                Log.e("SignAndroid", response.toString());

                JSONObject jsonResponse = new JSONObject(response.toString());
                if (jsonResponse.getInt("code") == 0) {
                    // On success, data holds the download address as a plain string.
                    return jsonResponse.getString("data");
                } else {
                    // On a server-side error the server's msg text is shown to the user.
                    PublicUtil.showToast(activity, jsonResponse.getString("msg"), Toast.LENGTH_SHORT);
                }
                // An empty string tells getUrlAndUpdate to skip the download.
                return "";
            }
            connection.disconnect();
            return "";
        } catch (Exception e) {
            Log.e("SignAndroid", "得到文件下载地址失败", e);
            PublicUtil.showToast(activity, "得到文件下载地址失败", Toast.LENGTH_SHORT);
            return "";
        }
    }

    // 下载文件，成功时返回 true
    private static boolean downloadFile(Context context, Activity activity, String fileUrl) {
        // Below Android Q, saving into public Downloads needs WRITE_EXTERNAL_STORAGE. If it is
        // missing, the permission is requested and this attempt ends, and nothing here retries
        // after it is granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !PublicUtil.checkStoragePermission(context)) {
            // 请求存储权限
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
        try {
            // The activity is cast to MainActivity, so callers must pass that activity.
            activity.runOnUiThread(() -> {
                    // 显示加载页面
                    ((MainActivity) activity).showLoading();
                }
            );

            HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
            connection.setRequestMethod("GET");
            // A plain GET with no request body.
            connection.setDoOutput(false);

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("SignAndroid", "错误码(" + connection.getResponseCode() + "):" + fileUrl);
                PublicUtil.showToast(activity, "请求错误，错误码：" + connection.getResponseCode() + "," + connection.getResponseMessage(), Toast.LENGTH_SHORT);
                connection.disconnect();
                return false;
            }
            // 生成一个时间戳作为文件名的一部分
            fileName = "sign" +
                    new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) +
                    ".apk";
            // Both streams are closed by try-with-resources on every path, including a failed
            // read.
            try (InputStream inputStream = connection.getInputStream();
                 FileOutputStream outputStream = PublicUtil.openFileStream(context, fileName)) {
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    // Only bytesRead bytes are written, because the last read can fill just part
                    // of the 4096-byte buffer.
                    outputStream.write(buffer, 0, bytesRead);
                }
            }

            PublicUtil.showToast(activity, "文件已保存到Download目录中", Toast.LENGTH_SHORT);

            connection.disconnect();
            return true;
        } catch (Exception e) {
            Log.e("SignAndroid", "下载文件失败", e);
            PublicUtil.showToast(activity, "下载文件失败", Toast.LENGTH_SHORT);
            return false;
        } finally {
            // Runs on every path after the loading view was shown, including non-200 responses and
            // exceptions. The permission early return comes before try and never showed it.
            activity.runOnUiThread(() -> {
                // 隐藏加载页面
                ((MainActivity) activity).hideLoading();
            });
        }
    }

    // 安装APK
    private static void installAPK(Activity activity, String fileName) {
        // 创建Uri
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        // The authority must match a FileProvider declared in the manifest whose paths cover the
        // Downloads folder, or getUriForFile throws.
        Uri fileUri = FileProvider.getUriForFile(activity, "com.obdenor.sign.android", file);


        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Starts the installer in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // This MIME type marks the data as an APK, so the package installer handles it.
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");

        activity.startActivity(intent);
    }
}
