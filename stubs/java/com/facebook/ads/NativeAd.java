// Stand-in for Facebook Audience Network's NativeAd (the ad service is not rebuilt here): every
// load succeeds, on the main thread, with one plain placeholder ad.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private AbstractAdListener mAdListener;
    private View mRegisteredView;
    private List<View> mClickableViews;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AbstractAdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * Fetches nothing: unlike Audience Network, which may call onError, this always posts
     * onAdLoaded to the main thread.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mAdListener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public String getAdTitle() {
        return "Placeholder ad";
    }

    public String getAdSocialContext() {
        return "Ad stand-in";
    }

    public String getAdBody() {
        return "An ad would be shown here.";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public Image getAdIcon() {
        return new Image(Color.rgb(255, 152, 0));
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        imageView.setImageDrawable(new ColorDrawable(image.mColor));
    }

    /**
     * Only keeps the views; the real class handles their clicks and impressions.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        mRegisteredView = view;
        mClickableViews = clickableViews;
    }

    public void unregisterView() {
        mRegisteredView = null;
        mClickableViews = null;
    }

    public void destroy() {
        unregisterView();
    }

    /**
     * The ad's icon: here a plain colour.
     */
    public static class Image {
        private final int mColor;

        Image(int color) {
            mColor = color;
        }
    }
}
