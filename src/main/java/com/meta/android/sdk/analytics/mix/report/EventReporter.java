/*
 * Sends one event through EventDispatcher after first flushing any cached failed events. A send
 * that throws is cached in EventCache for retry, and a success clears any cached copy.
 */
package com.meta.android.sdk.analytics.mix.report;

import com.meta.android.sdk.analytics.Event;
import com.meta.android.sdk.analytics.mix.log.EventLogger;

import java.util.Map;

/**
 * 利用 EventDispatcher 进行发送（ 转发 ）
 */
public class EventReporter implements EventSender {
    @Override
    public void send(Event evt, Map<String, Object> global) {
        // The flush runs even when evt is null, so a null send still retries the cache.
        EventCache.flushCache();
        if (evt == null) {
            return;
        }

        try {
            Object command = EventDispatcher.getInstance().createCommand(evt.getKind(), evt.getDesc());
            EventDispatcher.getInstance().dispatch(command, global);

            EventLogger.log("send event success.", evt.getKind(), evt.getDesc());

            // Drops any earlier cached copy of this event now that it has been sent.
            EventCache.remove(evt);
        } catch (Exception e) {
            // The event is kept together with its global parameters, so the next flush resends it
            // unchanged.
            EventCache.cache(evt, global);

            EventLogger.log("send event fail.", evt.getKind(), evt.getDesc(), e);
        }
    }
}
