/*
 * Shows a banner image from supplied JSON data and, on click, opens the ad's target either inside
 * the installed app or in the system browser. loadAD parses the data into a DeepLinkBean, starts
 * the banner load with Glide, then notifies the listener. render immediately reports success and
 * exposure, because the content is already set. Clicks act only after data has been set.
 */
package org.cocos2dx.javascript.adchannel.deeplink.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.qm.hcdxg.R;

import org.cocos2dx.javascript.adchannel.deeplink.interfaces.DeepLinkExpressADListener;
import org.cocos2dx.javascript.adchannel.deeplink.utils.DeepLinkUtils;
import org.cocos2dx.javascript.bean.DeepLinkBean;
import org.json.JSONObject;

public class DeepLinkExpressADView extends ConstraintLayout {

    private Context mContext;
    private ImageView ivAd;
    private ConstraintLayout clAd;
    private DeepLinkExpressADListener listener;
    private String adid;
    private DeepLinkBean mGameData;
    private boolean isDownloading = false;

    public DeepLinkExpressADView(Context context, String id, DeepLinkExpressADListener listener) {
        super(context);
        this.listener = listener;
        this.adid = id;
        mContext = context;
        initView(context);
    }

    /**
     * Null data ends the load with onNoAD and leaves any earlier bean in place.
     */
    public void loadAD(JSONObject data) {
        if (data == null) {
            listener.onNoAD();
            return;
        }
        _setAdData(data);
        listener.onADLoaded();
    }


    /**
     * Gson parses the JSON's string form; Glide fills the image asynchronously with caching, so
     * onADLoaded can fire before the banner is visible.
     */
    public void _setAdData(JSONObject data) {
        Gson gson = new Gson();
        mGameData = gson.fromJson(data.toString(), DeepLinkBean.class);

        Glide.with(mContext)
                .load(mGameData.getBanner())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivAd);
    }

    /**
     * No rendering work happens here; both callbacks fire back to back on every call.
     */
    public void render() {
        listener.onRenderSuccess();
        listener.onADExposure();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(
                R.layout.view_my_ad, DeepLinkExpressADView.this, true);
        ivAd = findViewById(R.id.iv_ad);
        clAd = findViewById(R.id.cl_ad);

        clAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks before any successful load are ignored and not reported.
                if (mGameData != null) {
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = mContext.getPackageManager().getPackageInfo(mGameData.getAppid(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // getPackageInfo throws for a package that is not installed, leaving
                    // packageInfo null and sending the click to the browser.
                    if (packageInfo != null) {
                        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mGameData.getAppid());
                        if (intent != null) {
                            // Reuses the app's launch intent but replaces its action and data with
                            // the custom-scheme link, keeping its target component so the link
                            // opens in that app.
                            String url = DeepLinkUtils.getUrlByAPP(mGameData.getAppid(), mGameData.getJump_url());
                            if (url != null) {
                                intent.setAction("android.intent.action.VIEW");
                                Uri uri = Uri.parse(url);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            } else {
                                // Null means the package is not one of the four handled ones or
                                // the link prefix did not match; only a toast is shown.
                                Toast.makeText(mContext, "打开链接出错~", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            String httpUrl = DeepLinkUtils.getHttpLink(mGameData.getJump_url());
                            DeepLinkUtils.openSystemWeb(mContext, httpUrl);
                        }
                    } else {
                        String httpUrl = DeepLinkUtils.getHttpLink(mGameData.getJump_url());
                        DeepLinkUtils.openSystemWeb(mContext, httpUrl);
                    }
                    // Reported after every branch, including the error toast.
                    listener.onADClicked();
                }
            }
        });
    }

}
