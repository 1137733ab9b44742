package listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.config.AppConstants;

/**
 * Bottom button of the translators page: opens the app's site in the browser.
 */
public final class BottomClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public BottomClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.SITE_URL)));
    }
}
