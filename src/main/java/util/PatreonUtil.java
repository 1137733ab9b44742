package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ixlerio.app.R;

/** Opens the developer's Patreon page in the browser (the drawer's Patreon item). */
public final class PatreonUtil {
    private PatreonUtil() {
    }

    public static void open(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.patreon_url))));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
