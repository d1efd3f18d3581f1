/*
 * Holds the SDK's process-wide setup and entry points. init builds one instance, which configures
 * Biap with the given URL, starts helper components and loads two native libraries. The instance
 * keeps the theme values (title, text and icon colors, status-bar flag) that ESSCBaseActivity
 * reads, plus an optional UrlLoader and WebView DownloadListener. Entry methods open the main web
 * screen, the cashier URL, face detection or code scanning; the last two ask for permission groups
 * first. A static map of keyed activities lets closeSDK finish every registered screen, or
 * destoryFlagActivity finish one.
 */
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.activity.ESSCFaceDetectActivity;
import hc.mhis.paic.com.essclibrary.activity.ESSCMainActivity;
import hc.mhis.paic.com.essclibrary.activity.ESSCScanCodeActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppInitializer;
import unnamed.Logger;
import unnamed.PayResultListener;
import unnamed.Permissions;
import unnamed.PermissionRequest2;
import unnamed.PermissionListener;
import unnamed.ResultCallback;
import unnamed.SdkHelper;
import unnamed.UrlLoader;

@Keep
public class EsscSDK {

    /**
     * sApplication and sUrl hold the arguments of the first successful init; later init calls
     * leave them unchanged.
     */
    @Keep
    private static Application sApplication;
    @Keep
    private static String sUrl;
    @Keep
    private static EsscSDK instance;
    @Keep
    private Application application;


    /**
     * Activities registered by key through addDestoryActivity; registering again under the same
     * key replaces the earlier activity.
     */
    @Keep
    private static Map<String, Activity> destoryMap = new HashMap<>();


    /**
     * ESSCBaseActivity passes these values to Color.parseColor, so a replacement must be a string
     * that method accepts, such as "#RRGGBB" or "#AARRGGBB".
     */
    @Keep
    private String mTitleColor = "#666F78";//#666F78
    @Keep
    private String mTextColor = "#ffffffff";// #ffffff
    /**
     * Has no default and stays null until setBackIconColor is called.
     */
    @Keep
    private String mBackIconColor;
    /**
     * When set, pullCashierDesk hands the cashier URL to this loader instead of opening a new main
     * activity.
     */
    @Keep
    private UrlLoader mPayCallBack;
    @Keep
    private DownloadListener mDownloadListener;

    /**
     * When true, ESSCBaseActivity clears all system UI flags; when false, it sets
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which draws dark status-bar icons.
     */
    @Keep
    private boolean isStateLigth = true;


    /**
     * Biap is configured with the URL before anything else uses it. If a library fails to load,
     * the UnsatisfiedLinkError leaves init, and instance stays null.
     */
    private EsscSDK(Application application, String url) {
        this.application = application;
        SdkHelper.init();
        Biap.getInstance().setConfig(url);
        AppInitializer.init(application);
        Logger.setDebug(false);
        System.loadLibrary("face_detect");
        System.loadLibrary("nllvm1624013121");
    }


    public static void addDestoryActivity(AppCompatActivity mActivity, String key) {
        destoryMap.put(key, mActivity);
    }

    /**
     * Both checks run inside the outer lock, so only a call that finds instance null builds the
     * SDK. Later calls do nothing, even with a different url.
     */
    public static void init(Application mApplication, String url) {
        synchronized (EsscSDK.class) {
            if (instance == null) {
                synchronized (EsscSDK.class) {
                    if (instance == null) {
                        instance = new EsscSDK(mApplication, url);
                        sApplication = mApplication;
                        sUrl = url;
                    }
                }
            }
        }

    }

    /**
     * 设置标题栏颜色
     */
    public void setTitleColor(String titleColor) {
        mTitleColor = titleColor;
    }

    /**
     * 设置标题栏颜色以及状态栏字体黑白
     */
    public void setTitleColor(String titleColor, boolean stateLigth) {
        // Goes through the one-argument overload, so both overloads update mTitleColor the same
        // way.
        setTitleColor(titleColor);
        isStateLigth = stateLigth;
    }


    /**
     * 设置标题字体颜色
     */
    public void setTextColor(String textColor) {
        mTextColor = textColor;
    }

    /**
     * 设置icon图标颜色
     */
    public void setBackIconColor(String backIconColor) {
        mBackIconColor = backIconColor;
    }

    /**
     * 获取标题栏颜色
     */
    public String getTitleColor() {
        return mTitleColor;
    }


    /**
     * 获取标题字体颜色
     */
    public String getTextColor() {
        return mTextColor;
    }

