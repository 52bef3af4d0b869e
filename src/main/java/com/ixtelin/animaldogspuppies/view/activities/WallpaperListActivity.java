package com.ixtelin.animaldogspuppies.view.activities;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.github.jorgecastilloprz.FABProgressCircle;
import com.ixtelin.animaldogspuppies.interfaces.OnItemClickListener;
import com.ixtelin.animaldogspuppies.interfaces.OnLoadMoreListener;
import com.ixtelin.animaldogspuppies.interfaces.wallpaper.WallpaperPresenter;
import com.ixtelin.animaldogspuppies.interfaces.wallpaper.WallpaperView;
import com.ixtelin.animaldogspuppies.model.entity.Wallpaper;
import com.ixtelin.animaldogspuppies.presenter.WallpaperPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of wallpapers that the presenter fills a page at a time. While a page is asked for, a
 * loading row (a null entry) stands at the end, and no page is asked for past total_match. The item
 * callbacks that a subclass's adapter never calls stay empty.
 */
public abstract class WallpaperListActivity extends AppCompatActivity implements WallpaperView, OnLoadMoreListener, OnItemClickListener {

    protected ArrayList<Wallpaper> mWallpapers = new ArrayList<>();
    protected RecyclerView.Adapter mAdapter;
    protected final WallpaperPresenter mWallpaperPresenter = new WallpaperPresenterImpl(this, this);
    /**
     * The last page asked for; onLoadMore raises it before each request.
     */
    protected int mPage = 1;
    /**
     * total_match as reported with the last page.
     */
    protected int mWallpapersCount;
    // Wallpapers listed so far; the ad placeholders are left out.
    protected int mListed;
    protected final int mType;
    private ProgressDialog mProgressDialog;

    /**
     * type is the kind of page that the presenter is asked for (2 puts in ad placeholders).
     */
    protected WallpaperListActivity(int type) {
        mType = type;
    }

    /**
     * Lets the adapter's scroll listener ask for the next page again.
     */
    protected abstract void setLoaded();

    @Override
    public void setWallpapers(List<Wallpaper> wallpapers, String wallpapersCount, boolean isFirst) {
        // A count that isn't a plain integer throws NumberFormatException here.
        mWallpapersCount = Integer.parseInt(wallpapersCount);
        // The loading row goes before the new page is appended, so it is never left in the middle
        // of the list.
        removeLoadingRow();
        for (Wallpaper wallpaper : wallpapers) {
            // Entries with id "1" are ad placeholders and don't count toward the total.
            if (!wallpaper.getId().equals("1")) {
                mListed++;
            }
        }
        mWallpapers.addAll(wallpapers);
        mAdapter.notifyDataSetChanged();
        // The scroll listener is re-armed only once the page is in, so at most one page is asked
        // for at a time.
        setLoaded();
    }

    @Override
    public void onLoadMore() {
        // Example: with 20 in all and pages of 12, 12 listed asks for page 2; at 20 listed nothing
        // more is asked.
        if (mListed < mWallpapersCount) {
            // The null entry is the loading row; setWallpapers or setError removes it.
            mWallpapers.add(null);
            mAdapter.notifyItemInserted(mWallpapers.size() - 1);
            mWallpaperPresenter.getWallpapers(++mPage, false, mType);
        }
    }

    private void removeLoadingRow() {
        int last = mWallpapers.size() - 1;
        if (last >= 0 && mWallpapers.get(last) == null) {
            mWallpapers.remove(last);
            mAdapter.notifyItemRemoved(last);
        }
    }

    @Override
    public void showProgress(String message) {
        // One dialog is made once and then reused for every message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void setError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        // On a failure the loading row goes too, so the list doesn't keep spinning.
        removeLoadingRow();
    }

    @Override
    public void onItemClick(Object object, int pos) {
    }

    @Override
    public void onItemClickDownloadPhoto(Object object, FABProgressCircle fabProgressCircle) {
    }

    @Override
    public void onItemClickShared(Object object, FABProgressCircle fabProgressCircle) {
    }

    @Override
    public void onItemClickChangePhoto(Object object, FABProgressCircle fabProgressCircle) {
    }
}
