/*
 * Stand-in for the sign-in SDK's settings (cn.com.torromex.sccaauthsdk.conf.SccaAuthConfig), a
 * vendor SDK that cannot be had here. Written from the app's callers. BASE_URL points at the
 * sign-in server replacement in stubs/server, on the port of the setting icbc.backend.port.
 */
package cn.com.torromex.sccaauthsdk.conf;

public class SccaAuthConfig {

    /** Request code of the camera permission asked before the face check. */
    public static final int REQUEST_PERMISSIONS_CODE = 10010;

    /** Kind of face scan handed to the face engine. */
    public static int scanType = 1;

    /** Kind of ID-card scan handed to the OCR engine. */
    public static int ocrType = 1;

    /** Local broadcast sent when the WeChat mini program answers the SDK. */
    public static final String MINI_PROGRAM_CALLBACK_ACTION =
            "cn.com.torromex.sccaauthsdk.MINI_PROGRAM_CALLBACK";

    /** Address of the sign-in server. */
    public static String BASE_URL = "http://" + System.getProperty("icbc.backend.host", "localhost")
            + ":" + System.getProperty("icbc.backend.port", "18080") + "/scca/";

    /** The user agreement page, below BASE_URL. */
    public static String USER_AGREE_URL = "portal/agreement";

    /** Logs every request parameter when true. */
    public static boolean IS_DEBUG = false;

    /** Versions and app id sent in the request headers. */
    public static String SDK_CLIENT_VERSION = "android-1.0.0";
    public static String SDK_VERSION = "1.0.0";
    public static String APP_ID = "gbcp";

    /** Timeouts of the SDK's HTTP client, in milliseconds. */
    public static long HTTP_CONNECT_TIMEOUT = 15000L;
    public static long HTTP_READ_TIMEOUT = 25000L;
}
