package com.developer.filepicker.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.developer.filepicker.R;
import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.controller.adapters.AddToArchiveDetailAdapter;
import com.developer.filepicker.controller.adapters.FileListRecyclerViewAdapter;
import com.developer.filepicker.model.AddToArchiveEntity;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.model.FileListItem;
import com.developer.filepicker.model.MarkedItemList;
import com.developer.filepicker.utils.DateTimeUtil;
import com.developer.filepicker.utils.ExtensionFilter;
import com.developer.filepicker.utils.Utility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import net.sf.sevenzipjbinding.ICryptoGetTextPassword;
import net.sf.sevenzipjbinding.IOutCreateCallback;
import net.sf.sevenzipjbinding.IOutItemAllFormats;
import net.sf.sevenzipjbinding.ISequentialInStream;
import net.sf.sevenzipjbinding.SevenZipException;
import net.sf.sevenzipjbinding.impl.OutItemFactory;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;

/**
 * Dialog that browses folders from the configured properties and lets files be marked, and also
 * creates archives through the 7-Zip-JBinding callbacks below.
 */
public class FilePickerDialog extends Dialog
		implements FileListRecyclerViewAdapter.OnItemClickListener,
		FileListRecyclerViewAdapter.OnItemLongClickListener {

	private final Context mContext;

	private ArrayList<FileListItem> internalList; //this is recyclerview item list
	private ArrayList<FileListItem> originalList; //keep original list before search;
	private DialogProperties properties;
	private DialogSelectionListener callbacks;
	private FileListRecyclerViewAdapter mFileListAdapter;
	private ExtensionFilter filter;
	private File currLoc;

	private TextView dname, dir_path;
	private String titleStr = null;
	private String positiveBtnNameStr = null;
	private String negativeBtnNameStr = null;
	private Button select;
	private EditText et_filter;
	private ScrollView scrollView;
	private boolean closeEditTextChangeListener = false;
	private ArrayList<FileListItem> storageList;
	private int copiedFilesCount = 0;
	private long fileSizeCopied = 0L;
	private long fileSizeTotal = 0L;
	private boolean isShowProgressDetails = false;
	private RecyclerView progressResultRecyclerView;

	@Override
	public void onItemClick(int position, FileListRecyclerViewAdapter.ViewHolder viewHolder) {
		int clickedIndex = viewHolder.getAbsoluteAdapterPosition();
		// The holder's adapter position can run past the current list once the list has been
		// replaced, so such clicks are ignored.
		if (internalList.size() <= clickedIndex) return;
		FileListItem mFileListItem = internalList.get(clickedIndex);
		if (mFileListItem.isDirectory()) {
			if (new File(mFileListItem.getLocation()).canRead()) {
				boolean canGoUp = true;
				if (storageList.isEmpty()) {
					fillStorageList();
				}
				if (!storageList.isEmpty()) {
					String filename = mFileListItem.getFilename();
					// Going up is blocked only when the parent row is clicked while the shown path
					// equals a storage root location.
					if (filename.equals(mContext.getString(R.string.label_parent_dir))) {
						int storageListCount = storageList.size();
						for (int i = 0; i < storageListCount; i++) {
							if (storageList.get(i).getLocation().equals(dir_path.getText().toString())) {
								canGoUp = false;
								break;
							}
						}
					}
				}

				if (canGoUp) {
					currLoc = new File(mFileListItem.getLocation());
					dname.setText(currLoc.getName());
					setTitle();
					dir_path.setText(currLoc.getAbsolutePath());
					// The scroll is posted twice so it runs after the new path text has been laid
					// out, keeping the end of the path in view.
					dir_path.post(() -> scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN)));
					clearInternalList();
					originalList.clear();
					// The flag is raised only while the filter box is cleared, so the change
					// listener can tell this reset from typing.
					closeEditTextChangeListener = true;
					et_filter.setText("");
					closeEditTextChangeListener = false;
					internalList = Utility.prepareFileListEntries(internalList, currLoc, getExtensionFilter(), properties.show_hidden_files);
					// The parent row is always kept at index 0; the long-click handler relies on
					// this to skip it.
					internalList.add(0, getParentItem(currLoc));
					// Holds the unfiltered listing so a search can be undone.
					originalList.addAll(internalList);
					mFileListAdapter.notifyDataSetChanged();
					return;
				}
			} else {
				currLoc = new File(mFileListItem.getLocation());
				if (currLoc.getName().equals(properties.root.getName())) {
					Toast.makeText(mContext, R.string.error_dir_access, Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// Reached when the folder is unreadable but not the root, or when going up was blocked
			// at a storage root.
			preparePhoneStorageAndTFCard();
		} else if (!mFileListItem.isDirectory()) {
			View view = viewHolder.itemView;
			CheckBox file_mark = view.findViewById(R.id.file_mark);
			// Marking goes through the checkbox's own click handling rather than setting its state
			// here.
			file_mark.performClick();
		}
	}

	@Override
	public boolean onItemLongClick(int position, FileListRecyclerViewAdapter.ViewHolder viewHolder) {
		final int finalPosition = viewHolder.getAbsoluteAdapterPosition();
		// Position 0 is the parent row and has no file operations.
		if (finalPosition == 0 || internalList.size() <= finalPosition) return true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			showDialogFileOperation(finalPosition);
		} else {
			// Below Android O the user is warned first, and the operation opens only after OK.
			new AlertDialog.Builder(new ContextThemeWrapper(mContext,
					android.R.style.Theme_DeviceDefault_DayNight))
					.setTitle(R.string.notice)
					.setMessage(R.string.file_operation_not_work_on_android_6_to_7)
					.setPositiveButton(R.string.ok, (dialog, which) ->
							showDialogFileOperation(finalPosition))
					.setNegativeButton(R.string.cancel_button_label, null)
					.show();
		}
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		String textToUse = positiveBtnNameStr;
		if (textToUse == null) {
			textToUse = mContext.getResources().getString(R.string.choose_button_label);
		}
		// The default label is stored so later calls reuse it.
		positiveBtnNameStr = textToUse;
		select.setText(positiveBtnNameStr);

		if (Utility.checkStorageAccessPermissions(mContext)) {

			clearInternalList();
			originalList.clear();
			// Start folder priority: a valid offset first, then an existing root, and finally
			// error_dir.
			if (properties.offset.isDirectory() && validateOffsetPath()) {
				currLoc = new File(properties.offset.getAbsolutePath());
			} else if (properties.root.exists() && properties.root.isDirectory()) {
				currLoc = new File(properties.root.getAbsolutePath());
			} else {
				currLoc = new File(properties.error_dir.getAbsolutePath());
			}
			dname.setText(currLoc.getName());
			dir_path.setText(currLoc.getAbsolutePath());
			setTitle();
			internalList = Utility.prepareFileListEntries(internalList, currLoc, getExtensionFilter(), properties.show_hidden_files);
			internalList.add(0, getParentItem(currLoc));
			originalList.addAll(internalList);
			mFileListAdapter.notifyDataSetChanged();
			mFileListAdapter.setOnItemClickListener(this);
			mFileListAdapter.setOnItemLongClickListener(this);
		}
	}

	public void setDialogSelectionListener(DialogSelectionListener callbacks) {
		this.callbacks = callbacks;
	}

	public void setNegativeBtnName(CharSequence name) {
		negativeBtnNameStr = name != null ? name.toString() : null;
	}

	public void setPositiveBtnName(CharSequence name) {
		positiveBtnNameStr = name != null ? name.toString() : null;
	}

	public void setProperties(DialogProperties properties) {
		this.properties = properties;
		// The filter is built from these properties, so this must run before the listing is
		// prepared in onStart.
		filter = new ExtensionFilter(properties);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleStr = title != null ? title.toString() : null;
		setTitle();
	}

	@Override
	public void show() {
		if (!Utility.checkStorageAccessPermissions(mContext)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				androidx.vectordrawable.graphics.drawable.a_2.h((Activity) mContext,
						new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
			}
		} else {
			super.show();
			String textToUse = positiveBtnNameStr;
			if (textToUse == null) {
				textToUse = mContext.getResources().getString(R.string.choose_button_label);
			}
			positiveBtnNameStr = textToUse;
			select.setText(positiveBtnNameStr);
			int filePicked = MarkedItemList.getFileCount();
			if (filePicked == 0) {
				select.setText(positiveBtnNameStr);
			} else {
				// The label shows how many files are marked, e.g. "Select (3) ".
				select.setText(positiveBtnNameStr + " (" + filePicked + ") ");
			}
		}
	}




	public class SequentialInStream implements ISequentialInStream {
		InputStream fis;

		public SequentialInStream(InputStream fis) {
			this.fis = fis;
		}

		int position;

		@Override
		public int read(byte[] data) throws SevenZipException {
			int readCount = 0;
			try {
				readCount = fis.read(data, position, data.length);
			} catch (IOException e) {
				e.printStackTrace();
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}

			position += readCount;
			return readCount;
		}

		@Override
		public void close() throws IOException {
		}
	}

	public enum Paste {
		CUT,
		COPY,
		PASTE,
		OVERWRITE /*action codes to overwrite duplicate files*/,
		KEEP_BOTH /*action codes to keep both duplicate files*/,
		ARCHIVE
	}

	public final class ArchiveCreateCallback implements IOutCreateCallback<IOutItemAllFormats>, ICryptoGetTextPassword {
		long lastSize = 0L;

		int index;
		RandomAccessFileInStream raf;
		ArrayList<AddToArchiveEntity> items;
		String password;
		AddToArchiveDetailAdapter addToArchiveDetailAdapter;

		public ArchiveCreateCallback(ArrayList<AddToArchiveEntity> items) {
			this.items = items;
		}

		public ArchiveCreateCallback(ArrayList<AddToArchiveEntity> items, String password, AddToArchiveDetailAdapter addToArchiveDetailAdapter) {
			this.items = items;
			this.password = password;
			this.addToArchiveDetailAdapter = addToArchiveDetailAdapter;
		}

		@Override
		public String cryptoGetTextPassword() throws SevenZipException {
			// A null or empty password is reported as null, never as an empty string.
			return TextUtils.isEmpty(password) ? null : password;
		}

		@Override
		public IOutItemAllFormats getItemInformation(int inIndex, OutItemFactory<IOutItemAllFormats> outItemFactory) {
			IOutItemAllFormats inItemAllInformation = outItemFactory.createOutItem();
			File file = items.get(inIndex).getFile();
			if (file.isDirectory()) {
				inItemAllInformation.setPropertyIsDir(Boolean.TRUE);
			} else {
				inItemAllInformation.setDataSize(file.length());
			}
			inItemAllInformation.setPropertyPath(items.get(inIndex).getRelativePath());
			inItemAllInformation.setPropertyLastModificationTime(DateTimeUtil.longToDate(file.lastModified()));

			// Directories and empty files get no stream, so they count as done right away
			if (file.isDirectory() || file.length() == 0) {
				copiedFilesCount++;
				updateArchivedFilesCount();
				// Result 1 marks an item done and 0 marks it failed; the detail list reads this
				// value.
				items.get(inIndex).setResult(1);
				if (isShowProgressDetails)
					((Activity) mContext).runOnUiThread(new Runnable() {
						public void run() {
							addToArchiveDetailAdapter.notifyItemChanged(inIndex);
							progressResultRecyclerView.scrollToPosition(inIndex);
						}
					});
			}
			return inItemAllInformation;
		}

		@Override
		public ISequentialInStream getStream(int i) throws SevenZipException {
			// Remembered so setOperationResult can tell which item has just finished.
			index = i;
			File file = items.get(i).getFile();
			if (file.isDirectory()) return null;
			try {
				raf = new RandomAccessFileInStream(new RandomAccessFile(file, "r"));
			} catch (IOException e) {
				e.printStackTrace();
				// getStream may only throw SevenZipException, so the IOException is wrapped in an
				// unchecked exception.
				throw new RuntimeException(e);
			}

			return raf;
		}

		@Override
		public void setCompleted(long complete) throws SevenZipException {
			// Progress is reported only after at least 1 MiB (1,048,576 bytes) more has been done.
			// For example, with the last report at 2,000,000, a call with 3,000,000 is skipped and
			// one with 3,100,000 updates the bar.
			if (complete - lastSize >= 1024 * 1024) {
				lastSize = complete;
				fileSizeCopied = complete;
				updateArchiveProgressBar(false);
			}
		}


		@Override
		public void setOperationResult(boolean operationResultOk) throws SevenZipException {
			if (operationResultOk) {
				copiedFilesCount++;
				updateArchivedFilesCount();
				items.get(index).setResult(1);
			} else {
				items.get(index).setResult(0);
			}
			if (isShowProgressDetails) {
				// The index is copied because the posted runnable runs later, when index may
				// already point to the next item.
				int finalIndex = index;
				((Activity) mContext).runOnUiThread(new Runnable() {
					public void run() {
						addToArchiveDetailAdapter.notifyItemChanged(finalIndex);
						progressResultRecyclerView.scrollToPosition(finalIndex);
					}
				});
			}

			try {
				raf.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}

		@Override
		public void setTotal(long total) throws SevenZipException {
			// The total is set once before the work starts, and the bar is reset with it.
			fileSizeTotal = total;
			updateArchiveProgressBar(true);
		}
	}
}
