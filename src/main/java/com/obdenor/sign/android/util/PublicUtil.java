/*
 * Small UI and storage helpers used by the update flow. They post toasts to the UI thread so that
 * worker threads can call them, build a two-button dialog the user cannot cancel, open an output
 * stream for a named file in public Downloads, and check storage permission. openFileStream and
 * checkStoragePermission both split on Android Q. From Q on, the file goes through MediaStore and
 * no permission is needed. Before Q, a plain File in Downloads is used, and that needs
 * WRITE_EXTERNAL_STORAGE.
 */
package com.obdenor.sign.android.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PublicUtil {
    // 提示
    public static void showToast(Activity activity, String msg, int duration) {
        // runOnUiThread runs the toast at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(() -> {
            Toast.makeText(activity, msg, duration).show();
        });
    }

    // 创建对话框
    public static void showAlertDialog(Activity activity,
                                       String title,
                                       String msg,
                                       String positiveLabel,
                                       DialogInterface.OnClickListener positiveListener,
                                       String negativeLabel,
                                       DialogInterface.OnClickListener negativeListener) {
        // The Builder and show() need the UI thread; AppUpdate calls this from inside
        // runOnUiThread.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        // Back presses and outside touches do not dismiss the dialog, so the user must pick one of
        // the two buttons.
        dialog.setCancelable(false);
        dialog.setPositiveButton(positiveLabel, positiveListener);
        dialog.setNegativeButton(negativeLabel, negativeListener);
        dialog.show();
    }

    // 打开文件流
    public static FileOutputStream openFileStream(Context context, String fileName) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            // 创建ContentValues对象
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "application/octet-stream");
            // RELATIVE_PATH places the entry in the shared Download folder, the same place
            // installAPK later builds its path from.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            // 获取Uri对象
            Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            // The cast works only when the resolver returns a FileOutputStream subclass. Otherwise
            // a ClassCastException is raised, which downloadFile catches as a failed download.
            return (FileOutputStream) resolver.openOutputStream(uri);
        } else {
            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(downloadDir, fileName);
            // Before Q a plain file is created in public Downloads; downloadFile has already
            // checked the write permission for this branch.
            return new FileOutputStream(file);

        }
    }

    // 检测存储权限
    public static boolean checkStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Q on, adding one's own file to MediaStore needs no storage permission, so the
            // check is always true.
            return true;
        } else {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }

}
