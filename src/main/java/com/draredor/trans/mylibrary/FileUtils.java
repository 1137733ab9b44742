/*
 * Copies files from assets or from disk, and deletes directory trees, using plain streams and
 * java.io.File. filesCopy walks a source tree and hands each file to fileCopy, which opens its
 * target through createFileOutputStream so missing parent folders are made on the way.
 * deleteDirWihtFile empties a tree depth-first before it removes the directory itself. Copies
 * stream through an 8192-byte buffer, so file size does not set memory use.
 */
package com.draredor.trans.mylibrary;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	public static void copyAssetsFile(Context context, String assetsFilePath, File targetFile) throws IOException {
        // Both streams are closed by try-with-resources even when reading fails, and an existing
        // target file is truncated and overwritten.
        try (InputStream in = context.getAssets().open(assetsFilePath);
             OutputStream out = new FileOutputStream(targetFile)) {
            byte[] buf = new byte[8192];
            int len;
            // read returns -1 only at end of stream, and only the len bytes actually read are
            // written, so a short last chunk is copied exactly.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
    }

	// 删除目录及其下的所有文件
	public static void deleteDirWihtFile(File dir) {
		if (dir == null || !dir.exists() || !dir.isDirectory())
			return;
		// Files are deleted here and subdirectories recursed into, so every directory is already
		// empty when its own delete runs.
		for (File file : dir.listFiles()) {
			if (file.isFile())
				file.delete();
			else if (file.isDirectory())
				deleteDirWihtFile(file);
		}
		// A directory can only be deleted once it is empty, which is why this comes after the
		// loop.
		dir.delete();
	}

	/**
	 * 大文件拷贝
	 *
	 * @param fileFrom 文件路径
	 * @param fileTo   复制到这个文件路径
	 */
	public static boolean fileCopy(String fileFrom, String fileTo) throws IOException {
		if (fileFrom == null || fileTo == null) {
			throw new IllegalArgumentException("文件路径不能为null");
		}
        File inputFile = new File(fileFrom);
		// A missing source or a directory gives false without touching the target; null paths were
		// rejected above, and stream errors propagate as IOException.
		if (inputFile.exists() && inputFile.isFile()) {
			try (FileInputStream in = new FileInputStream(inputFile);
				 FileOutputStream out = createFileOutputStream(fileTo)) {
				byte[] buf = new byte[8192];
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				out.flush();
				return true;
			}
		}
		return false;
	}
	/**
	 * 检查本地是否存在文件。
	 *
	 * @param path 文件路径，可以是绝对路径或相对路径。
	 * @return 如果文件存在，返回 true；否则返回 false。
	 */
	public static boolean fileExists(String path) {
		if (path == null) return false;
		File file = new File(path);
		// An existing directory also gives false.
		return file.exists() && file.isFile();
	}
		
	/**
	 * 从源路径复制文件目录到目标路径。
	 *
	 * @param fromPath 源路径
	 * @param toPath   目标路径
	 */
	public static void filesCopy(String fromPath, String toPath) throws IOException {
		File fromFile = new File(fromPath);
		// listFiles gives null when fromPath is not a readable directory, and that becomes an
		// IOException; an empty directory creates nothing at toPath, because target folders appear
		// only when fileCopy makes a file's parents.
		File[] fileList = fromFile.listFiles();
		if (fileList == null) {
			throw new IOException("无法列出目录: " + fromFile.getAbsolutePath());
		}
		for (File file : fileList) {
			if (file.isDirectory()) {
				filesCopy(fromPath + "/" + file.getName(), toPath + "/" + file.getName());
			}else{
				fileCopy(file.getAbsolutePath(), toPath + "/" + file.getName());
			}
		}
	}

	/**
	 * 创建文件输出流。如果目标文件所在的目录不存在，则会尝试创建该目录。
	 *
	 * @param path 文件路径
	 * @return 返回文件输出流
	 * @throws IOException 如果创建目录或文件失败，则抛出此异常
	 */
	public static FileOutputStream createFileOutputStream(String path) throws IOException {
		File file = new File(path);
		File parentDir = file.getParentFile();
		// A path without a parent, such as a bare file name, skips folder creation and is opened
		// relative to the working directory.
		if (parentDir != null && !parentDir.exists()) {
			if (!parentDir.mkdirs()) {
				throw new IOException("无法创建目录: " + parentDir.getAbsolutePath());
			}
		}
		return new FileOutputStream(file);
	}

}
