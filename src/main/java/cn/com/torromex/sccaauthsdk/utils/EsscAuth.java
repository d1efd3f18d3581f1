/*
 * Drives the electronic social security card flows on top of EsscSDK: getting a sign number,
 * QR-code login and face verification. Each flow shows a progress view while
 * SccaAuthApi.getEsscAuthInfo asks the SDK server for a query string. It then opens an SDK page
 * whose URL is a Biap base address, then "?", then that string. The sign number is the state the
 * flows share: fetchSignNo caches it through CacheUtils once the SDK returns it, and later flows
 * read it from there. QR login fetches a number first when none is cached, then logs in, or logs
 * in straight away with the cached one.
 */
package cn.com.torromex.sccaauthsdk.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.com.torromex.sccaauthsdk.listener.HttpCallBack;
import cn.com.torromex.sccaauthsdk.listener.OperatorCallBack;

import com.alibaba.fastjson.JSON;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ResultCallback;
import unnamed.UiProgressView;

/**
 * 人社口袋启动类
 */
public class EsscAuth {
    /**
     * 人社口袋登录返回类
     */
    public static class MoudleBean {
        public String getAac002() {
            return aac002;
        }

        public void setAac002(String aac002) {
            this.aac002 = aac002;
        }

        public String getAac003() {
            return aac003;
        }

        public void setAac003(String aac003) {
            this.aac003 = aac003;
        }

        public String getAab301() {
            return aab301;
        }

        public void setAab301(String aab301) {
            this.aab301 = aab301;
        }

        public String getSignNo() {
            return signNo;
        }

