package com.quaretia.wallpaper.hdwallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;

/**
 * The device's wallpaper service under Robolectric, set in robolectric.properties: Robolectric
 * 4.18.1's own WallpaperManager shadow names a class of SDK 36 and cannot load on SDK 35.
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaper {

    static Bitmap wallpaper;

    @Implementation
    protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = BitmapFactory.decodeStream(data);
        return 1;
    }
}
