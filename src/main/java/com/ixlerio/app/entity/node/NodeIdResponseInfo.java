/*
 * Holds a single integer id, compared by value, with the id itself used as the hash code.
 */
package com.ixlerio.app.entity.node;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NodeIdResponseInfo {
    public int id;

    /**
     * Leaves id at 0; the public field lets the value be filled in after construction.
     */
    public NodeIdResponseInfo() {
    }

    public NodeIdResponseInfo(int id) {
        this.id = id;
    }

    @NonNull
    @Override
    public String toString() {
        return "NodeIDResponseInfo{" +
            "id=" + id +
            '}';
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NodeIdResponseInfo)) return false;

        NodeIdResponseInfo that = (NodeIdResponseInfo) obj;

        return id == that.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
