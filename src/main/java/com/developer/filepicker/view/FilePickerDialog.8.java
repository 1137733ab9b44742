package com.developer.filepicker.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;
import com.developer.filepicker.R;
import com.developer.filepicker.controller.adapters.AddToArchiveDetailAdapter;
import com.developer.filepicker.controller.adapters.FileListRecyclerViewAdapter;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.model.FileListItem;
import com.developer.filepicker.model.MarkedItemList;
import com.developer.filepicker.utils.AppUtils;
import com.developer.filepicker.utils.DateTimeUtil;
import com.developer.filepicker.utils.FileUtil;
import com.developer.filepicker.utils.ToastUtil;
import com.developer.filepicker.utils.UnitConversionUtil;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.apache.commons.io.FileUtils;

public class FilePickerDialog extends Dialog implements FileListRecyclerViewAdapter.OnItemClickListener, FileListRecyclerViewAdapter.OnItemLongClickListener {

	/**
	 * Static, so it is shared by every dialog instance and both write targets.
	 */
	private static List<String> passwordList = new ArrayList<>();

	private final Context mContext;
	private DialogProperties properties;
	private Button select;
	private AlertDialog alertDialogCopyProgressBar;
	private String positiveBtnNameStr = null;
	private Button extractDialogButtonPositive, extractDialogButtonNegative, extractDialogButtonNeutral;
	private TextView progressTitle,
			progressPercent,
			progressCount,
			progressTotal,
			progressByte,
			progressTotalByte,
			progressTimer,
			progressResult2;
	private LinearProgressIndicator progressBar;
	private RelativeLayout progress_rl_file_size,
			progress_rl_file_count;
	private int copiedFilesCount = 0;
	private int totalFilesCount = 1;

	private long fileSizeCopied = 0;
	private long fileSizeTotal = 0;

	private boolean isShowProgressDetails = false;
	private boolean isManuallyStopCopy = false;
	private FileListRecyclerViewAdapter mFileListAdapter;
	private ArrayList<FileListItem> internalList;
	private ArrayList<FileListItem> originalList;

