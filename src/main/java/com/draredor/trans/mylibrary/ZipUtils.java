package com.draredor.trans.mylibrary;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;

import net.lingala.zip4j.u6a02u95e2u7bc9u6e96.u6a02u95e2u95e2u6a02u6a02u95e2u7bc9u6e96;
import net.lingala.zip4j.u6a02u95e2u95e2u6a02u6a02u95e2u7bc9u6e96.u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02;
import net.lingala.zip4j.u6e96u7bc9u7bc9u7bc9u6a02u6e96u95e2.u6e96u95e2u6a02u6e96;
import net.lingala.zip4j.u6e96u7bc9u7bc9u7bc9u6a02u6e96u95e2.u7bc9u7bc9u95e2u95e2u6e96u95e2u6e96u7bc9u95e2u6a02;
import net.lingala.zip4j.u7bc9u7bc9u95e2u95e2u6e96u95e2u6e96u7bc9u95e2u6a02.u6e96u6a02u6a02u7bc9u7bc9u6e96u6a02u6a02;
import net.lingala.zip4j.u7bc9u7bc9u95e2u95e2u6e96u95e2u6e96u7bc9u95e2u6a02.u6e96u6a02u6e96u7bc9u95e2u6e96u6a02;
import net.lingala.zip4j.u7bc9u7bc9u95e2u95e2u6e96u95e2u6e96u7bc9u95e2u6a02.u6e96u6a02u95e2u7bc9u95e2u95e2u95e2;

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
		// The archive path must already be a regular file. A missing path or a directory is
		// rejected before any archive object is created.
		if (destinationPath == null || !destinationPath.isFile()) {
			throw new IOException("destinationPath not file!");
		}
		if (zipFilePath == null) {
			throw new IOException("zipFilePath is null!");
		}
		net.lingala.zip4j.u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02 archive = new net.lingala.zip4j.u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02(destinationPath, null);
		// Checked before the assignment so the archive never holds a null charset.
		if (charset == null) {
			throw new IllegalArgumentException("charset cannot be null");
		}
		archive.築築闢闢準闢準築闢樂 = charset;

		// A path that is neither a file nor a directory falls through both branches, so nothing is
		// written and no exception is thrown.
		if (zipFilePath.isFile()) {
			List<File> files = Collections.singletonList(zipFilePath);
			u6e96u6a02u95e2u7bc9u95e2u95e2u95e2 parameters = new u6e96u6a02u95e2u7bc9u95e2u95e2u95e2();
			if (files == null || files.size() == 0) {
				throw new u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02(
						"input file List is null or empty");
			}

			// Must run before the model field is read; a null model after this call aborts the
			// operation.
			archive.闢樂築築樂闢築();
			if (archive.樂闢築準 == null) {
				throw new u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02(
						"internal error: zip model is null");
			}
			// Appending is refused when the archive file exists and the model flag is set.
			if (archive.準築築準樂闢築樂.exists() && archive.樂闢築準.築築闢闢準闢準築闢樂) {
				throw new u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02(
						"Zip file already exists. Zip file format does not allow updating split/spanned files");
			}
			u7bc9u7bc9u95e2u95e2u6e96u95e2u6e96u7bc9u95e2u6a02 fileAdder = new u7bc9u7bc9u95e2u95e2u6e96u95e2u6e96u7bc9u95e2u6a02(archive.樂闢築準,
					archive.闢樂築築樂闢築, archive.準築準準, archive.準築築準樂闢築樂());
			fileAdder.樂闢築準(new u7bc9u7bc9u95e2u95e2u6e96u95e2u6e96u7bc9u95e2u6a02.u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02(files, parameters, archive.樂闢築準()));
		} else if (zipFilePath.isDirectory()) {
			u6e96u6a02u95e2u7bc9u95e2u95e2u95e2 parameters = new u6e96u6a02u95e2u7bc9u95e2u95e2u95e2();

			if (!zipFilePath.exists()) {
				throw new u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02("folder does not exist");
			}

			if (!zipFilePath.isDirectory()) {
				throw new u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02("input folder is not a directory");
			}

			// An unreadable folder is rejected before the archive model is loaded.
			if (!zipFilePath.canRead()) {
				throw new u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02("cannot read input folder");
			}

			archive.闢樂築築樂闢築();

			u6e96u6a02u6a02u7bc9u7bc9u6e96u6a02u6a02 zipModel = archive.樂闢築準;
			if (zipModel == null) {
				throw new u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02(
						"internal error: zip model is null");
			}

			// Unlike the single-file branch, this refusal does not depend on the archive file
			// existing.
			if (zipModel.築築闢闢準闢準築闢樂) {
				throw new u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02(
						"This is a split archive. Zip file format does not allow updating split/spanned files");
			}
			
			u6e96u95e2u6a02u6e96 folderAdder = new u6e96u95e2u6a02u6e96(zipModel,
					archive.闢樂築築樂闢築, archive.準築準準, archive.準築築準樂闢築樂());
			folderAdder.樂闢築準(new u6e96u95e2u6a02u6e96.u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02(zipFilePath, parameters, archive.樂闢築準()));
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
	public static void unzip(File zipFilePath, File destinationPath) throws u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02 {
		// Relative paths are resolved against the working directory. A null File throws
		// NullPointerException here.
		unzip(zipFilePath.getAbsolutePath(), destinationPath.getAbsolutePath());
	}

	/**
	 * 解压缩
	 */
	public static void unzip(String zipFilePath, String destinationPath) throws u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02 {
		unzip(zipFilePath, destinationPath, Charset.defaultCharset());
	}

	/**
	 * 解压缩
	 */
	public static void unzip(String zipFilePath, String destinationPath, Charset charset)
			throws u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02 {
		net.lingala.zip4j.u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02 archive = new net.lingala.zip4j.u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02(new File(zipFilePath), null);
		if (charset == null) {
			throw new IllegalArgumentException("charset cannot be null");
		}
		archive.築築闢闢準闢準築闢樂 = charset;
		u6e96u6a02u6e96u7bc9u95e2u6e96u6a02 parameters = new u6e96u6a02u6e96u7bc9u95e2u6e96u6a02();
		// The output path is validated before any directory is created, so an invalid path leaves
		// the file system untouched.
		if (!u6a02u95e2u95e2u6a02u6a02u95e2u7bc9u6e96.準築築準樂闢築樂(destinationPath)) {
			throw new u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02("output path is null or invalid");
		}

		File outputFile = new File(destinationPath);

		// Parent directories are created as needed. An existing non-directory is rejected, so
		// extraction never targets a plain file.
		if (!outputFile.exists()) {
			if (!outputFile.mkdirs()) {
				throw new u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02("Cannot create output directories");
			}
		} else {
			if (!outputFile.isDirectory()) {
				throw new u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02("output directory is not valid");
			}
		}

		// The model is loaded only when not already present.
		if (archive.樂闢築準 == null) {
			archive.闢樂築築樂闢築();
		}
		u6e96u6a02u6a02u7bc9u7bc9u6e96u6a02u6a02 zipModel = archive.樂闢築準;

		if (zipModel == null) {
			throw new u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02("Internal error occurred when extracting zip file");
		}
		new net.lingala.zip4j.u6e96u7bc9u7bc9u7bc9u6a02u6e96u95e2.u6e96u6a02u6e96u7bc9u95e2u6e96u6a02(zipModel,
				archive.闢樂築築樂闢築, parameters, archive.準築築準樂闢築樂())
				.樂闢築準(new net.lingala.zip4j.u6e96u7bc9u7bc9u7bc9u6a02u6e96u95e2.u6e96u6a02u6e96u7bc9u95e2u6e96u6a02.u6e96u7bc9u7bc9u6e96u6a02u95e2u7bc9u6a02(
						destinationPath, archive.樂闢築準()));
	}

}
