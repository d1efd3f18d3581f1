/*
 * Holds a single string, qrid, in a mutable serializable object that can be made directly or
 * through the nested builder.
 */
package cn.com.torromex.sccaauthsdk.entity;

import java.io.Serializable;

public class Business implements Serializable {
    private String qrid;

    public Business(String qrid) {
        this.qrid = qrid;
    }

    public static BusinessBuilder builder() {
        return new BusinessBuilder();
    }

    public String getQrid() {
        return this.qrid;
    }

    public void setQrid(String qrid) {
        this.qrid = qrid;
    }

    public String toString() {
        return "Business(qrid=" + getQrid() + ")";
    }

    public static class BusinessBuilder {
        private String qrid;

        /**
         * Returns a new Business on each call with the builder's current qrid, which is null if
         * qrid() was never called.
         */
        public Business build() {
            return new Business(this.qrid);
        }

        public BusinessBuilder qrid(String qrid) {
            this.qrid = qrid;
            return this;
        }

        public String toString() {
            return "Business.BusinessBuilder(qrid=" + this.qrid + ")";
        }
    }
}
