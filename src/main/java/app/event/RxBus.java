/*
 * Process-wide event bus: getInstance lazily creates one object holding a PublishSubject wrapped
 * in SerializedSubject, so posts from several threads are serialized and reach only current
 * subscribers.
 */
package app.event;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

/**
 * 单例事件总线, 基于线程安全的PublishSubject
 */

public final class RxBus {

    public static volatile RxBus instance;
    public final SerializedSubject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());


    /**
     * Double-checked locking with a volatile field means getInstance creates at most one instance
     * even when threads race.
     */
    public static RxBus getInstance() {
        RxBus i = instance;
        if (i == null) {
            synchronized (RxBus.class) {
                i = instance;
                if (i == null) {
                    i = new RxBus();
                    instance = i;
                }
            }
        }
        return i;
    }
}
