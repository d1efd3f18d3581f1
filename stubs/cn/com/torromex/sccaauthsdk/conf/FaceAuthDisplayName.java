/*
 * Stand-in for the sign-in SDK's face-check purposes (cn.com.torromex.sccaauthsdk.conf.FaceAuthDisplayName).
 * Written from the app's callers; the text is what the SDK shows when a check fails.
 */
package cn.com.torromex.sccaauthsdk.conf;

public enum FaceAuthDisplayName {
    ORG_AUTH("企业认证"),
    PERSON_AUTH("个人认证");

    private final String displayName;

    FaceAuthDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
