/*
 * Opens files and directories that may sit on a removable volume, falling back to Storage Access
 * Framework documents when plain java.io writes fail. getStorageRoot maps a path to the cached
 * volume root it lies under. getDocumentFile then walks the tree URI stored in default preferences
 * under that root and creates any missing segments.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public final class StorageUtil {
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getStorageRoot(File folder, Context context) {
		// Roots are scanned only while the cache is empty. The primary app folder is skipped, and
		// each other path is cut before /Android/data, so
		// /storage/X/Android/data/pkg/files/external gives /storage/X.
		if (externalStorageRoots.size() <= 0) {
			for (File file : context
					.getExternalFilesDirs("external")) {
				if (file != null
						&& !file.equals(context
						.getExternalFilesDir("external"))) {
					int index = file.getAbsolutePath().lastIndexOf("/Android/data");
					if (index < 0) {
						file.getAbsolutePath();
					} else {
						String path = file.getAbsolutePath().substring(0, index);
						try {
							path = new File(path).getCanonicalPath();
						} catch (IOException e) {
						}
						externalStorageRoots.add(path);
					}
				}
			}

			// If no secondary volume is found, a fixed fallback root is cached so the scan is not
			// repeated.
			if (externalStorageRoots.isEmpty())
				externalStorageRoots.add("/storage/sdcard1");
		}

		String[] roots = externalStorageRoots.toArray(new String[0]);
		try {
			// Matching is a string-prefix test on the canonical path; no match, or an IO error,
			// gives null.
			for (int i = 0; i < roots.length; ++i)
				if (folder.getCanonicalPath().startsWith(roots[i]))
					return roots[i];
		} catch (IOException e) {
		}

		return null;
	}

	public static OutputStream openFileOutput(Context context, File file) {
		try {
			boolean success;
			if (file.exists() && file.canWrite()) {
				success = true;
			} else {
				success = false;
			}
			// A missing path is probed by creating it and then deleting it; both steps must
			// succeed.
			if (!success && !file.exists()) {
				try {
					success = (!file.isDirectory() ? file.createNewFile() : file.mkdirs()) && file.delete();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// FileOutputStream is used when the probe succeeded or no root applies; otherwise only
			// a writable document gives a stream, and in any other case the result is null.
			if (!success && getStorageRoot(file, context) != null) {
				DocumentFile document = getDocumentFile(file, false, context);
				if (document != null && document.canWrite()) {
					return context
							.getContentResolver()
							.openOutputStream(
									document.getUri());
				}
			} else {
				return new FileOutputStream(file);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void ensureDirectory(Context context,
	                                   File file) {
		if (!file.mkdirs()
				&& getStorageRoot(file, context) != null) {
			DocumentFile document = getDocumentFile(
					file, true, context);
			if (document != null) {
				document.canWrite();
			}
		}
	}

	public static final ArrayList<String> externalStorageRoots = new ArrayList<>();

	/**
	 * Get a DocumentFile corresponding to the given file. If the file is not
	 * existing, it is created.
	 *
	 * @param file        The file.
	 * @param isDirectory Flag indicating if the file should be a directory.
	 * @param context The context.
	 * @return The DocumentFile
	 */
	public static DocumentFile getDocumentFile(File file, boolean isDirectory, Context context) {
		String root = getStorageRoot(file, context);
		if (root == null) {
			return null;
		}

		String documentPath;
		boolean isRoot;

		try {
			String path = file.getCanonicalPath();
			isRoot = root.equals(path);
			if (!isRoot) {
				// The +1 skips the slash after the root, leaving a path such as DCIM/a.jpg to
				// split into segments.
				documentPath = path.substring(root.length() + 1);
			} else {
				documentPath = null;
			}
		} catch (IOException e) {
			return null;
		} catch (Exception f) {
			documentPath = null;
			isRoot = true;
		}

		// Without a granted tree URI for this root, no document can be reached.
		String treeUriString = PreferenceManager.getDefaultSharedPreferences(context).getString(root, null);
		Uri treeUri = null;
		if (treeUriString != null) {
			treeUri = Uri.parse(treeUriString);
		}
		if (treeUri == null) {
			return null;
		}

		// start with root of SD card and then parse through document tree.
		DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
		if (isRoot) {
			return document;
		}

		String[] parts = documentPath.split("/");
		for (int i = 0; i < parts.length; i++) {
			DocumentFile nextDocument = document.findFile(parts[i]);

			if (nextDocument == null) {
				// Inner segments, and the last one when isDirectory is true, become directories; a
				// final file is created with MIME type "image".
				if ((i < parts.length - 1) || isDirectory) {
					nextDocument = document.createDirectory(parts[i]);
				} else {
					nextDocument = document.createFile("image", parts[i]);
				}
			}
			if (nextDocument == null) {
				return null;
			}
			document = nextDocument;
		}

		return document;
	}
}
