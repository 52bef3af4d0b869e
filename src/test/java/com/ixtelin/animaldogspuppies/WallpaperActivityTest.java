/*
 * Opens WallpaperActivity as a user does, by tapping a grid thumbnail in MainActivity and starting
 * the intent that the tap produced. The tests then check the size label, the ad row in the next
 * page, and the download, share and set-wallpaper buttons. Grid position n holds dogs-(n+1).png
 * from the served catalogue, so position 1 is dogs-02.png. One test stops the API after the tap so
 * that every full-image fetch fails.
 */
package com.ixtelin.animaldogspuppies;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtelin.animaldogspuppies.view.activities.MainActivity;
import com.ixtelin.animaldogspuppies.view.activities.WallpaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest extends WallpaperApiTest {
    private WallpaperActivity activity;
    private RecyclerView list;

    /**
     * Taps the thumbnail at position in MainActivity and opens the activity that the tap starts,
     * with the API stopped first when it is to be out of reach; returns the row at position.
     */
    private View open(int position, boolean apiDown) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycler_wallpapers);
        waitFor(() -> grid.getAdapter().getItemCount() == 12);
        // The click runs MainActivity's onItemClick; under Robolectric, the started intent is only
        // recorded.
        grid.getLayoutManager().findViewByPosition(position).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(), intent.getComponent().getClassName());
        if (apiDown) {
            // Stopped after the grid has loaded but before WallpaperActivity starts, so only later
            // fetches fail.
            server.stop();
        }
        activity = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.recycler_wallpapers);
        // Positions match the grid's, since WallpaperActivity lists the same wallpapers in the
        // same order.
        return ((LinearLayoutManager) list.getLayoutManager()).findViewByPosition(position);
    }

    private static byte[] catalogue(String name) throws Exception {
        return Files.readAllBytes(new File("stubs/api/catalogue", name).toPath());
    }

    @Test
    public void tappingAThumbnailOpensThatWallpaperWithItsSize() throws Exception {
        View row = open(1, false);
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // The label is the byte size divided by one million, with two decimals; for example,
        // 1,234,567 bytes gives "1.23 MB".
        assertEquals(String.format("%.2f MB", catalogue("dogs-02.png").length / 1E06),
                ((TextView) row.findViewById(R.id.tv_weight)).getText().toString());
    }

    @Test
    public void nextPageBringsAnAdRowEveryNativeFbWallpapers() throws Exception {
        open(8, false);
        // Scrolling to the last of the 12 passed rows asks for page 2.
        list.scrollToPosition(11);
        // Page 2 holds dogs 13 to 20, with an ad placeholder before the sixth.
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        // Page 2 starts at position 12, and five wallpapers (Constant.NATIVE_FB) fill positions 12
        // to 16. The ad row therefore lands at 17, and dogs 18 to 20 take positions 18 to 20.
        assertEquals(2, list.getAdapter().getItemViewType(17));
        // The ad row is empty until its ad loads: scroll it to the middle of the screen.
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(16, -100);
        waitFor(() -> list.getLayoutManager().findViewByPosition(17) != null
                && list.getLayoutManager().findViewByPosition(17).findViewById(R.id.native_ad_title) != null);
        View ad = list.getLayoutManager().findViewByPosition(17);
        assertEquals("Placeholder ad", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Learn more", ((TextView) ad.findViewById(R.id.native_ad_call_to_action)).getText().toString());

        // An ad row bound again before its ad loads shows only the newest ad, once it loads.
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is made outside the RecyclerView, so its binds can be driven by hand.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(17));
        ViewGroup container = row.itemView.findViewById(R.id.native_ad_container);
        // Settles any work from creating the holder before the binds start.
        shadowOf(Looper.getMainLooper()).idle();
        // Two binds in a row each ask for an ad; only the second may fill the container.
        adapter.bindViewHolder(row, 17);
        adapter.bindViewHolder(row, 17);
        // Runs one pending main-thread task; the container staying empty shows that this task
        // added no ad.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(0, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Once every task has run, the container holds exactly one ad view.
        assertEquals(1, container.getChildCount());
        // Bound again once its ad has loaded, the row holds one ad.
        adapter.bindViewHolder(row, 17);
        // A third bind, after the ad has loaded, must not add a second view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void downloadSavesTheImageInPictures() throws Exception {
        open(1, false).findViewById(R.id.fab_download).performClick();
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "dogs-02.png");
        // The file appears once Glide's download finishes and the copy runs.
        waitFor(file::exists);
        assertArrayEquals(catalogue("dogs-02.png"), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void shareSendsTheImageThroughAChooser() throws Exception {
        open(3, false).findViewById(R.id.fab_shared).performClick();
        // Waits for the chooser, which starts only after the copy under cache/shared exists.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        byte[] shared = new byte[catalogue("dogs-04.png").length];
        // Reads the shared file back through its content URI, as the receiving app would.
        activity.getContentResolver().openInputStream(uri).read(shared);
        assertArrayEquals(catalogue("dogs-04.png"), shared);
    }

    @Test
    public void setMakesTheImageTheDeviceWallpaper() throws Exception {
        open(4, false).findViewById(R.id.fab_change_wallpaper).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        Bitmap bitmap = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The test expects a width of 80 pixels (60 + 4 * 5) for the image at position 4, so the
        // bitmap must come from that wallpaper's file.
        assertEquals(60 + 4 * 5, bitmap.getWidth());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anImageThatCantBeFetchedIsNeitherSavedNorShared() throws Exception {
        View row = open(6, true);
        row.findViewById(R.id.fab_download).performClick();
        row.findViewById(R.id.fab_shared).performClick();
        // Both taps fail to fetch, and each shows one toast.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("The image could not be fetched.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "dogs-07.png").exists());
        // Runs the remaining tasks so that a late chooser would show up before the check that none
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
