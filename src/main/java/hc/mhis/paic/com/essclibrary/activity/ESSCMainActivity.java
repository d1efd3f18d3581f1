/*
 * Hosts a WebView that loads a URL passed in by start() and registers this activity with the page
 * under the name "Native". Through that bridge the page can ask for face recognition, scanning,
 * device and environment data, PDF download, map choice, phone calls, screenshot and brightness
 * control, and can set how the back icon behaves. Requests arrive as JSON strings parsed with
 * fastjson, and most carry a "callBack" function name. Replies are sent by loading
 * "javascript:Hybrid.<name>(<json>)", posted to the main handler when the request came from a
 * script. The static resultCallback carries results to the host app until the activity finishes,
 * when onPause releases the WebView, handler, callbacks and dialog.
 */
package hc.mhis.paic.com.essclibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import essclib.pingan.ai.request.biap.Biap;
import essclib.pingan.ai.request.biap.bean.ScanCodeReultBean;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UploadChromeClient;
import unnamed.CameraUtil;
import unnamed.CustomWebViewClient;
import unnamed.DeviceInfoUtil;
import unnamed.MapChooserDialog;
import unnamed.PdfDownloader;
import unnamed.Permissions;
import unnamed.MapAppUtil;
import unnamed.SafetyUtil;
import unnamed.ResultCallback;
import unnamed.ScreenshotUtil;
import unnamed.ScreenBrightnessUtil;
import unnamed.UrlLoader;
import unnamed.PayResultListener;
import unnamed.PhoneCaller;
import unnamed.PermissionListener;
import unnamed.PermissionRequest2;
import unnamed.DetectResult;
import unnamed.ActionBean;
import unnamed.Logger;

/**
 * SDK主界面
 */
public class ESSCMainActivity extends ESSCBaseActivity implements PayResultListener,UrlLoader{

    public WebView webView;//内嵌网页
    public ImageView esscBackIv;//返回图片
    public String url;//加载url
    /**
     * Set only when a face request carries a non-empty callBack, so a request without one reuses
     * the previous name in onResult.
     */
    public String faceCallBack;//人脸识别回调
    /**
     * The posted runnable reads this field when it runs, not when it is posted, so a later
     * device-ID request can change the name before an earlier reply is sent.
     */
    public String DEVICEIDCALLBACK;//设备唯一ID回调
    /**
     * Stored when a scan starts and read later in onActivityResult, where the scan result comes
     * back.
     */
    public String SCANCALLBACK;//扫一扫回调
    public RelativeLayout toolbar;//标题栏
    public TextView titleTv;//标题
    /**
     * Static so start() can set it before any instance exists. Every instance shares it, it is
     * handed to CustomWebViewClient during setup, and it is nulled in onPause when the activity
     * finishes.
     */
    public static ResultCallback resultCallback; // 状态回调
    public MapChooserDialog mapDialog;// 地图弹窗
    public CustomWebViewClient webViewClient;
    public UploadChromeClient webChromeClient;
    public ProgressBar progressBar;
    /**
     * "1" makes the back icon and key step back through WebView history. Any other value closes
     * the SDK outright. Requests with no type or an unparseable type reset it to "2".
     */
    public String CLOSEICONTYPE = "2";//关闭按钮类型
    /**
     * Cleared after the first load in onStart, so returning from another screen, which calls
     * onStart again, does not reload the page.
     */
    public boolean needLoadUrl = true;//是否需要loadUrl
    /**
     * Built during construction on the main thread, so its looper is the main looper. Posted
     * runnables therefore run on the UI thread.
     */
    public MainHandler handler = new MainHandler(this);//主线程handler，避免内存泄漏

    /**
     * 静态内部类-避免泄漏
     */
    public static class MainHandler extends Handler{
        /**
         * A weak reference, so queued runnables do not keep a finished activity reachable through
         * the handler. Only post() is used on this handler, and it has no handleMessage override.
         */
        public WeakReference<ESSCMainActivity> reference;
         public MainHandler(ESSCMainActivity context){
            reference = new WeakReference<ESSCMainActivity>(context);
        }
    }

