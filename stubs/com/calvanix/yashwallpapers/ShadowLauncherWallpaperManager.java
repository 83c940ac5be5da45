/*
 * Both sizes are fixed here; WallpaperManager reports whatever size a launcher requested.
 */
package com.calvanix.yashwallpapers;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * Stand-in for the device's launcher, which asks for a wallpaper of its screen's size: Robolectric's
 * wallpaper service answers 0. Setting and reading the wallpaper stay Robolectric's.
 */
@Implements(WallpaperManager.class)
public class ShadowLauncherWallpaperManager extends ShadowWallpaperManager {

    @Implementation
    protected int getDesiredMinimumWidth() {
        return 1080;
    }

    @Implementation
    protected int getDesiredMinimumHeight() {
        return 1920;
    }
}
