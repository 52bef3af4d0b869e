// Stand-in for Facebook Audience Network's MediaView (the ad service is not rebuilt here): a plain
// view that keeps the ad it shows.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private NativeAd mNativeAd;

    /**
     * Only keeps the ad; shows no media.
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
    }
}