    /**
     * 静态开启方法
     * @param context 上下文
     * @param url     url
     */
    public static void start(Context context,String url,ResultCallback callback){
        // Overwrites any callback left by an earlier start(), since the field is static.
        resultCallback = callback;//初始化结果回调
        Intent intent  = new Intent(context,ESSCMainActivity.class);
        // The activity reads this extra in initPage, and in onNewIntent if the activity is reused.
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        EsscSDK.addDestoryActivity(this, "ess");//记录栈
        // Only stored here. The first load happens in onStart, after initView has configured the
        // WebView.
        url = getIntent().getStringExtra("url");//获取url
        // Runs asynchronously, and both outcomes are only logged, so setup continues whether or
        // not the permissions are granted.
        requestBasicPermissions();//申请基本权限
        initView();
        Logger.log("-------------onCreate--------------");
    }

    @Override
    public int getLayoutId() {
        return R.layout.essc_activity_main;
    }

    /**
     * 开启人脸识别
     * @param faceParam 参数
     */
    @SuppressWarnings("unchecked")
    public final void startFaceRecognition(String faceParam){
     // A null or empty parameter shows a toast and starts nothing. No callback name is recorded.
     if(TextUtils.isEmpty(faceParam)){
         showShortToast("人脸识别暂时不可用");
     }else {
         Logger.logTag("faceparam", faceParam);
         try {
             // Text that is not JSON makes the parse throw, and the catch below shows the same
             // toast as an empty parameter.
             Map<String,String> map = JSON.parseObject(faceParam, HashMap.class);
             String callBack = map.get("callBack");
             Logger.logTag("facecall", callBack);
             String type = map.get("faceType");
             Logger.logTag("facetype", type);
             // faceType "5" needs a back camera. Any other value, including a missing one, needs a
             // front camera. When the required camera is absent, the method returns before the
             // callback name is stored.
             if(!TextUtils.isEmpty(type) && type.equals("5")){
                 boolean result = CameraUtil.hasBackCamera();
                 if(!result){
                     showLongToast("该设备无后置摄像头，人脸识别暂不可用");
                     return;
                 }
             }else{
                 boolean result = CameraUtil.hasFrontCamera();
                 if(!result){
                     showLongToast("该设备无前置摄像头，人脸识别暂不可用");
                     return;
                 }
             }
             if (!TextUtils.isEmpty(callBack)) {
                 faceCallBack = callBack;
             }
             // The original parameter string is passed on unchanged, with this activity as the
             // result listener, so the outcome returns through onResult.
             EsscSDK.getInstance().startPaFace(this, faceParam, this);
         } catch (Exception e) {
             showShortToast("人脸识别暂时不可用");
             Logger.logTag("faceError", e.toString());
         }
     }
    }

