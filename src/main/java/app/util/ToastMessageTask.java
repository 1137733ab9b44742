package app.util;

import android.widget.Toast;

import com.ixlerio.app.application.IxleRioApplication;

import android.util.Log;

/**
 * Kind 0 shows a long toast and 1 a short one. Other kinds log the message as a warning. This
 * must run on the main thread.
 */
public final class ToastMessageTask implements Runnable {
    public final int kind;
    public final String message;

    public ToastMessageTask(String str, int i) {
        this.kind = i;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        String message = this.message;
        switch (i) {
            case 0:
                Toast.makeText(IxleRioApplication.instance, message, Toast.LENGTH_LONG).show();
                return;
            case 1:
                Toast.makeText(IxleRioApplication.instance, message, Toast.LENGTH_SHORT).show();
                return;
            default:
                Log.w("ToastMessageTask", message);
                return;
        }
    }
}