        public void setSignNo(String signNo) {
            this.signNo = signNo;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getSignDate() {
            return signDate;
        }

        public void setSignDate(String signDate) {
            this.signDate = signDate;
        }

        public String getValidDate() {
            return validDate;
        }

        public void setValidDate(String validDate) {
            this.validDate = validDate;
        }

        public String getQrcodePay() {
            return qrcodePay;
        }

        public void setQrcodePay(String qrcodePay) {
            this.qrcodePay = qrcodePay;
        }

        public String getSignLevel() {
            return signLevel;
        }

        public void setSignLevel(String signLevel) {
            this.signLevel = signLevel;
        }

        public String getBusiSeq() {
            return busiSeq;
        }

        public void setBusiSeq(String busiSeq) {
            this.busiSeq = busiSeq;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        /**
         * fastjson fills these fields through the setters from the JSON the SDK returns, and
         * ignores keys with no matching property; fields absent from the JSON stay null, and only
         * actionType and signNo are read here.
         */
        private String aac002;//身份证号码
        private String aac003;//姓名
        private String aab301;//地区码
        private String signNo;//签发号
        private String token;
        private String signDate;//签发日期
        private String validDate;//失效日期
        private String qrcodePay;//二维码扫码缴费
        private String signLevel;//签发级别
        private String busiSeq;
        private String result;
        private String actionType;

    }

    /**
     * Takes an Application so it can run at app start; every other method here calls
     * EsscSDK.getInstance(), so this setup comes before them.
     */
    public static void init(Application context) {
        System.loadLibrary("nllvm1624117532");
        EsscSDK.init(context, "https://ssc.mohrss.gov.cn");
    }


    /**
     * aac002, aac003 and aac067 are sent to the server only when no sign number is cached; with a
     * cached one they appear only in the debug log line.
     */
    public static void qrCodeLogin(final Context context, String aac002, String aac003, String aac067, final String scanData) {
        try {
            LogUtils.debug("卡号:" + aac002 + "   name:" + aac003 + "   mobile:" + aac067 + "   qrCode:" + scanData);
            // TextUtils.isEmpty treats both null and "" as no cached number, and either case
            // starts the fetch flow first.
            final String esscSignNo = CacheUtils.getEsscSignNo(context);
            if (TextUtils.isEmpty(esscSignNo)) {
                LogUtils.debug("当前没有签发号，需要进行申请");
                Map<String, String> extParam = SccaAuthSdkUtils.initMap("aac002", aac002, "aac003", aac003, "aac067", aac067);
                // Both HTTP callbacks dismiss this view before doing anything else, so it closes
                // whether the request succeeds or fails.
                final UiProgressView progressView = new UiProgressView(context);
                progressView.show();
                SccaAuthApi.getEsscAuthInfo(context, extParam, new HttpCallBack() {
                    @Override
                    public void success(JSONObject result) {
                        progressView.dismiss();
                        String data = result.optString("data");
                        // data is the query string for the SDK main page; the nested success runs
                        // only when that page reports action type 006 with a non-empty sign
                        // number.
                        fetchSignNo(context, data, new OperatorCallBack() {
                            @Override
                            public void success(String data) {
                                LogUtils.debug("获取社保卡签发号成功!");
                                //先关闭签发号界面
                                EsscSDK.getInstance().closeSDK();
                                //执行登录操作
                                scanLogin(context, scanData, data);
                            }

                            @Override
                            public void fail(String errorMsg) {
                            }
                        });

                    }

                    @Override
                    public void fail(String errorMsg) {
                        progressView.dismiss();
                        SccaAuthSdkUtils.toast(errorMsg, context);
                    }
                });
            } else {
                LogUtils.debug("有签发号");
                SccaAuthSdkUtils.toast("请先领取电子社保卡后完成登录", context);
                // Skips the fetch and sends the login request at once with the cached sign number.
                scanLogin(context, scanData, esscSignNo);
            }
        } catch (Exception e) {
            // Only exceptions thrown before this method returns end here; errors inside the HTTP
            // or SDK callbacks happen later and are not caught by this block.
            LogUtils.warn("电子社保卡扫码登录异常", e);
        }

    }

    /**
     * Needs a cached sign number; without one it shows a toast and returns without any request.
     * Otherwise the number is sent with isIndep=1, and the returned data opens the face check
     * page.
     */
    public static void scanFace(Context context) {
        String esscSignNo = CacheUtils.getEsscSignNo(context);
        if (TextUtils.isEmpty(esscSignNo)) {
            SccaAuthSdkUtils.toast("请先领取电子社保卡", context);
            return;
        }

        Map<String, String> map = new HashMap<>();

        map.put("signNo", esscSignNo);
        map.put("isIndep", "1");
        final UiProgressView progressView = new UiProgressView(context);
        progressView.show();
        SccaAuthApi.getEsscAuthInfo(context, map, new HttpCallBack() {
            @Override
            public void success(JSONObject result) {
                progressView.dismiss();
                String data = result.optString("data");
                _scanFace(context, data);
            }

            @Override
            public void fail(String errorMsg) {
                progressView.dismiss();
                SccaAuthSdkUtils.toast(errorMsg, context);
            }
        });

    }

    /**
     * The face page's result is only logged; nothing is cached or passed back to the caller.
     */
    private static void _scanFace(Context context, String url) {
        EsscSDK.getInstance().startSdk(context, Biap.getInstance().getFaceValidate() + "?" + url, new ResultCallback() {
            @Override
            public void onESSCResult(String s) {
                LogUtils.debug("人脸返回数据:" + s);
            }
        });
    }


    /**
     * Opens the SDK main page with the server's query string and waits for its result; the sign
     * number reaches operatorCallBack only through success, and fail is never called here.
     */
    private static void fetchSignNo(final Context context, String url, final OperatorCallBack operatorCallBack) {
        EsscSDK.getInstance().startSdk(context, Biap.getInstance().getMainUrl() + "?" + url, new ResultCallback() {
            @Override
            public void onESSCResult(String result) {
                //接收回调信息
                LogUtils.debug("电子社保卡登录返回信息:" + result);
                MoudleBean bean = JSON.parseObject(result, MoudleBean.class);
                String actionType = bean.getActionType();
                // Only action type 006 with a non-empty signNo caches the number and reports
                // success. Type 006 with an empty signNo does nothing, so the SDK stays open and
                // neither callback is called. Any other type closes the SDK, again without calling
                // back.
                if ("006".equals(actionType)) {
                    //签发号绑定成功
                    if (!TextUtils.isEmpty(bean.getSignNo())) {
                        // Cached before success is called, so later qrCodeLogin and scanFace calls
                        // find it and skip the fetch.
                        CacheUtils.addEsscSignNo(bean.getSignNo(), context);
                        operatorCallBack.success(bean.getSignNo());
                    }
                } else {
                    //其他口袋状态信息，直接关闭
                    EsscSDK.getInstance().closeSDK();
                }
            }
        });
    }

    public interface CallBackNet {
        void onSuccess(String data);

        void onFail(String error);
    }

    /**
     * 扫码登录
     */
    private static void scanLogin(final Context context, String url, String signNo) {
        // The raw scanned QR content is sent as qrCode, together with the sign number and the
        // flags isWeb and isIndep, both set to "1".
        Map<String, String> extMap = new HashMap<>();
        extMap.put("isWeb", "1");
        extMap.put("signNo", signNo);
        extMap.put("qrCode", url);
        extMap.put("isIndep", "1");
        final UiProgressView progressView = new UiProgressView(context);
        progressView.show();
        SccaAuthApi.getEsscAuthInfo(context, extMap, new HttpCallBack() {
            @Override
            public void success(JSONObject result) {
                progressView.dismiss();
                String data = result.optString("data");
                EsscSDK.getInstance().startSdk(context, Biap.getInstance().getScanCodeLogin() + "?" + data, new ResultCallback() {
                    @Override
                    public void onESSCResult(String s) {
                        // The SDK is closed whatever the login page returns; the result text is
                        // neither checked nor passed on.
                        EsscSDK.getInstance().closeSDK();
                    }
                });

            }

            @Override
            public void fail(String errorMsg) {
                // On a server or network failure the message from the HTTP layer is shown as a
                // toast, and no SDK page is opened.
                progressView.dismiss();
                SccaAuthSdkUtils.toast(errorMsg, context);
            }
        });

    }
}
