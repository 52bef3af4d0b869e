/*
 * Connects the WallpaperAdapter native-ad holder to its ad container: the constructor finds
 * native_ad_container in the row view as a LinearLayout and stores it on the holder, and unbind
 * releases it.
 */
package com.ixtelin.animaldogspuppies.view.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelin.animaldogspuppies.R;

public class WallpaperAdapter$NativeViewHolder_ViewBinding implements Unbinder {
  private WallpaperAdapter.NativeViewHolder target;

  @UiThread
  public WallpaperAdapter$NativeViewHolder_ViewBinding(WallpaperAdapter.NativeViewHolder target,
      View source) {
    this.target = target;

    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperAdapter.NativeViewHolder target = this.target;
    // target doubles as the bound flag, so calling unbind twice throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nativeAdContainer = null;
  }
}