    /**
     * 获取icon图标颜色
     */
    public String getBackIconColor() {
        return mBackIconColor;
    }

    /**
     * 获取状态栏字体颜色
     */
    public boolean getStateLight() {
        return isStateLigth;
    }

    /**
     * 获取实例
     */
    @Keep
    public native static EsscSDK getInstance();


    public void setmPayCallBack(UrlLoader mPayCallBack) {
        this.mPayCallBack = mPayCallBack;
    }


    public void startSdk(Context context, String url, final ResultCallback mCallback) {
        Logger.log("--------启动SDK-----------");
        ESSCMainActivity.start(context, url, mCallback);
    }

    public void closeSDK() {
        Logger.log("--------关闭SDK-----------");
        destoryActivity();
    }

    /**
     * Compares the main looper's thread with the calling thread.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }


    /**
     * Finishes each registered non-null activity, then empties the map so later registrations
     * start from nothing.
     */
    private void destoryActivity() {
        Set<String> keySet = destoryMap.keySet();
        if (keySet.size() > 0) {
            for (String key : keySet) {
                if (null != destoryMap.get(key)) {
                    Logger.log("--------关闭-----------" + destoryMap.get(key));
                    destoryMap.get(key).finish();
                }
            }
        }
        destoryMap.clear();
        Logger.log("--------SDK全部关闭-----------");
    }


    /**
     * A null or empty key, or one with no entry, only logs. The map is left unchanged; only
     * closeSDK clears it.
     */
    public void destoryFlagActivity(String key) {
        if (destoryMap.keySet().size() > 0) {
            if (!TextUtils.isEmpty(key)) {
                if (null != destoryMap.get(key)) {
                    Logger.log("--------关闭-----------" + destoryMap.get(key));
                    destoryMap.get(key).finish();
                }
            }

        }
        Logger.log("--------指定activity关闭-----------");
    }


    public void setWebViewDownLoadListener(DownloadListener downLoadListener) {
        mDownloadListener = downLoadListener;
    }

    public DownloadListener getWebViewDownLoadListener() {
        return mDownloadListener;
    }


    /**
     * 拉起收银台
     */
    public void pullCashierDesk(Context mContext, String content, ResultCallback callback) {
        // The URL is the pay-desk base, then "?", then content; base P and content a=1 give P?a=1.
        // So content should be a query string without its own leading "?".
        if (null != mPayCallBack) {
            mPayCallBack.loadUrl(Biap.getInstance().getPayDesk() + "?" + content);
        } else {
            startSdk(mContext, Biap.getInstance().getPayDesk() + "?" + content, callback);
        }
    }

    /**
     * The face screen starts only from the granted callback and receives biplInfo and callback; on
     * denial only a toast appears.
     */
    public void startPaFace(Activity activity, String biplInfo, PayResultListener callback) {
        requestPer(activity, biplInfo, callback, Permissions.PRIMARY_GROUP, Permissions.SECONDARY_GROUP);

    }

    public void startScanCode(Activity activity) {
        requestScanPer(activity, Permissions.PRIMARY_GROUP, Permissions.SECONDARY_GROUP);
    }


    /**
     * Each vararg element is one permission group array and is passed as-is to permissions().
     */
    private void requestPer(final Activity activity, final String info, final PayResultListener callback, String[]... per) {

        PermissionRequest2
                .with(activity)
                .permission()
                .permissions(per)
                .onGranted(new PermissionListener<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ESSCFaceDetectActivity.start(activity, info, callback);
                    }
                }).onDenied(new PermissionListener<List<String>>() {
            // This is the denial branch; PermissionListener names its single method onAction for
            // both outcomes.
            @Override
            public void onAction(@NonNull List<String> permissions) {
                showShortToast("请先赋予权限");
            }
        }).start();


    }


    /**
     * Same flow as requestPer, but the granted branch opens the scan screen.
     */
    private void requestScanPer(final Activity activity, String[]... per) {

        PermissionRequest2
                .with(activity)
                .permission()
                .permissions(per)
                .onGranted(new PermissionListener<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ESSCScanCodeActivity.startScan(activity);
                    }
                }).onDenied(new PermissionListener<List<String>>() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                showShortToast("请先赋予权限");
            }
        }).start();


    }

    /**
     * Uses the application given to the constructor, so it needs no live activity.
     */
    public void showShortToast(String msg) {
        Toast.makeText(application, msg, Toast.LENGTH_SHORT).show();
    }

}
