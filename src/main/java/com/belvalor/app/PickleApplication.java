/*
 * Right after the base context is attached, registers and then initialises the native SDKWrapper
 * with that context and this application.
 */
package com.belvalor.app;

import android.content.Context;

import com.ixlerio.app.application.IxleRioApplication;

public final class PickleApplication extends IxleRioApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        SDKWrapper.register(base);
        SDKWrapper.init(this);
    }
}
