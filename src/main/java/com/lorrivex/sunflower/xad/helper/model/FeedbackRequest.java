/*
 * Request body for a remark with its source; type and device id are filled in separately.
 */
package com.lorrivex.sunflower.xad.helper.model;

/**
 * Feedback on an app's rules: type 2 is feedback, 666 a report.
 */
public class FeedbackRequest {
    public String deviceId;
    public String remark;
    public int type;
    public String source;

    /**
     * type stays 0, which is neither 2 nor 666, and deviceId stays null until the caller assigns
     * them.
     */
    public FeedbackRequest(String remark, String source) {
        this.remark = remark;
        this.source = source;
    }
}
