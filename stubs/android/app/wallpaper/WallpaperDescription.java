package android.app.wallpaper;

/**
 * Stand-in for the Android 16 host class that Robolectric's WallpaperManager shadow names and the
 * SDK 35 jar lacks; empty, it only lets WallpaperManager load.
 */
public class WallpaperDescription {
}
