/*
 * Runs the app's launch on Robolectric from a JUnit entry point, against a local AppServer that
 * offers the built package as one version above the installed one, and prints what the screens
 * show. The splash is built, its one-second delay is advanced, and its next intent starts
 * MainActivity inside afterWork so that the update check completes. It then prints the highlighted
 * tab, the visible fragment's loaded URL and any update dialog, and it stops the server in the
 * finally block even when a step throws.
 */
package com.obdenor.sign.android;

import static android.os.Looper.getMainLooper;
import static com.obdenor.sign.android.MainActivityTest.TAB_VIEWS;
import static com.obdenor.sign.android.MainActivityTest.TAGS;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obdenor.sign.android.activity.MainActivity;
import com.obdenor.sign.android.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

import stub.AppServer;

/**
 * The app's start, not a test (mvn -q test -Dtest=Start): runs the launcher in Robolectric, its
 * host here, as a phone's launcher would, against the server stand-in offering the build's own
 * package as a newer version, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Reads the installed package's version so that the offered one is newer: code plus one
        // and the name with ".1" appended, so 1 and 1.0 give 2 and 1.0.1.
        PackageInfo installed = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        AppServer server = AppUpdateTest.startServer(new File("target/sign.ap_"),
                installed.versionCode + 1, installed.versionName + ".1");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            System.out.println("Splash: version " + ((TextView) splash.findViewById(R.id.version)).getText());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The intent the splash started, passed to buildActivity so that MainActivity starts
            // as the splash asked.
            Intent next = shadowOf(splash).getNextStartedActivity();

            // A one-element array lets the lambda store the activity, since a captured local must
            // be effectively final.
            MainActivity[] main = new MainActivity[1];
            AppUpdateTest.afterWork(() -> main[0] = Robolectric.buildActivity(MainActivity.class, next).setup().get());
            // Runs UI posts made by the finished update check, such as showing the dialog.
            shadowOf(getMainLooper()).idle();
            for (int i = 0; i < TAGS.length; i++) {
                TextView tab = main[0].findViewById(TAB_VIEWS[i][2]);
                // A tab counts as highlighted when its label has the master color.
                if (tab.getCurrentTextColor() == ContextCompat.getColor(main[0], R.color.master)) {
                    System.out.println("Tab highlighted: " + tab.getText());
                }
                Fragment fragment = main[0].getSupportFragmentManager().findFragmentByTag(TAGS[i]);
                // Only the visible fragment's URL is printed.
                if (!fragment.isHidden()) {
                    System.out.println("Fragment shown: " + TAGS[i] + ", web view loads "
                            + shadowOf(MainActivityTest.webView(main[0], TAGS[i])).getLastLoadedUrl());
                }
            }
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // Null when no dialog was shown, as when the request fails or the offered version is
            // not taken as newer.
            if (dialog != null) {
                System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage()
                        + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText()
                        + "] [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
            }
        } finally {
            server.stop();
        }
    }
}
