package com.ixtelin.animaldogspuppies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.ixtelin.animaldogspuppies.view.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import wallpaperapi.WallpaperApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private WallpaperApiServer server;

    @Before
    public void startApi() throws Exception {
        server = new WallpaperApiServer(new File("stubs/api/catalogue"), 12);
        System.setProperty("api.url", server.getUrl());
    }

    @After
    public void stopApi() {
        server.stop();
    }

    /** Runs the main thread until the condition holds, as the phone would while requests run. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void browseShowsProgressThenTheFirstPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Obteniendo imagenes...", shadowOf(progress).getMessage());
        RecyclerView list = activity.findViewById(R.id.recycler_wallpapers);

        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertFalse(progress.isShowing());
        waitFor(() -> list.getChildCount() > 0 && ((ImageView) list.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilTotalMatch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_wallpapers);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        list.scrollToPosition(11);
        waitFor(() -> list.getAdapter().getItemCount() == 20 && list.getAdapter().getItemViewType(19) == 0);

        // All 20 "dogs" images are listed: a request for page 3 would add a loading row, then fail.
        server.stop();
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, list.getAdapter().getItemCount());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void anUnreachableApiHidesProgressAndShowsTheMessage() throws Exception {
        server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();

        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("An unexpected error occurred, try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        assertNotNull(activity);
    }
}
