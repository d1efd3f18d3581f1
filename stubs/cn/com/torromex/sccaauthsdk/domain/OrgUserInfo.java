/* Stand-in for the sign-in SDK's organisation session (cn.com.torromex.sccaauthsdk.domain.OrgUserInfo). */
package cn.com.torromex.sccaauthsdk.domain;

import org.json.JSONObject;

public class OrgUserInfo {
    private final JSONObject json;

    public OrgUserInfo(JSONObject json) {
        this.json = json;
    }

    public String getJwtToken() {
        return json.optString("jwtToken", null);
    }
}
