/*
 * Entry point a view calls to request a page of wallpapers.
 */
package com.ixtelin.animaldogspuppies.interfaces.wallpaper;

public interface WallpaperPresenter {
    void getWallpapers( Integer page, boolean isFirst, int type);
}
