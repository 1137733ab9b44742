package com.meta.android.sdk.analytics.mix.report;

import com.meta.android.sdk.analytics.Event;

import java.util.Map;

/** Stand-in for the analytics SDK's sender type (the SDK can't be had). */
public interface EventSender {
    void send(Event evt, Map<String, Object> global);
}
