/*
 * Runs MainActivity once against the local wallpaper API and prints either the error toast or the
 * item count and each listed wallpaper's id and thumbnail URL, so the app can be looked at without
 * a device.
 */
package com.ixtelin.animaldogspuppies;

import android.support.v7.widget.RecyclerView;

import com.ixtelin.animaldogspuppies.model.entity.Wallpaper;
import com.ixtelin.animaldogspuppies.view.activities.MainActivity;
import com.ixtelin.animaldogspuppies.view.activities.WallpaperListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Starts the app as the phone does (README: mvn -q test -Dtest=StartApp): the stand-in API from
 * stubs/, api.url pointing at it, MainActivity built in Robolectric, then prints what it lists.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends WallpaperApiTest {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_wallpapers);
        // Stops waiting at the first page or at an error toast, whichever comes first.
        waitFor(() -> list.getAdapter().getItemCount() > 0 || ShadowToast.getLatestToast() != null);

        if (ShadowToast.getLatestToast() != null) {
            System.out.println(ShadowToast.getTextOfLatestToast());
        }
        // The first number is the adapter's item count; the second is the total the API reported.
        System.out.println("Listed " + list.getAdapter().getItemCount() + " of " + field(activity, "mWallpapersCount") + " wallpapers:");
        for (Wallpaper wallpaper : (List<Wallpaper>) field(activity, "mWallpapers")) {
            System.out.println("  id " + wallpaper.getId() + "  " + wallpaper.getUrlThumb());
        }
    }

    /**
     * Reads a protected field through reflection, since this class sits in another package.
     * getDeclaredField must look on WallpaperListActivity, which declares the fields, not on
     * MainActivity, which declares none of them.
     */
    private static Object field(Object object, String name) throws Exception {
        Field field = WallpaperListActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }
}
