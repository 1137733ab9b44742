/*
 * Shows a dialog-style screen for one cloud save of a game and turns background results into UI
 * changes. onCreate reads the UserCloudSaveEntity from the "userCloudSaveEntity" intent extra and
 * finds the close view, content view and two buttons. The main-thread Handler receives each result
 * as a Message. A what of 1 shows text and leaves the dialog open. A what of 3 (read) or 2 (save)
 * stores a result code in GlobalState and finishes the activity. The processing flag blocks back
 * navigation until the handler next runs.
 */
package com.ixlerio.app.module.game;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerio.app.IxleRio;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.UserCloudSaveEntity;

import app.game.CloudSaveCloseListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.state.GlobalState;
import app.util.IconTypefaceCache;

public class UserCloudSaveDialogActivity extends Activity {
    /**
     * Found in onCreate and used by the handler without null checks, so messages must only arrive
     * after onCreate has run.
     */
    public TextView closeView, contentView;
    public Button negativeButton, positiveButton;

    public UserCloudSaveEntity cloudSaveEntity;

    /**
     * While true, onBackPressed only shows a toast; the handler sets it back to false on every
     * message it receives.
     */
    public boolean processing = false;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so worker code can post results here and have them touch the views.
     */
    private final Handler handlerUserCloudSave = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, including a what the switch does not handle, makes all three controls
            // clickable again before dispatch.
            closeView.setClickable(true);
            negativeButton.setClickable(true);
            positiveButton.setClickable(true);
            processing = false;

            int patchResult;

            switch (msg.what) {
                case 1:
                    // A what of 1 carries displayable text in obj, shown through toString; the
                    // dialog stays open.
                    contentView.setText(msg.obj.toString());
                    break;
                case 3:
                    Toast.makeText(getApplicationContext(), getString(R.string.user_cloudsave_dialog_read_success), Toast.LENGTH_SHORT).show();
                    String cloudSaveJson = (String) msg.obj;

                    // Read and save results each store their own code in GlobalState.resultCode
                    // before the dialog closes.
                    patchResult = 11;
                    GlobalState.resultCode = patchResult;
                    finish();
                    break;
                case 2:
                    // For a what of 2, obj must be a JSONObject; missing keys default to 0 for "i"
                    // and "e" and to "" for "v".
                    JSONObject saveResult = (JSONObject) msg.obj;
                    int newId = saveResult.optInt("i", 0);
                    String version = saveResult.optString("v", "");
                    int engine = saveResult.optInt("e", 0);

                    Toast.makeText(getApplicationContext(), getString(R.string.user_cloudsave_dialog_save_success), Toast.LENGTH_SHORT).show();

                    // A positive id means a new record was created, so the entity is marked
                    // non-empty and takes that id; for {"i":42,"v":"1.0","e":1}, recordId becomes
                    // 42. With an id of 0 or less, recordId and isEmpty stay as they were and only
                    // the engine fields change.
                    if (newId > 0) {
                        cloudSaveEntity.isEmpty = false;
                        cloudSaveEntity.recordId = newId;
                        cloudSaveEntity.gameEngineVer = version;
                        cloudSaveEntity.gameEngine = engine;
                    } else {
                        cloudSaveEntity.gameEngineVer = version;
                        cloudSaveEntity.gameEngine = engine;
                    }

                    // Save reports 10, while read reports 11.
                    patchResult = 10;
                    GlobalState.resultCode = patchResult;
                    finish();
                    break;
            }
        }
    };


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_user_cloudsave);

        // The extra must be present: its gameId is read at once, so a null entity throws a
        // NullPointerException here.
        cloudSaveEntity = (UserCloudSaveEntity) getIntent().getSerializableExtra("userCloudSaveEntity");
        int gameId = cloudSaveEntity.gameId;
        long userId = 0;
        String sync = "";

        try {
            // While GlobalState.feedbackIsNewThread is set no lookup is made and userId stays 0; a
            // JSONException also leaves 0.
            userId = GlobalState.feedbackIsNewThread ? 0 : Long.parseLong(IxleRio.getInstance().getUserInfo(this, "id", sync));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        closeView = findViewById(R.id.dialog_tv_close);
        closeView.setTypeface(IconTypefaceCache.getIconTypeface(getApplicationContext()));
        // Closing is handled by a separate listener that receives this activity.
        closeView.setOnClickListener(new CloudSaveCloseListener(UserCloudSaveDialogActivity.this));

        contentView = findViewById(R.id.dialog_content);
        TextView readModeView = findViewById(R.id.tv_readmode);

        negativeButton = findViewById(R.id.btn_negative);
        positiveButton = findViewById(R.id.btn_positive);
    }

    @Override
    public final void onBackPressed() {
        if (processing) {
            Toast.makeText(getApplicationContext(), getString(R.string.user_cloudsave_dialog_processing), Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }
}
