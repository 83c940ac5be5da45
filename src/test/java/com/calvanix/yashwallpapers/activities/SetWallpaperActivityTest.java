package com.calvanix.yashwallpapers.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.calvanix.yashwallpapers.R;
import com.calvanix.yashwallpapers.utils.AppConstants;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SetWallpaperActivityTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.calvanix.yashwallpapers.com.squareup.picasso");
    }

    /** Starts the preview, with the given wallpaper id or with no extra when it is 0, and waits for Picasso. */
    static SetWallpaperActivity open(int id) throws InterruptedException {
        Intent intent = new Intent();
        if (id != 0) intent.putExtra(SetWallpaperActivity.TAG_SEL_IMAGE, id);
        SetWallpaperActivity activity = Robolectric.buildActivity(SetWallpaperActivity.class, intent).setup().get();
        ImageView view = activity.findViewById(R.id.imgViewWallpaper);
        for (int i = 0; i < 50 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        return activity;
    }

    static int colour(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getPixel(10, 10);
    }

    static int colourOf(int id) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id).getPixel(10, 10);
    }

    @Test
    public void showsTheSelectedWallpaperOrElseLwall2() throws Exception {
        ImageView view = open(AppConstants.imgs[0]).findViewById(R.id.imgViewWallpaper);
        assertEquals(colourOf(AppConstants.imgs[0]), colour(view.getDrawable()));
        assertTrue(colourOf(AppConstants.imgs[0]) != colourOf(R.drawable.lwall2));

        view = open(0).findViewById(R.id.imgViewWallpaper);
        assertEquals(colourOf(R.drawable.lwall2), colour(view.getDrawable()));
    }
}
