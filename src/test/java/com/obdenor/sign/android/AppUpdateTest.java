/*
 * Checks the update flow against a local AppServer: a newer version brings an upgrade dialog, an
 * error status is toasted, an upgrade saves the APK to Download and starts the installer, and a
 * refused address, a decline or a denied storage permission installs nothing. Each check starts
 * the server first, then builds MainActivity inside afterWork so the request threads finish before
 * the main looper is drained and the latest dialog is read. tearDown stops any server a check left
 * running.
 */
package com.obdenor.sign.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.obdenor.sign.android.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stub.AppServer;

/** Jobs 8-10: update check, upgrade and the storage permission, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /**
     * The package served as the APK, whose bytes must equal what lands in Download.
     */
    private static final File APK = new File("target/sign.ap_");
    /**
     * Set only when a check starts a server; tearDown stops it only if it is non-null.
     */
    private AppServer server;
    private MainActivity activity;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Lays out the host's storage as a phone's, Download in the external storage's root, and
     * forgets FileProvider's roots, which it keeps from an earlier test's folders.
     */
    @Before
    public void setUp() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    static AppServer startServer(File apk, int versionCode, String versionName) throws IOException {
        // Only the port comes from the http_server string, so the server listens on the port of
        // the address the app calls.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.http_server)).getPort();
        return new AppServer(port, apk, versionCode, versionName);
    }

    /** Runs the action and what it posts to the UI thread, then waits for the threads that it started. */
    static void afterWork(Runnable action) throws InterruptedException {
        // A snapshot of the live threads, so that only threads the action starts are waited on.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        action.run();
        // Draining the looper first runs posted work that may itself start threads.
        shadowOf(getMainLooper()).idle();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Daemon threads are skipped; each other new thread gets up to 10 s, after which the
            // method moves on without failing.
            if (!before.contains(thread) && !thread.isDaemon()) {
                thread.join(10000);
            }
        }
    }

    /** Starts the app against a server that offers this version, if any; null when no dialog. */
    private AlertDialog checkUpdate(File apk, int versionCode, String versionName) throws Exception {
        // A versionCode of 0 or less starts no server, so the check runs with nothing listening.
        if (versionCode > 0) {
            server = startServer(apk, versionCode, versionName);
        }
        // Built inside afterWork so that the request the activity sends at start has been answered
        // before the dialog is looked for.
        afterWork(() -> activity = Robolectric.buildActivity(MainActivity.class).setup().get());
        // This second idle runs UI posts that the request threads made after afterWork's own idle
        // had already run.
        shadowOf(getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void upgrade(AlertDialog dialog) throws InterruptedException {
        // afterWork waits for any thread that the click starts.
        afterWork(() -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
    }

    @Test
    public void newerVersionOffersUpgradeAndOthersDoNot() throws Exception {
        // Code 2 is above the installed code, so a dialog appears whose message names 1.1.
        AlertDialog dialog = checkUpdate(APK, 2, "1.1");
        assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1"));
        assertEquals("立即升级", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("暂不升级", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        server.stop();

        // Without this reset, the next checkUpdate would return this earlier dialog instead of
        // null.
        ShadowAlertDialog.reset();
        // A server offering code 1 brings no dialog and no toast.
        assertNull(checkUpdate(APK, 1, "1.0"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverErrorStatusIsToastedAndNoServerIsSilent() throws Exception {
        // A null version name makes the server answer 404 on the version list, and the app toasts
        // that status.
        assertNull(checkUpdate(APK, 2, null));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("404"));
        server.stop();
        // Cleared so that tearDown does not stop it again and the next check finds nothing
        // listening.
        server = null;

        ShadowToast.reset();
        assertNull(checkUpdate(APK, 0, null));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upgradeDownloadsToDownloadsAndStartsTheInstaller() throws Exception {
        upgrade(checkUpdate(APK, 2, "1.1"));
        View loading = activity.findViewById(R.id.loadingLayout);
        // One task shows the loading overlay before the result is handled; the following idle
        // hides it.
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals("文件已保存到Download目录中", ShadowToast.getTextOfLatestToast());

        // The installer opens the APK through a content URI under the app's FileProvider
        // authority.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.obdenor.sign.android", install.getData().getAuthority());
        // The first MediaStore insert files the download under the Download relative path.
        ContentValues saved = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(Environment.DIRECTORY_DOWNLOADS, saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        try (InputStream in = activity.getContentResolver().openInputStream(
                ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1))) {
            // The bytes read back at row 1 of Downloads equal the served APK.
            assertArrayEquals(Files.readAllBytes(APK.toPath()), in.readAllBytes());
        }
        server.stop();

        // a later download that fails installs nothing, not the earlier file
        ShadowAlertDialog.reset();
        // A missing file makes the server answer 404 on the download itself.
        upgrade(checkUpdate(new File("target/missing.apk"), 2, "1.1"));
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("404"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedAddressOrLaterGiveNoInstall() throws Exception {
        // A null APK makes the address request return code 1 with msg "no installation package",
        // which is toasted as it is.
        upgrade(checkUpdate(null, 2, "1.1"));
        shadowOf(getMainLooper()).idle();
        assertEquals("no installation package", ShadowToast.getTextOfLatestToast());
        server.stop();


        ShadowAlertDialog.reset();
        ShadowToast.reset();
        AlertDialog dialog = checkUpdate(APK, 2, "1.1");
        // Drops earlier intents so that only what the decline starts is checked.
        shadowOf(activity).clearNextStartedActivities();
        afterWork(() -> dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deniedStoragePermissionIsToasted() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // Setting API 28 takes the path that asks for WRITE_EXTERNAL_STORAGE; the finally restores
        // the real level so that later code sees it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            upgrade(checkUpdate(APK, 2, "1.1"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Answering the request as denied calls the activity's permission callback directly.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idle();
        assertEquals("需要存储权限才能下载文件", ShadowToast.getTextOfLatestToast());
        // the request is the last activity started: no install follows it
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
