package com.ixlerio.im.imservice.event;

/**
 * Posted on EventBus when the group list is loaded or changed.
 */
public class GroupEvent {
    public enum Event {
        GROUP_INFO_OK,
        GROUP_INFO_UPDATED
    }

    private final Event event;

    public GroupEvent(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }
}
