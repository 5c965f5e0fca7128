/*
 * Checks ecology, the main screen: what one launch writes to the "ambition" preferences, its
 * gallery of three wallpapers and the full-size preview, and its set, save and share buttons.
 * Setting the wallpaper goes through the DeviceWallpaper shadow, whose static bitmap the test
 * inspects. Saving first asks for the storage permission; once the permission result arrives, it
 * writes the PNG to Downloads and records a media insert. Set and save each raise counters, store
 * a message under "umanand" and open branches, while share writes into the cache directory and
 * sends a FileProvider URI through a chooser.
 */
package com.quaretia.wallpaper.hdwallpaper;

import static com.quaretia.wallpaper.hdwallpaper.App.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EcologyTest {

    @Test
    public void launchDecodesTheSettingsAndShowsTheGallery() {
        ecology main = App.start(ecology.class);

        // These strings come from the settings a launch decodes into preferences; "freight" reads
        // 1 after this single launch.
        assertEquals("100", prefs().getString("lenders", null));
        assertEquals("Enjoying the wallpapers? Please rate us.", prefs().getString("martha", null));
        assertEquals("wallpaper", prefs().getString("mann", null));
        assertEquals("https://play.google.com/store/apps/details?id=", prefs().getString("call", null));
        assertEquals(" (ad error)", prefs().getString("gaurav", null));
        assertEquals(1, prefs().getLong("freight", 0));
        // The stored version and record are the bundled ones, with odor "release" as in
        // App.record().
        assertEquals(100, prefs().getLong("deck", 0));
        assertEquals("release", new com.google.gson.Gson().fromJson(prefs().getString("poll", ""), promo.class).odor);
        assertEquals("The ad starts in a moment...", prefs().getString("enlarged", null));
        assertEquals(3, ((Gallery) main.findViewById(R.id.spending)).getCount());
    }

    @Test
    public void selectingAThumbnailShowsItsFullImage() {
        // Runs AsyncTasks on the calling thread, so the full image is decoded and set before the
        // looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ecology main = App.start(ecology.class);
        ((Gallery) main.findViewById(R.id.spending)).setSelection(2);
        App.idle();

        Bitmap preview = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.invasion)).getDrawable()).getBitmap();
        assertEquals(Color.rgb(170, 60, 40), preview.getPixel(0, 0));
    }

    @Test
    public void setWallpaperCountsAndOpensTheResultScreen() {
        ecology main = App.start(ecology.class);
        main.findViewById(R.id.variant).performClick();

        // The bitmap handed to the wallpaper service is the selected wallpaper, told apart by its
        // top-left pixel.
        assertEquals(Color.rgb(30, 90, 160), DeviceWallpaper.wallpaper.getPixel(0, 0));
        assertEquals(1, prefs().getLong("polymer", 0));
        assertEquals(1, prefs().getLong("fiddle", 0));
        assertEquals("Wallpaper set.", prefs().getString("umanand", null));
        assertEquals(branches.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveAsksForStorageThenWritesToDownloads() throws Exception {
        // The host's media provider keeps the scoped-storage rules, which this app (target SDK 28,
        // legacy storage) is not under: its inserts are recorded instead.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        ecology main = App.start(ecology.class);
        // The first click only requests the permission: nothing is saved yet and no message is
        // stored.
        main.findViewById(R.id.zipper).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(prefs().getString("umanand", "").isEmpty());
        // Drops anything started so far, so the next check sees only the screen opened by the
        // save.
        shadowOf(main).clearNextStartedActivities();

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivering the granted result is what runs the save.
        main.onRequestPermissionsResult(0, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});

        // The file name is "HDWallpaper_" followed by the resource name of the selected wallpaper.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "HDWallpaper_wall01.png");
        byte[] png;
        try (InputStream wall01 = main.getResources().openRawResource(R.drawable.wall01)) {
            png = wall01.readAllBytes();
        }
        // Byte-for-byte equality with the raw resource shows that the file is copied, not
        // re-encoded.
        assertArrayEquals(png, Files.readAllBytes(saved.toPath()));
        // The media insert records the file's absolute path and a PNG MIME type.
        ContentValues media = shadowOf(main.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved.getAbsolutePath(), media.getAsString("_data"));
        assertEquals("image/png", media.getAsString("mime_type"));
        // A save raises "fitness" and "francaise" and leaves the message naming the file.
        assertEquals(1, prefs().getLong("fitness", 0));
        assertEquals(1, prefs().getLong("francaise", 0));
        assertEquals("Saved to Downloads: HDWallpaper_wall01.png", prefs().getString("umanand", null));
        assertEquals(branches.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Saving the same wallpaper again replaces the file.
        main.findViewById(R.id.zipper).performClick();
        // The second save succeeds over the existing file and leaves identical bytes.
        assertArrayEquals(png, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void shareSendsTheImageThroughTheFileProvider() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ecology main = App.start(ecology.class);
        main.findViewById(R.id.fanindra).performClick();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share wallpaper via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's authority is the package name and its path "shared/image.png", which matches
        // the non-empty file in the cache directory.
        assertEquals("content://com.quaretia.wallpaper.hdwallpaper/shared/image.png", uri.toString());
        assertTrue(new File(main.getCacheDir(), "shared/image.png").length() > 0);
    }
}
