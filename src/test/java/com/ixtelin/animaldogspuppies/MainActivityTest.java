/*
 * Runs MainActivity in Robolectric against the local API server from WallpaperApiTest, which
 * serves pages of 12 from a catalogue of 20 images. The tests cover the first page and its
 * progress dialog, paging until the total is reached, and the error toast for a failed search and
 * for an unreachable server. waitFor drives the main looper while Volley's threads answer.
 */
package com.ixtelin.animaldogspuppies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.android.volley.NetworkDispatcher;
import com.ixtelin.animaldogspuppies.view.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends WallpaperApiTest {
    @Test
    public void browseShowsProgressThenTheFirstPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The dialog opens during onCreate, before any response arrives, so it is the latest
        // dialog right after setup.
        assertEquals("Obteniendo imagenes...", shadowOf(progress).getMessage());
        RecyclerView list = activity.findViewById(R.id.recycler_wallpapers);

        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertFalse(progress.isShowing());
        // The first grid cell is an ImageView; its drawable appears once the thumbnail has loaded.
        waitFor(() -> list.getChildCount() > 0 && ((ImageView) list.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilTotalMatch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_wallpapers);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // Counts Volley's network threads before paging, so the check below can show that the
        // second request started no new ones.
        long dispatchers = networkDispatchers();

        list.scrollToPosition(11);
        // 20 is page 1's 12 wallpapers plus page 2's 8.
        waitFor(() -> list.getAdapter().getItemCount() == 20 && list.getAdapter().getItemViewType(19) == 0);
        // The next page goes through the same request queue: no new Volley threads.
        assertEquals(dispatchers, networkDispatchers());

        // All 20 "dogs" images are listed: a request for page 3 would add a loading row, then fail.
        server.stop();
        list.scrollToPosition(19);
        // Runs any work the scroll queued; a request for page 3 would have added a row or, with
        // the server down, shown a toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, list.getAdapter().getItemCount());
        assertNull(ShadowToast.getLatestToast());
    }

    private static long networkDispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void aFailedSearchOrAnUnreachableApiHidesProgressAndShowsTheMessage() throws Exception {
        // With a '#' the app's query is left out of the request, and the API answers success false.
        System.setProperty("api.url", server.getUrl() + "#");
        // The first run gets an answer of success false from the API; the second, after the server
        // stops, fails at the request itself. Both must end in the same message.
        expectError();
        server.stop();
        expectError();
    }

    private static void expectError() throws Exception {
        // Clears the previous run's toast, so the wait below ends only on this run's toast.
        ShadowToast.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();

        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("An unexpected error occurred, try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
    }
}
