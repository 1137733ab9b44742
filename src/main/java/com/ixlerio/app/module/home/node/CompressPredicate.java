/*
 * Tells Luban which paths to compress: local image paths always are, and any other path is unless
 * it is recognised as a GIF.
 */
package com.ixlerio.app.module.home.node;

import com.luck.picture.lib.config.PictureMimeType;

import top.zibin.luban.CompressionPredicate;

public final class CompressPredicate implements CompressionPredicate {
    @Override
    public boolean apply(String path) {
        // For example, a remote JPEG URL fails this first test but is not a GIF, so it is
        // compressed as well.
        if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
            return true;
        }
        return !PictureMimeType.isUrlHasGif(path);
    }
}
