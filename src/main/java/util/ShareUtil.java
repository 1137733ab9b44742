package util;

import android.app.Activity;
import android.content.Intent;

/** Shares a text through the system's chooser (the app's share action in the drawer and the about screen). */
public final class ShareUtil {
    private ShareUtil() {
    }

    public static void share(Activity activity, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
