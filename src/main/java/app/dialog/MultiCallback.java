package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlerio.app.module.common.MainActivity;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;
import com.ixlerio.app.module.user.UserEditorAvatarActivity;
import com.ixlerio.app.module.video.VideoDetailsActivity;
import com.ixlerio.app.module.video.VideoIntroductionFragment;
import com.ixlerio.app.widget.NumberPicker;

import app.base.BaseActivity;
import app.library.recycler.ItemClickAdapter;
import app.terminal.TerminalEntity;
import app.util.ClipboardUtil2;
import app.util.ToastPoster;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.time.chrono.ChronoZonedDateTime;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.AgeFileFilter;
import org.apache.commons.io.filefilter.EmptyFileFilter;
import org.apache.commons.io.filefilter.HiddenFileFilter;
import org.apache.commons.io.filefilter.SizeFileFilter;
import org.apache.commons.io.function.IOBiConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOQuadFunction;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.IOTriConsumer;
import org.apache.commons.io.function.IOTriFunction;
import org.apache.commons.io.function.g0_2;
import org.apache.commons.io.function.o0_2;
import org.apache.commons.io.function.p0_2;
import org.apache.commons.io.function.q0_2;
import org.apache.commons.io.function.w_2;

import rx.functions.Action1;

/**
 * One class serving several callback interfaces. Each method casts first and second to the types
 * its own interface needs, so an instance works only through the interface that matches what it
 * was built with. Any other use throws ClassCastException. kind is read only by get and
 * asSupplier.
 */
public final class MultiCallback implements MaterialDialog.SingleButtonCallback, ItemClickAdapter.OnItemClickListener, NumberPicker.OnValueChangeListener, Action1, ItemClickAdapter.OnItemLongClickListener,
        IOSupplier, IOBiConsumer, IOQuadFunction, IOTriConsumer, IOTriFunction {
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
        // The trailing slash is removed first so lastIndexOf finds the separator before the last
        // segment. "/storage/emulated/0/Download/" then yields "Download" instead of an empty
        // string. A path with no slash is used whole.
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String phar = path.substring(path.lastIndexOf("/") + 1);
        // The last segment becomes the tree path of an external storage documents URI. The picker
        // receives it as its starting location.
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
            ClipboardUtil2.copyText(activity.getApplicationContext(), item.toJson(false));
            ToastPoster.showShortToast("TODO");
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
        activity.showError(BaseActivity.getErrorMessage(activity.context, t1, url));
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

    @Override
    public IOBiConsumer andThen(IOBiConsumer after) {
        return org.apache.commons.io.function.h_2.a(this, after);
    }

    @Override
    public void accept(Object t, Object u) throws IOException {
        // Both fields must hold IOBiConsumer instances for this overload.
        org.apache.commons.io.function.h_2.c((IOBiConsumer) first, (IOBiConsumer) second, t, u);
    }

    @Override
    public BiConsumer asBiConsumer() {
        return org.apache.commons.io.function.h_2.b(this);
    }

    @Override
    public void accept(Object a, Object b, Object c) throws IOException {
        // Both fields must hold IOTriConsumer instances.
        p0_2.b((IOTriConsumer) first, (IOTriConsumer) second, a, b, c);
    }

    @Override
    public IOTriConsumer andThen(IOTriConsumer after) {
        return p0_2.a(this, after);
    }

    @Override
    public IOQuadFunction andThen_3(IOFunction after) {
        return g0_2.a(this, after);
    }

    @Override
    public IOTriFunction andThen(IOFunction after) {
        return q0_2.a(this, after);
    }

    @Override
    public Object apply(Object t, Object u, Object v) throws IOException {
        // first must be an IOTriFunction and second an IOFunction.
        return q0_2.b((IOTriFunction) first, (IOFunction) second, t, u, v);
    }

    @Override
    public Object get() throws IOException {
        // kind decides how first and second are cast. The cases cover 5 to 9 and 11. Any other
        // kind, such as 10, falls through to the last call with an IOFunction and an IOSupplier.
        switch (kind) {
            case 5:
                return FileUtils.r((File) first, (ChronoZonedDateTime)second);
            case 6:
                return AgeFileFilter.a((AgeFileFilter) first, (Path) second);
            case 7:
                return EmptyFileFilter.a((EmptyFileFilter) first, (Path) second);
            case 8:
                return HiddenFileFilter.a((HiddenFileFilter) first, (Path) second);
            case 9:
                return SizeFileFilter.a((SizeFileFilter) first, (Path) second);
            case 11:
                return w_2.r((IOFunction) first, (Supplier) second);
        }
        return w_2.q((IOFunction) first, (IOSupplier) second);
    }

    @Override
    public Object apply(Object t, Object u, Object v, Object w) throws IOException {
        // first must be an IOQuadFunction and second an IOFunction.
        return g0_2.b((IOQuadFunction) first, (IOFunction) second, t, u, v, w);
    }

    @Override
    public Supplier asSupplier() {
        // Every kind returns the same wrapper around this. kind only takes effect when get runs.
        switch (kind) {
            case 5:
                return o0_2.a(this);
            case 6:
                return o0_2.a(this);
            case 7:
                return o0_2.a(this);
            case 8:
                return o0_2.a(this);
            case 9:
                return o0_2.a(this);
            case 11:
                return o0_2.a(this);
        }
        return o0_2.a(this);
    }
}
