/*
 * Query filter for the picture selector that returns false for every media item, so none is
 * filtered out.
 */
package com.ixlerio.app.module.home.node;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;

/**
 * 不过滤可用资源
 */
public final class NoOpQueryFilter implements OnQueryFilterListener {
    @Override
    public final boolean onFilter(LocalMedia media) {
        return false;
    }
}
