/*
 * Wraps one int timestamp with value equality; the hash code is the timestamp itself.
 */
package com.ixlerio.app.entity.node;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NodeTimestampResponseInfo {
    public int timestamp;

    /**
     * Leaves timestamp at 0; the public field can be set afterwards, and equals then compares that
     * value.
     */
    public NodeTimestampResponseInfo() {
    }

    public NodeTimestampResponseInfo(int timestamp) {
        this.timestamp = timestamp;
    }

    @NonNull
    @Override
    public String toString() {
        return "NodeTimestampResponseInfo{" +
            "timestamp=" + timestamp +
            '}';
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NodeTimestampResponseInfo)) return false;

        NodeTimestampResponseInfo that = (NodeTimestampResponseInfo) obj;

        // Two separate instances holding the same timestamp are equal.
        return timestamp == that.timestamp;
    }

    @Override
    public int hashCode() {
        return timestamp;
    }
}
