// Stand-in for StfalconImageViewer's OnDismissListener (com.stfalcon.imageviewer.listeners).
package com.stfalcon.imageviewer.listeners;

public interface OnDismissListener {
    void onDismiss();
}
