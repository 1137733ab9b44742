package com.ixlerio.im.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixlerio.im.R;
import com.ixlerio.im.ui.base.IMBaseActivity;
import com.ixlerio.im.ui.helper.AudioRecordHandler;

import java.io.File;

/**
 * The chat of one session ("session_key"). Sending and receiving go through the messaging server,
 * which this build has not; the page shows the session and records voice messages while the voice
 * button is held, with the recorder's level messages (3: level, 4: recording stopped, 6: limits).
 */
public class MessageActivity extends IMBaseActivity {
    public static final String KEY_SESSION_KEY = "session_key";
    private static Handler uiHandler;
    private Handler ownHandler;
    private TextView status;
    private AudioRecordHandler recorder;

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
        Button voice = new Button(this);
        voice.setId(R.id.btn_voice);
        voice.setText(R.string.im_record_hold);
        voice.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    return true;
                }
                File dir = new File(getFilesDir(), "audio");
                dir.mkdirs();
                recorder = new AudioRecordHandler(new File(dir, System.currentTimeMillis() + ".opus").getPath());
                new Thread(recorder).start();
                recorder.setRecording(true);
            } else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && recorder != null) {
                stopVoice(R.string.im_record_done);
            }
            return true;
        });
        baseRoot.addView(voice);
        uiHandler = ownHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 3 && recorder != null) {
                    status.setText(getString(R.string.im_record_level, msg.obj));
                } else if (msg.what == 4 && recorder != null) {
                    stopVoice(R.string.im_record_stopped);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        if (recorder != null) {
            recorder.setRecording(false);
            recorder = null;
        }
        ownHandler.removeCallbacksAndMessages(null);
        if (uiHandler == ownHandler) {
            // A plain handler drops the recorder's late messages without holding this page.
            uiHandler = new Handler(Looper.getMainLooper());
        }
        super.onDestroy();
    }

    private void stopVoice(int note) {
        recorder.setRecording(false);
        boolean tooShort = recorder.getRecordTime() < 1;
        recorder = null;
        status.setText(tooShort ? getString(R.string.im_record_too_short)
                : getString(note) + " " + getString(R.string.im_server_missing));
    }
}
