package com.binput;

import android.app.Application;

/**
 * Stand-in for the base Application of the packer/shell that wrapped the app (its code can't be had). The app's
 * Application extends it through the one constructor it calls; nothing else of it is used.
 */
public class FackApplication extends Application {
    public FackApplication(int mode) {
    }
}
