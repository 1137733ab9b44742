package com.ixlerio.im.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixlerio.im.R;
import com.ixlerio.im.ui.base.IMBaseActivity;

/**
 * Adding a friend or a group: the request goes to the messaging server, which this build has not,
 * so the page says so.
 */
public class AddBuddyActivity extends IMBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.add_buddy);
        TextView note = new TextView(this);
        note.setText(R.string.im_server_missing);
        baseRoot.addView(note);
    }
}
