/*
 * FloatManager click listener whose onClick body is implemented in native code.
 */
package com.belvalor.sdk;

import com.draredor.trans.mylibrary.FloatManager;

final class SDK$3 implements FloatManager.OnFloatClickListener {
    SDK$3() {
    }

    @Override
    public native void onClick();
}
