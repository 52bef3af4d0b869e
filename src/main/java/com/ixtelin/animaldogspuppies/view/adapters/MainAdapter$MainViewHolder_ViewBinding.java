/*
 * Wires and clears the single image view of the MainAdapter row holder: the constructor finds
 * img_wallpaper in the row view as an ImageView and assigns it to the holder, and unbind nulls it
 * again.
 */
package com.ixtelin.animaldogspuppies.view.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelin.animaldogspuppies.R;

public class MainAdapter$MainViewHolder_ViewBinding implements Unbinder {
  private MainAdapter.MainViewHolder target;

  @UiThread
  public MainAdapter$MainViewHolder_ViewBinding(MainAdapter.MainViewHolder target, View source) {
    this.target = target;

    target.mWallpaperImage = Utils.findRequiredViewAsType(source, R.id.img_wallpaper, "field 'mWallpaperImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAdapter.MainViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWallpaperImage = null;
  }
}
