package com.developer.filepicker.view;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.developer.filepicker.R;
import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.controller.NotifyItemChecked;
import com.developer.filepicker.controller.adapters.FileListRecyclerViewAdapter;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.model.FileListItem;
import com.developer.filepicker.model.MarkedItemList;
import com.developer.filepicker.utils.ToastUtil;
import com.developer.filepicker.utils.Utility;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.apache.commons.io.FileUtils;

/**
 * Dialog which lists all files and directories.
 *
 * Main job of this class is to fill file list in the adapter.
 */

public class FilePickerDialog extends Dialog
                              implements FileListRecyclerViewAdapter.OnItemClickListener,
                                         FileListRecyclerViewAdapter.OnItemLongClickListener {

//==================================================================================================
// Constants.

    public enum Paste
    {
        CUT, COPY, PASTE, OVERWRITE, KEEP_BOTH, ARCHIVE
    }

//==================================================================================================
// Attributes.

    private final Context mContext;
    private DialogSelectionListener callbacks;
    private ImageView imageView;
    private TextView dname,title,dir_path;
    private RecyclerView mRecyclerView;
    private FileListRecyclerViewAdapter mFileListAdapter;
    private Button select, neutral;
    private TextView tv_copy_x_to;
    private RecyclerView recycler_view_archive;
    private File currLoc,autoArchiveNotebookFile;
    private ImageButton ib_clear_filter;
    private EditText et_filter;
    private ScrollView scrollView;
    private DialogProperties properties;
    private FileListItem copyFileListItem;
    private Paste pasteFrom;
    private String negativeBtnNameStr = null;

    private ArrayList<FileListItem> internalList, originalList, storageList;
    private static File passwordNotebookFileRecent;
    private static List<String> passwordListRecent = new ArrayList<>();
    private boolean closeEditTextChangeListener=false;
    private String search = "";
    private boolean filterOff = false;
    private List<String> autoArchiveList = new ArrayList<>();

//==================================================================================================
// Setter & Getters.

    public DialogProperties getProperties() {
        return properties;
    }

//==================================================================================================
// Methods.

    @Override
    public void dismiss() {
        MarkedItemList.clearSelectionList();
        clearInternalList();
        originalList.clear();
        storageList.clear();
        copyFileListItem = null;
        currLoc = null;

        super.dismiss();
    }

    /**
     * Writes the whole auto archive list to the auto archive notebook file.
     * @return false if writing failed
     */

    private boolean writeLinesAutoArchive()
    {
        boolean bln=true;

        try {
            FileUtils.writeLines(autoArchiveNotebookFile, StandardCharsets.UTF_8.name(), autoArchiveList);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.LongToast(mContext, mContext.getString(R.string.remove_from_auto_archive_failed_x, e));
            bln = false;
        }

        return bln;
    }

    /**
     * Appends a single location to the auto archive notebook file.
     * If avoidDuplicates is set, a location already in the list is not appended again.
     */

    public void appendAutoArchiveSingleLine(Context context, String location, boolean avoidDuplicates)
    {
        initAutoArchiveList(context,false);

        try {
            if (!avoidDuplicates || autoArchiveList.isEmpty() || !autoArchiveList.contains(location)) {
                FileUtils.writeLines(autoArchiveNotebookFile, StandardCharsets.UTF_8.name(), Collections.singletonList(location), true);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.LongToast(context, context.getString(R.string.add_to_auto_archive_failed_x, e));
        }
    }

    /**
     * Writes the recent password list to its notebook file.
     */

    private static void writeLinesRecent()
    {
        try {
            FileUtils.writeLines(passwordNotebookFileRecent, StandardCharsets.UTF_8.name(), passwordListRecent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves a password to the front of the recent password list and saves the list.
     * @param password String password
     */

    public static void writePasswordListRecent(Context context, String password)
    {
        initPasswordList(context);

        //If list is out of sync fix this mistakes
        if (passwordListRecent.size()>5) {
            int cntListend = passwordListRecent.size();
            for (int i=cntListend - 1; i >= 5; i--) {
                passwordListRecent.remove(i);
            }
        }

        boolean needSaveFile=false;

        //Check if we have to move the password to 1st position
        int indexContainsPassword = passwordListRecent.indexOf(password);
        if (indexContainsPassword!=0) //If the password is not the first element
        {
            if (indexContainsPassword>0)
            {
                passwordListRecent.remove(indexContainsPassword);
            }
            else
            {
                if (passwordListRecent.size()==5)
                {
                    passwordListRecent.remove(passwordListRecent.size() - 1);
                }
            }

            passwordListRecent.add(0, password); //Put password to 1st element
            needSaveFile=true;
        }

        if (needSaveFile)
        {
            writeLinesRecent();
        }
    }

    /**
     * Method gets the auto archive list.
     * @param context the context
     * @return autoArchiveList
     */

    public List<String> getAutoArchiveList(Context context)
    {
        initAutoArchiveList(context, false);
        return autoArchiveList;
    }

    /**
     * Method gets the number of auto archive entries.
     * @param context the context
     * @return size of autoArchiveList
     */

    public int getAutoArchiveCount(Context context)
    {
        initAutoArchiveList(context, false);
        return autoArchiveList.size();
    }

    /**
     *
     * Method to mark files from paths.
     * @param paths the list of paths which gets marked.
     */

    public void markFiles(List<String> paths)
    {
        if (paths!=null) {

            if (paths.size()>0) {

                //For single mark
                if (properties.selection_mode == (int)0)
                {
                    File file = new File(paths.get(0));

                    switch (properties.selection_type)
                    {
                        case (int)0:
                        {
                            if (!file.exists() || !file.isFile()) {
                                return;
                            }
                            break;
                        }
                        case (int)1:
                        {
                            if (!file.exists() || !file.isDirectory()) {

                                return;
                            }
                            break;
                        }
                        case (int)2:
                        {
                            if (!file.exists()) {
                                return;
                            }
                            break;
                        }
                        case (int)3:
                        {
                            if (!file.exists() || !file.isFile())
                            {
                                return;
                            }
                            break;
                        }
                        default:
                            return;
                    }

                    FileListItem internalListItem=new FileListItem();
                    internalListItem.setFilename(file.getName());
                    internalListItem.setDirectory(file.isDirectory());
                    internalListItem.setMarked(true);
                    internalListItem.setTime(file.lastModified());
                    internalListItem.setLocation(file.getAbsolutePath());
                    MarkedItemList.addSelectedItem(internalListItem);
                }
                else //For multi mark
                {
                    for (String path:paths)
                    {
                        switch (properties.selection_type)
                        {
                            case (int)0:
                            {
                                File file = new File(path);

                                if (!file.exists() || !file.isFile()) {
                                    continue;
                                }

                                FileListItem internalListItem=new FileListItem();
                                internalListItem.setFilename(file.getName());
                                internalListItem.setDirectory(file.isDirectory());
                                internalListItem.setMarked(true);
                                internalListItem.setTime(file.lastModified());
                                internalListItem.setLocation(file.getAbsolutePath());
                                MarkedItemList.addSelectedItem(internalListItem);
                                break;
                            }
                            case (int)1:
                            {
                                File file = new File(path);

                                if (!file.exists() || !file.isDirectory()) {
                                    continue;
                                }

                                FileListItem internalListItem=new FileListItem();
                                internalListItem.setFilename(file.getName());
                                internalListItem.setDirectory(file.isDirectory());
                                internalListItem.setMarked(true);
                                internalListItem.setTime(file.lastModified());
                                internalListItem.setLocation(file.getAbsolutePath());
                                MarkedItemList.addSelectedItem(internalListItem);
                                break;
                            }
                            case (int)2:
                            {
                                File file = new File(path);

                                if (!file.exists() || (!file.isFile() && !file.isDirectory())) {
                                    continue;
                                }

                                FileListItem internalListItem=new FileListItem();
                                internalListItem.setFilename(file.getName());
                                internalListItem.setDirectory(file.isDirectory());
                                internalListItem.setMarked(true);
                                internalListItem.setTime(file.lastModified());
                                internalListItem.setLocation(file.getAbsolutePath());
                                MarkedItemList.addSelectedItem(internalListItem);
                                break;
                            }
                        }
                    }
                }

            }

        }
    }

    @Override
    public void onBackPressed() {

        String name = dname.getText().toString();
        if(!internalList.isEmpty())
        {

            FileListItem internalListItem = internalList.get(0);
            currLoc = new File(internalListItem.getLocation());

            boolean handled = false;
            if(!name.equals("/")&&currLoc.canRead()) {

                //Check entries
                if (storageList.isEmpty()) {
                    fillStorageList();
                }

                boolean mounted = false;

                if (!storageList.isEmpty())
                {
                    int cnt = storageList.size();
                    for (int i = 0; i < cnt; i++)
                    {
                        if(storageList.get(i).getLocation().equals(dir_path.getText().toString()))
                        {
                            mounted=true;
                            break;
                        }
                    }
                }
                //Handled internal state mounted
                if(mounted)
                {
                    preparePhoneStorageAndTFCard();
                }
                else
                {
                    dname.setText(currLoc.getName());
                    dir_path.setText(currLoc.getAbsolutePath());

                    clearInternalList();
                    originalList.clear();

                    internalList= Utility.prepareFileListEntries(internalList,currLoc,getExtensionFilter(),properties.show_hidden_files);
                    // add back arrow to root
                    FileListItem item = getParentItem(currLoc);
                    internalList.add(0,item);
                    originalList.addAll(internalList);
                    mFileListAdapter.notifyDataSetChanged();
                }
                handled = true;
            } else if(name.equals(properties.root.getName())||name.equals("storage")) {
                preparePhoneStorageAndTFCard();
                handled = true;
            }
            //not unmounted state
            if(!handled) {
                //check  mounted state again
                if (storageList.isEmpty())
                    fillStorageList();

                boolean mounted = false;

                if (!storageList.isEmpty())
                {
                    if(internalListItem.getFilename().equals(mContext.getString(R.string.label_parent_dir)))
                    {
                        int cnt = storageList.size();
                        for (int i = 0; i < cnt; i++)
                        {
                            if(storageList.get(i).getLocation().equals(dir_path.getText().toString()))
                            {
                                mounted=true;
                                break;
                            }
                        }
                    }
                }
                if(!mounted) {
                    super.onBackPressed();
                    cancel();
                }
                else
                {
                    preparePhoneStorageAndTFCard();
                }
            }
            setTitle();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_main);

        //FindViewById (begin)

        mRecyclerView = findViewById(R.id.fileList);
        select = findViewById(R.id.select);
        neutral = findViewById(R.id.neutral);
        neutral.setVisibility(View.INVISIBLE);
        tv_copy_x_to = findViewById(R.id.tv_copy_x_to);
        tv_copy_x_to.setVisibility(View.GONE);
        recycler_view_archive = findViewById(R.id.recycler_view_archive);
        recycler_view_archive.setVisibility(View.GONE);
        if (MarkedItemList.getFileCount()==0) {
            select.setEnabled(false);
            int color;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                color = mContext.getResources().getColor(R.color.colorAccent, mContext.getTheme());
            }
            else
            {
                color = mContext.getResources().getColor(R.color.colorAccent);
            }

            select.setTextColor(Color.argb(128,Color.red(color),Color.green(color),Color.blue(color)));
        }
        dname = findViewById(R.id.dname);
        title = findViewById(R.id.title);
        dir_path = findViewById(R.id.dir_path);
        imageView = findViewById(R.id.imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(filterOff) {

                    filterOff = false;
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_filter));
                    properties.show_hidden_files = false;
                } else {

                    filterOff = true;
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_filter_off));
                    properties.show_hidden_files = true;
                }

                originalList.clear();
                clearInternalList();

                internalList=Utility.prepareFileListEntries(internalList,currLoc,getExtensionFilter(),properties.show_hidden_files);
                // add back arrow to root
                FileListItem item = getParentItem(currLoc);
                internalList.add(0,item);
                originalList.addAll(internalList);
                mFileListAdapter.notifyDataSetChanged();
            }
        });

        ib_clear_filter = findViewById(R.id.ib_clear_filter);
        ib_clear_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_filter.setText("");
            }
        });

        et_filter = findViewById(R.id.et_filter);
        et_filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String filter=s.toString().toLowerCase();
                if (!closeEditTextChangeListener&&!search.equals(filter)) {
                    search=filter;
                    clearInternalList();
                    // keep the parent entry, then add matching items
                    internalList.add(originalList.get(0));
                    int size= originalList.size();
                    for (int i=1; i<size; i++) {
                        FileListItem item = originalList.get(i);
                        String filename=item.getFilename().toLowerCase();
                        if (filename.contains(filter)) {
                            internalList.add(item);
                        }
                    }
                    mFileListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        scrollView = findViewById(R.id.scroll_view);

        Button cancel = findViewById(R.id.cancel);

        //FindViewById (end)

        //Set negative button name if exists
        if (negativeBtnNameStr!=null) {
            cancel.setText(negativeBtnNameStr);
        }

        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] paths = MarkedItemList.getSelectedPaths();

                if(callbacks!=null)
                {

                    callbacks.onSelectedFilePaths(paths);
                }

                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cancel();
            }
        });

