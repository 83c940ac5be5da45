/*
 * Robolectric tests for SetWallpaperActivity: which image the preview shows, what a tap on
 * set-as-wallpaper hands to WallpaperManager, and the copy removed on back. open() builds the
 * activity and waits until Picasso delivers a BitmapDrawable. Images are compared by the colour of
 * pixel (10, 10) in the shown bitmap and in the decoded resource. Robolectric's WallpaperManager
 * shadow keeps the bitmap it was given, so tests read it back for FLAG_SYSTEM.
 */
package com.calvanix.yashwallpapers.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.calvanix.yashwallpapers.R;
import com.calvanix.yashwallpapers.ShadowLauncherWallpaperManager;
import com.calvanix.yashwallpapers.utils.AppConstants;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SetWallpaperActivityTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.calvanix.yashwallpapers.com.squareup.picasso");
    }

    /** Starts the preview, with the given wallpaper id or with no extra when it is 0, and waits for Picasso. */
    private static SetWallpaperActivity open(int id) throws InterruptedException {
        Intent intent = new Intent();
        if (id != 0) intent.putExtra(SetWallpaperActivity.TAG_SEL_IMAGE, id);
        SetWallpaperActivity activity = Robolectric.buildActivity(SetWallpaperActivity.class, intent).setup().get();
        ImageView view = activity.findViewById(R.id.imgViewWallpaper);
        // Up to 50 rounds: a real 20 ms sleep gives Picasso's background decode time, then idling
        // advances the main looper by 300 ms of virtual time so the result gets delivered. That is
        // about one second of real waiting at most.
        for (int i = 0; i < 50 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        return activity;
    }

    private static int shownColour(SetWallpaperActivity activity) {
        ImageView view = activity.findViewById(R.id.imgViewWallpaper);
        // Sampling at (10, 10) needs a bitmap at least 11 pixels on each side.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(10, 10);
    }

    private static int colourOf(int id) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id).getPixel(10, 10);
    }

    @Test
    public void showsTheSelectedWallpaperOrElseLwall2() throws Exception {
        // Guard: if the two images matched at the sample point, the next two asserts could not
        // tell them apart.
        assertTrue(colourOf(AppConstants.imgs[0]) != colourOf(R.drawable.lwall2));
        assertEquals(colourOf(AppConstants.imgs[0]), shownColour(open(AppConstants.imgs[0])));
        // open(0) sends no extra, so the preview must fall back to lwall2.
        assertEquals(colourOf(R.drawable.lwall2), shownColour(open(0)));
    }

    private static Bitmap tapSetAsWallpaper() throws Exception {
        // The bitmap is read straight after the click with no idling, so the click must set the
        // wallpaper before it returns.
        open(AppConstants.imgs[0]).findViewById(R.id.linSetAsWallpaper).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        return shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    @Config(shadows = ShadowLauncherWallpaperManager.class)
    public void setAsWallpaperFillsTheLauncherSizeWithTheChosenWallpaper() throws Exception {
        Bitmap wallpaper = tapSetAsWallpaper();
        assertEquals(1080, wallpaper.getWidth());
        assertEquals(1920, wallpaper.getHeight());
        assertEquals(colourOf(AppConstants.imgs[0]), wallpaper.getPixel(540, 960));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_wallpaper_set), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapBeforeTheImageHasLoadedSetsNothing() {
        Intent intent = new Intent().putExtra(SetWallpaperActivity.TAG_SEL_IMAGE, AppConstants.imgs[1]);
        // Only create() runs, with no start or resume and no idling, so the image has not loaded.
        // The click must then leave no system wallpaper.
        SetWallpaperActivity activity = Robolectric.buildActivity(SetWallpaperActivity.class, intent).create().get();
        activity.findViewById(R.id.linSetAsWallpaper).performClick();
        assertNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void setAsWallpaperUsesTheScreenSizeWhenNoSizeIsDesired() throws Exception {
        Bitmap wallpaper = tapSetAsWallpaper();
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels, wallpaper.getWidth());
        assertEquals(screen.heightPixels, wallpaper.getHeight());
    }

    @Test
    public void backDeletesTheCopyThatOnCreateWrote() {
        // No extra is given. Creating the activity must still write the copy at
        // /sdcard/forpost.jpg, and back must remove it.
        SetWallpaperActivity activity = Robolectric.buildActivity(SetWallpaperActivity.class).setup().get();
        File copy = new File("/sdcard/forpost.jpg");
        assertTrue(copy.exists());
        activity.onBackPressed();
        assertFalse(copy.exists());
    }
}
