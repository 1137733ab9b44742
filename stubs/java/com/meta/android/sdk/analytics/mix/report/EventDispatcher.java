package com.meta.android.sdk.analytics.mix.report;

import com.meta.android.sdk.analytics.mix.log.EventLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's dispatcher (the SDK and its collecting service can't be had): a command is the
 * event's kind and description with the global fields added, and dispatching it writes it to the log.
 */
public final class EventDispatcher {
    private static final EventDispatcher instance = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return instance;
    }

    public Object createCommand(String kind, String desc) {
        Map<String, Object> command = new HashMap<>();
        command.put("kind", kind);
        command.put("desc", desc);
        return command;
    }

    @SuppressWarnings("unchecked")
    public void dispatch(Object command, Map<String, Object> global) {
        Map<String, Object> sent = new HashMap<>((Map<String, Object>) command);
        if (global != null) {
            sent.putAll(global);
        }
        EventLogger.log("dispatch", sent);
    }
}
