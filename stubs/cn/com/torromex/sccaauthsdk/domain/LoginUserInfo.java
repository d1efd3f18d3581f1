/*
 * Stand-in for the sign-in SDK's cached login (cn.com.torromex.sccaauthsdk.domain.LoginUserInfo):
 * the user info JSON the sign-in server returned at login.
 */
package cn.com.torromex.sccaauthsdk.domain;

import org.json.JSONObject;

public class LoginUserInfo {
    private final JSONObject json;

    public LoginUserInfo(JSONObject json) {
        this.json = json;
    }

    public String getJwtToken() {
        return json.optString("jwtToken", null);
    }

    public String getType() {
        return json.optString("type", null);
    }

    public JSONObject getBase() {
        JSONObject data = json.optJSONObject("data");
        return data == null ? null : data.optJSONObject("base");
    }

    public JSONObject getReal() {
        JSONObject data = json.optJSONObject("data");
        return data == null ? null : data.optJSONObject("real");
    }

    public String toJson() {
        return json.toString();
    }
}
