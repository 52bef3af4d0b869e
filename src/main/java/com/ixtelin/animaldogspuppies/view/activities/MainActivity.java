package com.ixtelin.animaldogspuppies.view.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.github.jorgecastilloprz.FABProgressCircle;
import com.ixtelin.animaldogspuppies.R;
import com.ixtelin.animaldogspuppies.interfaces.OnItemClickListener;
import com.ixtelin.animaldogspuppies.interfaces.OnLoadMoreListener;
import com.ixtelin.animaldogspuppies.interfaces.wallpaper.WallpaperPresenter;
import com.ixtelin.animaldogspuppies.interfaces.wallpaper.WallpaperView;
import com.ixtelin.animaldogspuppies.model.entity.Wallpaper;
import com.ixtelin.animaldogspuppies.presenter.WallpaperPresenterImpl;
import com.ixtelin.animaldogspuppies.view.adapters.MainAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: a grid of wallpaper thumbnails that asks for the next page at the end of the list.
 */
public class MainActivity extends AppCompatActivity implements WallpaperView, OnLoadMoreListener, OnItemClickListener {

    private final ArrayList<Wallpaper> mWallpapers = new ArrayList<>();
    private MainAdapter mAdapter;
    private WallpaperPresenter mWallpaperPresenter;
    private ProgressDialog mProgressDialog;
    private int mPage = 1;
    private int mWallpapersCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView recyclerView = findViewById(R.id.recycler_wallpapers);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new MainAdapter(mWallpapers, this, recyclerView);
        mAdapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(mAdapter);

        mWallpaperPresenter = new WallpaperPresenterImpl(this, this);
        mWallpaperPresenter.getWallpapers(mPage, true, 1);
    }

    @Override
    public void setWallpapers(List<Wallpaper> wallpapers, String wallpapersCount, boolean isFirst) {
        mWallpapersCount = Integer.parseInt(wallpapersCount);
        if (!isFirst) {
            removeLoadingRow();
        }
        mWallpapers.addAll(wallpapers);
        mAdapter.notifyDataSetChanged();
        mAdapter.setLoaded(false);
    }

    @Override
    public void onLoadMore() {
        if (mWallpapers.size() < mWallpapersCount) {
            mWallpapers.add(null);
            mAdapter.notifyItemInserted(mWallpapers.size() - 1);
            mWallpaperPresenter.getWallpapers(++mPage, false, 1);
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
        removeLoadingRow();
    }

    @Override
    public void onItemClick(Object object, int pos) {
        ArrayList<Wallpaper> wallpapers = new ArrayList<>(mWallpapers);
        wallpapers.remove(null);
        Intent intent = new Intent(this, WallpaperActivity.class)
                .putExtra(WallpaperActivity.EXTRA_WALLPAPERS, wallpapers)
                .putExtra(WallpaperActivity.EXTRA_POSITION, pos)
                .putExtra(WallpaperActivity.EXTRA_PAGE, mPage)
                .putExtra(WallpaperActivity.EXTRA_COUNT, mWallpapersCount);
        startActivity(intent);
    }

    @Override
    public void onItemClickDownloadPhoto(Object nimage, FABProgressCircle fabProgressCircle) {
    }

    @Override
    public void onItemClickShared(Object object, FABProgressCircle fabProgressCircle) {
    }

    @Override
    public void onItemClickChangePhoto(Object object, FABProgressCircle fabProgressCircle) {
    }
}
