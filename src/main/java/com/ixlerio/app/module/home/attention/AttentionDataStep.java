package com.ixlerio.app.module.home.attention;

import app.model.container.ResponseContainer;

import rx.functions.Func1;

/**
 * The project's step of the attention list:
 * mode 14 takes the followed entries out of the response.
 */
public final class AttentionDataStep implements Func1 {
    public final int mode;

    public AttentionDataStep(int mode) {
        this.mode = mode;
    }

    @Override
    public Object call(Object response) {
        return ((ResponseContainer) response).data;
    }
}
