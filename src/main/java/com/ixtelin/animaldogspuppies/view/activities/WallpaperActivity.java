/*
 * Opens on the wallpapers the grid passed in, scrolled to the tapped one, and pages onward through
 * the base class with type 2 pages. Each button callback hands fetchImage an ImageAction.
 * fetchImage downloads the full image through Glide, runs the action on the file, ends the
 * button's progress circle and shows the action's message. An IOException from the action takes
 * the same path as a failed download.
 */
package com.ixtelin.animaldogspuppies.view.activities;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.jorgecastilloprz.FABProgressCircle;
import com.ixtelin.animaldogspuppies.R;
import com.ixtelin.animaldogspuppies.model.entity.Wallpaper;
import com.ixtelin.animaldogspuppies.view.adapters.WallpaperAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Wallpapers full size from the one tapped in MainActivity on, with native-ad rows, and buttons that
 * download, share or set each one as the device's wallpaper.
 */
public class WallpaperActivity extends WallpaperListActivity {
    /**
     * Keys of the extras that MainActivity's onItemClick puts in the intent; both sides must use
     * these constants.
     */
    public static final String EXTRA_WALLPAPERS = "wallpapers";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_PAGE = "page";
    public static final String EXTRA_COUNT = "count";

    public WallpaperActivity() {
        super(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Intent intent = getIntent();
        mWallpapers = (ArrayList<Wallpaper>) intent.getSerializableExtra(EXTRA_WALLPAPERS);
        // No page is fetched on create: every passed entry counts as listed, and onLoadMore
        // compares this count against the total to decide whether page mPage + 1 exists.
        mListed = mWallpapers.size();
        // Page 1 and a count of 0 apply only when the extras are absent; with a count of 0,
        // onLoadMore never asks for a page.
        mPage = intent.getIntExtra(EXTRA_PAGE, 1);
        mWallpapersCount = intent.getIntExtra(EXTRA_COUNT, 0);

        RecyclerView recyclerView = findViewById(R.id.recycler_wallpapers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        WallpaperAdapter adapter = new WallpaperAdapter(mWallpapers, this, recyclerView);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        mAdapter = adapter;
        // The passed position indexes the same list, so the tapped wallpaper is shown first; for
        // example, position 1 opens on the second wallpaper.
        recyclerView.scrollToPosition(intent.getIntExtra(EXTRA_POSITION, 0));
    }

    @Override
    protected void setLoaded() {
        ((WallpaperAdapter) mAdapter).setLoaded(false);
    }

    @Override
    public void onItemClickDownloadPhoto(final Object object, FABProgressCircle fabProgressCircle) {
        fetchImage(object, fabProgressCircle, new ImageAction() {
            @Override
            public String onImage(File image) throws IOException {
                // Saves under the app's external Pictures directory, named after the URL's last
                // path segment, so saving the same wallpaper again writes over the earlier file.
                File file = copy(image, new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName(object)));
                return "Saved in " + file.getPath();
            }
        });
    }

    @Override
    public void onItemClickShared(final Object object, FABProgressCircle fabProgressCircle) {
        fetchImage(object, fabProgressCircle, new ImageAction() {
            @Override
            public String onImage(File image) throws IOException {
                // The copy goes under cache/shared because FileProvider only builds URIs for files
                // inside the paths its manifest entry declares, under the authority named on the
                // next line.
                File file = copy(image, new File(new File(getCacheDir(), "shared"), fileName(object)));
                Uri uri = FileProvider.getUriForFile(WallpaperActivity.this, getPackageName() + ".fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_SEND)
                        .setType("image/*")
                        .putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Share wallpaper"));
                // No toast after sharing; the chooser itself is the feedback.
                return null;
            }
        });
    }

    @Override
    public void onItemClickChangePhoto(Object object, FABProgressCircle fabProgressCircle) {
        fetchImage(object, fabProgressCircle, new ImageAction() {
            @Override
            public String onImage(File image) throws IOException {
                InputStream in = new FileInputStream(image);
                try {
                    WallpaperManager.getInstance(WallpaperActivity.this).setStream(in);
                } finally {
                    // Closed in finally so the file handle is released whether or not setStream
                    // throws.
                    in.close();
                }
                return "Wallpaper set";
            }
        });
    }

    /**
     * What is done with a wallpaper's full image once it is fetched; returns the message to show.
     */
    private interface ImageAction {
        String onImage(File image) throws IOException;
    }

    /**
     * Fetches the wallpaper's full image as a file and hands it to the action, then ends the progress
     * circle. When the image can't be fetched, or the action fails, the circle goes and says so.
     */
    private void fetchImage(Object wallpaper, final FABProgressCircle fabProgressCircle, final ImageAction action) {
        // Glide's download target yields the image as a local file, which the actions then copy or
        // stream from.
        Glide.with(this).download(((Wallpaper) wallpaper).getUrlImage()).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, Transition<? super File> transition) {
                try {
                    String message = action.onImage(resource);
                    // The circle finishes only after the action has returned; if the action threw,
                    // the catch below hides the circle instead.
                    fabProgressCircle.beginFinalAnimation();
                    if (message != null) {
                        Toast.makeText(WallpaperActivity.this, message, Toast.LENGTH_LONG).show();
                    }
                } catch (IOException e) {
                    // Reuses the fetch-failure path, so a failed copy, share or set shows the same
                    // message as a failed download.
                    onLoadFailed(null);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                fabProgressCircle.hide();
                Toast.makeText(WallpaperActivity.this, "The image could not be fetched.", Toast.LENGTH_LONG).show();
            }
        });
    }

    private static String fileName(Object wallpaper) {
        // For example, a URL ending in /dogs-02.png gives dogs-02.png.
        return Uri.parse(((Wallpaper) wallpaper).getUrlImage()).getLastPathSegment();
    }

    private static File copy(File from, File to) throws IOException {
        // Creates the target directory first, since FileOutputStream fails when the parent
        // directory is missing.
        to.getParentFile().mkdirs();
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the file.
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        // Returns the target so callers can report or share its path.
        return to;
    }
}
