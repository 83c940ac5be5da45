/*
 * Robolectric tests that drive MainActivity through three permission outcomes: requested then
 * granted, already held, and denied. Each test builds the activity with setup(), reads the
 * shadow's last permission request, and feeds a result to onRequestPermissionsResult. It then
 * checks either the grid, through the shared helper, or the snackbar and the settings screen that
 * the snackbar opens. Before each test, setUp registers Picasso's provider so that Picasso has a
 * context when tiles load their images.
 */
package com.calvanix.yashwallpapers.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.calvanix.yashwallpapers.R;
import com.calvanix.yashwallpapers.utils.AppConstants;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Order matters: assertArrayEquals compares position by position with what the activity
     * requested.
     */
    private static final String[] STORAGE = {
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    @Before
    public void setUp() {
        // The authority is the app's package followed by Picasso's package name.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.calvanix.yashwallpapers.com.squareup.picasso");
    }

    private static void assertGridShowsAndOpensTheWallpapers(MainActivity activity) {
        GridView grid = activity.findViewById(R.id.gridView);
        // Expects 22 tiles for the wallpaper list.
        assertEquals(22, grid.getAdapter().getCount());
        // Builds tile 5 directly from the adapter. Its image must be 1.6 times as tall as it is
        // wide, truncated to an int.
        View tile = grid.getAdapter().getView(5, null, grid);
        View image = tile.findViewById(R.id.imgRowWallpaper);
        assertEquals((int) (image.getLayoutParams().width * 1.6), image.getLayoutParams().height);

        // Runs the listener set in onPermissionsGranted. The id argument is not read there, only
        // the position.
        grid.performItemClick(tile, 5, 5);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetWallpaperActivity.class.getName(), started.getComponent().getClassName());
        // The extra holds the drawable id; 0 is only the default for a missing extra.
        assertEquals(AppConstants.imgs[5], started.getIntExtra(SetWallpaperActivity.TAG_SEL_IMAGE, 0));
    }

    @Test
    public void asksForStorageThenShowsTheGridOnceGranted() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(RuntimePermissionsActivity.START_REQUEST_PERMISSIONS, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);

        // Both results are 0, meaning granted. The grid appears only if 100 matches
        // START_REQUEST_PERMISSIONS, since onPermissionsGranted ignores other codes.
        activity.onRequestPermissionsResult(100, STORAGE, new int[]{0, 0});
        assertGridShowsAndOpensTheWallpapers(activity);
    }

    @Test
    public void showsTheGridAtOnceWhenStorageIsHeld() {
        // Granting on the application before building makes the check pass with no request, which
        // the next line asserts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertGridShowsAndOpensTheWallpapers(activity);
    }

    @Test
    public void deniedShowsTheSnackbarThatOpensTheAppSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView);
        // Sends an empty result, as for a cancelled request, then one with the second permission
        // denied (-1). Neither may build the grid.
        activity.onRequestPermissionsResult(100, STORAGE, new int[0]);
        activity.onRequestPermissionsResult(100, STORAGE, new int[]{0, -1});
        // Lets posted main-thread work run so that the snackbar is in the view tree before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(grid.getAdapter());
        TextView text = activity.findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(R.string.runtime_permission_msg), text.getText().toString());
        activity.findViewById(R.id.snackbar_action).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.calvanix.yashwallpapers", settings.getDataString());
    }
}
