package com.ixlerio.im.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.ixlerio.im.R;
import com.ixlerio.im.ui.base.IMBaseActivity;

/**
 * The chat of one session ("session_key"). Sending and receiving go through the messaging server,
 * which this build has not; the page shows the session and the recorder's level messages
 * (3: level, 4: recording stopped, 6: limits).
 */
public class MessageActivity extends IMBaseActivity {
    public static final String KEY_SESSION_KEY = "session_key";
    private static Handler uiHandler;
    private TextView status;

    public static Handler getUiHandler() {
        return uiHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(KEY_SESSION_KEY));
        status = new TextView(this);
        status.setText(R.string.im_server_missing);
        baseRoot.addView(status);
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 3) {
                    status.setText(getString(R.string.im_record_level, msg.obj));
                } else if (msg.what == 4) {
                    status.setText(R.string.im_record_stopped);
                }
            }
        };
    }
}
