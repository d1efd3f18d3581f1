/*
 * Stand-in for the sign-in SDK's request callback (cn.com.torromex.sccaauthsdk.listener.HttpCallBack).
 */
package cn.com.torromex.sccaauthsdk.listener;

import org.json.JSONObject;

public interface HttpCallBack {
    void fail(String message);

    void success(JSONObject result);
}
