package com.developer.filepicker.view;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import com.developer.filepicker.R;
import com.developer.filepicker.controller.adapters.ArchivePasswordsAdapter;
import com.developer.filepicker.controller.adapters.AutoArchiveAdapter;
import com.developer.filepicker.controller.adapters.FileListRecyclerViewAdapter;
import com.developer.filepicker.model.FileListItem;
import com.developer.filepicker.utils.ClipboardUtil;
import com.developer.filepicker.utils.ToastUtil;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sf.sevenzipjbinding.ArchiveFormat;

/**
 * Dialog that browses files and reacts to item clicks and long clicks; also hosts the
 * add-to-archive flow below.
 */
public class FilePickerDialog extends Dialog implements FileListRecyclerViewAdapter.OnItemClickListener, FileListRecyclerViewAdapter.OnItemLongClickListener {

	/**
	 * Static, so the saved and recent password lists are shared by every instance of this dialog
	 * and outlive any one of them.
	 */
	private static List<String> passwordList = new ArrayList<>();
	private static List<String> passwordListRecent = new ArrayList<>();
	private ArchivePasswordsAdapter archivePasswordsAdapter;
	private File currLoc;
	private TextView tv_title_archive_passwords;
	private ArrayList<FileListItem> archiveList = new ArrayList<>();
	private List<String> autoArchiveList = new ArrayList<>();
	private final Context mContext;

	public enum Paste {
		CUT,
		COPY,
		PASTE,
		OVERWRITE,
		KEEP_BOTH,
		ARCHIVE
	}

