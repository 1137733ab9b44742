package app.runtime;

import java.io.File;

import rx.functions.Action1;

/**
 * Runs when the crash log upload is answered: the uploaded log file is no longer needed and is deleted.
 */
public final class CrashLogAction implements Action1<Object> {
    public final File file;
    public final int kind;

    public CrashLogAction(File file, int kind) {
        this.file = file;
        this.kind = kind;
    }

    @Override
    public void call(Object response) {
        file.delete();
    }
}
