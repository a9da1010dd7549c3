/*
 * Singleton APK downloader. downloadByHttps streams the response on an OkHttp worker thread into a
 * file named after appid in the app's files directory. Progress and failure are reported by
 * posting to a main-thread Handler, and on success it reports 1 and launches the package
 * installer. The file name depends only on appid, so a new download of the same appid overwrites
 * the earlier file.
 */
package org.cocos2dx.javascript.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * APK下载: 下载到应用文件目录, 进度小于1表示下载中, 完成时为1, 然后打开安装器; 出错时回调onFail.
 * 回调都在主线程.
 */
public class DownloadMgr {
    private static String TAG = "DownloadMgr";

    public interface OnProgressListener {
        void onProgress(float progress);
        void onFail();
    }

    private static DownloadMgr _inst = null;
    public static DownloadMgr getInstance()
    {
        if(null == _inst)
        {
            _inst = new DownloadMgr();
        }
        return _inst;
    }

    private final OkHttpClient _client = new OkHttpClient();
    private final Handler _main = new Handler(Looper.getMainLooper());

    public void downloadByHttps(final Context context, String url, String appid, String title, final OnProgressListener listener)
    {
        Log.i(TAG, "download " + title + " (" + appid + "): " + url);
        final File apk = new File(context.getFilesDir(), appid + ".apk");
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            _fail(listener, e);
            return;
        }
        // 0 is posted before the request is queued, so it reaches the listener ahead of any later
        // progress or failure post.
        _progress(listener, 0f);
        _client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                _fail(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is closed on every exit from this block, including when an
                // exception is thrown.
                try (Response r = response) {
                    // Non-2xx statuses are treated like I/O errors and end in onFail.
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    // contentLength is -1 when the size is unknown; in that case no intermediate
                    // progress is sent.
                    long total = r.body().contentLength();
                    long done = 0;
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // Example: a total of 20000 after the first 8192-byte read gives
                            // 0.4096. The final chunk makes done equal total and is skipped, so
                            // the value 1 is left for the completion post below.
                            if (total > 0 && done < total) _progress(listener, (float) done / total);
                        }
                    }
                } catch (IOException e) {
                    _fail(listener, e);
                    return;
                }
                // Completion runs on the main thread: the listener gets 1 and then the installer
                // is started.
                _main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(1);
                        _install(context, apk);
                    }
                });
            }
        });
    }

    private void _progress(final OnProgressListener listener, final float progress)
    {
        _main.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(progress);
            }
        });
    }

    private void _fail(final OnProgressListener listener, Exception e)
    {
        Log.e(TAG, "download failed: " + e);
        _main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail();
            }
        });
    }

    // 打开系统安装器
    private void _install(Context context, File apk)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK allows a non-Activity context to start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
