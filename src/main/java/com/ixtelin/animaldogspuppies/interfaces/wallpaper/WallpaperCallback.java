/*
 * Result channel for a wallpaper request: a page with its total-count text and first-page flag, or
 * an error message.
 */
package com.ixtelin.animaldogspuppies.interfaces.wallpaper;

import com.ixtelin.animaldogspuppies.model.entity.Wallpaper;

import java.util.List;

public interface WallpaperCallback {
    void onWallpapers(List<Wallpaper> wallpapers, String wallpapersCount, boolean isFirst);
    void onError(String message);
}
