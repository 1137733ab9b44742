/*
 * Keeps a list of passwords in the app-private file password.bok, one per line, and shows them in
 * a RecyclerView through PasswordAdapter, with add, edit, import and export. The static passwords
 * and recentPasswords lists and their File fields are shared state. The public static helpers
 * loadPasswordFiles, savePassword and addRecentPassword take the calling activity, so other
 * screens can use them while this one is closed, and they fill each list from disk only while it
 * is empty. Each edit changes the in-memory list first, then notifies the adapter, then appends to
 * or fully rewrites the file. Importing goes from the storage permission request through
 * openFilePicker to importPasswords.
 */
package com.ixlerio.app.module.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.usergame.PasswordAdapter;
import app.base.BaseActivity;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;
import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.google.android.material.textfield.TextInputLayout;

import app.setting.callbacks.ClipboardMenuClickListener;
import app.setting.callbacks.PasswordCountUpdateListener;
import app.setting.callbacks.StoragePermissions;
import app.util.StorageUtils;
import app.util.FileUtils2;
import app.util.ResourceUtils;
import app.util.ToastPoster;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FileUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Works with the NeedsPermission annotation on openFilePicker to request storage access at run
 * time; the grant result comes back through onRequestPermissionsResult.
 */
@RuntimePermissions
public class SetPasswordNotebookActivity extends BaseActivity {

