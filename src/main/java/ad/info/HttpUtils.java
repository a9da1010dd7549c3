/*
 * Issues a GET through OkHttpUtils and passes either the response body to HttpCallback.onSuccess
 * or the exception's message to onFailure.
 */
package ad.info;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * GET请求, 结果通过HttpCallback返回.
 */
public class HttpUtils {

    public interface HttpCallback {
        void onFailure(String result);

        void onSuccess(String result);
    }

    public static void request(String url, final HttpCallback callback) {
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only the message is passed on, and Exception.getMessage() may be null.
                callback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response);
            }
        });
    }
}
