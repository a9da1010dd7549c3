/*
 * Renders a self-promoted game banner as an express ad view and handles taps on it. loadAD parses
 * the JSON into an OutGameBean, starts loading its banner with Glide and reports loaded or no-ad
 * to the DeepLinkExpressADListener. render then reports render success and exposure. A tap
 * launches the game if its package is installed, otherwise it starts an HTTPS download, reports
 * start, end and failure events and uses isDownloading to refuse repeat downloads.
 */
package org.cocos2dx.javascript.adchannel.qm.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import org.cocos2dx.javascript.bean.OutGameBean;
import org.cocos2dx.javascript.mpsdk.MpsdkMgr;
import org.cocos2dx.javascript.mpsdk.ReportDef;
import org.cocos2dx.javascript.utils.DownloadMgr;

import org.json.JSONObject;

public class QMExpressADView extends ConstraintLayout {
    private Context mContext;
    private DeepLinkExpressADListener listener;
    private String adid;

    private ImageView ivAd;
    private ConstraintLayout clAd;

    private OutGameBean mGameData;
    /**
     * Set true by any progress callback below 1 and cleared on completion or failure.
     */
    private boolean isDownloading = false;

    public QMExpressADView(Context context, String adid, DeepLinkExpressADListener listener) {
        super(context);
        this.listener = listener;
        this.adid = adid;
        this.mContext = context;
        initView(context);
    }

    /**
     * 开始加载
     */
    public void loadAD(JSONObject data) {
        // A null payload is reported as no ad; otherwise mGameData is set before onADLoaded fires,
        // so later clicks have data to act on.
        if (data == null) {
            listener.onNoAD();
        } else {
            _setAdData(data);
            listener.onADLoaded();
        }
    }

    public void _setAdData(JSONObject object) {
        //将数据转化为本地对象
        mGameData = new Gson().fromJson(object.toString(), OutGameBean.class);
        Glide.with(mContext)
                .load(mGameData.getBanner())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivAd);
    }


    public void render() {
        // Reports success and exposure immediately, without checking layout or whether the banner
        // image has loaded.
        listener.onRenderSuccess();
        listener.onADExposure();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_my_ad, this, true);
        ivAd = findViewById(R.id.iv_ad);
        clAd = findViewById(R.id.cl_ad);
        clAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGameData != null) {
                    PackageInfo packageInfo = null;
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is not
                        // installed, which leaves packageInfo null and takes the download branch.
                        packageInfo = mContext.getPackageManager().getPackageInfo(mGameData.getAppid(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (packageInfo != null) { //跳转
                        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mGameData.getAppid());
                        // An installed app with no launch intent yields null; nothing opens, but
                        // the click is still reported.
                        if (intent != null) {
                            mContext.startActivity(intent);
                        }
                    } else { //下载
                        // Returns before onADClicked, so taps during a download are not counted as
                        // ad clicks.
                        if (isDownloading) {
                            Toast.makeText(mContext, "正在下载中哦~", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(mContext, "开始下载~", Toast.LENGTH_SHORT).show();
                        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_DOWNLOAD_START,"express",mGameData.getAppid());
                        // The download URL is trimmed of surrounding whitespace, and the app id
                        // and title are passed along with it.
                        DownloadMgr.getInstance().downloadByHttps(mContext, mGameData.getDownload_url().trim(), mGameData.getAppid(), mGameData.getTitle(), new DownloadMgr.OnProgressListener() {
                            @Override
                            public void onProgress(float progress) {
                                // Progress of exactly 1 is treated as finished: it reports the end
                                // event and clears the flag. Any other value, e.g. 0.4, marks a
                                // download as running. Until the first callback arrives, the flag
                                // is still false.
                                if (progress != 1) {
                                    isDownloading = true;
                                } else {
                                    MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_DOWNLOAD_END,"express",mGameData.getAppid());
                                    isDownloading = false;
                                }
                            }

                            @Override
                            public void onFail() {
                                isDownloading = false;
                                MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_DOWNLOAD_FAIL,"express",mGameData.getAppid());
                            }
                        });
                    }
                    // Fires both after launching the installed app and after starting a new
                    // download.
                    listener.onADClicked();

                }
            }
        });

    }

}
