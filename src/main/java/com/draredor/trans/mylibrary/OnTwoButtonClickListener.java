package com.draredor.trans.mylibrary;

import com.hjq.xtoast.XToast;

/** The two buttons of the two-button selector; the listener dismisses the window itself. */
public interface OnTwoButtonClickListener {
    void onFirstButtonClick(XToast toast);

    void onSecondButtonClick(XToast toast);
}
