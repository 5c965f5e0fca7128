/*
 * Checks branches, the screen that follows an action on ecology: its texts, the rate or publisher
 * prompt, where its buttons lead, its ad slots, and whether it stays or finishes when it is
 * resumed. Each test first starts ecology, which fills the "ambition" preferences and the cached
 * record that branches reads. It then starts branches either from the intent ecology sent or
 * directly. Store links resolve to the store app's package only after App.installStore has
 * registered it; otherwise the web page opens.
 */
package com.quaretia.wallpaper.hdwallpaper;

import static com.quaretia.wallpaper.hdwallpaper.App.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The after-action screen branches. */
@RunWith(RobolectricTestRunner.class)
public class BranchesTest {

    /**
     * The market link for this app's own package, registered with the store app in the first test.
     */
    private static final String STORE_PAGE = "market://details?id=com.quaretia.wallpaper.hdwallpaper";

    private static String text(branches screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void resultScreenShowsTheRatePromptAndItsFirstButtonOpensTheStorePage() {
        App.installStore(STORE_PAGE);
        ecology main = App.start(ecology.class);
        // Setting the wallpaper starts branches; building the screen from that started intent
        // carries over whatever extras ecology put in it.
        main.findViewById(R.id.variant).performClick();
        branches result = Robolectric.buildActivity(branches.class, shadowOf(main).getNextStartedActivity()).setup().get();

        assertEquals("Wallpaper set.", text(result, R.id.painting));
        assertEquals("Done!", text(result, R.id.weber));
        assertEquals("Enjoying the wallpapers? Please rate us.", text(result, R.id.fingering));
        assertEquals(View.VISIBLE, result.findViewById(R.id.inventor).getVisibility());
        assertEquals("Continue", text(result, R.id.slowed));
        assertEquals("Rate us", text(result, R.id.amritamrik));

        // The first click opens the store page in the store app and sets the "pilgrim" counter to
        // 1.
        result.findViewById(R.id.amritamrik).performClick();
        Intent store = shadowOf(result).getNextStartedActivity();
        assertEquals(STORE_PAGE, store.getDataString());
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertEquals(1, prefs().getLong("pilgrim", 0));

        // A second click on the same button goes to chooses instead, matching the "moreapps" value
        // that App.record() puts in kuvam.
        result.findViewById(R.id.amritamrik).performClick();
        assertEquals(chooses.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promptRules() {
        App.start(ecology.class);
        // EcologyTest shows that "polymer" counts wallpaper sets and "fitness" counts saves; with
        // two of each, Continue is hidden, the prompt button moves from the right edge to the
        // centre, and "swim" becomes 1.
        prefs().edit().putLong("polymer", 2).putLong("fitness", 2).commit();
        branches result = App.start(branches.class);
        assertEquals(View.GONE, result.findViewById(R.id.slowed).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) result.findViewById(R.id.amritamrik).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs().getLong("swim", 0));

        // Without a store app the store page opens on the web.
        result.findViewById(R.id.amritamrik).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.quaretia.wallpaper.hdwallpaper",
                shadowOf(result).getNextStartedActivity().getDataString());

        promo record = App.record();
        // With "publisher_always", the prompt turns into a thank-you line, the inventor view
        // hides, and the button opens the developer page in a new task with the marker
        // "screen_publisher".
        record.kuvam = "publisher_always";
        App.cache(record, 100);
        result = App.start(branches.class);
        assertEquals("Thank you for using HD Wallpapers.", text(result, R.id.fingering));
        assertEquals(View.GONE, result.findViewById(R.id.inventor).getVisibility());
        result.findViewById(R.id.amritamrik).performClick();
        Intent publisher = shadowOf(result).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/developer?id=Quaretia", publisher.getDataString());
        assertTrue((publisher.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("screen_publisher", prefs().getString("mitchell", ""));
    }

    @Test
    public void buttonsAndSlotsOfTheResultScreen() {
        promo record = App.record();
        // rammstein31 is the result screen's rewarded slot, shown once when the screen starts.
        record.rammstein31 = App.slot("admob", 0, "rewarded-unit");
        App.cache(record, 100);
        App.start(ecology.class);
        branches result = App.start(branches.class);
        assertEquals(1, praise.showsToday(result, "result_rewarded"));
        assertEquals("Thank you for using HD Wallpapers.", text(result, R.id.fingering));

        // With no interstitial slot, Continue finishes the screen straight away.
        result.findViewById(R.id.slowed).performClick();
        assertTrue(result.isFinishing());

        // The record still carries the rewarded slot; adding rammstein32 makes Continue show the
        // interstitial instead of finishing.
        record.rammstein32 = App.slot("admob", 0, "interstitial-unit");
        App.cache(record, 100);
        result = App.start(branches.class);
        result.findViewById(R.id.slowed).performClick();
        App.idle();
        assertFalse(result.isFinishing());
        assertEquals(1, praise.showsToday(result, "result_interstitial"));

        // The oils button finishes the screen whether or not an ad was shown.
        result.findViewById(R.id.oils).performClick();
        assertTrue(result.isFinishing());
    }

    /** Whether the screen stays when it is resumed with this marker and last shown placement. */
    private static boolean stays(String marker, String shownPlacement) {
        // The screen is set up before the marker is written, so only the later resume reacts to
        // it.
        ActivityController<branches> result = Robolectric.buildActivity(branches.class).setup();
        prefs().edit().putString("mitchell", marker).commit();
        praise.shownPlacement = shownPlacement;
        result.pause().resume();
        return !result.get().isFinishing();
    }

    @Test
    public void returningToTheScreenFollowsTheMarker() {
        App.start(ecology.class);
        // The result and countdown markers keep the screen. "screen_ad" keeps it only when the
        // last placement shown was the result rewarded ad, and "screen_moreapps" finishes it.
        assertTrue(stays("screen_result", ""));
        assertTrue(stays("screen_countdown", ""));
        assertTrue(stays("screen_ad", "result_rewarded"));
        assertFalse(stays("screen_ad", "result_interstitial"));
        assertFalse(stays("screen_moreapps", ""));
        // After that last resume, which finished the screen, the marker reads "screen_result"
        // rather than the "screen_moreapps" written before it.
        assertEquals("screen_result", prefs().getString("mitchell", ""));
    }
}
