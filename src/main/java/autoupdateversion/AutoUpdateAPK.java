/*
 * Fetches a JSON update config as soon as an instance is constructed and compares its versionCode
 * with the installed package's versionCode. Any network, JSON or package lookup failure, or a
 * remote code not above the installed one, reports 1 to the callback. Otherwise a dialog is shown
 * whose only button opens apkUrl and then reports 0. Until that button is pressed, the callback
 * stays silent.
 */
package autoupdateversion;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 强制更新检测: 读取配置 {"versionCode":N,"apkUrl":"..."}.
 * N 不高于当前版本或请求失败: 回调1, 游戏继续; 高于当前版本: 弹出不可取消的对话框, 按钮打开 apkUrl 并回调0.
 */
public class AutoUpdateAPK {
    private static String TAG = "AutoUpdateAPK";

    private final Context _context;
    private final ValueCallback<Integer> _callback;

    public AutoUpdateAPK(Context context, String url, ValueCallback<Integer> callback) {
        _context = context;
        _callback = callback;
        // The request starts inside the constructor, so creating the object is what triggers the
        // check.
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "获取更新配置失败:" + e.getMessage());
                _callback.onReceiveValue(1);
            }

            @Override
            public void onResponse(String response, int id) {
                _check(response);
            }
        });
    }

    private void _check(String response) {
        int versionCode;
        final String apkUrl;
        int current;
        try {
            JSONObject jo = new JSONObject(response);
            versionCode = jo.getInt("versionCode");
            apkUrl = jo.getString("apkUrl");
            current = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionCode;
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            Log.e(TAG, "更新配置错误:" + e.getMessage());
            _callback.onReceiveValue(1);
            return;
        }
        Log.i(TAG, "versionCode:" + versionCode + " current:" + current);
        // Only a strictly higher remote code forces an update. For example, remote 12 with
        // installed 12 reports 1, while remote 13 shows the dialog.
        if (versionCode <= current) {
            _callback.onReceiveValue(1);
            return;
        }
        // The dialog cannot be cancelled and ignores outside touches, so the button is the only
        // way out and the caller gets no callback until it is pressed.
        AlertDialog dialog = new AlertDialog.Builder(_context)
                .setTitle("发现新版本")
                .setMessage("需要安装新版本才能继续游戏")
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        _context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                        // 0 is reported only after the view intent for apkUrl has been started.
                        _callback.onReceiveValue(0);
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
