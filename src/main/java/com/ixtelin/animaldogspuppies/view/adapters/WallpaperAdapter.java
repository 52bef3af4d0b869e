/*
 * Shows a list of wallpapers as full-image rows with download, share and change buttons, along
 * with Facebook native ad rows and a loading row, and asks for more data near the end of the list.
 * List entries choose the row type: a null entry is the loading row, a wallpaper whose id is "1"
 * becomes an ad row, and the rest are wallpaper rows. A scroll listener installed by the
 * constructor fires the OnLoadMoreListener once and then waits for setLoaded(false). Button taps
 * show the matching progress circle and pass the wallpaper and that circle to the
 * OnItemClickListener. Ad rows load a new NativeAd on each bind and fill their container when it
 * arrives.
 */
package com.ixtelin.animaldogspuppies.view.adapters;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtelin.animaldogspuppies.R;
import com.ixtelin.animaldogspuppies.interfaces.OnItemClickListener;
import com.ixtelin.animaldogspuppies.interfaces.OnLoadMoreListener;
import com.ixtelin.animaldogspuppies.model.entity.Wallpaper;
import com.bumptech.glide.Glide;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.github.jorgecastilloprz.FABProgressCircle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes from getItemViewType: 0 for a wallpaper row, 1 for the loading row of a null
     * entry, and 2 for a native ad row.
     */
    private final int VIEW_TYPE_ITEM = 0;

    private final int VIEW_TYPE_LOADING = 1;

    private final int VIEW_TYPE_NATIVE = 2;

    // The minimum amount of items to have below your current scroll position before loading more.
    private int visibleThreshold = 1;

    private int lastVisibleItem, totalItemCount;
    /**
     * Set when load-more fires and cleared only by setLoaded; while it is true, scrolling to the
     * end triggers nothing, so requests do not repeat on every scroll event.
     */
    private boolean isLoading = false;
    private OnLoadMoreListener mOnLoadMoreListener;

    private final List<Wallpaper> mWallpaperList;
    private final OnItemClickListener mOnItemClickListener;

    public WallpaperAdapter(List<Wallpaper> wallpaperList, OnItemClickListener onItemClickListener, RecyclerView recyclerView) {
        mWallpaperList = wallpaperList;
        mOnItemClickListener = onItemClickListener;

        // The RecyclerView must have a LinearLayoutManager set before this adapter is built, since
        // the scroll listener reads positions from it.
        final LinearLayoutManager linearLayoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // With visibleThreshold = 1, loading fires once the last item shows. For example,
                // 20 items with position 19 visible gives 20 <= 19 + 1.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered, so a listener added afterwards
                    // waits for setLoaded(false).
                    isLoading = true;
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wallpaper, viewGroup, false);
            holder = new WallpaperViewHolder(view);
        } else if (viewType == VIEW_TYPE_NATIVE) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_native_ad, viewGroup, false);
            holder = new NativeViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_loading, viewGroup, false);
            holder = new LoadingViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loading rows need no binding. Ad rows start a fresh ad load on every bind, including
        // when a holder is recycled or the row is rebound.
        if (holder instanceof WallpaperViewHolder) {
            ((WallpaperViewHolder) holder).bind(mWallpaperList.get(position), mOnItemClickListener);
        } else if (holder instanceof NativeViewHolder) {
            ((NativeViewHolder) holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so getItemViewType is never asked about it.
        return mWallpaperList == null ? 0 : mWallpaperList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: entries [wallpaper id "5", wallpaper id "1", null] give types 0, 2 and 1.
        // getId() is read for every non-null entry, so each entry needs an id.
        return (mWallpaperList.get(position) != null) ?
                (mWallpaperList.get(position).getId().equals("1") ? VIEW_TYPE_NATIVE : VIEW_TYPE_ITEM) :
                VIEW_TYPE_LOADING;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded(boolean isLoad) {
        isLoading = isLoad;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds one wallpaper row; ButterKnife fills its fields from the matching ids in
     * item_wallpaper.
     */
    class WallpaperViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_wallpaper)
        ImageView mWallpaperImage;
        @BindView(R.id.fab_download)
        FloatingActionButton mFabDownload;
        @BindView(R.id.fab_shared)
        FloatingActionButton mFabShared;
        @BindView(R.id.fab_change_wallpaper)
        FloatingActionButton mFabChange;
        @BindView(R.id.fabProgressDownload)
        FABProgressCircle mProgressDownload;
        @BindView(R.id.fabProgressShared)
        FABProgressCircle mProgressShared;
        @BindView(R.id.fabProgressChange)
        FABProgressCircle mProgressChange;
        @BindView(R.id.tv_weight)
        TextView mWeightText;

        WallpaperViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Rebinding replaces all three click listeners, so a recycled holder acts only on its
         * newest wallpaper.
         */
        void bind(final Wallpaper wallpaper, final OnItemClickListener listener) {
            Glide.with(itemView.getContext()).load(wallpaper.getUrlImage()).into(mWallpaperImage);
            // getFileSize must hold a decimal number of bytes, which is divided by one million for
            // the label: "2500000" shows as "2.50 MB", with the device's decimal separator. A
            // non-numeric string throws NumberFormatException.
            mWeightText.setText(
                    String.format(Locale.getDefault(), "%.2f MB", Double.parseDouble(wallpaper.getFileSize()) / 1E06));

            mFabChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The progress circle is shown first and then passed to the listener together
                    // with the wallpaper; nothing in this class hides it again.
                    mProgressChange.show();
                    listener.onItemClickChangePhoto(wallpaper, mProgressChange);
                }
            });

            mFabShared.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mProgressShared.show();
                    listener.onItemClickShared(wallpaper, mProgressShared);
                }
            });

            mFabDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mProgressDownload.show();
                    listener.onItemClickDownloadPhoto(wallpaper, mProgressDownload);
                }
            });
        }
    }

    class NativeViewHolder extends RecyclerView.ViewHolder {
        /**
         * The ad owned by this holder; each bind destroys and replaces it.
         */
        private NativeAd nativeAd;
        /**
         * Layout of the most recently shown ad, inflated fresh on each successful load.
         */
        private ConstraintLayout adView;
        @BindView(R.id.native_ad_container)
        LinearLayout nativeAdContainer;

        NativeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind() {
            // A new NativeAd is made on every bind, so a recycled holder releases the previous ad
            // object and replaces it.
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            // The placement id is read from the id_native_fb string resource.
            nativeAd = new NativeAd(itemView.getContext(), itemView.getContext().getString(R.string.id_native_fb));
            nativeAd.setAdListener(new AbstractAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // An ad replaced by a later bind is not shown; the newer ad fills the row.
                    if (ad != nativeAd) {
                        return;
                    }
                    if (nativeAd != null) {
                        // Clears any views that this ad registered before it registers its own.
                        nativeAd.unregisterView();
                    }

                    LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
                    // Inflate the ad layout into the container
                    adView = (ConstraintLayout) inflater.inflate(R.layout.item_native_ad, nativeAdContainer, false);
                    // The views of an earlier ad of a rebound holder are removed first.
                    nativeAdContainer.removeAllViews();
                    // adView is inflated with attachToRoot false so that it can be added here,
                    // after the old views have been cleared.
                    nativeAdContainer.addView(adView);

                    // Create native UI using the ad metadata.
                    ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    nativeAdTitle.setText(nativeAd.getAdTitle());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    nativeAdBody.setText(nativeAd.getAdBody());
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                    // Download and display the ad icon.
                    NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

                    // Add the MediaView
                    nativeAdMedia.setNativeAd(nativeAd);

                    // Add the AdChoices icon
                    LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                    // The AdChoices icon goes into the freshly inflated layout, so repeated loads
                    // do not stack icons.
                    AdChoicesView adChoicesView = new AdChoicesView(itemView.getContext(), nativeAd, true);
                    adChoicesContainer.addView(adChoicesView);

                    // Register the Title and CTA button to listen for clicks.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // The container, not adView, is registered, and the next load's unregisterView
                    // call releases it.
                    nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
                }

                // The click, impression and interstitial callbacks are empty overrides, so these
                // events are not acted on here.
                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }
            });

            // Loading is asynchronous. onAdLoaded fills the row later, and by then the holder may
            // have been rebound, which the ad != nativeAd check handles.
            nativeAd.loadAd();
        }
    }

    /**
     * Holder for the loading row of a null entry, inflated from item_loading; it has nothing to
     * bind.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {

        LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
