/*
 * Replacement for the okhttputils library (written here from the app's calls), over OkHttp:
 * get().url().addParams().build().execute(callback) sends a GET and calls back on the main thread.
 * The system property "backend" (for example -Dbackend=http://127.0.0.1:8080) sends every request to that
 * base instead, path and query kept: the setting that points the app at a server on this machine.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.MainThread;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String url;
        private final List<String[]> pairs = new ArrayList<>();

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder addParams(String key, String value) {
            pairs.add(new String[]{key, value});
            return this;
        }

        public RequestCall build() {
            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            for (String[] pair : pairs) {
                builder.addQueryParameter(pair[0], pair[1]);
            }
            // Unlike okhttputils, which sends each request to the URL it was given, this reads the
            // system property backend and takes only the scheme, host and port from it. Any path
            // in that base is dropped, so the request keeps the path and query built above.
            String backend = System.getProperty("backend");
            if (backend != null && !backend.isEmpty()) {
                HttpUrl base = HttpUrl.get(backend);
                builder.scheme(base.scheme()).host(base.host()).port(base.port());
            }
            return new RequestCall(new Request.Builder().url(builder.build()).get().build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final StringCallback callback) {
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, 0);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    final String body;
                    final int code = response.code();
                    try {
                        body = response.body().string();
                    } catch (final IOException e) {
                        onFailure(call, e);
                        return;
                    } finally {
                        response.close();
                    }
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (code >= 200 && code < 300) {
                                callback.onResponse(body, 0);
                            } else {
                                callback.onError(call, new IOException("HTTP " + code), 0);
                            }
                        }
                    });
                }
            });
        }
    }
}
