package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which android-all 35 lacks:
 * without it WallpaperManager can't even load on the SDK 35 phone. Only its name is needed.
 */
public final class WallpaperDescription {
}
