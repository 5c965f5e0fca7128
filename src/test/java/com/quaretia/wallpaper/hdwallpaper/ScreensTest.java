/*
 * Checks chooses, the more-apps screen, and parliament, the countdown that ecology starts before
 * an interstitial with a countdown. chooses shows its rewarded slot from rammstein41, lists other
 * apps whose cells open their store pages, shares this app's link from its menu and finishes from
 * bansilal. parliament shows the text from its "enlarged" extra and sets the marker
 * "screen_countdown". After "grasp" milliseconds it finishes with RESULT_OK and a "countdown_done"
 * extra.
 */
package com.quaretia.wallpaper.hdwallpaper;

import static com.quaretia.wallpaper.hdwallpaper.App.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The more-apps screen chooses and the countdown screen parliament. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void moreAppsCellOpensItsAppsStorePage() {
        App.installStore("market://details?id=com.quaretia.wallpaper.nature");
        promo record = App.record();
        record.rammstein41 = App.slot("admob", 0, "rewarded-unit");
        App.cache(record, 100);
        App.start(ecology.class);
        chooses more = App.start(chooses.class);
        assertEquals(1, praise.showsToday(more, "moreapps_rewarded"));
        assertEquals("More apps from Quaretia", ((TextView) more.findViewById(R.id.florist)).getText().toString());
        assertEquals("Nature HD Wallpapers", ((TextView) more.findViewById(R.id.vidyadhar)).getText().toString());
        assertEquals("Free on Google Play", ((TextView) more.findViewById(R.id.labeling)).getText().toString());

        // Only the nature app's market link was registered, so its cell opens in the store app
        // while the ocean cell falls back to the web page.
        more.findViewById(R.id.goats).performClick();
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals("market://details?id=com.quaretia.wallpaper.nature", store.getDataString());
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        more.findViewById(R.id.newsweek).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.quaretia.wallpaper.ocean",
                shadowOf(more).getNextStartedActivity().getDataString());

        // The menu's share item sends this app's web store link as plain text.
        assertTrue(shadowOf(more).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.quaretia.wallpaper.hdwallpaper",
                share.getStringExtra(Intent.EXTRA_TEXT));

        more.findViewById(R.id.bansilal).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void countdownReturnsOkWhenItEnds() {
        // Launching ecology first fills the preferences as in the other tests.
        App.start(ecology.class);
        Intent countdown = new Intent(RuntimeEnvironment.getApplication(), parliament.class)
                .putExtra("grasp", 1500L).putExtra("enlarged", "The ad starts in a moment...");
        parliament screen = Robolectric.buildActivity(parliament.class, countdown).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("The ad starts in a moment...", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals("screen_countdown", prefs().getString("mitchell", ""));

        // After 1000 of the 1500 ms the screen is still open; the remaining 500 ms end it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra("countdown_done"));
    }
}
