/*
 * Implemented by a screen to show progress and receive wallpaper pages or errors;
 * WallpaperPresenterImpl calls hideProgress before either result.
 */
package com.ixtelin.animaldogspuppies.interfaces.wallpaper;

import com.ixtelin.animaldogspuppies.model.entity.Wallpaper;

import java.util.List;

public interface WallpaperView {

    void setWallpapers(List<Wallpaper> wallpapers, String wallpapersCount, boolean isFirst);

    void showProgress(String message);

    void hideProgress();

    void setError(String message);

}
