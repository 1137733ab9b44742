/*
 * Wraps one integer result code r with value equality; the hash code is r itself.
 */
package com.ixlerio.app.entity.node;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NodeBooleanResponseInfo {
    public int r;

    public NodeBooleanResponseInfo() {
    }

    public NodeBooleanResponseInfo(int r) {
        this.r = r;
    }

    /**
     * Only r == 1 counts as success, so 0, -1 or 2 all give false, as does an object from the
     * no-arg constructor, which leaves r at 0.
     */
    public boolean isSuccess(){
        return r == 1;
    }

    @NonNull
    @Override
    public String toString() {
        return "NodeBooleanResponseInfo{" +
            "r=" + r +
            '}';
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NodeBooleanResponseInfo)) return false;

        NodeBooleanResponseInfo that = (NodeBooleanResponseInfo) obj;

        return r == that.r;
    }

    @Override
    public int hashCode() {
        return r;
    }
}
