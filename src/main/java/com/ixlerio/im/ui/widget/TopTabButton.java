package com.ixlerio.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixlerio.im.R;

/**
 * The contact page's tabs: friends (0), groups (1), departments (2).
 */
public class TopTabButton extends LinearLayout {

    public TopTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getTabDepartmentBtn() {
        return findViewById(R.id.tab_department);
    }

    /** Calls listener with the index of the tab that is tapped. */
    public void setOnTabClickListener(final OnTabClickListener listener) {
        int[] ids = {R.id.tab_buddy, R.id.tab_group, R.id.tab_department};
        for (int i = 0; i < ids.length; i++) {
            final int index = i;
            findViewById(ids[i]).setOnClickListener(v -> listener.onTabClick(index));
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
