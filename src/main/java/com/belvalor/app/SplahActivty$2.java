/*
 * Click listener that holds a SplahActivty instance; the handling in onClick is implemented
 * natively.
 */
package com.belvalor.app;

import android.view.View;

class SplahActivty$2 implements View.OnClickListener {
    final SplahActivty this$0;

    SplahActivty$2(SplahActivty splahActivty) {
        this.this$0 = splahActivty;
    }

    @Override
    public native void onClick(View view);
}
