/*
 * Replacement for Glide's request (written here from the app's calls): fetches the image with OkHttp (through
 * OkHttp's disk cache for DiskCacheStrategy.ALL), decodes it with BitmapFactory and sets it on the ImageView on
 * the main thread. A failed fetch or decode is logged and leaves the view as it was.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.MainThread;

/**
 * Fetches with OkHttp and decodes at full size, with no memory cache or resizing to the view, and
 * into() returns void rather than Glide's target. Without DiskCacheStrategy.ALL no disk cache is
 * used at all, unlike Glide, whose default strategy still caches on disk.
 */
public class RequestBuilder<TranscodeType> {
    private static final String TAG = "Glide";
    private static OkHttpClient cachedClient;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final String url;
    private DiskCacheStrategy strategy;

    RequestBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public RequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public void into(final ImageView view) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            Log.e(TAG, "load failed: " + url + " " + e);
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "load failed: " + url + " " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    byte[] bytes = r.body().bytes();
                    final Bitmap bitmap = r.isSuccessful() ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
                    if (bitmap == null) {
                        Log.e(TAG, "load failed: " + url + " HTTP " + r.code());
                        return;
                    }
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }

    private OkHttpClient client() {
        if (strategy != DiskCacheStrategy.ALL) {
            return CLIENT;
        }
        synchronized (RequestBuilder.class) {
            if (cachedClient == null) {
                File dir = new File(context.getCacheDir(), "glide");
                cachedClient = CLIENT.newBuilder().cache(new Cache(dir, 50L * 1024 * 1024)).build();
            }
            return cachedClient;
        }
    }
}
