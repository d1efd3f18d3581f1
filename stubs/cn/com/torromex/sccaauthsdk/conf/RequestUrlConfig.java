/* Stand-in for the sign-in SDK's endpoints (cn.com.torromex.sccaauthsdk.conf.RequestUrlConfig): paths below SccaAuthConfig.BASE_URL. */
package cn.com.torromex.sccaauthsdk.conf;

public enum RequestUrlConfig {
    LOGIN("login"),
    USER_INFO("user/info"),
    NATIONAL_FACE_AUTH("auth/nationalFace");

    public final String url;

    RequestUrlConfig(String url) {
        this.url = url;
    }
}
