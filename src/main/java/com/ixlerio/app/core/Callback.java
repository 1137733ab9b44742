package com.ixlerio.app.core;

/**
 * A one-value callback, e.g. the text entered in a prompt or a freshly imported profile.
 */
public interface Callback {
    void call(Object value);
}
