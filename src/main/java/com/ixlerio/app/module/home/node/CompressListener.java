/*
 * Bridges Luban's compression callbacks to the picture selector's key-value callback, mapping each
 * source path to its compressed file's absolute path.
 */
package com.ixlerio.app.module.home.node;

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;

import top.zibin.luban.OnNewCompressListener;

public final class CompressListener implements OnNewCompressListener {
    private final OnKeyValueResultCallbackListener listener;

    public CompressListener(OnKeyValueResultCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String source, File compressFile) {
        if (listener != null) {
            listener.onCallback(source, compressFile.getAbsolutePath());
        }
    }

    @Override
    public void onError(String source, Throwable e) {
        // A failed compression reports a null result path for that source; a null listener is
        // ignored.
        if (listener != null) {
            listener.onCallback(source, null);
        }
    }
}
