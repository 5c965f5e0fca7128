package com.quaretia.wallpaper.hdwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the preferences, promo records, slot strings and a settled launch. */
final class App {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ambition", 0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A promo record like the bundled default. */
    static promo record() {
        promo p = new promo();
        p.fruits = 100;
        p.gajrup = 10;
        p.movements = 20;
        p.janeiro = 3;
        p.shriram = "rate";
        p.kuvam = "moreapps";
        p.odor = "release";
        return p;
    }

    /** Caches a promo record as an earlier launch would have. */
    static void cache(promo p, long version) {
        prefs().edit().putString("poll", new Gson().toJson(p)).putLong("deck", version).commit();
    }

    /** A slot allowing 5 shows and clicks a day, from the first try on. */
    static String slot(String network, long countdownMs, String adUnitId) {
        return "5," + countdownMs + ",5,0,1,1000," + network + "," + adUnitId;
    }

    /** Makes the store app (its package is "reel") the handler of store links. */
    static void installStore(String link) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = store.activityInfo.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), store);
    }

    static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }
}
