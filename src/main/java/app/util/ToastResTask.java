/*
 * Shows a toast from a string resource, using the application instance as the context; kind 0
 * gives a short toast and any other kind a long one.
 */
package app.util;

import android.widget.Toast;

import com.ixlerio.app.application.IxleRioApplication;

public final class ToastResTask implements Runnable {
    public final int kind;
    public final int messageResId;

    /**
     * The arguments arrive resource id first, kind second.
     */
    public ToastResTask(int i, int i2) {
        this.kind = i2;
        this.messageResId = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        int i2 = this.messageResId;
        switch (i) {
            case 0:
                Toast.makeText(IxleRioApplication.instance, i2, Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText(IxleRioApplication.instance, i2, Toast.LENGTH_LONG).show();
                return;
        }
    }
}