	private File currLoc;
	private RecyclerView progressResultRecyclerView;
	private boolean isKeepScreenOn = true;
	private ImageView keepScreenOn;
	private TextView tv_title_archive_passwords;
	/**
	 * Opens a rename dialog for the item at adapter position `position`. The positive listener is
	 * attached after show(), because AlertDialog creates its buttons only when shown. A listener
	 * set this way also keeps the dialog open, so errors can be shown in the input layout.
	 */
	private void showDialogRename(int position, FileListItem fItem) {

		final String oldFileName = fItem.getFilename();

		View view = getLayoutInflater().inflate(R.layout.dialog_edit_text, null, false);
		final TextInputLayout text_input_layout = view.findViewById(R.id.text_input_layout);
		text_input_layout.setHint(R.string.input_new_filename);
		final EditText input = view.findViewById(android.R.id.text1);
		input.setText(oldFileName);
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (text_input_layout.isErrorEnabled()) {
					text_input_layout.setErrorEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight))
				.setTitle(R.string.rename)
				.setView(view)
				.setPositiveButton(R.string.rename, null)
				.setNegativeButton(R.string.cancel_button_label, null)
				.create();
		alertDialog.show();
		alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String newFileNameStr = input.getText().toString();
				if (oldFileName.equals(newFileNameStr)) {
					text_input_layout.setError(mContext.getString(R.string.changed_nothing));
				} else {
					boolean existSameNameFile = false;
					// The duplicate check runs over originalList, not the filtered internalList,
					// and ignores case. A name such as "A.txt" is therefore rejected when "a.txt"
					// exists anywhere in the folder.
					for (FileListItem file : originalList) {
						if (file.getFilename().equalsIgnoreCase(newFileNameStr)) {
							existSameNameFile = true;
							break;
						}
					}
					if (!existSameNameFile) {
						File file = new File(fItem.getLocation());
						try {
							if (fItem.isDirectory()) {
								FileUtils.moveDirectory(file, new File(file.getParent(), newFileNameStr));
							} else {
								FileUtils.moveFile(file, new File(file.getParent(), newFileNameStr));
							}
							// Dismiss only after the move succeeded; on IOException the dialog
							// stays open with the error message.
							alertDialog.dismiss();

							int sourceIndex = position;
							int targetIndex = -1;
							// When both lists have the same size, their indices line up and the
							// adapter position can be reused. Otherwise the item is looked up by
							// equality in originalList.
							if (internalList.size() == originalList.size()) {
								targetIndex = sourceIndex;
							} else {
								targetIndex = originalList.indexOf(fItem);
							}
							// The item is updated in place, so its new name and path are what
							// Collections.sort and indexOf see below.
							fItem.setFilename(newFileNameStr);
							fItem.setLocation(new File(file.getParent(), newFileNameStr).getPath());

							if (targetIndex > -1) {
								originalList.set(targetIndex, fItem);
							}

							// 替換內部 list 的物件，位置不變
							internalList.set(sourceIndex, fItem);

							mFileListAdapter.notifyItemChanged(sourceIndex);

							// 再改某一項排列順序

							Collections.sort(internalList);
							// After re-sorting, the renamed item may land elsewhere.
							// notifyItemMoved animates it, and the range update rebinds every row
							// between the old and new index. For example, moving from 2 to 7
							// rebinds 6 rows starting at 2.
							targetIndex = internalList.indexOf(fItem);
							// 通知移動動畫
							if (targetIndex > -1) {
								mFileListAdapter.notifyItemMoved(sourceIndex, targetIndex);
								// 批次更新位置
								int start = Math.min(sourceIndex, targetIndex);
								int end = Math.max(sourceIndex, targetIndex);
								int count = end - start + 1;
								mFileListAdapter.notifyItemRangeChanged(start, count);
							}
						} catch (IOException e) {
							e.printStackTrace();
							text_input_layout.setError(mContext.getString(R.string.rename_failed_x, e.getLocalizedMessage()));
						}
					} else {
						text_input_layout.setError(mContext.getString(R.string.file_same_name_exists));
					}
				}
			}
		});
	}
	private boolean isManuallyStopBulkRename;
	private boolean isCompleteBulkRename;
	private void showDialogStopCopyConfirm() {

		new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight))
				.setTitle(R.string.notice)
				.setMessage(R.string.stop_copying_msg)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Marks the stop as user-requested before the progress dialog is
						// dismissed.
						isManuallyStopCopy = true;
						alertDialogCopyProgressBar.dismiss();
					}
				})
				.setNegativeButton(R.string.cancel_button_label, null)
				.show();
	}

	private void sortFileListItemArray(ArrayList<FileListItem> fileListItemArray) {
		// Index 0 holds the parent-folder entry. It is taken out before sorting and rebuilt from
		// currLoc, so it always stays first. The list must not be empty, or remove(0) throws
		// IndexOutOfBoundsException.
		fileListItemArray.remove(0);
		Collections.sort(fileListItemArray);
		fileListItemArray.add(0, getParentItem(currLoc));
	}

	/**
	 * Ticks once a second, starting immediately. sec counts on the timer thread and the label is
	 * updated through the view's message queue. The timer cancels itself on the first tick that
	 * sees a stop or completion flag.
	 */
	private void startTimerBulkRename() {

		Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			int sec = 0;

			@Override
			public void run() {

				sec++;
				progressTimer.post(new Runnable() {
					@Override
					public void run() {
						progressTimer.setText(DateTimeUtil.getHms(sec, false));
					}
				});

				if (isManuallyStopBulkRename || isCompleteBulkRename) {
					timer.cancel();
				}
			}
		};
		timer.schedule(timerTask, 0, 1000);
	}

	private void toggleAddToArchiveResultRecyclerView(AddToArchiveDetailAdapter addToArchiveDetailAdapter) {
		// The list may have changed while hidden, so it is fully refreshed when shown.
		if (isShowProgressDetails) {
			extractDialogButtonNeutral.setText(R.string.hide_details);
			progressResultRecyclerView.setVisibility(View.VISIBLE);
			addToArchiveDetailAdapter.notifyDataSetChanged();
		} else {
			extractDialogButtonNeutral.setText(R.string.show_details);
			progressResultRecyclerView.setVisibility(View.GONE);
		}
	}

	private void toggleExtractResultRecyclerView() {
		if (isShowProgressDetails) {
			extractDialogButtonNeutral.setText(R.string.hide_details);
			progress_rl_file_count.setVisibility(View.VISIBLE);
			progress_rl_file_size.setVisibility(View.VISIBLE);
			updateCopyProgressBar(true);
		} else {
			extractDialogButtonNeutral.setText(R.string.show_details);
			progress_rl_file_count.setVisibility(View.GONE);
			progress_rl_file_size.setVisibility(View.GONE);
		}
	}

	private void toggleKeepScreenOn() {
		toggleKeepScreenOn(false);
	}

	/**
	 * Passing true always turns keep-screen-on off without a toast and hides the toggle icon. With
	 * false, the call flips the current state and shows a toast.
	 */
	private void toggleKeepScreenOn(boolean isExtractEnd) {
		if (isKeepScreenOn || isExtractEnd) {
			isKeepScreenOn = false;
			keepScreenOn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_moon));
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			if (!isExtractEnd) {
				AppUtils.showToast(mContext, R.string.turned_off_the_keep_screen_on);
			}
		} else {
			isKeepScreenOn = true;
			keepScreenOn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_sun));
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			AppUtils.showToast(mContext, R.string.turned_on_the_keep_screen_on);
		}
		if (isExtractEnd) {
			keepScreenOn.setVisibility(View.GONE);
		}
	}

	private void updateArchiveProgressBar(boolean isUpdateFileSizeTotal) {
		// Computed before posting, so the bar shows this snapshot, while the byte label reads
		// fileSizeCopied when the Runnable runs. For example, 512 of 2048 bytes gives 25. A
		// fileSizeTotal of 0 throws ArithmeticException. mContext must be an Activity for the
		// cast.
		final int percentW = (int) (fileSizeCopied * 100 / fileSizeTotal);
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressPercent.setText("" + (percentW));
				progressBar.setProgress(percentW);
				progressByte.setText(UnitConversionUtil.formatFileSize(mContext, fileSizeCopied));
				if (isUpdateFileSizeTotal) {
					progressTotalByte.setText(UnitConversionUtil.formatFileSize(mContext, fileSizeTotal));
				}
			}
		});
	}

	private void updateArchivedFilesCount() {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
					progressCount.setText("" + copiedFilesCount);
			}
		});
	}
	private void updateArchivedTotalFilesCount() {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressTotal.setText("" + totalFilesCount);
			}
		});
	}
	private void updateCopiedFilesCount() {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isShowProgressDetails) {
					progressCount.setText("" + copiedFilesCount);
				}
			}
		});
	}

	private void updateCopyDialog() {
		String mediaPickerAborted = mContext.getString(R.string.copy_aborted);
		String mediaPickerUserAborted = mContext.getString(R.string.user_aborted_copy);
	}

	private void updateCopyProgressBar(boolean isUpdateFileSizeTotal) {
		// Same arithmetic as the archive bar. Byte labels are written only while details are
		// shown, so toggling details on calls this again to refresh them.
		final int percent = (int) (fileSizeCopied * 100 / fileSizeTotal);
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressPercent.setText("" + (percent));
				progressBar.setProgress(percent);
				if (isShowProgressDetails) {
					progressByte.setText(UnitConversionUtil.formatFileSize(mContext, fileSizeCopied));
					if (isUpdateFileSizeTotal) {
						progressTotalByte.setText(UnitConversionUtil.formatFileSize(mContext, fileSizeTotal));
					}
				}
			}
		});
	}

	/**
	 * Removes by index when the lists line up, otherwise by equality. After removal, the rows from
	 * `position` to the end shift up, so they are rebound: size minus position rows.
	 */
	private void updateDeletedFileListAndAdapter(int position, FileListItem fileListItem) {
		// 兩個 list 大小相同時，索引互相對應
		if (internalList.size() == originalList.size()) {
			originalList.remove(position);
		} else {
			originalList.remove(fileListItem);
		}
		internalList.remove(position);
		mFileListAdapter.notifyItemRemoved(position);
		mFileListAdapter.notifyItemRangeChanged(position, internalList.size() - position);
	}

	/**
	 * Same as the copy-end variant, except that the details button stays visible.
	 */
	private void updateDialogByArchiveEnd(String progressTitleTextStr, String progressResultTextStr, boolean isErrorText, boolean isDelayDismiss) {
		if (!TextUtils.isEmpty(progressTitleTextStr)) {
			progressTitle.setText(progressTitleTextStr);
		}
		if (!TextUtils.isEmpty(progressResultTextStr)) {
			if (isErrorText) {
				setErrorTextView(progressResult2, progressResultTextStr);
			} else {
				setSuccessTextView(progressResult2, progressResultTextStr);
			}
		}

		extractDialogButtonPositive.setVisibility(View.VISIBLE);
		extractDialogButtonNegative.setVisibility(View.INVISIBLE);
		extractDialogButtonNeutral.setVisibility(View.VISIBLE);
		toggleKeepScreenOn(true);

		progressPercent.setText("100");
		progressBar.setProgress(100);
		progressByte.setText(UnitConversionUtil.formatFileSize(mContext, fileSizeTotal));

		if (isDelayDismiss) {
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one, normally the main thread. The 100 ms delay lets the final state draw
			// before the dismiss.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					alertDialogCopyProgressBar.dismiss();
				}
			}, 100);
		}
	}

	private void updateDialogByCopyEnd(@StringRes int progressTitleTextRes, String progressResultTextStr, boolean isErrorText) {
		updateDialogByCopyEnd(mContext.getString(progressTitleTextRes), progressResultTextStr, isErrorText, true);
	}

	private void updateDialogByCopyEnd(String progressTitleTextStr, String progressResultTextStr, boolean isErrorText, boolean isDelayDismiss) {
		if (!TextUtils.isEmpty(progressTitleTextStr)) {
			progressTitle.setText(progressTitleTextStr);
		}
		if (!TextUtils.isEmpty(progressResultTextStr)) {
			if (isErrorText) {
				setErrorTextView(progressResult2, progressResultTextStr);
			} else {
				setSuccessTextView(progressResult2, progressResultTextStr);
			}
		}

		extractDialogButtonPositive.setVisibility(View.VISIBLE);
		extractDialogButtonNegative.setVisibility(View.INVISIBLE);
		extractDialogButtonNeutral.setVisibility(View.INVISIBLE);
		toggleKeepScreenOn(true);

		progressPercent.setText("100");
		progressBar.setProgress(100);
		progressByte.setText(UnitConversionUtil.formatFileSize(mContext, fileSizeTotal));

		if (isDelayDismiss) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					alertDialogCopyProgressBar.dismiss();
				}
			}, 100);
		}
	}

	private void updateDialogTitleArchivePasswords(int passwordCount) {
		// Produces e.g. "Archive passwords (5)" from the localized title.
		tv_title_archive_passwords.setText(mContext.getString(R.string.archive_passwords) + " (" + passwordCount + ")");
	}

	/**
	 * The label defaults once to the choose text and is then reused. With nothing marked, the
	 * button is disabled and the accent color is drawn at half alpha (128 of 255). Otherwise it
	 * reads e.g. "Choose (3) ", with a trailing space.
	 */
	private void updateSelectButton() {
		positiveBtnNameStr = positiveBtnNameStr == null ?
				mContext.getResources().getString(R.string.choose_button_label)
				: positiveBtnNameStr;


		int selectedFileCount = MarkedItemList.getFileCount();
		if (selectedFileCount == 0) {
			select.setEnabled(false);

			// The theme-aware getColor overload exists only from API 23 (M).
			int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
					mContext.getResources().getColor(R.color.colorAccent, mContext.getTheme())
					: mContext.getResources().getColor(R.color.colorAccent);
			select.setTextColor(Color.argb(128, Color.red(color), Color.green(color), Color.blue(color)));
			select.setText(positiveBtnNameStr);
		} else {
			select.setEnabled(true);
			int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
					mContext.getResources().getColor(R.color.colorAccent, mContext.getTheme())
					: mContext.getResources().getColor(R.color.colorAccent);
			select.setTextColor(color);
			String btnName = positiveBtnNameStr + " (" + selectedFileCount + ") ";
			select.setText(btnName);
		}
	}

	private void updateTotalFilesCount() {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isShowProgressDetails) {
					progressTotal.setText("" + totalFilesCount);
				}
			}
		});
	}

	private static File passwordNotebookFile;

	/**
	 * True only when offset and root differ as absolute paths.
	 */
	private boolean validateOffsetPath() {
		return !properties.offset.getAbsolutePath().equals(properties.root.getAbsolutePath());
	}

	private void writeLines() {
		writeLines(false);
	}

	/**
	 * With true, the shared list is exported to a fixed file name in the app folder. Otherwise it
	 * overwrites passwordNotebookFile. Either way, one UTF-8 line is written per password, and
	 * failures are reported by toast rather than thrown.
	 */
	private void writeLines(boolean isExport) {
		try {
			if (isExport) {
				File exportFile = new File(FileUtil.getAppFolder(), "archive_password.bok");
				FileUtils.writeLines(exportFile, StandardCharsets.UTF_8.name(), passwordList);
				ToastUtil.LongToast(mContext, mContext.getString(R.string.exported_to, exportFile));
			} else {
				FileUtils.writeLines(passwordNotebookFile, StandardCharsets.UTF_8.name(), passwordList);
			}
		} catch (IOException e) {
			e.printStackTrace();
			ToastUtil.LongToast(mContext, mContext.getString(R.string.password_save_failed, e));
		}
	}
}