    /**
     * 人脸识别结果回调
     * @param detectResult 识别结果
     */
    @Override
    public void onResult(final DetectResult detectResult) {
        Logger.logTag("type", "result");
        if(detectResult != null) {
            // Serializes with null fields kept. Backslashes are escaped first and single quotes
            // second, so the text fits inside a single-quoted JS literal. For example, it's
            // becomes it\'s, and the backslash added for the quote is not doubled again because
            // that step has already run.
            final String result = "'" + JSON.toJSONString(detectResult, SerializerFeature.WriteMapNullValue).replace("\\", "\\\\").replace("'", "\\'") + "'";
            // A name that fails the pattern, or was never set, drops the result without a reply.
            if(isSafeCallbackName(faceCallBack)){
                Logger.logTag("方法",""+faceCallBack);
                // The WebView call is posted to the main handler so loadUrl runs on the UI thread.
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:Hybrid."+faceCallBack+"("+result+")");
                    }
                });
            }
        }
    }

    /**
     * 关联视图
     */
    public final void findViews(){
        webView =  findViewById(R.id.essc_web_content);
        toolbar =  findViewById(R.id.rl_toolbar);
        titleTv =  findViewById(R.id.tv_title);
        esscBackIv =  findViewById(R.id.iv_back);
        progressBar = findViewById(R.id.progress);
    }

    /**
     * 在页面内返回
     */
    public final void goBackInWebView(){
        // When no history remains, the WebView is destroyed before the SDK closes. Leaving the
        // first page therefore ends the session.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            // After destroy this activity's WebView must not be used again. releaseWebView still
            // touches it later in onPause.
            webView.destroy();
            closeSdkAndNotify();
        }
    }

    /**
     *  处理返回按钮
     */
    public final void handleBack(){
        // Both the toolbar icon and the hardware back key route through here.
        switch (CLOSEICONTYPE){//按照当前的类型进行关闭按钮事件处理
            case "1":
                goBackInWebView();
                break;
            default:
                closeSdkAndNotify();
                break;
        }
    }

    /**
     * 关闭SDK主界面并通知h5端
     */
    public final void closeSdkAndNotify(){
        // The host receives the fixed payload {"actionType":"111"} before closeSDK runs. A cleared
        // callback means the close happens silently.
        if (resultCallback != null) {
            resultCallback.onESSCResult("{\"actionType\":\"111\"}");
        }
        EsscSDK.getInstance().closeSDK();
    }

    /**
     * 释放WebView
     */
    public final void releaseWebView(){
        if (webView != null) {
            // pauseTimers, called in onPause just before this, pauses JS timers for every WebView
            // in the process. Resuming here keeps other WebViews running after this one is gone.
            webView.resumeTimers();
            // 先从父容器中移除webview
            ViewParent parent = webView.getParent();
            // The WebView is detached from its parent before being stopped and destroyed, since a
            // WebView should not be destroyed while still attached.
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        // Only the references are dropped. The WebView, already destroyed, still holds its own
        // clients.
        if(webViewClient!=null){
            webViewClient = null;
        }
        if(webChromeClient!=null){
            webChromeClient =null;
            Logger.log("解绑webchromeclient");
        }
    }

    /**
     * 判断h5回调函数名是否合法
     * @param name 回调函数名
     * @return 是否合法
     */
    private static boolean isSafeCallbackName(String name) {
        // The name must start with a letter, underscore or $, followed by letters, digits,
        // underscores, $ or dots. "onFace" and "app.done" pass, while "a(1)", "x;y", null and ""
        // fail. Only a matching name is spliced into "javascript:Hybrid.<name>(...)".
        return !TextUtils.isEmpty(name) && name.matches("[A-Za-z_$][A-Za-z0-9_$.]*");
    }

    @Override
    public void loadUrl(String url) {
        // A call from any other thread is ignored without loading or posting. A null WebView is
        // ignored too.
        if(EsscSDK.getInstance().isMainThread()) {
            if (webView != null) {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * 获得主线程的handler
     * @return 主线程的handler
     */
    public final MainHandler getMainHandler(){
        // The field is set at construction, so a new handler is made here only if something has
        // set it to null.
        if(handler == null){
            Logger.logTag("mainhandler", "新建msghandler");
            handler = new MainHandler(this);
        }else{
            Logger.logTag("mainhandler", "返回默认");
        }
        return handler;
    }

    /**
     * 上报手机信息至h5
     * @param callBack json对象(包含h5回调函数以及自定义json)
     */
    @SuppressWarnings("unchecked")
    public final void reportPhoneInfo(final String callBack) {
        Logger.logTag("PhoneInfo", callBack);
        try {
            // A parse failure, a null map, or an exception from any device query ends in the outer
            // catch, and no reply is sent to the page.
            Map<String, String> map = JSON.parseObject(callBack, Map.class);
            final String loadCallback = map.get("callBack");
            Logger.logTag("PhoneInfo", loadCallback);
            String os = DeviceInfoUtil.getEquipmentPrefix();
            String timei = DeviceInfoUtil.getEquipmentSuffix();
            // The device number is the prefix and suffix joined with no separator.
            final String unique = os + timei;
            Logger.logTag("PhoneInfo", unique);
            String systemVersion = DeviceInfoUtil.getOperatingSystemVersion();
            Logger.logTag("PhoneInfo", systemVersion);
            String sdkCode = DeviceInfoUtil.getSdkVersion();
            Logger.logTag("PhoneInfo", sdkCode);
            String paSdkCode = DeviceInfoUtil.getPaSdkVersion();
            Logger.logTag("PhoneInfo", paSdkCode);
            Map<String, String> map2 = new HashMap<>();
            try {
                // On an emulator the literal "Simulator" replaces the device number. If the
                // emulator check itself throws, the real number is reported instead.
                boolean isEmulator = DeviceInfoUtil.isSimulator(this);
                Logger.logTag("模拟器", "" + isEmulator);
                if (isEmulator) {
                    map2.put("equipmentNumber", "Simulator");
                } else {
                    map2.put("equipmentNumber", unique);
                }

            } catch (Exception e) {
                Logger.logTag("模拟器", e.toString());
                map2.put("equipmentNumber", unique);
            }
            map2.put("operatingSystemVersion", systemVersion);
            map2.put("versionSDK", sdkCode);
            map2.put("versionPASDK", paSdkCode);
            // Null values are kept as JSON nulls. The whole object is wrapped in single quotes to
            // form one JS string argument, for example '{"equipmentNumber":"Simulator",...}'.
            final String json = "'" + JSON.toJSONString(map2, SerializerFeature.WriteMapNullValue) + "'";
            Logger.logTag("PhoneInfo", json);
            if (isSafeCallbackName(loadCallback)) {
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:Hybrid." + loadCallback + "(" + json + ")");
                    }
                });
            }
        } catch (Exception e) {
            Logger.logTag("PhoneInfo", "获取设备信息失败"+e.toString());
        }
    }


    /**
     * 上报环境安全信息至h5
     * @param callBack 回调函数
     */
    @SuppressWarnings("unchecked")
    public final void reportEnvironmentSafety(final String callBack) {
        try {
            Logger.logTag("EnviIsSafe", callBack);
            Map<String, String> map = JSON.parseObject(callBack, Map.class);
            final String loadCallback = map.get("callBack");
            // The network value is an int and is sent below as a string, while the three checks
            // stay JSON booleans. The result looks like
            // {"root":false,"netReach":"1","delegate":false,"capturePackage":false}.
            int netReach = SafetyUtil.getNetReach(this);
            boolean isRoot = SafetyUtil.isRooted();
            boolean isProxy = SafetyUtil.isProxyEnabled(this);
            boolean isPacket = SafetyUtil.isCapturingPackets();
            Logger.logTag("check", netReach + "----" + isRoot + "----" + isProxy + "----" + isPacket);
            Map<String, Object> map2 = new HashMap<>();
            map2.put("root", isRoot);
            map2.put("netReach", "" + netReach);
            map2.put("delegate", isProxy);
            map2.put("capturePackage", isPacket);
            final String json = "'" + JSON.toJSONString(map2, SerializerFeature.WriteMapNullValue) + "'";
            Logger.logTag("EnviIsSafe", json);
            if (isSafeCallbackName(loadCallback)) {
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:Hybrid." + loadCallback + "(" + json + ")");
                    }
                });
            }
        } catch (Exception e) {
            Logger.logTag("EnviIsSafe", e.toString()+"EnviIsSafe");
        }
    }

    /**
     * 下载PDF
     * @param url url
     */
    public final void downloadPdf(final String url) {
        // The download starts only after storage permission is granted. Denial shows a toast, and
        // the page gets no reply from this method.
        PermissionRequest2.with(this).permission().permissions(Permissions.STORAGE).onGranted(new PermissionListener<List<String>>() {
            @Override
            public void onAction(List<String> list) {
                // The downloader receives the WebView, the main handler and this activity, so it
                // can act on the page and the UI thread itself.
                PdfDownloader.download(url, webView, getMainHandler(), ESSCMainActivity.this);
            }
        }).onDenied(new PermissionListener<List<String>>() {
            @Override
            public void onAction(@NonNull List<String> list) {
                showShortToast("请先赋予权限");
            }
        }).start();
    }

    /**
     * 本地地图导航
     * @param callBack 详细地址
     */
    @SuppressWarnings("unchecked")
    public final void openLocalMap(String callBack) {
        Logger.logTag("map", callBack);
        // No try block here, so parse errors reach esscJSCallNativeOpenLocalMap, which catches
        // them. A missing addressName passes null to the dialog.
        Map<String, String> map = JSON.parseObject(callBack, HashMap.class);
        String address = map.get("addressName");
        //获取可用地图列表
        ArrayList<String> mapAppList = MapAppUtil.getInstalledMaps(this);
        // A null or empty list of installed map apps shows a toast instead of the chooser.
        if (null != mapAppList && mapAppList.size() > 0) {
            //跳转至地图列表
            mapDialog = new MapChooserDialog(mapAppList, address);
            // The dialog is kept in a field so onPause can dismiss it when the activity finishes.
            mapDialog.show(getFragmentManager(), null);
        } else {
            showLongToast("未检测到可用的地图，建议您安装百度地图、高德地图后再次尝试");
        }
    }

    /**
     * 请求基本权限
     */
    public final void requestBasicPermissions() {
        // The grant or denial is only logged. Later features that need permissions request them
        // again themselves, as downloadPdf does for storage.
        PermissionRequest2.with(this).permission().permissions(Permissions.BASIC).onGranted(new PermissionListener<List<String>>() {
            @Override
            public void onAction(List<String> list) {
                Logger.log("同意权限");
            }
        }).onDenied(new PermissionListener<List<String>>() {
            @Override
            public void onAction(@NonNull List<String> list) {
                Logger.log("拒绝权限");
            }
        }).start();
    }

    //--------------------------------------h5与Android交互--------------------------------------//

    /**
     * 用于h5向Android传递结果
     * @param callback 结果
     */
    @JavascriptInterface
    public void esscJSCallNativeActionType(String callback) {
        // Methods marked @JavascriptInterface are called by the WebView on a background thread,
        // not the UI thread. That is why the UI work in this section is posted to the main
        // handler.
        Logger.logTag("resultfromH5", callback);
        if (resultCallback != null) {
            try {
                // Removes the page's "callBack" key before forwarding.
                // {"actionType":"1","callBack":"f"} reaches the host as {"actionType":"1"}. Input
                // that fails to parse is forwarded unchanged from the catch.
                Map<String, String> map = JSON.parseObject(callback,Map.class);
                map.remove("callBack");
                String json = JSON.toJSONString(map);
                Logger.logTag("callback", json);
                resultCallback.onESSCResult(json);
            } catch (Exception e) {
                Logger.logTag("callbackError", e.toString());
                resultCallback.onESSCResult(callback);
            }
        }
    }

    /**
     * 打开或关闭截屏
     * @param callBack 打开或关闭标识
     */
    @JavascriptInterface
    @SuppressWarnings("unchecked")
    public void esscJSCallNativeBanScreenShots(String callBack) {
        try {
            Logger.logTag("ScreenShot", callBack);
            Map<String, String> map = JSON.parseObject(callBack, HashMap.class);
            final String action = map.get("action");
            // Posted so ScreenshotUtil runs against the activity window on the UI thread. A
            // missing "action" key posts a null action.
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Logger.logTag("ScreenShot", action);
                    ScreenshotUtil.handleAction(ESSCMainActivity.this, action);
                }
            });
        } catch (Exception e) {
            Logger.logTag("ScreenShot", e.toString()+"ScreenShot");
        }

    }

    /**
     * 拨打电话
     * @param callback 电话号码
     */
    @SuppressWarnings("unchecked")
    @JavascriptInterface
    public void esscJSCallNativeCallPhone(String callback) {
        try {
            Logger.logTag("phone", callback);
            Map<String, String> map = JSON.parseObject(callback, HashMap.class);
            String phone = map.get("phoneNo");
            // Runs on the bridge thread without posting. A missing phoneNo passes null on, and any
            // exception is only logged.
            PhoneCaller.call(this, phone, "2");
        } catch (Exception e1) {
            Logger.logTag("phoneError", e1.toString()+"phoneError");
        }
    }

    /**
     * js设置右上角X或者返回按钮
     *
     * @param callback 回调协议(1 返回 2 关闭)
     */
    @JavascriptInterface
    public void esscJSCallNativeCloseIcon(final String callback) {
        Logger.logTag("bridge", callback);
        // Empty input restores the default close behaviour and icon.
        if (TextUtils.isEmpty(callback)) {// 默认状态
            CLOSEICONTYPE = "2";
            updateCloseIcon("2");
        } else {
            try {
                ActionBean actionBean = JSON.parseObject(callback,ActionBean.class);
                String type = actionBean.getCloseIconType();
                // A parsed message with no type leaves both the current behaviour and icon
                // unchanged, while an unparseable one resets them to "2". The field changes at
                // once, but the icon changes later on the main thread.
                if (!TextUtils.isEmpty(type)) {
                    CLOSEICONTYPE = type;
                    updateCloseIcon(type);
                }
            } catch (Exception e) {// 非法协议，默认状态
                CLOSEICONTYPE = "2";
                updateCloseIcon("2");
            }
        }
    }

    /**
     * JS调用Native关闭SDK
     * @param callback 结果
     */
    @JavascriptInterface
    public void esscJSCallNativeCloseSDK(String callback) {
         // The argument is ignored, and closing always sends the "111" payload first.
         closeSdkAndNotify();
    }


    /**
     * 获取手机设备唯一标识
     * @param callBack 回调js函数
     */
    @SuppressWarnings("unchecked")
    @JavascriptInterface
    public void esscJSCallNativeDevicID(String callBack) {
        Logger.logTag("ID", callBack);
        try {
                Map<String, String> map = JSON.parseObject(callBack, Map.class);
                DEVICEIDCALLBACK = map.get("callBack");
                Logger.logTag("ID",DEVICEIDCALLBACK);
                // Computed on the bridge thread. Any failure only logs, and the page gets no
                // reply.
                String deviceID = DeviceInfoUtil.getDeviceId(this);
                Map<String,String> resultMap = new HashMap<>();
                resultMap.put("result",deviceID);
                final String json = "'"+JSON.toJSONString(resultMap,SerializerFeature.WriteMapNullValue)+"'";
                Logger.logTag("idjson",json);
                if (isSafeCallbackName(DEVICEIDCALLBACK)) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Reads DEVICEIDCALLBACK when this runs, so it uses the latest name
                            // stored by any request.
                            webView.loadUrl("javascript:Hybrid." + DEVICEIDCALLBACK + "(" + json + ")");
                        }
                    });
                }
        } catch (Exception e) {
            Logger.logTag("ID", "获取设备唯一ID失败");
        }
    }

    /**
     * 下载PDF
     *
     * @param url PDF的地址
     */
    @JavascriptInterface
    public void esscJSCallNativeDownloadPdf(String url) {
        // Thin bridge entry, with the storage permission check done in downloadPdf.
        downloadPdf(url);
    }

    /**
     * 获取环境安全相关信息
     * @param callBack 回调标识
     */
    @JavascriptInterface
    public void esscJSCallNativeEnviIsSafe(final String callBack) {
        reportEnvironmentSafety(callBack);
    }

    /**
     * 根据地址打开地图
     * @param callBack 地址相关信息
     */
    @JavascriptInterface
    public void esscJSCallNativeOpenLocalMap(String callBack) {
        try {
            // The catch here handles the parse errors that openLocalMap itself does not catch.
            openLocalMap(callBack);
        } catch (Exception e1) {
            Logger.logTag("mapError", e1.toString()+"mapError");
        }
    }

    /**
     * 人脸识别
     * @param callBack 人脸识别相关参数
     */
    @JavascriptInterface
    public void esscJSCallNativePAFace(String callBack) {
        Logger.log("--------------jscallface--------");
        // All checks, including an empty parameter, are done in startFaceRecognition.
        startFaceRecognition(callBack);
    }

    /**
     * 获取设备信息
     * @param callback 回调函数（h5）
     */
    @JavascriptInterface
    public void esscJSCallNativePhoneInfo(String callback) {
        reportPhoneInfo(callback);
    }

    /**
     * JS唤起Native扫一扫
     * @param callBack 回到函数
     */
    @SuppressWarnings("unchecked")
    @JavascriptInterface
    public void esscJSCallNativeScan(String callBack) {
        Logger.logTag("code", callBack);
        try {
            Map<String, String> map = JSON.parseObject(callBack, Map.class);
            // onActivityResult treats request code 1 as the scan result and replies to the name
            // stored here. Any exception while parsing or starting the scan shows a toast instead.
            SCANCALLBACK = map.get("callBack");
            Logger.logTag("code", SCANCALLBACK);
            EsscSDK.getInstance().startScanCode(this);
        } catch (Exception e) {
            showShortToast("扫一扫暂时无法使用");
        }
    }

    /**
     * h5调整亮度
     * @param callBack 亮度参数
     */
    @JavascriptInterface
    public void esscJSCallNativeScreenBright(String callBack) {
        Logger.logTag("light", callBack);
        // Null or empty input is ignored without any change.
        if(TextUtils.isEmpty(callBack)){
            return;
        }
        try {
            ActionBean actionBean = JSON.parseObject(callBack,ActionBean.class);
            // The brightness string is passed as is to ScreenBrightnessUtil on the main thread.
            // Parse errors are dropped by the empty catch below.
            final String  number = actionBean.getBrightness();
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Logger.logTag("light",number+"");
                    ScreenBrightnessUtil.setBrightness(number,ESSCMainActivity.this);
                }
            });
        } catch (Exception e) {
        }
    }
    //--------------------------------------h5与Android交互--------------------------------------//

    /**
     * 初始化视图
     */
    public final void initView() {
        Biap.getInstance().postPublicKey();
        // Views must be bound before the colour setup and setupWebView below, since both use the
        // bound fields.
        findViews();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);//开启硬件加速
        // titleColor, textColor and backIconColor are read here but not set anywhere in this
        // class. Each customization applies only when its value is non-empty.
        if (!TextUtils.isEmpty(titleColor)) {//设置标题栏的背景色
            setTitleBackground(toolbar);
        }
        if (!TextUtils.isEmpty(textColor)) {//设置字体颜色
            setTextColors(titleTv);
        }
        if (!TextUtils.isEmpty(backIconColor)) {//设置锚点位置的颜色
            // The close icon is used because CLOSEICONTYPE starts as "2". updateCloseIcon swaps it
            // later if the page asks.
            setTintedIcon(esscBackIv,R.mipmap.essc_iv_close);
        }
        setupWebView();//配置webview
        esscBackIv.setOnClickListener(new View.OnClickListener() {//返回处理
            @Override
            public void onClick(View v) {
                    handleBack();
            }
        });
        // Registers this activity for payment results. onPause sets it back to null when
        // finishing, so no callback reaches a closed activity.
        EsscSDK.getInstance().setmPayCallBack(this);
        Logger.log("绑定收银台");
    }

    /**
     * 为WebView指定属性
     */
    @SuppressWarnings("deprecation")
    public final void setupWebView() {
        webView.setBackgroundResource(R.color.white);
        WebSettings webSettings = webView.getSettings();
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= android.os.Build.VERSION_CODES.KITKAT) {
            // Turns off remote debugging of WebView contents. The static setting applies to every
            // WebView in the app.
            webView.setWebContentsDebuggingEnabled(false);
        }
        if (currentapiVersion >= android.os.Build.VERSION_CODES.ECLAIR_MR1) {
            webSettings.setDomStorageEnabled(true);
        }
        webSettings.setDatabaseEnabled(true);//启用或关闭H5的数据库存储
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Every load skips the HTTP cache, so pages are always fetched again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);//启用或禁止使用JavaScript
        webSettings.setAllowFileAccess(true);//设置是否允许WebView使用File协议 默认true
        webSettings.setAllowContentAccess(true);//是否允许在WebView中访问内容URL（Content Url）,默认true
        webSettings.setGeolocationEnabled(true);//启用或禁用WebView中的地理位置API
        webSettings.setSavePassword(false);
        if (currentapiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN){
            // The file URL restrictions are set separately from setAllowFileAccess(true) above.
            // File access stays on while scripts loaded from file URLs cannot read other files or
            // cross origins.
            webSettings.setAllowFileAccessFromFileURLs(false);//设置是否允许通过 file url 加载的 Javascript 读取文件
        }
        if (currentapiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN){
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (currentapiVersion >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            // Fixes text zoom at 100 percent, so the system font size does not rescale the page
            // layout.
            webSettings.setTextZoom(100);
        }
        if (currentapiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//Android 5.0之后，混合内容采用兼容模式
        }
        String userAgent = webSettings.getUserAgentString();
        // Appends "ExampleClient" to the default user agent with no space before it, so the page
        // can recognize it is running inside this client.
        webSettings.setUserAgentString(userAgent + "ExampleClient");
        // Pages call these methods as Native.esscJSCallNative...(json). Every public
        // @JavascriptInterface method on this activity is reachable through this name.
        webView.addJavascriptInterface(this, "Native");//注入供H5调用的方法
        // Receives the static resultCallback as it stands at setup time. A later start() that
        // replaces it does not reach this client.
        webViewClient = new CustomWebViewClient(this,resultCallback);
        webView.setWebViewClient(webViewClient);
        // Gets the progress bar and title view so page progress and titles appear in the toolbar.
        // onActivityResult also feeds it file-chooser results.
        webChromeClient = new UploadChromeClient(progressBar,titleTv,this);
        webView.setWebChromeClient(webChromeClient);//显示网页标题
        Logger.log("绑定webchromeclient");
        if(EsscSDK.getInstance().getWebViewDownLoadListener()!=null) {
            Logger.logTag("download", "传入");
            webView.setDownloadListener(EsscSDK.getInstance().getWebViewDownLoadListener());//Webview 点击下载
        }
    }

    /**
     * 更新关闭按钮
     */
    public final void  updateCloseIcon(final String type){
        // Posted because the caller may be on the bridge thread. type must be non-null: "1" shows
        // the back arrow, anything else the close icon, and each is tinted when backIconColor is
        // set.
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if(type.equals("1")){
                    if(!TextUtils.isEmpty(backIconColor)){
                        setTintedIcon(esscBackIv,R.mipmap.essc_iv_back);
                    }else {
                        esscBackIv.setImageResource(R.mipmap.essc_iv_back);
                    }
                }else {
                    if(!TextUtils.isEmpty(backIconColor)){
                        setTintedIcon(esscBackIv,R.mipmap.essc_iv_close);
                    }else {
                        esscBackIv.setImageResource(R.mipmap.essc_iv_close);
                    }
                }
            }
        });
    }

    /**
     * 响应Activity回调事件
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 回调数据
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫一扫回调
        if (requestCode == 1) {
            // The scan result arrives under the "scanresult" extra. It is serialized with
            // JSON.toJSON and escaped like the face result. No post is needed because
            // onActivityResult runs on the UI thread.
            if(data != null) {
                ScanCodeReultBean bean = (ScanCodeReultBean) data.getSerializableExtra("scanresult");
                if (bean != null && isSafeCallbackName(SCANCALLBACK)) {
                    // 转义反斜杠与单引号，避免扫码内容破坏js字符串
                    String scanJson = "'" + String.valueOf(JSON.toJSON(bean)).replace("\\", "\\\\").replace("'", "\\'") + "'";
                    Logger.logTag("coderesult", scanJson);
                    webView.loadUrl("javascript:Hybrid." + SCANCALLBACK + "(" + scanJson + ")");
                }
            }
        }

       //图片回调上传
        if(webChromeClient != null){
            try{
                webChromeClient.handleActivityResult(requestCode,resultCode,data);
            }catch (Exception e){
                Logger.logTag("uploadError1",e.toString());
                webChromeClient.cancelUpload();
            }
        }
    }

    /**
     * Activity销毁回调
     */
    @Override
    public void onDestroy() {
        Logger.log("-------------onDestory--------------");
        super.onDestroy();
    }

    /**
     * 用户返回事件监听
     * @param keyCode 事件
     * @param event 键盘事件
     * @return 是否已处理该事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is not called for this key, so only handleBack reacts to it here. It
        // either steps back in history or closes the SDK, based on CLOSEICONTYPE.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 拦截返回键事件
            handleBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 处理重新调用activity事件
     * @param intent 意图
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.log("-------------onNewIntent--------------");
        // The URL is replaced, and the page reloads only when the new one is non-empty and this
        // runs on the main thread. needLoadUrl is left as is, so onStart does not load it again.
        url = intent.getStringExtra("url");
        if(!TextUtils.isEmpty(url)) {
                if(EsscSDK.getInstance().isMainThread()) {
                    if (webView != null) {
                        webView.loadUrl(url);
                    }
                }
        }
    }


    /**
     *Activity暂停事件
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // JS timers stay paused while the activity is in the background. onResume resumes
            // them.
            webView.pauseTimers();
        }
        // Cleanup runs only when the activity is actually finishing, not for a plain pause such as
        // opening the scanner or camera.
        if(this.isFinishing()){
            Logger.log("退出退出退出");
            releaseWebView();
            if(handler!=null){
                // Drops every pending posted runnable, so none calls loadUrl on the destroyed
                // WebView.
                handler.removeCallbacksAndMessages(null);
            }
            EsscSDK.getInstance().setmPayCallBack(null);
            Logger.log("解绑收银台");
            if(resultCallback!=null){
                resultCallback = null;
            }
            if(mapDialog!=null){//回收地图，避免遗漏
                mapDialog.dismiss();
                mapDialog = null;
            }
        }else {
            Logger.log("不是退出不是退出");
        }
    }

    /**
     * Activity重新回到页面的事件
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Undoes the pauseTimers from onPause. The setting is process-wide, so it also affects
            // other WebViews.
            webView.resumeTimers();
        }
    }


    /**
     * Activity开始事件回调
     */
    @Override
    public void onStart() {
        super.onStart();
        // Only the first onStart loads the URL taken from the intent in initPage. Later starts
        // keep the current page.
        if(needLoadUrl){
            needLoadUrl = false;
            webView.loadUrl(url);
        }
    }
}
