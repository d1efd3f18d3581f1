/*
 * Stand-in for the NetEase Qiyu customer-service SDK's com.qiyukf.unicorn.api.ConsultSource, which
 * Maven Central does not serve. Written from the app's callers: where a consultation comes from,
 * and the greeting the chat opens with (the callers leave the first two null).
 */
package com.qiyukf.unicorn.api;

import java.io.Serializable;

public class ConsultSource implements Serializable {

    public final String sourceUri;
    public final String sourceTitle;
    public final String greeting;

    public ConsultSource(String sourceUri, String sourceTitle, String greeting) {
        this.sourceUri = sourceUri;
        this.sourceTitle = sourceTitle;
        this.greeting = greeting;
    }
}
