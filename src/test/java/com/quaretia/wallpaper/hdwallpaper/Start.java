/*
 * Prints what the first screen shows instead of asserting anything, so it reports state rather
 * than failing on it. The launcher is found from the package manager's launch intent, not named in
 * the test. Setup is followed by up to 50 rounds of a 20 ms sleep plus a main-looper idle, about
 * one second at most, until the preview holds a drawable; if it never does, the preview prints as
 * "none".
 */
package com.quaretia.wallpaper.hdwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here: creates the launcher activity from the
 * manifest's launcher intent, lets the main looper run and prints what the first screen shows.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Sleeping gives off-thread image loading time to finish, and idling delivers its result
        // to the preview.
        for (int i = 0; i < 50 && preview(activity).getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Gallery gallery = activity.findViewById(R.id.spending);
        ImageView preview = preview(activity);
        System.out.println("Started " + activity.getLocalClassName() + ": gallery of " + gallery.getCount()
                + " wallpapers, wallpaper " + (gallery.getSelectedItemPosition() + 1) + " selected");
        System.out.println("Preview: " + (preview.getDrawable() == null ? "none"
                : preview.getDrawable().getIntrinsicWidth() + "x" + preview.getDrawable().getIntrinsicHeight() + " image"));
        for (int id : new int[] {R.id.variant, R.id.zipper, R.id.fanindra}) {
            System.out.println("Button: " + ((Button) activity.findViewById(id)).getText());
        }
    }

    private static ImageView preview(Activity activity) {
        return activity.findViewById(R.id.invasion);
    }
}
