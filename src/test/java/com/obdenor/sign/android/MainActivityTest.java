/*
 * Checks the launch screen, the main screen's three tabs and the back key on Robolectric. TAGS and
 * TAB_VIEWS are aligned by index, entry i giving a fragment tag and its tab's view ids, and the
 * other test classes reuse both, along with webView and assertTab. assertTab drains the looper,
 * then checks each fragment's hidden flag and each tab's colors.
 */
package com.obdenor.sign.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obdenor.sign.android.activity.MainActivity;
import com.obdenor.sign.android.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 1-4: launch, main screen, tabs, back key. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Fragment tags, in the same order as the rows of TAB_VIEWS.
     */
    static final String[] TAGS = {"home", "sign", "my"};
    /**
     * Each row holds the tab's clickable button, icon and label ids in that order; callers index
     * column 0 to click, 1 for the tint and 2 for the text color.
     */
    static final int[][] TAB_VIEWS = {
            {R.id.navHomeButton, R.id.navHomeButtonImg, R.id.navHomeButtonText},
            {R.id.navSignButton, R.id.navSignButtonImg, R.id.navSignButtonText},
            {R.id.navMyButton, R.id.navMyButtonImg, R.id.navMyButtonText}};

    static WebView webView(MainActivity activity, String tag) {
        // Throws if no fragment has the tag or its view has not been created.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).requireView().findViewById(R.id.webview);
    }

    /** Only the shown tag's fragment is visible and its tab master; a null tag: none of them. */
    static void assertTab(MainActivity activity, String shown) {
        // Idles first so that queued fragment transactions and color changes have run.
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAGS[i]);
            // Master for the shown tab and gray01 for the others; with a null tag, every tab
            // expects gray01.
            int color = ContextCompat.getColor(activity, TAGS[i].equals(shown) ? R.color.master : R.color.gray01);
            // The tag is the failure message, so a failure names the fragment whose hidden state
            // is wrong.
            assertEquals(TAGS[i], !TAGS[i].equals(shown), fragment.isHidden());
            // at start only the home icon is tinted
            ColorFilter filter = ((ImageView) activity.findViewById(TAB_VIEWS[i][1])).getColorFilter();
            // A missing filter passes only for a tab that is not shown; any filter present must be
            // the expected color with SRC_ATOP.
            if (filter != null || TAGS[i].equals(shown)) {
                assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), filter);
            }
            assertEquals(color, ((TextView) activity.findViewById(TAB_VIEWS[i][2])).getCurrentTextColor());
        }
    }

    @Test
    public void launchShowsVersionThenOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("1.0", ((TextView) splash.findViewById(R.id.version)).getText().toString());
        assertFalse(splash.isFinishing());

        // Advancing the looper clock by one second fires the delayed post.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenShowsHomeAndEachTabLoadsItsPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTab(activity, "home");
        String server = activity.getString(R.string.http_server);
        String[] pageTypes = {"Home", "Sign", "Profile"};
        for (int i = 0; i < TAGS.length; i++) {
            // Each tab's page is the server address plus /es/m/transfer with pageType Home, Sign
            // or Profile, by index.
            assertEquals(server + "/es/m/transfer?pageType=" + pageTypes[i],
                    shadowOf(webView(activity, TAGS[i])).getLastLoadedUrl());
        }
    }

    @Test
    public void tappingATabShowsItsFragmentAlsoAfterRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Visits sign, my, home, sign, so that each tab is shown and hidden, ending on sign.
        for (int i : new int[]{1, 2, 0, 1}) {
            controller.get().findViewById(TAB_VIEWS[i][0]).performClick();
            assertTab(controller.get(), TAGS[i]);
        }
        // Recreation must restore the three fragments rather than add new ones, with sign still
        // shown.
        MainActivity activity = controller.recreate().get();
        assertEquals(TAGS.length, activity.getSupportFragmentManager().getFragments().size());
        assertTab(activity, "sign");
    }

    @Test
    public void backKeyCuesFirstAndCountsAgainAfterTwoSeconds() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // A first press only shows the cue001 toast.
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.cue001), ShadowToast.getTextOfLatestToast());

        // a second press within 2 s would end the test JVM with System.exit
        Thread.sleep(2200);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        shadowOf(getMainLooper()).idle();
        // After more than 2 s, the second press counts as a first press again: a second toast and
        // no finish.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.cue001), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
