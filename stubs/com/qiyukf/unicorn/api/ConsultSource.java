/*
 * Stand-in for the Qiyu customer-service SDK's ConsultSource (com.qiyukf.unicorn.api), which is not
 * served. Written from the app's callers: where the consultation comes from and the greeting.
 */
package com.qiyukf.unicorn.api;

public class ConsultSource {

    public final String sourceUri;
    public final String sourceTitle;
    public final String custom;

    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
        this.sourceUri = sourceUri;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
