/*
 * Binds the eight views of a WallpaperAdapter wallpaper row to its holder's fields and later
 * clears them. The constructor looks each view up by id in the row view, checks its type and
 * assigns it. unbind drops the holder reference first, then nulls the same set of fields. The
 * holder's click handlers use these fields, so they must run between construction and unbind.
 */
package com.ixtelin.animaldogspuppies.view.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelin.animaldogspuppies.R;
import com.github.jorgecastilloprz.FABProgressCircle;

public class WallpaperAdapter$WallpaperViewHolder_ViewBinding implements Unbinder {
  private WallpaperAdapter.WallpaperViewHolder target;

  @UiThread
  public WallpaperAdapter$WallpaperViewHolder_ViewBinding(WallpaperAdapter.WallpaperViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws when the id is missing from the inflated layout
    // or the view has another type, naming the field in its message.
    target.mWallpaperImage = Utils.findRequiredViewAsType(source, R.id.img_wallpaper, "field 'mWallpaperImage'", ImageView.class);
    target.mProgressDownload = Utils.findRequiredViewAsType(source, R.id.fabProgressDownload, "field 'mProgressDownload'", FABProgressCircle.class);
    target.mProgressShared = Utils.findRequiredViewAsType(source, R.id.fabProgressShared, "field 'mProgressShared'", FABProgressCircle.class);
    target.mProgressChange = Utils.findRequiredViewAsType(source, R.id.fabProgressChange, "field 'mProgressChange'", FABProgressCircle.class);
    target.mFabChange = Utils.findRequiredViewAsType(source, R.id.fab_change_wallpaper, "field 'mFabChange'", FloatingActionButton.class);
    target.mFabDownload = Utils.findRequiredViewAsType(source, R.id.fab_download, "field 'mFabDownload'", FloatingActionButton.class);
    target.mFabShared = Utils.findRequiredViewAsType(source, R.id.fab_shared, "field 'mFabShared'", FloatingActionButton.class);
    target.mWeightText = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mWeightText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperAdapter.WallpaperViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWallpaperImage = null;
    target.mProgressDownload = null;
    target.mProgressShared = null;
    target.mProgressChange = null;
    target.mFabChange = null;
    target.mFabDownload = null;
    target.mFabShared = null;
    target.mWeightText = null;
  }
}
