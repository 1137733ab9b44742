package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlerio.app.R;
import com.ixlerio.app.module.common.MainActivity;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;
import com.ixlerio.app.module.user.UserEditorAvatarActivity;
import com.ixlerio.app.module.video.VideoDetailsActivity;
import com.ixlerio.app.module.video.VideoIntroductionFragment;
import com.ixlerio.app.widget.NumberPicker;

import app.base.BaseActivity;
import app.library.recycler.ItemClickAdapter;
import app.terminal.TerminalEntity;
import app.util.ClipboardUtil;
import app.util.ToastPoster;

import rx.functions.Action1;

/**
 * One class serving several callback interfaces. Each method casts first and second to the types
 * its own interface needs, so an instance works only through the interface that matches what it
 * was built with. Any other use throws ClassCastException. The kinds in use: 0 the SD-card access
 * dialog of MainActivity, 1 a console row tap in the game player, 3 the avatar upload error, and
 * the long click of a video's introduction list.
 */
public final class MultiCallback implements MaterialDialog.SingleButtonCallback, ItemClickAdapter.OnItemClickListener, NumberPicker.OnValueChangeListener, Action1, ItemClickAdapter.OnItemLongClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // Here first must be a MainActivity and second a directory path String.
        MainActivity activity = (MainActivity) first;
        String path = (String) second;

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // The trailing slash is removed first so "/storage/emulated/0/Download/" yields the
        // relative path "Download" instead of "Download/".
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String root = Environment.getExternalStorageDirectory().getPath();
        String volume;
        String relative;
        if (path.equals(root) || path.startsWith(root + "/")) {
            volume = "primary";
            relative = path.substring(root.length());
        } else {
            // "/storage/<volume id>/<relative path>"
            String[] parts = path.split("/", 4);
            volume = parts.length > 2 ? parts[2] : "";
            relative = parts.length > 3 ? parts[3] : "";
        }
        if (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        String phar = volume + ":" + relative;
        // The volume id and relative path become the tree path of an external storage documents
        // URI. The picker receives it as its starting location.
        Uri uri = new Uri.Builder().scheme("content").authority("com.android.externalstorage.documents")
                .appendPath("tree").appendPath(phar).build();
        intent.putExtra("android.provider.extra.INITIAL_URI", uri);
        // The picked tree comes back to the activity under request code 8000.
        activity.startActivityForResult(intent, 8000);
    }

    @Override
    public void onItemClick(int position, ItemClickAdapter.ItemHolder holder) {
        // Here first must be a GamePlayerWebViewActivity and second an EditText. The position
        // indexes activity.eventQueue, whose entries must be TerminalEntity.
        GamePlayerWebViewActivity activity = (GamePlayerWebViewActivity) first;
        EditText editText = (EditText) second;
        TerminalEntity item = (TerminalEntity) activity.eventQueue.get(position);
        // Type 1 copies the entry as JSON. Any other type places its message in the input field.
        if (item.type == 1) {
            ClipboardUtil.copyText(activity.getApplicationContext(), item.toJson(false));
            ToastPoster.showShortToastRes(R.string.copied);
        } else {
            editText.setText(item.message);
            // The cursor goes after the last character so typing continues the message.
            editText.setSelection(editText.getText().length());
            editText.requestFocus();
        }
    }

    @Override
    public void call(Object t) {
        // Here first must be a UserEditorAvatarActivity, second the request url, and the argument
        // a Throwable. The submit button is reset before the error is shown.
        UserEditorAvatarActivity activity = (UserEditorAvatarActivity) first;
        String url = (String) second;
        // getMessage may be null, and it is passed on as returned.
        String t1 = ((Throwable) t).getMessage();
        activity.resetSubmitButton();
        activity.showError(BaseActivity.getErrorMessage(activity.activity, t1, url));
    }

    @Override
    public void onItemLongClick(int position, ItemClickAdapter.ItemHolder holder) {
        // Here first must be a VideoIntroductionFragment.
        VideoIntroductionFragment fragment = (VideoIntroductionFragment) first;
        FragmentActivity activity = fragment.getActivity();
        // 视频详情
        int index = 0;
        VideoDetailsActivity.start(index, activity, null);
    }
}
