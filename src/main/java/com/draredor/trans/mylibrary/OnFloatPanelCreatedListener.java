package com.draredor.trans.mylibrary;

import com.hjq.xtoast.XToast;

/** Called once a panel's window is built, before it shows, to fill its views. */
public interface OnFloatPanelCreatedListener {
    void onCreated(XToast toast);
}
