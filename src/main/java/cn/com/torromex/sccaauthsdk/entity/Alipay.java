/*
 * Carries five string values, auth_code, result_code, state, app_id and scope, as a mutable
 * serializable object that checks none of them. Values come in through the all-arguments
 * constructor or through the nested builder, whose build() hands its collected values to that
 * constructor; later, single fields can be read or replaced through the getters and setters, and
 * any value never supplied stays null.
 */
package cn.com.torromex.sccaauthsdk.entity;

import java.io.Serializable;

public class Alipay implements Serializable {
    private String auth_code;
    private String result_code;
    private String state;
    private String app_id;
    private String scope;

    /**
     * Parameters are positional and all strings, so swapping two of them at a call site still
     * compiles; build() depends on exactly this order.
     */
    public Alipay(String auth_code, String result_code, String state, String app_id, String scope) {
        this.auth_code = auth_code;
        this.result_code = result_code;
        this.state = state;
        this.app_id = app_id;
        this.scope = scope;
    }

    public static AlipayBuilder builder() {
        return new AlipayBuilder();
    }

    public String getApp_id() {
        return this.app_id;
    }

    public String getAuth_code() {
        return this.auth_code;
    }

    public String getResult_code() {
        return this.result_code;
    }

    public String getScope() {
        return this.scope;
    }

    public String getState() {
        return this.state;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Reads through the getters and prints null for unset fields, so an empty builder's result
     * prints Alipay(auth_code=null, result_code=null, state=null, app_id=null, scope=null).
     */
    public String toString() {
        return "Alipay(auth_code=" + getAuth_code() + ", result_code=" + getResult_code() + ", state=" + getState() + ", app_id=" + getApp_id() + ", scope=" + getScope() + ")";
    }

    public static class AlipayBuilder {
        private String app_id;
        private String auth_code;
        private String result_code;
        private String scope;
        private String state;

        public AlipayBuilder app_id(String app_id) {
            this.app_id = app_id;
            return this;
        }

        public AlipayBuilder auth_code(String auth_code) {
            this.auth_code = auth_code;
            return this;
        }

        /**
         * The builder's fields are declared alphabetically but passed here in the constructor's
         * order; the builder keeps its values, so a second build() yields another object with the
         * same values.
         */
        public Alipay build() {
            return new Alipay(this.auth_code, this.result_code, this.state, this.app_id, this.scope);
        }

        public AlipayBuilder result_code(String result_code) {
            this.result_code = result_code;
            return this;
        }

        public AlipayBuilder scope(String scope) {
            this.scope = scope;
            return this;
        }

        public AlipayBuilder state(String state) {
            this.state = state;
            return this;
        }

        public String toString() {
            return "Alipay.AlipayBuilder(auth_code=" + this.auth_code + ", result_code=" + this.result_code + ", state=" + this.state + ", app_id=" + this.app_id + ", scope=" + this.scope + ")";
        }
    }
}
