/*
 * Runnable bound to a SplahActivty instance; its run body is implemented in native code.
 */
package com.belvalor.app;

class SplahActivty$1 implements Runnable {
    final SplahActivty this$0;

    SplahActivty$1(SplahActivty splahActivty) {
        this.this$0 = splahActivty;
    }

    @Override
    public native void run();
}
