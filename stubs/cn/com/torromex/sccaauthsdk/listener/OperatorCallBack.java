/*
 * Stand-in for the sign-in SDK's operation callback (cn.com.torromex.sccaauthsdk.listener.OperatorCallBack).
 */
package cn.com.torromex.sccaauthsdk.listener;

public interface OperatorCallBack {
    void success(String data);

    void fail(String errorMsg);
}
