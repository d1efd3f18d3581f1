/* Stand-in for the sign-in SDK's liveness callback (cn.com.torromex.sccaauthsdk.listener.SenseTimeCheckCallBackListener). */
package cn.com.torromex.sccaauthsdk.listener;

public interface SenseTimeCheckCallBackListener {
    void fail(String message);

    void success(String bestImage);
}
