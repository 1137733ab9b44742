/*
 * Carries one feedback message with sender and receiver ids, the message text, status, action and
 * error codes, and sender and device details. Storage uses short field names while the
 * constructor, getters and setters use descriptive names, so each accessor pairs a long name with
 * one short field; for example, setFromUserId writes f and getToUserId reads t.
 */
package com.ixlerio.app.entity.feedback;

import androidx.annotation.NonNull;

public class FeedbackMsgEntity {
    // Basic attributes
    private int fi; // Feedback ID
    private int f; // Sender user ID
    private int t; // Receiver user ID
    private String u; // Device unique identifier
    private int ts; // Timestamp
    private String m; // Feedback content text
    private int s; // Processing status
    private int a; // Action type
    private int e; // Error code
    private String nn; // User nickname
    private String av; // User avatar
    // Device information
    private String b; // Device brand
    private String md; // Device model
    private String ov; // Operating system version
    private String v; // Application version

    @NonNull
    @Override
    public String toString() {
        // Labels each value with its descriptive name rather than the short field name, so log
        // output shows feedbackId= instead of fi=; null strings print as 'null' inside the quotes.
        return "FeedbackMsgEntity{" + "feedbackId=" + fi + ", fromUserId=" + f + ", toUserId=" + t + ", deviceUUID='" + u + '\'' + ", timestamp=" + ts + ", msg='" + m + '\'' + ", status=" + s + ", action=" + a + ", error=" + e + ", nickname='" + nn + '\'' + ", avatar='" + av + '\'' + ", brand='" + b + '\'' + ", model='" + md + '\'' + ", osVsersion='" + ov + '\'' + ", appVersion='" + v + '\'' + '}';
    }

    /**
     * Leaves every int at 0 and every string at null, so fields not set afterwards read back as 0
     * or null.
     */
    public FeedbackMsgEntity() {
    }

    /**
     * Parameters map to fields in the order they are declared: feedbackId to fi, fromUserId to f,
     * toUserId to t, deviceUUID to u, and so on down to appVersion to v. Swapping two same-typed
     * arguments at a call site compiles silently but stores them in the wrong fields.
     */
    public FeedbackMsgEntity(int feedbackId, int fromUserId, int toUserId, String deviceUUID, int timestamp, String msg, int status, int action, int error, String nickname, String avatar, String brand, String model, String osVersion, String appVersion) {
        this.fi = feedbackId;
        this.f = fromUserId;
        this.t = toUserId;
        this.u = deviceUUID;
        this.ts = timestamp;
        this.m = msg;
        this.s = status;
        this.a = action;
        this.e = error;
        this.nn = nickname;
        this.av = avatar;
        this.b = brand;
        this.md = model;
        this.ov = osVersion;
        this.v = appVersion;
    }

    public int getAction() {
        return a;
    }

    public String getAppVersion() {
        return v;
    }

    public String getAvatar() {
        return av;
    }

    public String getBrand() {
        return b;
    }

    public String getDeviceUUID() {
        return u;
    }

    public int getError() {
        return e;
    }

    public int getFeedbackId() {
        return fi;
    }

    public int getFromUserId() {
        return f;
    }

    public String getModel() {
        return md;
    }

    public String getMsg() {
        return m;
    }

    public String getNickname() {
        return nn;
    }

    public String getOSVersion() {
        return ov;
    }

    public int getStatus() {
        return s;
    }

    public int getTimestamp() {
        return ts;
    }

    public int getToUserId() {
        return t;
    }

    /**
     * Setters store values as given, with no range or null checks.
     */
    public void setAction(int action) {
        this.a = action;
    }

    public void setAppVersion(String appVersion) {
        this.v = appVersion;
    }

    public void setAvatar(String avatar) {
        this.av = avatar;
    }

    public void setBrand(String brand) {
        this.b = brand;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.u = deviceUUID;
    }

    public void setError(int error) {
        this.e = error;
    }

    public void setFeedbackId(int feedbackId) {
        this.fi = feedbackId;
    }

    public void setFromUserId(int fromUserId) {
        this.f = fromUserId;
    }

    public void setModel(String model) {
        this.md = model;
    }

    public void setMsg(String msg) {
        this.m = msg;
    }

    public void setNickname(String nickname) {
        this.nn = nickname;
    }

    public void setOSVersion(String osVersion) {
        this.ov = osVersion;
    }

    public void setStatus(int status) {
        this.s = status;
    }

    public void setTimestamp(int timestamp) {
        this.ts = timestamp;
    }

    public void setToUserId(int toUserId) {
        this.t = toUserId;
    }
}
