/*
 * Serializes the fragment's game list to JSON with Gson and writes it to a file under the external
 * root directory. It then shows a completion dialog that carries the written path.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;
import app.util.DateUtil;
import app.util.FileUtils2;
import com.google.gson.Gson;
import com.wang.avi.R;

import java.io.File;

public final class BackupLocalGameListListener implements DialogInterface.OnClickListener {

    public final HomeLocalGameFragment fragment;

    public BackupLocalGameListListener(HomeLocalGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String json = new Gson().toJson(fragment.games);
        String date = DateUtil.formatTimestamp();
        // The file name joins the app name, the fragment's total game count and a formatted
        // timestamp. With three games it reads like <app name>_local_game_list_3_<date>.json.
        File file = new File(FileUtils2.getExternalRootDirectory(), fragment.getString(R.string.app_name) + "_local_game_list_" + fragment.totalCount + "_" + date + ".json");
        String path = file.getPath();
        FileUtils2.writeText(path, json);

        StringBuilder fileMessage = new StringBuilder();
        // The result message comes from a format resource that takes the full file path as its
        // argument.
        fileMessage.append(fragment.getString(com.ixlerio.app.R.string.backup_local_game_list_result_msg, path));
        AlertDialog.Builder resultBuilder = new AlertDialog.Builder(
                new ContextThemeWrapper(fragment.getContext(), android.R.style.Theme_DeviceDefault_Dialog)
        );
        resultBuilder.setTitle(com.ixlerio.app.R.string.complete);
        resultBuilder.setMessage(fileMessage.toString());
        // The result dialog has a single OK button.
        resultBuilder.setPositiveButton(com.ixlerio.im.R.string.ok, new DismissDialogClickListenerB());
        resultBuilder.show();
    }
}
