package com.ixlerio.im.utils;

import android.app.Activity;
import android.content.Intent;

import com.ixlerio.im.ui.activity.MessageActivity;

public class IMUIHelper {
    /** Opens the chat of a session ("1_" + user id or "2_" + group id). */
    public static void openChatActivity(Activity activity, String sessionKey) {
        Intent intent = new Intent(activity, MessageActivity.class);
        intent.putExtra(MessageActivity.KEY_SESSION_KEY, sessionKey);
        activity.startActivity(intent);
    }
}
