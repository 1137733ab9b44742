package com.meta.android.sdk.analytics;

/**
 * Stand-in for the analytics SDK's event (the SDK can't be had): a kind and a description, equal by both, so a
 * resent event replaces its cached copy.
 */
public class Event {
    private final String kind;
    private final String desc;

    public Event(String kind, String desc) {
        this.kind = kind;
        this.desc = desc;
    }

    public String getKind() {
        return kind;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Event && String.valueOf(kind).equals(String.valueOf(((Event) o).kind))
                && String.valueOf(desc).equals(String.valueOf(((Event) o).desc));
    }

    @Override
    public int hashCode() {
        return String.valueOf(kind).hashCode() * 31 + String.valueOf(desc).hashCode();
    }
}
