/*
 * Imports the language files the user ticked in a dialog into the game's `language` directory and
 * rebuilds the activity's language choices. Each ticked file is copied, or moved when its
 * extension is `bin`, unless an identical copy is already there. It builds two parallel lists,
 * `languageKeys` and `languageValues`: the game's own language first, then one entry per imported
 * file. It also picks `languageIndex`, updates the label and clears the loading state.
 */
package com.ixlerio.app.module.home.game.local;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.ixlerio.app.R;

import app.util.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public final class LanguageImportListener implements DialogInterface.OnClickListener {

    public final AddLocalGameActivity activity;
    public final boolean[] selected;
    public final File[] files;

    public LanguageImportListener(AddLocalGameActivity activity, boolean[] selected, File[] files) {
        this.activity = activity;
        this.selected = selected;
        this.files = files;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // `Locale.toString()` adds a script after "#", so "zh_CN_#Hans" becomes "zh_CN_" here,
        // keeping the trailing underscore. Only the exact text "zh_AW_" is replaced, with "zh_CN".
        String code = Locale.getDefault().toString();
        if (code.contains("#")) {
            code = code.split("#")[0];
            if (code.equalsIgnoreCase("zh_AW_")) {
                code = "zh_CN";
            }
        }

        AddLocalGameActivity activity = this.activity;
        File dir = new File(activity.gamePath, "language");
        if (!dir.exists() || !dir.isDirectory()) {
            FileUtils2.createDirectory(dir.getPath());
        }

        ArrayList<String> nameList = new ArrayList<>();
        ArrayList<String> valueList = new ArrayList<>();
        // When no locale is set yet, an existing game supplies its stored original language for
        // the first entry.
        if (TextUtils.isEmpty(activity.locale) && activity.gameEntity != null) {
            activity.locale = activity.gameEntity.getGameOriginalLanguage();
        }
        nameList.add(activity.locale);
        valueList.add(activity.getString(R.string.language_default_template, AddLocalGameActivity.getStringByName(activity, activity.context, activity.locale), activity.languageLabels[0]));

        int count = 1;
        if (activity.gameEntity == null) {
            activity.languageIndex = 0;
        }
        // `selected` and `files` are indexed in step, so `selected[i]` refers to `files[i]`.
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                String name = files[i].getName();
                String ext = FileUtils2.getExtension(name);
                String nameNoExt = FileUtils2.getFileNameWithoutExtension(name);
                // A `.bin` file is stored under a `.json` name. For example, "en.bin" is stored as
                // "en.json", and the list entry is "en".
                if (ext.equalsIgnoreCase("bin")) {
                    name = nameNoExt + ".json";
                }

                File target = new File(dir, name);
                boolean copy = true;
                // Identical SHA1 digests skip the import. A different existing file is renamed to
                // "<name>.<millis>.bak" so the new one can take its place.
                if (target.exists()) {
                    String digest1 = FileUtils2.computeFileDigest(target, "SHA1");
                    String digest2 = FileUtils2.computeFileDigest(files[i], "SHA1");
                    if (digest1.equals(digest2)) {
                        copy = false;
                    } else {
                        File bak = new File(target.getPath() + "." + new Date().getTime() + ".bak");
                        target.renameTo(bak);
                    }
                }
                if (copy) {
                    if (ext.equalsIgnoreCase("bin")) {
                        // A `.bin` source is moved with `renameTo`, so it leaves its original
                        // location; other files are copied.
                        files[i].renameTo(new File(dir, name));
                    } else {
                        FileUtils2.copyFile(files[i], target);
                    }
                }
                // Every imported entry uses the device locale code as its key. The file name
                // without extension becomes its display value.
                nameList.add(code);
                valueList.add(nameNoExt);
                if (activity.gameEntity == null) {
                    // For a new game the index follows the last imported file, or stays 0 when
                    // nothing was ticked.
                    activity.languageIndex = count;
                }
                count++;
            }
        }

        if (activity.gameEntity != null) {
            // If the rebuilt lists match the previous ones, the game's saved choice is kept.
            // Otherwise `count` is one past the last entry, so with two files imported it ends at
            // 3 and the index becomes 2, the last file.
            if (Arrays.equals(activity.languageKeys, nameList.toArray()) && Arrays.equals(activity.languageValues, valueList.toArray())) {
                activity.languageIndex = activity.gameEntity.getGameLanguage();
            } else {
                count--;
                activity.languageIndex = count;
            }
        }
        activity.languageKeys = nameList.toArray(new String[0]);
        activity.languageValues = valueList.toArray(new String[0]);
        // `languageValues` and `languageIndex` must both be assigned before this lookup. Index 0
        // always exists because the default entry is added first.
        activity.tv_language.setText(activity.languageValues[activity.languageIndex]);

        activity.setLoading2("", false);
        AddLocalGameActivity.updateNameFromUrl(activity, activity.languageValues[activity.languageIndex]);
    }
}