	private void showClipboardDialog() {
		final CharSequence pasteData = ClipboardUtil.getText(mContext);
		// An empty clipboard shows a toast and no dialog.
		if (TextUtils.isEmpty(pasteData)) {
			ToastUtil.ShortToast(mContext, R.string.clipboard_empty);
		} else {
			new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight))
					.setTitle(R.string.clipboard_content)
					.setMessage(pasteData)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Each clipboard line becomes one password. String.split drops
							// trailing empty strings but keeps empty lines in the middle, so
							// "a\n\nb\n" gives a, "", b.
							List<String> newPasswordList = new ArrayList<>(Arrays.asList(pasteData.toString().split("\n")));
							importPassword(newPasswordList);
						}
					})
					.setNegativeButton(R.string.cancel_button_label, null)
					.show();
		}
	}

	private void showDialogAddToArchive() {
		// One-element arrays let the anonymous listeners below change and read these values, since
		// captured locals must be effectively final.
		final ArchiveFormat[] archiveFormat = new ArchiveFormat[1];
		// Nothing in this method changes compression_level or cpu_threads, so they reach the
		// progress dialog as 0 and -1.
		final int[] compression_level = {0};
		final int[] cpu_threads = {-1};
		View view = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_add_to_archive, null);
		TextInputLayout text_input_layout_filename = view.findViewById(R.id.text_input_layout_filename);
		EditText filenameEditText = view.findViewById(android.R.id.text1);
		TextInputLayout passwordInputLayout = view.findViewById(R.id.text_input_layout_password);
		EditText passwordEditText = view.findViewById(android.R.id.text2);
		CheckBox cb_solid = view.findViewById(R.id.cb_solid);
		CheckBox cb_encrypted_filename = view.findViewById(R.id.cb_encrypted_filename);
		RecyclerView autoArchiveRecyclerView = view.findViewById(R.id.recyclerView_auto_archive);
		AppCompatSpinner spinner = view.findViewById(R.id.spinner_archive_format);

		// Needs archiveList to hold at least one item, or get(0) throws. Dots become underscores,
		// so "photo.jpg" suggests "photo_jpg".
		filenameEditText.setText(archiveList.get(0).getFilename().replace(".", "_"));
		filenameEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clears the empty-filename error as soon as the user types again.
				if (text_input_layout_filename.isErrorEnabled()) {
					text_input_layout_filename.setErrorEnabled(false);
				}
			}
			@Override
			public void afterTextChanged(Editable s) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		});

		// Reloads the recent list before reading it, then prefills the first recent password.
		getPasswordListRecent(mContext);
		if (!passwordListRecent.isEmpty()) {
			passwordEditText.setText(passwordListRecent.get(0));
		}
		passwordInputLayout.setStartIconOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap gives an 8-character password. A long press opens options for length (1 to
				// 32, default 8) and character classes.
				passwordEditText.setText(generateRandomPassword(8));
			}
		});
		passwordInputLayout.setStartIconOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				View dv = getLayoutInflater().inflate(R.layout.dialog_generate_password, null, false);
				NumberPicker number_picker = dv.findViewById(R.id.number_picker);
				number_picker.setMaxValue(32);
				number_picker.setMinValue(1);
				number_picker.setValue(8);
				number_picker.setWrapSelectorWheel(false);
				number_picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
				CheckBox cb_alphabet_uppercase = dv.findViewById(R.id.cb_alphabet_uppercase);
				CheckBox cb_alphabet_lowercase = dv.findViewById(R.id.cb_alphabet_lowercase);
				CheckBox cb_numbers = dv.findViewById(R.id.cb_numbers);
				CheckBox cb_symbols = dv.findViewById(R.id.cb_symbols);
				CheckBox cb_secure = dv.findViewById(R.id.cb_secure);
				new AlertDialog.Builder(new androidx.appcompat.view.ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight))
						.setView(dv)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								passwordEditText.setText(generateRandomPassword(
										number_picker.getValue(),
										cb_secure.isChecked(),
										cb_alphabet_uppercase.isChecked(),
										cb_alphabet_lowercase.isChecked(),
										cb_numbers.isChecked(),
										cb_symbols.isChecked()));
							}
						})
						.setNegativeButton(R.string.cancel_button_label, null)
						.show();
				return true;
			}
		});
		passwordInputLayout.setEndIconOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passwordEditText.setText("");
			}
		});

		initAutoArchiveList(mContext, true);
		AutoArchiveAdapter autoArchiveAdapter = new AutoArchiveAdapter(autoArchiveRecyclerView, autoArchiveList);
		autoArchiveAdapter.setOnCloseClickListener(new AutoArchiveAdapter.OnClickListener() {
			@Override
			public void onClick(int position) {
				// Removes the entry in memory first. If saving fails, the list is reloaded from
				// storage instead of animating the removal.
				autoArchiveList.remove(position);
				if (writeLinesAutoArchive()) {
					autoArchiveAdapter.notifyItemRemoved(position);
					// Rebinds the rows after the removed one so their positions match again.
					// Example: 5 items left and position 2 removed rebinds 3 rows.
					autoArchiveAdapter.notifyItemRangeChanged(position, autoArchiveList.size() - position);
				} else {
					initAutoArchiveList(mContext, true);
				}
			}
		});
		autoArchiveRecyclerView.setAdapter(autoArchiveAdapter);
		String[] formats = mContext.getResources().getStringArray(R.array.archive_format);
		ArrayAdapter<String> archiveFormatAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, formats);
		archiveFormatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(archiveFormatAdapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// archiveFormat[0] stays null until the spinner reports a selection. 7z turns on
				// the solid and encrypted-filename options; ZIP clears and disables both.
				if (position == 0) {
					archiveFormat[0] = ArchiveFormat.SEVEN_ZIP;
					cb_solid.setChecked(true);
					cb_solid.setEnabled(true);
					cb_encrypted_filename.setChecked(true);
					cb_encrypted_filename.setEnabled(true);
				} else if (position == 1) {
					archiveFormat[0] = ArchiveFormat.ZIP;
					cb_solid.setChecked(false);
					cb_solid.setEnabled(false);
					cb_encrypted_filename.setChecked(false);
					cb_encrypted_filename.setEnabled(false);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight));
		// Back and outside touches cannot dismiss this dialog; only its buttons close it.
		builder.setCancelable(false);
		builder.setView(view);
		// Listeners are null here and set after show(), because getButton() returns null before
		// then. Replacing the click handler keeps the dialog open when the filename is empty.
		builder.setPositiveButton(R.string.ok, null);
		builder.setNegativeButton(R.string.cancel_button_label, null);
		builder.setNeutralButton(R.string.archive_passwords, null);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		final View.OnClickListener confirmListener;
		alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(confirmListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String filename = filenameEditText.getText().toString();
				String password = passwordEditText.getText().toString();

				if (TextUtils.isEmpty(filename)) {
					text_input_layout_filename.setError(mContext.getString(R.string.filename_cannot_be_empty));
				} else {
					// If the target exists, the user picks keep-both (passes 1) or overwrite
					// (passes 0). A new file goes straight to archiving with 0.
					File file = getArchiveFilename(currLoc, filename, 0, archiveFormat[0]);
					if (file.exists()) {
						new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight))
								.setTitle(R.string.notice)
								.setMessage(mContext.getString(R.string.x_already_exists_please_choose, file))
								.setPositiveButton(R.string.keep_both, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										alertDialog.dismiss();
										// The password is saved before archiving starts, in all
										// three branches.
										saveArchivePassword(password);
										showDialogArchiveProgressBar(filename, password, archiveFormat[0], compression_level[0], cpu_threads[0], cb_solid.isChecked(), cb_encrypted_filename.isChecked(), 1, Paste.KEEP_BOTH);
									}
								})
								.setNegativeButton(R.string.cancel_button_label, null)
								.setNeutralButton(R.string.overwrite, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										alertDialog.dismiss();
										saveArchivePassword(password);
										showDialogArchiveProgressBar(filename, password, archiveFormat[0], compression_level[0], cpu_threads[0], cb_solid.isChecked(), cb_encrypted_filename.isChecked(), 0, Paste.OVERWRITE);
									}
								})
								.show();
					} else {
						alertDialog.dismiss();
						saveArchivePassword(password);
						showDialogArchiveProgressBar(filename, password, archiveFormat[0], compression_level[0], cpu_threads[0], cb_solid.isChecked(), cb_encrypted_filename.isChecked(), 0, Paste.ARCHIVE);
					}
				}
			}
		});
		alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View dv = getLayoutInflater().inflate(R.layout.dialog_archive_passwords, null, false);
				tv_title_archive_passwords = dv.findViewById(R.id.tv_title);
				RecyclerView archivePasswordsRecyclerView = dv.findViewById(R.id.recyclerView);
				// The title count comes from getPasswordCount, and the adapter works directly on
				// the static passwordList.
				int passwords = getPasswordCount(mContext);
				updateDialogTitleArchivePasswords(passwords);
				archivePasswordsAdapter = new ArchivePasswordsAdapter(archivePasswordsRecyclerView, passwordList);
				archivePasswordsRecyclerView.setAdapter(archivePasswordsAdapter);
				// This local shadows the outer alertDialog, so the item-click handler dismisses
				// only the password list, not the archive dialog.
				AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight))
						.setView(dv)
						.setPositiveButton(R.string.copy_all, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								ClipboardUtil.copyListToClipboard(mContext, passwordList);
								ToastUtil.ShortToast(mContext, R.string.all_passwords_copied_to_clipboard);
							}
						})
						.setNegativeButton(R.string.cancel_button_label, null)
						.setNeutralButton(R.string.more, null)
						.create();
				alertDialog.show();
				alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new AlertDialog.Builder(new androidx.appcompat.view.ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_DayNight))
								.setItems(R.array.archive_password_operation, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case 0:
												// Clipboard
												showClipboardDialog();
												break;
											case 1:
												writeLines(true);
												break;
										}
									}
								})
								.setPositiveButton(R.string.cancel_button_label, null)
								.show();
					}
				});
				archivePasswordsAdapter.setOnItemClickListener(new ArchivePasswordsAdapter.OnClickListener() {
					@Override
					public void onClick(int position) {
						alertDialog.dismiss();
						passwordEditText.setText(passwordList.get(position));
					}
				});
				archivePasswordsAdapter.setOnCloseClickListener(new ArchivePasswordsAdapter.OnClickListener() {
					@Override
					public void onClick(int position) {
						// The order is remove, save, notify, then update the title with the new
						// size so the count matches the list.
						passwordList.remove(position);
						writeLines();
						archivePasswordsAdapter.notifyItemRemoved(position);
						archivePasswordsAdapter.notifyItemRangeChanged(position, passwordList.size() - position);
						updateDialogTitleArchivePasswords(passwordList.size());
					}
				});
			}
		});
	}
}
