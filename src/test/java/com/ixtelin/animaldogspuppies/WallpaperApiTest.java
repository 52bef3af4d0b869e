package com.ixtelin.animaldogspuppies;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.BooleanSupplier;

import wallpaperapi.WallpaperApiServer;

/**
 * Tests against the stand-in wallpaper API, started with pages of 12 and pointed at by api.url.
 */
public abstract class WallpaperApiTest {
    protected WallpaperApiServer server;

    @Before
    public void startApi() throws Exception {
        // Pages of 12 over the catalogue's images.
        server = new WallpaperApiServer(new File("stubs/api/catalogue"), 12);
        // Set before each test builds an activity, so the app finds the server here.
        System.setProperty("api.url", server.getUrl());
    }

    @After
    public void stopApi() {
        server.stop();
    }

    /**
     * Runs the main thread until the condition holds, as the phone would while requests run. A
     * progress circle's endless animation can keep the looper from ever going idle, so its tasks
     * are run a bounded number at a time.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 500 rounds of 20 ms, about 10 s, before the assert below fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Capped at 2000 tasks per round because an endless animation keeps posting tasks.
            for (int task = 0; task < 2000 && !looper.isIdle(); task++) {
                looper.runOneTask();
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
