/*
 * Splash screen Activity whose lifecycle methods and most helpers are native. The Java fields hold
 * the state those native helpers share: a handler, the list of image entries, the root layout, the
 * current index, a delay and a dialog.
 */
package com.belvalor.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public final class SplahActivty extends Activity {

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * normally the main thread.
     */
    private final Handler mHandler = new Handler();
    private List<String> splashImages = new ArrayList<>();
    private FrameLayout rootLayout;

    /**
     * Starts at 0, as an index into splashImages.
     */
    private int currentImageIndex = 0;
    /**
     * 2500 milliseconds, that is 2.5 seconds.
     */
    private final int DELAY_MS = 2500;
    private AlertDialog dialog;

    private native void initData();

    /**
     * Shows a long toast with this activity as its context.
     */
    private void makeToast(String message) {
        Toast.makeText(SplahActivty.this, message, Toast.LENGTH_LONG).show();
    }

    private native void jumpGameActivity();

    private native void showToast(String message);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onDestroy();

    private native void showCurrentImage();

    private native void loadSplashImages();

    private native void startImageRotation();
}
