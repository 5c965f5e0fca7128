/*
 * Checks which promo record ecology keeps at launch: the one cached in preferences (JSON under
 * "poll", version under "deck") or a gardens entry at promos/hdwallpaper in Firebase Realtime
 * Database, which wraps a promo in computers with its version in egaiarasu. The launch helper
 * writes both, starts ecology and reports the cached odor, the cached version and whether
 * "chitrarath" was set. Whether a Play services package is installed and whether a network is
 * active both change the outcome, and the database keeps its contents across launches within one
 * test.
 */
package com.quaretia.wallpaper.hdwallpaper;

import static com.quaretia.wallpaper.hdwallpaper.App.prefs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The promo record: where ecology takes it from at launch. */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {

    private static DatabaseReference remote() {
        return FirebaseDatabase.getInstance().getReference("promos/hdwallpaper");
    }

    private static void playServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
    }

    private static gardens remoteRecord() {
        final gardens[] read = new gardens[1];
        remote().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Maps the stored value onto gardens; the result is null when nothing is stored.
                read[0] = snapshot.getValue(gardens.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling delivers the listener's callback; if it never fires, null is returned.
        App.idle();
        return read[0];
    }

    /**
     * Launches with a cached record (odor "debug") of the given version and, unless null, a remote
     * one (odor "remote"); tells which record is cached after, and whether the debug one was
     * applied.
     */
    private static String launch(long cachedVersion, Long remoteVersion) {
        prefs().edit().clear().commit();
        promo cached = App.record();
        cached.odor = "debug";
        App.cache(cached, cachedVersion);
        gardens record = null;
        if (remoteVersion != null) {
            record = new gardens();
            record.egaiarasu = remoteVersion;
            record.computers = App.record();
            record.computers.odor = "remote";
        }
        // A null record clears the remote entry.
        remote().setValue(record);
        App.start(ecology.class);
        String odor = new Gson().fromJson(prefs().getString("poll", ""), promo.class).odor;
        return odor + " " + prefs().getLong("deck", 0) + (prefs().getBoolean("chitrarath", false) ? " applied" : "");
    }

    @Test
    public void remoteRecordOfAnotherVersionReplacesTheCache() {
        playServices();
        // With Play services, a remote record at version 7 replaces a cached one at 100, and the
        // debug settings are then not applied.
        assertEquals("remote 7", launch(100, 7L));
    }

    @Test
    public void versionDecision() {
        // Without Play services the cache stays; the debug record counts as applied at version 100
        // but not at 50.
        assertEquals("debug 100 applied", launch(100, 7L));
        assertEquals("debug 50", launch(50, 7L));

        playServices();
        assertEquals("debug 100 applied", launch(100, null));
        // With no remote entry, the launch leaves one: version 100 holding the bundled "release"
        // record.
        assertEquals(100, remoteRecord().egaiarasu);
        assertEquals("release", remoteRecord().computers.odor);
        assertEquals("debug 100 applied", launch(100, 100L));
        // A remote 999 does not replace a cached 100 here, yet it does replace a cached 50.
        assertEquals("debug 100 applied", launch(100, 999L));
        assertEquals("remote 999", launch(50, 999L));

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // With no active network, the outcomes match those without Play services.
        assertEquals("debug 100 applied", launch(100, 7L));
        assertEquals("debug 50", launch(50, 7L));
    }
}
