/*
 * Shows the first page of wallpapers in a three-column grid and, on a tap, starts
 * WallpaperActivity with everything listed so far. It asks the presenter for pages of type 1,
 * while WallpaperActivity asks for type 2, which puts in ad placeholders.
 */
package com.ixtelin.animaldogspuppies.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixtelin.animaldogspuppies.R;
import com.ixtelin.animaldogspuppies.model.entity.Wallpaper;
import com.ixtelin.animaldogspuppies.view.adapters.MainAdapter;

import java.util.ArrayList;

/**
 * The launcher: a grid of wallpaper thumbnails; a tap opens that wallpaper full size.
 */
public class MainActivity extends WallpaperListActivity {

    public MainActivity() {
        super(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView recyclerView = findViewById(R.id.recycler_wallpapers);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        MainAdapter adapter = new MainAdapter(mWallpapers, this, recyclerView);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        // The base class's paging methods notify mAdapter, so it must be set before the first page
        // arrives.
        mAdapter = adapter;

        // Asks for page 1; the base class's setWallpapers appends the result to mWallpapers.
        mWallpaperPresenter.getWallpapers(mPage, true, mType);
    }

    @Override
    protected void setLoaded() {
        ((MainAdapter) mAdapter).setLoaded(false);
    }

    @Override
    public void onItemClick(Object object, int pos) {
        ArrayList<Wallpaper> wallpapers = new ArrayList<>(mWallpapers);
        // Drops the null loading row, if a page is being fetched, so the full-size list holds only
        // wallpapers; the entries before it, pos included, keep their positions.
        wallpapers.remove(null);
        Intent intent = new Intent(this, WallpaperActivity.class)
                .putExtra(WallpaperActivity.EXTRA_WALLPAPERS, wallpapers)
                .putExtra(WallpaperActivity.EXTRA_POSITION, pos)
                .putExtra(WallpaperActivity.EXTRA_PAGE, mPage)
                .putExtra(WallpaperActivity.EXTRA_COUNT, mWallpapersCount);
        startActivity(intent);
    }
}
