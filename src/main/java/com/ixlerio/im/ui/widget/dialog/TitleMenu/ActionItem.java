package com.ixlerio.im.ui.widget.dialog.TitleMenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One row of a TitlePopup: a title and an icon.
 */
public class ActionItem {
    public final CharSequence mTitle;
    public final Drawable mDrawable;

    public ActionItem(Context context, int titleId, int drawableId) {
        mTitle = context.getText(titleId);
        mDrawable = context.getDrawable(drawableId);
    }
}
