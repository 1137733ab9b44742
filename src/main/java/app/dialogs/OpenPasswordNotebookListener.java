/*
 * When the attached view is clicked, opens SetPasswordNotebookActivity from the
 * AddLocalGameActivity the listener was built with; the clicked view itself is ignored.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;
import com.ixlerio.app.module.setting.SetPasswordNotebookActivity;

public final class OpenPasswordNotebookListener implements View.OnClickListener {
    public final AddLocalGameActivity activity;
    @Override
    public final void onClick (View view) {
        Activity activity = this.activity;
        Intent intent = new Intent(activity, SetPasswordNotebookActivity.class);
        // Starting from an Activity rather than the application context means the intent needs no
        // FLAG_ACTIVITY_NEW_TASK.
        activity.startActivity(intent);
    }

    public OpenPasswordNotebookListener(AddLocalGameActivity addLocalGameActivity) {
        this.activity = addLocalGameActivity;
    }
}
