/*
 * Builds a search request for one page of dog wallpapers, sends it through a shared Volley queue,
 * and maps the parsed Data into a WallpaperCallback result. The queue is created lazily on the
 * first call and kept static, so all instances share it. Results and errors both arrive
 * asynchronously, after getWallpapers has returned.
 */
package com.ixtelin.animaldogspuppies.model.interactor;

import android.content.Context;

import com.ixtelin.animaldogspuppies.helpers.Constant;
import com.ixtelin.animaldogspuppies.helpers.GsonRequest;
import com.ixtelin.animaldogspuppies.interfaces.wallpaper.WallpaperCallback;
import com.ixtelin.animaldogspuppies.interfaces.wallpaper.WallpaperInteractor;
import com.ixtelin.animaldogspuppies.model.entity.Data;
import com.ixtelin.animaldogspuppies.model.entity.Wallpaper;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

public class WallpaperInteractorImpl implements WallpaperInteractor {
    // One request queue for the app, so its worker threads are started once.
    private static RequestQueue sQueue;
    /**
     * Used only to reach the application context when the shared queue is first built.
     */
    private final Context mContext;

    public WallpaperInteractorImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void getWallpapers(Integer page, final boolean isFirst, final int type, final WallpaperCallback wallpaperCallback) {
        if (sQueue == null) {
            // The application context keeps the static queue from holding on to an Activity.
            sQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }
        // The endpoint comes from the api.url system property, with a built-in default. The search
        // term and the 1920x1200 size are fixed, and only the page changes between calls. Only the
        // key has spaces replaced with %20; the other values are inserted as they are.
        String url = String.format("%s?auth=%s&method=search&term=%s&page=%s&width=1920&height=1200",
                System.getProperty("api.url", "https://wall.alphacoders.com/api2.0/get.php"),
                "YOUR_API_KEY".replace(" ","%20"),
                "dogs",
                page
        );
        // The response body is parsed into Data, and the two listeners below handle success and
        // failure.
        GsonRequest<Data> request = new GsonRequest<>(Request.Method.GET,
                url,
                Data.class,
                null,
                null,
                null,
                new Response.Listener<Data>() {
                    @Override
                    public void onResponse(Data data) {
                        // A false or missing success is reported as an error.
                        if (Boolean.TRUE.equals(data.getSuccess())) {
                            // A new list lets placeholders be interleaved without changing the
                            // parsed list.
                            List<Wallpaper> wallpapers = new ArrayList<>();
                            for (int i = 0; i < data.getWallpapers().size(); i++) {
                                // insert a placeholder entry for a native ad every NATIVE_FB items
                                if ((type == 2) && (i != 0) && (i % Constant.NATIVE_FB == 0)) {
                                    Wallpaper wallpaper = new Wallpaper();
                                    wallpaper.setId("1");
                                    wallpapers.add(wallpaper);
                                }
                                wallpapers.add(data.getWallpapers().get(i));
                            }
                            // total_match is passed through unparsed as wallpapersCount, and
                            // isFirst is echoed back unchanged from the call.
                            wallpaperCallback.onWallpapers(wallpapers, data.getTotalMatch(), isFirst);
                        } else {
                            wallpaperCallback.onError("An unexpected error occurred, try again.");
                        }

                    }

                }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley failures give the same message as an unsuccessful response, so
                        // the callback cannot tell them apart.
                        wallpaperCallback.onError("An unexpected error occurred, try again.");
                    }
                }
        );
        // Volley runs the request on its worker threads and calls the listeners on the main
        // thread.
        sQueue.add(request);
    }
}
