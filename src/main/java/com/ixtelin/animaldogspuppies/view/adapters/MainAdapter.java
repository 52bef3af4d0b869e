/*
 * Shows a list of wallpapers as thumbnail rows in a RecyclerView and asks for more data when the
 * user scrolls to the end. The constructor attaches a scroll listener that reads the
 * LinearLayoutManager's item count and last visible position. The listener fires the
 * OnLoadMoreListener once, then fires nothing more until setLoaded(false) is called. A null entry
 * in the list is drawn as a loading row, and every other entry becomes a MainViewHolder that loads
 * its thumbnail with Glide and reports clicks with the row position. The list is kept by
 * reference, so the caller's later changes to it are what the adapter shows.
 */
package com.ixtelin.animaldogspuppies.view.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtelin.animaldogspuppies.R;
import com.ixtelin.animaldogspuppies.interfaces.OnItemClickListener;
import com.ixtelin.animaldogspuppies.interfaces.OnLoadMoreListener;
import com.ixtelin.animaldogspuppies.model.entity.Wallpaper;
import com.bumptech.glide.Glide;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType: 0 for a wallpaper entry and 1 for a null entry,
     * which is drawn as the loading row.
     */
    private final int VIEW_TYPE_ITEM = 0;

    private final int VIEW_TYPE_LOADING = 1;

    // The minimum amount of items to have below your current scroll position before loading more.
    private int visibleThreshold = 1;

    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment a load-more request fires until the caller resets it with
     * setLoaded(false); while it is true, scrolling fires nothing.
     */
    private boolean isLoading = false;
    private OnLoadMoreListener mOnLoadMoreListener;

    private final List<Wallpaper> mWallpaperList;
    private final OnItemClickListener mOnItemClickListener;

    public MainAdapter(List<Wallpaper> wallpaperList, OnItemClickListener onItemClickListener, RecyclerView recyclerView) {
        mWallpaperList = wallpaperList;
        mOnItemClickListener = onItemClickListener;

        // The RecyclerView must already have a LinearLayoutManager set before this constructor
        // runs, since the scroll listener reads positions from it.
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
                    // The flag is set even when no listener is registered, so a listener added
                    // later is not called until setLoaded(false).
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
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main, viewGroup, false);
            holder = new MainViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_loading, viewGroup, false);
            holder = new LoadingViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MainViewHolder) {
            ((MainViewHolder) holder).bind(mWallpaperList.get(position), mOnItemClickListener, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so RecyclerView never asks getItemViewType or
        // onBindViewHolder about any position.
        return mWallpaperList == null ? 0 : mWallpaperList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mWallpaperList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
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

    class MainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_wallpaper)
        ImageView mWallpaperImage;

        MainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The position is captured when the row is bound, so a click reports the index the row had
         * at its last bind.
         */
        void bind(final Wallpaper wallpaper, final OnItemClickListener listener, final int position) {
            Glide.with(itemView.getContext()).load(wallpaper.getUrlThumb()).into(mWallpaperImage);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(wallpaper, position);
                }
            });
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {

        LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
