package com.draredor.trans.mylibrary;

import com.hjq.xtoast.XToast;

/** Called once the list panel is built (its close button already wired), to add its rows. */
public interface OnListPanelCreatedListener {
    void onCreated(XToast toast);
}
