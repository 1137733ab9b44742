/*
 * Runnable that keeps a reference to its enclosing SplahActivty$1; the body of run is native.
 */
package com.belvalor.app;

class SplahActivty$1$1 implements Runnable {
    final SplahActivty$1 this$1;

    SplahActivty$1$1(SplahActivty$1 t1) {
        this.this$1 = t1;
    }

    @Override
    public native void run();
}
