/*
 * Opens a full-screen console popup for the game, unless the game has its terminal disabled. The
 * popup holds a message field, icon-font controls and a list backed by activity.eventQueue. The
 * RecyclerView, adapter and popup are stored on the activity, replacing any left from the save
 * popup.
 */
package game.player.listeners;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import app.adapter.terminal.TerminalAdapter;
import app.dialog.MultiCallback;
import app.util.IconTypefaceCache;
import app.util.NetworkUtils;

public final class TerminalPopupClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public TerminalPopupClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i;
        int i2;
        // When the terminal is disabled, the click has no effect.
        if (!activity.gameEntity.isDisableTerminal()) {
            View inflate = LayoutInflater.from(activity.activityContext).inflate(R.layout.popup_window_terminal, null, false);
            Toolbar toolbar = inflate.findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_close);
            // Here the toolbar close icon goes to ActivityButtonClickListener, not to
            // PopupCloseClickListener.
            toolbar.setNavigationOnClickListener(new ActivityButtonClickListener(activity));
            String str = "(";
            // The title appends, in parentheses, the app version, the Android release and
            // pageIndex, separated by commas.
            toolbar.setTitle(activity.getString(R.string.console_of, activity.gameName) + str + NetworkUtils.getVersionName() + "," + Build.VERSION.RELEASE + "," + activity.pageIndex + ")");
            activity.recyclerView = inflate.findViewById(R.id.recycle);
            EditText editText = inflate.findViewById(R.id.et_msg);
            TextView textView = inflate.findViewById(R.id.tv_clear_terminal_list);
            TextView textView2 = inflate.findViewById(R.id.tv_move_first);
            TextView textView3 = inflate.findViewById(R.id.tv_move_last);
            TextView textView4 = inflate.findViewById(R.id.tv_prefix);
            TextView textView5 = inflate.findViewById(R.id.tv_close);
            // All five controls share the cached icon typeface, so their text is drawn as glyphs
            // from that font.
            textView.setTypeface(IconTypefaceCache.getIconTypeface(activity.activityContext));
            textView2.setTypeface(IconTypefaceCache.getIconTypeface(activity.activityContext));
            textView3.setTypeface(IconTypefaceCache.getIconTypeface(activity.activityContext));
            textView4.setTypeface(IconTypefaceCache.getIconTypeface(activity.activityContext));
            textView5.setTypeface(IconTypefaceCache.getIconTypeface(activity.activityContext));
            textView.setOnClickListener(new ClearHistoryClickListener(activity));
            textView2.setOnClickListener(new ScrollToTopClickListener(activity));
            textView3.setOnClickListener(new ScrollToEndClickListener(activity));
            // The prefix and close controls get the EditText, not the activity.
            textView4.setOnClickListener(new FocusEditTextOnClickListener(editText));
            textView5.setOnClickListener(new ClearTextOnClickListener(editText));
            ((Button) inflate.findViewById(R.id.btn_send)).setOnClickListener(new ConsoleInputClickListener(activity, editText));
            activity.recyclerView.setHasFixedSize(true);
            activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity.activityContext));
            // eventQueue is not cleared here, so console entries are kept between openings of the
            // popup.
            activity.fileEntries = new TerminalAdapter(activity.recyclerView, activity.eventQueue);
            activity.recyclerView.setAdapter(activity.fileEntries);
            // Long presses use SaveListItemClickListener mode 0, and the save grid uses modes 1
            // and 2.
            activity.fileEntries.longClickListener = new SaveListItemClickListener(activity, 0);
            // Taps go to MultiCallback with mode 1, the activity and the message field.
            activity.fileEntries.clickListener = new MultiCallback(1, activity, editText);
            // The popup fills the parent in both directions and takes focus, so the message field
            // can get keyboard input.
            activity.popupWindow = new PopupWindow(inflate, -1, -1, true);
            activity.popupWindow.setTouchable(true);
            activity.popupWindow.setTouchInterceptor(new NoOpTouchListener());
            activity.popupWindow.setOutsideTouchable(true);
            activity.popupWindow.setFocusable(true);
            activity.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // The popup is shown below the tapped view with no offset.
            activity.popupWindow.showAsDropDown(view, 0, 0);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            i2 = displayMetrics.widthPixels;
            int i3 = displayMetrics.heightPixels;
            if (activity.getResources().getConfiguration().orientation == 1) {
                i = (i2 * 9) / 10;
                i3 *= 6;
            } else {
                i = (i2 * 5) / 10;
                i3 *= 8;
            }
            i3 /= 10;
            // Touches that no child consumes go to DismissPopupOnTouchListener.
            inflate.setOnTouchListener(new DismissPopupOnTouchListener(activity));
        }
    }
}
