/*
 * Checks through Robolectric how praise loads, shows and counts ad slots on the ecology screen.
 * Each test caches a promo record built by App, launches ecology and reads the results back
 * through praise.showsToday or clicksToday, whether praise.admobAd is loaded, and the "mitchell"
 * preference. The launch helper clears the "ambition" preferences before each launch, so a loop or
 * a second launch in one test starts from empty counters. The scroll helper then drives the
 * gallery to its interstitial trigger and idles the main looper so that queued ad work has run
 * before anything is asserted.
 */
package com.quaretia.wallpaper.hdwallpaper;

import static com.quaretia.wallpaper.hdwallpaper.App.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The ad slots of the main screen and the ad manager praise. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** Launches with a cached record whose first trigger comes at the sixth gallery view. */
    private static ecology launch(promo record) {
        prefs().edit().clear().commit();
        // Replaces the 10 that App.record() puts in this field, and does so before the record is
        // cached, so the launch sees the change.
        record.gajrup = 0;
        // Version 100 with no Play services package installed is a case PromoTest shows keeping
        // the cached record, so the launch uses this record.
        App.cache(record, 100);
        return App.start(ecology.class);
    }

    private static void scroll(ecology main) {
        Gallery gallery = main.findViewById(R.id.spending);
        // Asks the adapter directly for six views of position 0 with no view to reuse, so reaching
        // the trigger does not depend on gallery layout or scrolling.
        for (int i = 0; i < 6; i++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        // Lets the interstitial queued by the sixth view actually show before the counters are
        // read.
        App.idle();
    }

    @Test
    public void mainScreenShowsItsRewardedSlotAtLaunchAndItsInterstitialAfterScrolling() {
        promo record = App.record();
        // "AdMob" in mixed case still selects AdMob: InclusionTest shows that the network field is
        // lower-cased.
        record.rammstein21 = App.slot("AdMob", 0, "rewarded-unit");
        record.rammstein22 = App.slot("admob", 0, "interstitial-unit");
        ecology main = launch(record);
        assertEquals(1, praise.showsToday(main, "main_rewarded"));
        assertTrue(praise.admobAd.isLoaded());
        assertEquals(0, praise.showsToday(main, "main_interstitial"));

        scroll(main);
        assertEquals(1, praise.showsToday(main, "main_interstitial"));
        assertEquals(2, praise.showsToday(main, "all_placements"));
        // The interstitial that was just shown is no longer loaded, all_placements counts both
        // shows, and the marker is now "screen_ad".
        assertFalse(praise.admobAd.isLoaded());
        assertEquals("screen_ad", prefs().getString("mitchell", ""));

        main.onResume();
        App.idle();
        // Resuming the screen loads a fresh AdMob ad.
        assertTrue(praise.admobAd.isLoaded());
    }

    @Test
    public void eachNetworkLoadsAndShowsTheInterstitial() {
        // The slot is passed as the message of each assertion, so a failure names the network that
        // broke.
        for (String slot : new String[] {App.slot("facebook", 0, "placement"), App.slot("unity", 0, "game#placement")}) {
            promo record = App.record();
            record.rammstein22 = slot;
            ecology main = launch(record);
            assertTrue(slot, praise.isInterstitialLoaded(main));
            scroll(main);
            assertEquals(slot, 1, praise.showsToday(main, "main_interstitial"));
            assertEquals(slot, "screen_ad", prefs().getString("mitchell", ""));
        }
    }

    @Test
    public void unityRewardedAdPlaysWhenReadyEvenIfTheInterstitialWasCheckedMeanwhile() {
        ecology main = launch(App.record());
        praise.setAdNetwork("unity");
        praise.loadRewardedAd("game#late_reward", main, 0L, "reward_slot");
        // An interstitial check made while the Unity rewarded ad is still pending must not stop
        // it; the play is then counted through clicksToday for the slot name passed in.
        praise.isInterstitialLoaded(main);
        App.idle();
        assertEquals(1, praise.clicksToday(main, "reward_slot"));
    }

    @Test
    public void countdownScreenLetsTheAdShowWhenItEnds() {
        promo record = App.record();
        // A countdown of 1500 ms in the second field sends the show through the countdown screen
        // instead of showing it at once.
        record.rammstein22 = App.slot("admob", 1500, "interstitial-unit");
        ecology main = launch(record);
        scroll(main);

        ShadowActivity.IntentForResult countdown = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(parliament.class.getName(), countdown.intent.getComponent().getClassName());
        assertEquals(1500, countdown.intent.getLongExtra("grasp", 0));
        assertEquals(4321, countdown.requestCode);
        // Until the countdown answers, the ad stays loaded and unshown.
        assertTrue(praise.admobAd.isLoaded());

        // A cancelled result leaves the ad loaded; only RESULT_OK shows it and sets the marker.
        shadowOf(main).receiveResult(countdown.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(praise.admobAd.isLoaded());
        shadowOf(main).receiveResult(countdown.intent, Activity.RESULT_OK, new Intent());
        assertFalse(praise.admobAd.isLoaded());
        assertEquals("screen_ad", prefs().getString("mitchell", ""));
    }

    @Test
    public void launchShareAndDebugCodeDecideTheSlots() {
        promo record = App.record();
        record.rammstein21 = App.slot("admob", 0, "rewarded-unit");
        // App.record() sets fruits to 100; at 0, "revealed" is stored as false and the rewarded
        // slot does not show.
        record.fruits = 0;
        ecology main = launch(record);
        assertFalse(prefs().getBoolean("revealed", true));
        assertEquals(0, praise.showsToday(main, "main_rewarded"));

        record = App.record();
        record.rammstein21 = App.slot("admob", 0, "rewarded-unit");
        // An odor of "debug" sets both "revealed" and "chitrarath", and still no rewarded ad
        // shows.
        record.odor = "debug";
        main = launch(record);
        assertTrue(prefs().getBoolean("revealed", false));
        assertTrue(prefs().getBoolean("chitrarath", false));
        assertEquals(0, praise.showsToday(main, "main_rewarded"));
    }

    @Test
    public void slotWithANonNumericCountOrUnknownNetworkShowsNoAd() {
        // The first slot has "five" where the show count belongs; the second slot names a network
        // that no code handles.
        for (String slot : new String[] {"five,0,5,0,1,1000,admob,unit", App.slot("nonsense", 0, "unit")}) {
            promo record = App.record();
            record.rammstein21 = slot;
            ecology main = launch(record);
            assertEquals(slot, 0, praise.showsToday(main, "main_rewarded"));
        }
    }

    @Test
    public void frequencyGate() {
        ecology main = launch(App.record());
        StringBuilder shown = new StringBuilder();
        for (int attempt = 1; attempt <= 9; attempt++) {
            // Nine calls with the same arguments are due only on attempts 3, 6 and 9, so the
            // string collects "369".
            shown.append(praise.isAdDue(main, "gate", 2L, 3L, 1L) ? attempt : "");
        }
        assertEquals("369", shown.toString());

        prefs().edit().putLong("hardshipgate", 1).commit();
        assertFalse(praise.isAdDue(main, "gate", 2L, 3L, 1L));
    }
}
