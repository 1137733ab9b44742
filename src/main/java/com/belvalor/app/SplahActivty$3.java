/*
 * Receives initialisation results for a SplahActivty instance, with native handlers for success,
 * failure, and failure that carries a message string.
 */
package com.belvalor.app;

import com.belvalor.sdk.OnInitDataCallBack;

class SplahActivty$3 implements OnInitDataCallBack {
    final SplahActivty this$0;

    SplahActivty$3(SplahActivty splahActivty) {
        this.this$0 = splahActivty;
    }

    @Override
    public native void onSuccess();

    @Override
    public native void onFailed();

    @Override
    public native void onFailed(String str);
}
