/*
 * Connects a WallpaperView to WallpaperInteractorImpl. A request shows progress, then forwards to
 * the interactor with the presenter itself as the callback. Each result hides progress before
 * handing the wallpapers or the error to the view. Every presenter builds its own interactor, but
 * they all share the interactor's static queue.
 */
package com.ixtelin.animaldogspuppies.presenter;

import android.content.Context;

import com.ixtelin.animaldogspuppies.interfaces.wallpaper.WallpaperCallback;
import com.ixtelin.animaldogspuppies.interfaces.wallpaper.WallpaperInteractor;
import com.ixtelin.animaldogspuppies.interfaces.wallpaper.WallpaperPresenter;
import com.ixtelin.animaldogspuppies.interfaces.wallpaper.WallpaperView;
import com.ixtelin.animaldogspuppies.model.entity.Wallpaper;
import com.ixtelin.animaldogspuppies.model.interactor.WallpaperInteractorImpl;

import java.util.List;

public class WallpaperPresenterImpl implements WallpaperPresenter, WallpaperCallback {

    private final WallpaperView mWallpaperView;
    private final WallpaperInteractor mWallpaperInteractor;

    public WallpaperPresenterImpl(WallpaperView wallpaperView, Context context) {
        mWallpaperView = wallpaperView;
        mWallpaperInteractor = new WallpaperInteractorImpl(context);
    }

    @Override
    public void getWallpapers(Integer page, boolean isFirst, int type) {
        // A null view only skips the progress call; the request is still sent.
        if (mWallpaperView != null) {
            mWallpaperView.showProgress("Obteniendo imagenes...");
        }
        mWallpaperInteractor.getWallpapers(page, isFirst, type, this);
    }

    @Override
    public void onWallpapers(List<Wallpaper> wallpapers, String wallpapersCount, boolean isFirst) {
        // Progress is hidden before the result is delivered, the same way on success and on error,
        // so the view leaves its loading state first.
        mWallpaperView.hideProgress();
        mWallpaperView.setWallpapers(wallpapers, wallpapersCount, isFirst);
    }

    @Override
    public void onError(String message) {
        mWallpaperView.hideProgress();
        mWallpaperView.setError(message);
    }

}
