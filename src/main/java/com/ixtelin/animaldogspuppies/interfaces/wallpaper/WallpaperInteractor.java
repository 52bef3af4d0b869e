/*
 * Fetches one page of wallpapers for a type and answers through WallpaperCallback.
 */
package com.ixtelin.animaldogspuppies.interfaces.wallpaper;

public interface WallpaperInteractor {
    void getWallpapers(Integer page, boolean isFirst, int type, WallpaperCallback wallpaperCallback);
}
