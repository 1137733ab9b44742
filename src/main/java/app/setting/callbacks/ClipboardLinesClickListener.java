/*
 * Positive-button handler for the clipboard preview dialog: it splits the previewed clipboard text
 * into lines and hands them to the notebook activity's password import.
 */
package app.setting.callbacks;

import android.content.DialogInterface;

import com.ixlerio.app.module.setting.SetPasswordNotebookActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ClipboardLinesClickListener implements DialogInterface.OnClickListener {

    public final SetPasswordNotebookActivity activity;
    public final CharSequence text;

    public ClipboardLinesClickListener(SetPasswordNotebookActivity activity, String clip) {
        this.activity = activity;
        this.text = clip;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CharSequence charSequence = text;
        // String.split drops trailing empty entries, so "a\nb\n\n" yields [a, b], while blank
        // lines in the middle stay as empty strings; the ArrayList wrapper gives a resizable list
        // instead of the fixed-size Arrays view.
        ArrayList arrayList = new ArrayList(Arrays.asList(charSequence.toString().split("\n")));
        List<String> list = SetPasswordNotebookActivity.passwords;
        activity.importPasswords(arrayList);
    }
}
