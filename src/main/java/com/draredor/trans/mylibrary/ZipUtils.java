package com.draredor.trans.mylibrary;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jUtil;

/**
 * Static helpers over zip4j types. The short overloads all delegate to the three-argument ones and
 * use the platform default charset there.
 */
public final class ZipUtils {

	/**
	 * Throws so the class is only used through its static methods; a reflective instantiation
	 * fails as well.
	 */
	public ZipUtils() {
		throw new AssertionError("No instances allowed");
	}

	/**
	 * 压缩
	 * 
	 * @param zipFilePath
	 *            zip路径文件
	 * @param destinationPath
	 *            目标路径
	 */
	public static void zip(File zipFilePath, File destinationPath) throws IOException {
		zip(zipFilePath, destinationPath, Charset.defaultCharset());
	}

	/**
	 * 压缩
	 */
	public static void zip(File destinationPath, File zipFilePath, Charset charset) throws IOException {
		// The archive path may be an existing regular file or a missing path. A directory is
		// rejected before any archive object is created.
		if (destinationPath == null || destinationPath.isDirectory()) {
			throw new IOException("destinationPath not file!");
		}
		if (zipFilePath == null) {
			throw new IOException("zipFilePath is null!");
		}
		ZipFile archive = new ZipFile(destinationPath);
		// Checked before the assignment so the archive never holds a null charset.
		if (charset == null) {
			throw new IllegalArgumentException("charset cannot be null");
		}
		archive.setCharset(charset);

		// A path that is neither a file nor a directory falls through both branches, so nothing is
		// written and no exception is thrown.
		if (zipFilePath.isFile()) {
			List<File> files = Collections.singletonList(zipFilePath);
			ZipParameters parameters = new ZipParameters();
			if (files == null || files.size() == 0) {
				throw new ZipException("input file List is null or empty");
			}
			// zip4j reads the archive's model first and refuses to append to an existing
			// split/spanned archive.
			archive.addFiles(files, parameters);
		} else if (zipFilePath.isDirectory()) {
			ZipParameters parameters = new ZipParameters();

			if (!zipFilePath.exists()) {
				throw new ZipException("folder does not exist");
			}

			if (!zipFilePath.isDirectory()) {
				throw new ZipException("input folder is not a directory");
			}

			// An unreadable folder is rejected before the archive model is loaded.
			if (!zipFilePath.canRead()) {
				throw new ZipException("cannot read input folder");
			}

			// zip4j refuses to add to a split archive.
			archive.addFolder(zipFilePath, parameters);
		}
	}

	/**
	 * 解压缩
	 * 
	 * @param zipFilePath
	 *            zip路径文件
	 * @param destinationPath
	 *            目标路径
	 */
	public static void unzip(File zipFilePath, File destinationPath) throws ZipException {
		// Relative paths are resolved against the working directory. A null File throws
		// NullPointerException here.
		unzip(zipFilePath.getAbsolutePath(), destinationPath.getAbsolutePath());
	}

	/**
	 * 解压缩
	 */
	public static void unzip(String zipFilePath, String destinationPath) throws ZipException {
		unzip(zipFilePath, destinationPath, Charset.defaultCharset());
	}

	/**
	 * 解压缩
	 */
	public static void unzip(String zipFilePath, String destinationPath, Charset charset)
			throws ZipException {
		ZipFile archive = new ZipFile(new File(zipFilePath));
		if (charset == null) {
			throw new IllegalArgumentException("charset cannot be null");
		}
		archive.setCharset(charset);
		// The output path is validated before any directory is created, so an invalid path leaves
		// the file system untouched.
		if (!Zip4jUtil.isStringNotNullAndNotEmpty(destinationPath)) {
			throw new ZipException("output path is null or invalid");
		}

		File outputFile = new File(destinationPath);

		// Parent directories are created as needed. An existing non-directory is rejected, so
		// extraction never targets a plain file.
		if (!outputFile.exists()) {
			if (!outputFile.mkdirs()) {
				throw new ZipException("Cannot create output directories");
			}
		} else {
			if (!outputFile.isDirectory()) {
				throw new ZipException("output directory is not valid");
			}
		}

		// zip4j loads the archive's model and fails when the file is not a zip.
		archive.extractAll(destinationPath);
	}

}
