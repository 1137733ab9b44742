/*
 * Runnable that captures a page string; its run body is native.
 */
package com.belvalor.sdk;

final class SDK$2 implements Runnable {
    final String val$page;

    SDK$2(String str) {
        this.val$page = str;
    }

    @Override
    public native void run();
}
