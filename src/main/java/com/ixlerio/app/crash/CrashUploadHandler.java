package com.ixlerio.app.crash;

/**
 * Receives every throwable the crash handlers catch.
 */
public interface CrashUploadHandler {
    void uploadCrash(Throwable th);
}
