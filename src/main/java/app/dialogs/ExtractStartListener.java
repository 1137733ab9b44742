/*
 * Starts a local archive extraction when the import confirmation dialog is accepted. It resets the
 * activity's progress counters and flags, inflates the progress layout and stores its views on the
 * activity. It then shows a non-cancelable dialog and rewires that dialog's three buttons after it
 * is shown. The extraction runs on a new thread in LocalArchiveExtractTask, which receives the
 * activity, the dialog and the total-count view. The activity's fields are therefore shared by
 * this listener, the task and the button listeners.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;
import com.ixlerio.app.module.home.game.local.ExtractDoneClickListener;
import com.ixlerio.app.module.home.game.local.LocalArchiveExtractTask;
import app.usergame.LocalGameProgressAdapter;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.ArrayList;

/**
 * Holds the import options gathered by the confirmation dialog so they are available when its
 * button is pressed.
 */
public final class ExtractStartListener implements DialogInterface.OnClickListener {

    public final AddLocalGameActivity activity;
    public final CheckBox checkBox;
    public final EditText editText;
    public final boolean keepExisting;
    public final String savePath;
    public final String gameName;
    public final String gamePath;
    public final String gameId;
    public final boolean useSdCard;

    public ExtractStartListener(AddLocalGameActivity activity, CheckBox checkBox,
                                EditText editText, boolean keepExisting, String savePath, String gameName,
                                String gamePath, String gameId, boolean useSdCard) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.editText = editText;
        this.keepExisting = keepExisting;
        this.savePath = savePath;
        this.gameName = gameName;
        this.gamePath = gamePath;
        this.gameId = gameId;
        this.useSdCard = useSdCard;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final AddLocalGameActivity a = activity;
        
        // The import name stays null when the box is checked, so the task gets null rather than
        // the typed text. An unchecked box with an empty field gives an empty string, not null.
        String import_name = null;
        if (!checkBox.isChecked()) {
            import_name = editText.getText().toString();
        }
        boolean keepExisting = this.keepExisting;
        String savePath = this.savePath;
        String gameName = this.gameName;
        String gamePath = this.gamePath;
        String gameId = this.gameId;
        String importName = import_name;
        boolean useSdCard = this.useSdCard;
        a.setLoading(a.getString(R.string.unzipping), true);

        // Totals start at 1 rather than 0, so the dialog first shows 0 of 1 files and 0 of 1
        // bytes. Every status flag is cleared so state from an earlier run in this activity does
        // not carry over.
        a.extractedCount = 0;
        a.extractTotalCount = 1;
        a.completedBytes = 0;
        a.totalBytes = 1;
        a.detailsShown = false;
        a.listExpanded = false;
        a.extractAborted = false;
        a.extractSucceeded = false;
        a.extractFailed = false;
        a.keepScreenOnEnabled = true;
        // The previous item list is emptied before a new list replaces it below.
        if (a.extractItems != null) {
            a.extractItems.clear();
        }
        LayoutInflater inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the layout becomes the dialog's custom view.
        View layout = inflater.inflate(R.layout.progress_dialog_extract, null);
        a.statusTitleText = layout.findViewById(R.id.progressTitle);
        a.progressPercentText = layout.findViewById(R.id.progressPercent);
        a.detailsLayoutTop = layout.findViewById(R.id.progress_rl_file_count);
        a.extractedCountText = layout.findViewById(R.id.progressCount);
        // The total-count view stays local and is handed to the extraction task instead of being
        // stored on the activity.
        final TextView total = layout.findViewById(R.id.progressTotal);
        a.detailsLayoutBottom = layout.findViewById(R.id.progress_rl_file_size);
        a.sizeText = layout.findViewById(R.id.progressByte);
        a.totalSizeText = layout.findViewById(R.id.progressTotalByte);
        a.progressResultText = layout.findViewById(R.id.progressResult);
        a.statusErrorText = layout.findViewById(R.id.progressResult2);
        a.timerText = layout.findViewById(R.id.progressTimer);
        a.detailsList = layout.findViewById(R.id.progressResultRecyclerView);
        a.progressBar = layout.findViewById(R.id.progressBar);
        a.keepScreenOnIcon = layout.findViewById(R.id.keepScreenOn);
        // The sun icon is shown at start, and the window flag set below keeps the display on from
        // the moment extraction begins.
        a.keepScreenOnIcon.setOnClickListener(new KeepScreenOnListener(a));

        a.progressPercentText.setText("0");
        a.extractedCountText.setText("" + a.extractedCount);
        total.setText("" + a.extractTotalCount);
        a.sizeText.setText("" + a.completedBytes);
        a.totalSizeText.setText("" + a.totalBytes);
        a.progressBar.setProgress(0);
        a.timerText.setText("");
        a.progressResultText.setText("");
        a.statusErrorText.setText("");
        a.keepScreenOnIcon.setVisibility(View.VISIBLE);
        a.keepScreenOnIcon.setImageDrawable(AppCompatResources.getDrawable(a.context, R.drawable.icon_sun));
        a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The details list and both detail rows start hidden; updateDetailsView decides what to
        // show from the toggle flags.
        a.detailsList.setVisibility(View.GONE);
        a.detailsLayoutTop.setVisibility(View.GONE);
        a.detailsLayoutBottom.setVisibility(View.GONE);

        a.extractItems = new ArrayList<>();
        // The activity and the adapter share this list, so items added to extractItems feed the
        // details RecyclerView.
        a.extractAdapter = new LocalGameProgressAdapter(a.detailsList, a.extractItems);
        a.detailsList.setAdapter(a.extractAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(a.context, android.R.style.Theme_DeviceDefault_DayNight));
        // Being non-cancelable, the dialog cannot be closed by back or an outside tap; only its
        // buttons act on it.
        builder.setCancelable(false);
        builder.setView(layout);
        // The buttons get null listeners here because AlertDialog's builder handlers always
        // dismiss the dialog. The real listeners are set on the Button views after show, which
        // keeps the dialog open when they are clicked.
        builder.setPositiveButton(com.ixlerio.im.R.string.ok, null);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setNeutralButton(R.string.show_details, null);
        AlertDialog resultDialog = builder.create();
        resultDialog.show();
        // getButton returns the buttons only after the dialog is shown, so this must follow
        // show(). The positive button starts invisible, and its click goes to
        // ExtractDoneClickListener with the save path.
        a.stopButton = resultDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        a.stopButton.setVisibility(View.INVISIBLE);
        a.stopButton.setOnClickListener(new ExtractDoneClickListener(a, resultDialog, savePath));
        // The negative button stays visible and opens a confirmation to stop the extraction.
        a.pauseButton = resultDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        a.pauseButton.setVisibility(View.VISIBLE);
        a.pauseButton.setOnClickListener(new StopExtractionListener(a));
        a.detailsToggleButton = resultDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        a.detailsToggleButton.setVisibility(View.VISIBLE);
        // The details area is drawn from the flags reset above before the toggle listener is
        // attached.
        a.updateDetailsView();
        a.detailsToggleButton.setOnClickListener(new ExtractPauseListener(a));
        // Extraction runs on a plain background thread. The task receives the options, the dialog
        // and the total-count view.
        new Thread(new LocalArchiveExtractTask(a, savePath, keepExisting, gameId, gamePath, gameName, total, importName, useSdCard, resultDialog)).start();
    }

}
