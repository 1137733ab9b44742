/*
 * Holds events that failed to send, with their global parameters, and resends them in insertion
 * order through EventDispatcher when flushCache runs. EventReporter caches failures, removes
 * successes and flushes before every send.
 */
package com.meta.android.sdk.analytics.mix.report;

import com.meta.android.sdk.analytics.Event;
import com.meta.android.sdk.analytics.mix.log.EventLogger;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 缓存 事件
 */
public class EventCache {

    /**
     * A LinkedHashMap keeps insertion order, so flushCache resends the oldest events first.
     * Caching an event that is already present replaces its parameters but keeps its position.
     */
    public static Map<Event, Map<String, Object>> pending = new LinkedHashMap<>();

    public static void cache(Event e, Map<String, Object> global) {
        pending.put(e, global);
    }

    /**
     * 发送缓存的事件
     */
    public static void flushCache() {
        EventLogger.log("send cache fail event. size=" + pending.size());

        if (pending.isEmpty()) {
            return;
        }

        // Removing through the iterator drops entries during the loop without a
        // ConcurrentModificationException. An entry is removed only after its dispatch returns.
        Iterator<Map.Entry<Event, Map<String, Object>>> itor = pending.entrySet().iterator();
        try {
            while (itor.hasNext()) {
                Map.Entry<Event, Map<String, Object>> entry = itor.next();

                Event e = entry.getKey();
                Map<String, Object> global = entry.getValue();

                Object command = EventDispatcher.getInstance().createCommand(e.getKind(), e.getDesc());

                EventDispatcher.getInstance().dispatch(command, global);

                itor.remove();

                EventLogger.log("send cache event .", e.getKind());
            }
        } catch (Exception e) {
            EventLogger.log("send cache event fail.", e);
        }
    }

    public static void remove(Event evt) {
        pending.remove(evt);
    }


}
