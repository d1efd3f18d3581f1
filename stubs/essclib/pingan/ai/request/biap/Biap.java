/*
 * Stand-in for the ESSC SDK's request library (essclib.pingan.ai.request.biap.Biap), which cannot be
 * had here: it keeps the base address given to EsscSDK.init and builds the SDK's page addresses
 * below it (under h5/essc/, which the backend replacement serves).
 */
package essclib.pingan.ai.request.biap;

public class Biap {
    private static final Biap INSTANCE = new Biap();

    private String baseUrl = "";

    public static Biap getInstance() {
        return INSTANCE;
    }

    /** The base address; a trailing slash is dropped so the pages join with one. */
    public void setConfig(String url) {
        baseUrl = url == null ? "" : url.replaceAll("/+$", "");
    }

    public String getMainUrl() {
        return baseUrl + "/h5/essc/main";
    }

    public String getFaceValidate() {
        return baseUrl + "/h5/essc/faceValidate";
    }

    public String getScanCodeLogin() {
        return baseUrl + "/h5/essc/scanCodeLogin";
    }

    public String getPayDesk() {
        return baseUrl + "/h5/essc/payDesk";
    }

    /** The real library posts the session's public key to its server; the pages here need none. */
    public void postPublicKey() {
    }
}
