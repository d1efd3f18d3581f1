/*
 * Carries twelve string settings, named for versions, an application ID, an account type, login
 * and registration types and two agreement URLs, as one mutable serializable object that fastjson
 * can write out. Values arrive through the twelve-argument constructor, through the nested
 * builder, which gathers any subset and passes it to that constructor on build(), or field by
 * field through the setters later. No field is checked or defaulted, so whatever is never supplied
 * stays null, and toJson and toString report the values current at the time of the call.
 */
package cn.com.torromex.sccaauthsdk.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class SDKVersion implements Serializable {
    private String sdkClientVersion;//sdk客户端版本
    private String sdkVersion;// SDK版本

    /**
     * Its accessors are spelled getXHawkClient and setXHawkClient, while the builder method keeps
     * the field's lower-case spelling, xHawkClient; each spelling must be used where it belongs.
     */
    private String xHawkClient;

    private String appId;// 应用ID

    private String cyberidVersion;// 网证版本

    private String defaultAccountType;// 默认账户类型

    private String personLoginTypes;//个人登录方式

    private String orgLoginTypes;//企业登录方式

    private String personRegisterTypes;//个人注册方式

    private String orgRegisterTypes;//企业注册方式

    private String userAgreeUrl;// 用户协议地址

    private String policyAgreeUrl;// 隐私政策地址

    /**
     * All twelve parameters are positional strings, so the compiler cannot catch two swapped
     * arguments; build() passes its values in exactly this order, sdkClientVersion first and
     * policyAgreeUrl last.
     */
    public SDKVersion(String sdkClientVersion, String sdkVersion, String xHawkClient, String appId, String cyberidVersion, String defaultAccountType, String personLoginTypes, String orgLoginTypes, String personRegisterTypes, String orgRegisterTypes, String userAgreeUrl, String policyAgreeUrl) {
        this.sdkClientVersion = sdkClientVersion;
        this.sdkVersion = sdkVersion;
        this.xHawkClient = xHawkClient;
        this.appId = appId;
        this.cyberidVersion = cyberidVersion;
        this.defaultAccountType = defaultAccountType;
        this.personLoginTypes = personLoginTypes;
        this.orgLoginTypes = orgLoginTypes;
        this.personRegisterTypes = personRegisterTypes;
        this.orgRegisterTypes = orgRegisterTypes;
        this.userAgreeUrl = userAgreeUrl;
        this.policyAgreeUrl = policyAgreeUrl;
    }

    /**
     * Returns a new builder whose twelve fields all start null, so no builder state is shared
     * between calls.
     */
    public static SDKVersionBuilder builder() {
        return new SDKVersionBuilder();
    }

    /**
     * The getters return the stored values as they are, with no defaults substituted, so a field
     * never set reads null.
     */
    public String getAppId() {
        return this.appId;
    }

    public String getCyberidVersion() {
        return this.cyberidVersion;
    }

    public String getDefaultAccountType() {
        return this.defaultAccountType;
    }

    public String getOrgLoginTypes() {
        return this.orgLoginTypes;
    }

    public String getOrgRegisterTypes() {
        return this.orgRegisterTypes;
    }

    public String getPersonLoginTypes() {
        return this.personLoginTypes;
    }

    public String getPersonRegisterTypes() {
        return this.personRegisterTypes;
    }

    public String getPolicyAgreeUrl() {
        return this.policyAgreeUrl;
    }

    public String getSdkClientVersion() {
        return this.sdkClientVersion;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    public String getUserAgreeUrl() {
        return this.userAgreeUrl;
    }

    public String getXHawkClient() {
        return this.xHawkClient;
    }

    /**
     * Each setter replaces one field after construction without checking it or touching the
     * others, so any mix of values, null included, is accepted.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCyberidVersion(String cyberidVersion) {
        this.cyberidVersion = cyberidVersion;
    }

    public void setDefaultAccountType(String defaultAccountType) {
        this.defaultAccountType = defaultAccountType;
    }

    public void setOrgLoginTypes(String orgLoginTypes) {
        this.orgLoginTypes = orgLoginTypes;
    }

    public void setOrgRegisterTypes(String orgRegisterTypes) {
        this.orgRegisterTypes = orgRegisterTypes;
    }

    public void setPersonLoginTypes(String personLoginTypes) {
        this.personLoginTypes = personLoginTypes;
    }

    public void setPersonRegisterTypes(String personRegisterTypes) {
        this.personRegisterTypes = personRegisterTypes;
    }

    public void setPolicyAgreeUrl(String policyAgreeUrl) {
        this.policyAgreeUrl = policyAgreeUrl;
    }

    public void setSdkClientVersion(String sdkClientVersion) {
        this.sdkClientVersion = sdkClientVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setUserAgreeUrl(String userAgreeUrl) {
        this.userAgreeUrl = userAgreeUrl;
    }

    public void setXHawkClient(String xHawkClient) {
        this.xHawkClient = xHawkClient;
    }

    /**
     * fastjson names the keys after the getters and, with its default settings, leaves out null
     * fields, so an object built with only appId set becomes a JSON object with the single key
     * appId.
     */
    public String toJson() {
        return JSON.toJSONString(this);
    }

    /**
     * Unlike toJson, every field is listed here in constructor order, with unset ones printed as
     * null.
     */
    public String toString() {
        return "SDKVersion(sdkClientVersion=" + getSdkClientVersion() + ", sdkVersion=" + getSdkVersion() + ", xHawkClient=" + getXHawkClient() + ", appId=" + getAppId() + ", cyberidVersion=" + getCyberidVersion() + ", defaultAccountType=" + getDefaultAccountType() + ", personLoginTypes=" + getPersonLoginTypes() + ", orgLoginTypes=" + getOrgLoginTypes() + ", personRegisterTypes=" + getPersonRegisterTypes() + ", orgRegisterTypes=" + getOrgRegisterTypes() + ", userAgreeUrl=" + getUserAgreeUrl() + ", policyAgreeUrl=" + getPolicyAgreeUrl() + ")";
    }

    /**
     * The chained methods may be called in any order and repeated, and the last value given for a
     * field is the one kept.
     */
    public static class SDKVersionBuilder {
        private String appId;
        private String cyberidVersion;
        private String defaultAccountType;
        private String orgLoginTypes;
        private String orgRegisterTypes;
        private String personLoginTypes;
        private String personRegisterTypes;
        private String policyAgreeUrl;
        private String sdkClientVersion;
        private String sdkVersion;
        private String userAgreeUrl;
        private String xHawkClient;

        public SDKVersionBuilder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Maps the alphabetically declared builder fields back into the constructor's order;
         * nothing is reset, so repeated calls give separate objects with the same values, and
         * values set afterwards show only in later builds.
         */
        public SDKVersion build() {
            return new SDKVersion(this.sdkClientVersion, this.sdkVersion, this.xHawkClient, this.appId, this.cyberidVersion, this.defaultAccountType, this.personLoginTypes, this.orgLoginTypes, this.personRegisterTypes, this.orgRegisterTypes, this.userAgreeUrl, this.policyAgreeUrl);
        }

        public SDKVersionBuilder cyberidVersion(String cyberidVersion) {
            this.cyberidVersion = cyberidVersion;
            return this;
        }

        public SDKVersionBuilder defaultAccountType(String defaultAccountType) {
            this.defaultAccountType = defaultAccountType;
            return this;
        }

        public SDKVersionBuilder orgLoginTypes(String orgLoginTypes) {
            this.orgLoginTypes = orgLoginTypes;
            return this;
        }

        public SDKVersionBuilder orgRegisterTypes(String orgRegisterTypes) {
            this.orgRegisterTypes = orgRegisterTypes;
            return this;
        }

        public SDKVersionBuilder personLoginTypes(String personLoginTypes) {
            this.personLoginTypes = personLoginTypes;
            return this;
        }

        public SDKVersionBuilder personRegisterTypes(String personRegisterTypes) {
            this.personRegisterTypes = personRegisterTypes;
            return this;
        }

        public SDKVersionBuilder policyAgreeUrl(String policyAgreeUrl) {
            this.policyAgreeUrl = policyAgreeUrl;
            return this;
        }

        public SDKVersionBuilder sdkClientVersion(String sdkClientVersion) {
            this.sdkClientVersion = sdkClientVersion;
            return this;
        }

        public SDKVersionBuilder sdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        /**
         * Lists the builder's values in constructor order rather than in field declaration order,
         * matching SDKVersion.toString apart from the prefix.
         */
        public String toString() {
            return "SDKVersion.SDKVersionBuilder(sdkClientVersion=" + this.sdkClientVersion + ", sdkVersion=" + this.sdkVersion + ", xHawkClient=" + this.xHawkClient + ", appId=" + this.appId + ", cyberidVersion=" + this.cyberidVersion + ", defaultAccountType=" + this.defaultAccountType + ", personLoginTypes=" + this.personLoginTypes + ", orgLoginTypes=" + this.orgLoginTypes + ", personRegisterTypes=" + this.personRegisterTypes + ", orgRegisterTypes=" + this.orgRegisterTypes + ", userAgreeUrl=" + this.userAgreeUrl + ", policyAgreeUrl=" + this.policyAgreeUrl + ")";
        }

        public SDKVersionBuilder userAgreeUrl(String userAgreeUrl) {
            this.userAgreeUrl = userAgreeUrl;
            return this;
        }

        public SDKVersionBuilder xHawkClient(String xHawkClient) {
            this.xHawkClient = xHawkClient;
            return this;
        }
    }
}