//====================================================================
// Setup neutral button

        neutral.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                if (pasteFrom==Paste.ARCHIVE) //Add to auto archive
                {
                    showDialogAddToArchive();
                }
                else
                {
//===========================================================================================================
// Copy or Cut or Paste (begin)

                    final File source = new File(copyFileListItem.getLocation());

                    if (source.exists()) //Source still exists
                    {
                        if (currLoc.canWrite()) //Current directory can be written.
                        {
                            final File dest = new File(currLoc, source.getName());

                            if (!dest.exists()) //Item does not exist in directory
                            {
                                if (source.isFile())
                                {
                                    pasteFile(pasteFrom, source, dest, Paste.PASTE);
                                }
                                else {
                                    pasteDirectory(pasteFrom, source, dest, Paste.PASTE);
                                }
                            }
                            else //Destination file does already exist.
                            {
                                if (pasteFrom!=Paste.CUT || !currLoc.getPath().equals(new File(copyFileListItem.getLocation()).getParent()))
                                {
                                    new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight))
                                            .setTitle(R.string.notice)
                                            .setMessage(mContext.getString(R.string.x_already_exists_please_choose, dest))
                                            .setPositiveButton(R.string.keep_both, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    if (source.isFile())
                                                    {
                                                        pasteFile(pasteFrom, source, dest, Paste.KEEP_BOTH);
                                                    }
                                                    else
                                                    {
                                                        pasteDirectory(pasteFrom, source, dest, Paste.KEEP_BOTH);

                                                    }
                                                }
                                            })
                                            .setNegativeButton(R.string.cancel_button_label, null)
                                            .setNeutralButton(R.string.overwrite, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    if (!currLoc.getPath().equals(new File(copyFileListItem.getLocation()).getParent())) { //Cannot overwrite the source in its own directory
                                                        if (source.isFile()) {
                                                            pasteFile(pasteFrom, source, dest, Paste.OVERWRITE);
                                                        } else {
                                                            pasteDirectory(pasteFrom, source, dest, Paste.OVERWRITE);
                                                        }
                                                    }
                                                    else
                                                    {
                                                        Toast.makeText(mContext, R.string.cannot_overwrite_folder_file_you_copy, Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            })
                                            .show();

                                }
                                else
                                {
                                    Toast.makeText(mContext, R.string.cannot_cut_paste_in_same_directory, Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                        else //Current location cannot be written
                        {
                            Toast.makeText(mContext, R.string.current_directory_cannot_be_written, Toast.LENGTH_SHORT).show();
                        }
                    }
                    else //Source does not exist. It cannot paste!
                    {
                        Toast.makeText(mContext, R.string.source_file_folder_no_longer_exists, Toast.LENGTH_SHORT).show();
                    }

// Copy or Cut or Paste (end)
//===========================================================================================================
                }
            }
        });

        mFileListAdapter = new FileListRecyclerViewAdapter(mRecyclerView, internalList, properties);
        mFileListAdapter.setNotifyItemCheckedListener(new NotifyItemChecked() {
            @Override
            public void notifyCheckBoxIsClicked() {
                updateSelectButton();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mFileListAdapter);

        setTitle();
    }
}