    /**
     * Self reference set in initData and used as the Context for dialogs, resource lookups and the
     * file picker; it is null until initData runs.
     */
    public SetPasswordNotebookActivity activity;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.recycle) RecyclerView mRecyclerView;

    /**
     * Static so the helpers can reach it without an instance; initData sets it, or
     * loadPasswordFiles sets it lazily when another screen calls first.
     */
    public static File passwordFile;
    public static File recentFile;
    /**
     * In-memory copy of password.bok in file order; its indices are the positions passed to the
     * adapter's notify calls, so the list and the adapter must change together.
     */
    public static List<String> passwords = new ArrayList<>();
    /**
     * Recently used passwords, newest first, trimmed to five entries by addRecentPassword and
     * stored in password_recent.bok.
     */
    public static List<String> recentPasswords = new ArrayList<>();
    public PasswordAdapter adapter;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_set_password_notebook;
    }

    @Override
    public final void initViews() {
        mToolbar.setTitle(R.string.password_book);
        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void initData(final Bundle savedInstanceState) {
        activity = this;
        passwordFile = new File(getFilesDir(), "password.bok");

        List<String> fileLines = new ArrayList<>();
        // A missing file leaves fileLines empty; a read error is printed and also leaves it empty.
        if (passwordFile.exists()) {
            try {
                fileLines = FileUtils.readLines(passwordFile, StandardCharsets.UTF_8);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The file is read above on the calling thread before just() captures the result, so
        // subscribeOn only affects emitting the already-read list; SetPasswordListener receives it
        // on the main thread, with the subscription tied to the activity lifecycle.
        Observable.just(fileLines)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SetPasswordListener(this), Throwable::printStackTrace);
    }

    @Override public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_password_notebook, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.add) {
            // A null old value puts the dialog in add mode.
            showPasswordEditDialog(null);
            return true;
        } else if (itemId == R.id.attach_file) {
            // The index chosen from this string array goes to ClipboardMenuClickListener, which
            // holds this activity; Cancel only closes the list.
            final String[] menuItems = ResourceUtils.getStringArray(activity, R.array.password_notebook_operation);
            final ArrayList<String> clipboardList = new ArrayList<>();
            final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity,
                    android.R.style.Theme_DeviceDefault_DayNight));
            builder.setItems(menuItems, new ClipboardMenuClickListener(this));
            builder.setNegativeButton(getString(R.string.cancel),null);
            builder.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows one text field for adding (oldName null or empty) or editing (oldName prefilled) an
     * entry; validation runs in the positive button's own listener so that errors keep the dialog
     * open.
     */
    public final void showPasswordEditDialog(final String oldName) {
        final View editPassword = this.getLayoutInflater().inflate(R.layout.dialog_edit_text, null, false);
        final TextInputLayout inputLayout = editPassword.findViewById(R.id.text_input_layout);
        final EditText editText = editPassword.findViewById(android.R.id.text1);
        inputLayout.setHint(R.string.input_password);
        if (!TextUtils.isEmpty(oldName)) {
            editText.setText(oldName);
        }

        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity,
                android.R.style.Theme_DeviceDefault_DayNight))
                .setView(editPassword)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();

        // The listener is attached after show() because getButton returns null before the dialog
        // is shown, and replacing the default handler stops OK from closing the dialog by itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String newName = editText.getText().toString();
                // Empty input and an unchanged edit set an inline error and return early, so the
                // dialog stays open.
                if (TextUtils.isEmpty(newName)) {
                    inputLayout.setError(activity.getString(R.string.password_cannot_empty));
                    return;
                } else if (newName.equals(oldName)) {
                    inputLayout.setError(activity.getString(R.string.changed_nothing));
                    return;
                }
                // A duplicate only raises a toast; the list and file stay as they are, and the
                // dialog still closes below.
                if (passwords.size() > 0 && passwords.contains(newName)) {
                    ToastPoster.showShortToastRes(R.string.password_exists);
                } else {
                    if (TextUtils.isEmpty(oldName)) {
                        // Adding appends at the old size: with three entries the new one goes to
                        // index 3, the adapter is told of an insert at 3, and the list scrolls
                        // there.
                        int size = passwords.size();
                        passwords.add(newName);
                        adapter.notifyItemInserted(size);
                        mRecyclerView.scrollToPosition(size);
                        // checkExist is false because the name is already in the list above, so
                        // savePassword only appends one line to the file.
                        savePassword(activity, newName, false);
                        updateTitleCount(passwords.size());
                    } else {
                        // Editing replaces the entry in place, keeping its position, and rewrites
                        // the whole file because a line in the middle changed.
                        final int oldIndex = passwords.indexOf(oldName);
                        passwords.set(oldIndex, newName);
                        adapter.notifyItemChanged(oldIndex);
                        writePasswordFile(false);
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Appends one name as a new last line of password.bok, after loading the lists from disk if
     * they are empty. With checkExist true a name already in the list is skipped, and a new name
     * is also added to the list; with false the caller must have updated the list itself. A write
     * error shows a long toast that includes the exception.
     */
    public static void savePassword(BaseActivity activity, String newName, boolean checkExist) {
        loadPasswordFiles(activity);
        try {
            if (checkExist && passwords.size() > 0 && passwords.contains(newName)) {
                return;
            }
            FileUtils.writeLines(passwordFile,
                    StandardCharsets.UTF_8.name(),
                    Collections.singletonList(newName),
                    true);
            if (checkExist) passwords.add(newName);
        } catch (IOException e) {
            e.printStackTrace();
            ToastPoster.showLongToast(activity.getString(R.string.password_save_failed, e));
        }
    }

    /**
     * Writes every entry, one per line, replacing the file's contents: with isExport true to
     * password.bok in the external root directory, with a toast naming the path, otherwise to the
     * private passwordFile.
     */
    public final void writePasswordFile(boolean isExport) {
        try {
            if (isExport) {
                final File outputFile = new File(FileUtils2.getExternalRootDirectory(),
                        "password.bok");
                FileUtils.writeLines(outputFile,
                        StandardCharsets.UTF_8.name(),
                        passwords);
                ToastPoster.showLongToast(getString(R.string.exported_to, outputFile));
            } else {
                FileUtils.writeLines(passwordFile,
                        StandardCharsets.UTF_8.name(),
                        passwords);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastPoster.showLongToast(getString(R.string.password_save_failed, e));
        }
    }

    /**
     * Moves newName to the front of the recent list, keeps at most five entries, and rewrites
     * password_recent.bok when the order changed. For [a,b,c,d,e] and c the result is [c,a,b,d,e];
     * for a new name f it is [f,a,b,c,d].
     */
    public static void addRecentPassword(AddLocalGameActivity activity, String newName) {
        loadPasswordFiles(activity);
        // A list read from disk may hold more than five lines; everything past the fifth is
        // dropped before the lookup.
        if (recentPasswords.size() > 5) {
            // Removed from the end, so the indexes still to visit do not shift.
            for (int i = recentPasswords.size() - 1; i >= 5; i--) {
                recentPasswords.remove(i);
            }
        }
        int index= recentPasswords.indexOf(newName);
        boolean isExists= false;
        if (index ==0){
            isExists= true;
        } else if (index >0) {
            // Taken out here and put back at the front below.
            recentPasswords.remove(index);
        } else if (recentPasswords.size() == 5){
            // For a new name, a list that already has five entries loses its last and oldest one,
            // so the size stays at five after the insert.
            recentPasswords.remove(recentPasswords.size()-1);
        }
        // When the name is already first, nothing changes and the file is not written.
        if (!isExists) {
            recentPasswords.add(0, newName);
            try {
                FileUtils.writeLines(recentFile, StandardCharsets.UTF_8.name(), recentPasswords);
            } catch (IOException e) {
                // A write error is only printed, and the in-memory order has already changed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills each static list from its file only while that list is empty, creating the File
     * objects under the private files directory if needed. A missing file or a read error leaves
     * the list empty, so the next call tries again.
     */
    public static void loadPasswordFiles(BaseActivity activity) {
        if (passwords.isEmpty()) {
            if (passwordFile == null) passwordFile = new File(activity.getFilesDir(), "password.bok");
            if (passwordFile.exists()) {
                try {
                    // The field now points to the list read from disk, not to the earlier empty
                    // instance.
                    passwords = FileUtils.readLines(passwordFile, StandardCharsets.UTF_8);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (recentPasswords.isEmpty()) {
            if (recentFile == null) recentFile = new File(activity.getFilesDir(), "password_recent.bok");
            if (recentFile.exists()) {
                try {
                    recentPasswords = FileUtils.readLines(recentFile, StandardCharsets.UTF_8);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens a file picker under /sdcard that filters on the .bok extensions and starts in the
     * storage path, then imports the first chosen file. The annotation requires storage read and
     * write permission before this runs.
     */
    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public final void openFilePicker() {
        final FilePickerDialog dialog;
        final DialogProperties properties = new DialogProperties();
        properties.selection_mode = 0;
        properties.selection_type = 0;
        properties.root = new File("/sdcard");
        properties.error_dir = new File("/sdcard");
        // The storage path is rewritten from /storage/emulated/0/ to /sdcard/ so that the start
        // folder lies under the picker's /sdcard root.
        properties.offset = new File(StorageUtils.getStoragePath(activity)
                .replace("/storage/emulated/0/", "/sdcard/"));
        properties.extensions = new String[]{"password.bok", ".bok"};
        properties.show_hidden_files = false;
        dialog = new FilePickerDialog(activity,properties,
                android.R.style.Theme_DeviceDefault_DayNight);
        dialog.setTitle(getString(R.string.select_password_book_file, "*.bok"));

        dialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                //files is the array of the paths of files selected by the Application User.
                final String filePath = files[0];
                // Only the first selected path is read; a read error is shown as a toast with the
                // exception text, and nothing is imported.
                try {
                    List<String> lines = FileUtils.readLines(new File(filePath), StandardCharsets.UTF_8);
                    importPasswords(lines);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastPoster.showLongToast(String.valueOf(e));
                }
            }
        });
        dialog.show();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 11 is handled; it opens the picker when every requested permission was
        // granted.
        switch (requestCode) {
            case 11:
                // Check if the required permissions have been granted
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    openFilePicker();
                } else {
                    // Permission was not granted, show a toast
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(this,
                            StoragePermissions.storagePermissions)) {
                        Toast.makeText(this, R.string.permission_storage_never_ask_again, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Merges imported lines into the list without duplicates, keeping current entries first and in
     * their order, then rewrites the file and shows a summary.
     */
    public final void importPasswords(List<String> lines) {
        // Removes null and blank lines from the caller's list itself, so that list must be
        // mutable; lines with text keep their surrounding spaces.
        for (Iterator<String> it = lines.iterator(); it.hasNext(); ) {
            String password = it.next();
            if (password == null || password.trim().isEmpty()) it.remove();
        }
        // Example: current [a,b] and lines [b,c,c] give the set [a,b,c], so oldSize is 2,
        // importSize 3, currentSize 3 and insertSize 1.
        Set<String> set= new LinkedHashSet<String> ();
        set.addAll(passwords);
        set.addAll(lines);
        final int oldSize= passwords.size();
        final int importSize= lines.size();
        passwords = new ArrayList<String>(set);
        final int currentSize= passwords.size() ;
        final int insertSize= currentSize-oldSize;
        // passwords is now a new list, so the adapter's items are repointed before the new rows
        // after oldSize are announced.
        adapter.items= passwords;
        adapter.notifyItemRangeInserted(oldSize,insertSize);
        writePasswordFile(false);

        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity,
                android.R.style.Theme_DeviceDefault_DayNight));
        builder.setTitle(R.string.notice_title);
        // The arguments are lines read, entries added, lines skipped as duplicates (2 + 3 - 3 = 2
        // in the example above) and the new total.
        builder.setMessage(getString(R.string.import_password_result,
                importSize,
                insertSize,
                oldSize+importSize -currentSize,
                currentSize));
        // PasswordCountUpdateListener, given this activity, runs when OK is pressed.
        builder.setPositiveButton(R.string.ok, new PasswordCountUpdateListener(this));
        builder.show();
    }

    /**
     * Adds the count in brackets after the title, so four entries give the title followed by (4).
     */
    public final void updateTitleCount(int newSize) {
        mToolbar.setTitle(getString(R.string.password_book) + " (" + newSize + ")");
    }
}
