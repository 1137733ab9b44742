/*
 * Works out, from a picked file path, whether the file belongs to a split archive set, where that
 * set's first volume is, and what archive format that volume holds. The file name is tested
 * against a fixed sequence of volume-naming patterns. The first pattern that matches rewrites the
 * name to the first volume and keeps the shared name prefix. The leading bytes of that volume, and
 * the tail bytes for zip-named files, are then compared with known signatures. The findings are
 * posted to the activity's UI thread as an ExtractNoticeTask.
 */
package com.ixlerio.app.module.home.game.local;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.dialogs.PatchPartFilter;
import app.util.FileUtils2;

public final class ArchiveProbeTask implements Runnable {
    /**
     * Host activity; its runOnUiThread is used to hand the finished result back.
     */
    public final AddLocalGameActivity activity;
    /**
     * Full path of the file to probe; any volume of a split set may be given.
     */
    public final String filePath;

    public ArchiveProbeTask(AddLocalGameActivity host, String filePath) {
        this.activity = host;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        AddLocalGameActivity activity = this.activity;
        String sourcePath = this.filePath;
        // Stays empty unless a signature check below recognises the format.
        String archiveType = "";
        boolean isArchive = false;
        boolean isMultiPart = false;
            File sourceFile = new File(sourcePath);
            String baseName = sourceFile.getName();
            baseName.toLowerCase(Locale.ROOT);
            String regex = "(.*)\\.7z\\.\\d{3}";
            // Flag 2 is Pattern.CASE_INSENSITIVE, so "GAME.7Z.003" matches as well; every later
            // pattern uses the same flag.
            Pattern pattern = Pattern.compile(regex, 2);
            Matcher matcher = pattern.matcher(baseName);
            String baseArchiveName;
            // Example: "game.7z.003" becomes "game.7z.001", and the prefix kept is "game".
            if (matcher.find()) {
                baseName = baseName.substring(0, baseName.length() - 3) + "001";
                baseArchiveName = matcher.group(1);
                isMultiPart = true;
            } else {
                baseArchiveName = null;
                isMultiPart = false;
            }

            // Each later check runs only while nothing has matched, so the first pattern that
            // matches wins.
            if (!isMultiPart) {
                String patternStr = "(.*)\\.zip\\.\\d{3}";
                Pattern pattern1 = Pattern.compile(patternStr, 2);
                Matcher matcher1 = pattern1.matcher(baseName);
                if (matcher1.find()) {
                    baseName = baseName.substring(0, baseName.length() - 3) + "001";
                    baseArchiveName = matcher1.group(1);
                    isMultiPart = true;
                }
            }

            if (!isMultiPart) {
                String patternStr = "(.*)\\.z\\d{2}";
                Pattern pattern1 = Pattern.compile(patternStr, 2);
                Matcher matcher1 = pattern1.matcher(baseName);
                // Example: "game.z03" becomes "game.z01" with prefix "game".
                if (matcher1.find()) {
                    baseName = baseName.substring(0, baseName.length() - 2) + "01";
                    baseArchiveName = matcher1.group(1);
                    isMultiPart = true;
                }
            }

            if (!isMultiPart) {
                String patternStr = "(.*)\\.r\\d{2}";
                Pattern pattern1 = Pattern.compile(patternStr, 2);
                Matcher matcher1 = pattern1.matcher(baseName);
                if (matcher1.find()) {
                    // Old-style RAR sets start with the ".rar" volume, so "game.r04" becomes "game.rar".
                    baseName = baseName.substring(0, baseName.length() - 2) + "ar";
                    baseArchiveName = matcher1.group(1);
                    isMultiPart = true;
                }
            }

            if (!isMultiPart) {
                String patternStr = "(.*)\\.part(\\d+)(\\.rar)";
                Pattern pattern1 = Pattern.compile(patternStr, 2);
                Matcher matcher1 = pattern1.matcher(baseName);
                if (matcher1.find()) {
                    if (matcher1.group(2) != null && matcher1.group(3) != null) {
                        String extension = matcher1.group(3);
                        String partNumber = matcher1.group(2);
                        // Point at the first volume (".part1.rar"); if that file is missing, take what the filter finds
                        baseName = baseName.substring(0, baseName.length() - (partNumber.length() + 4)) + "1" + extension;
                        File firstPartFile = new File(sourceFile.getParent(), baseName);
                        if (!firstPartFile.exists()) {
                            // The fallback is the first name that PatchPartFilter accepts in the
                            // same directory; File.list gives no guaranteed order.
                            String[] list = firstPartFile.getParentFile().list(new PatchPartFilter());
                            if (list != null && list.length > 0) {
                                baseName = list[0];
                            }
                        }
                    }
                    baseArchiveName = matcher1.group(1);
                    isMultiPart = true;
                }
            }

            // The bare ".NNN" check comes last and needs a whole-name match; run earlier, it would
            // take "game.7z.003" with the prefix "game.7z" instead of "game".
            if (!isMultiPart) {
                String patternStr = "(.*)\\.\\d{3}";
                Pattern pattern1 = Pattern.compile(patternStr, 2);
                Matcher matcher1 = pattern1.matcher(baseName);
                if (matcher1.matches()) {
                    baseName = baseName.substring(0, baseName.length() - 3) + "001";
                    baseArchiveName = matcher1.group(1);
                    isMultiPart = true;
                }
            }

            // When no pattern matched, the target is the source path without its extension. The
            // dot only counts if it comes after the last separator, so "/sd/game.iso" gives
            // "/sd/game" but "/sd/v1.2/game" stays unchanged.
            if (TextUtils.isEmpty(baseArchiveName)) {
                int dot = sourcePath.lastIndexOf(".");
                baseArchiveName = dot > sourcePath.lastIndexOf(File.separator) ? sourcePath.substring(0, dot) : sourcePath;
            } else {
                // A matched prefix is only a bare name, so it is resolved against the source
                // file's directory.
                baseArchiveName = new File(sourceFile.getParent(), baseArchiveName).getPath();
            }

        // Full path of the first volume, or of the picked file itself when no pattern matched.
        String baseName1 = new File(sourceFile.getParent(), baseName).getPath();

                                byte[] SEVEN_ZIP      = {0x37, 0x7a, (byte) 0xBC, (byte) 0xAF, 0x27, 0x1C};
                                byte[] RAR            = {0x52, 0x61, 0x72, 0x21, 0x1a, 0x07};
                                byte[] ZIP_LOCAL_FILE = {0x50, 0x4b, 0x03, 0x04};
                                byte[] ZIP_DATA_FILE  = {0x50, 0x4b, 0x07, 0x08};
                                byte[] ZIP_END_FILE   = {0x50, 0x4b, 0x05, 0x06};

                                // Signatures are only checked when the first-volume file exists;
                                // otherwise isArchive stays false and archiveType stays empty.
                                boolean existsPrimary = FileUtils2.fileExists(baseName1);
                                if (existsPrimary) {
                                    try (RandomAccessFile rf = new RandomAccessFile(baseName1, "r")) {
                                        byte[] data = new byte[6];
                                        if (rf.read(data) > 0) {
                                            for (byte b : data) {
                                            }
                                            if (Arrays.equals(data, SEVEN_ZIP)) {
                                                archiveType = "7z";
                                            } else if (Arrays.equals(data, RAR)) {
                                                archiveType = "rar";
                                            } else if (data[0] == ZIP_LOCAL_FILE[0] && data[1] == ZIP_LOCAL_FILE[1] && ((data[2] == ZIP_LOCAL_FILE[2] || data[2] == ZIP_DATA_FILE[2]) && (data[3] == ZIP_LOCAL_FILE[3] || data[3] == ZIP_DATA_FILE[3]))) {
                                                archiveType = "zip";
                                            } else if (FileUtils2.getExtension(baseName).equalsIgnoreCase("zip")) {
                                                // No zip header at the start: look for the end-of-central-directory record 22 bytes before the end
                                                byte[] tail = new byte[6];
                                                long len = rf.length();
                                                if (len >= 22L) {
                                                    rf.seek(len - 22L);
                                                }
                                                if (rf.read(tail) > 0) {
                                                    for (byte b : tail) {
                                                    }
                                                    if (tail[0] == ZIP_END_FILE[0] && tail[1] == ZIP_END_FILE[1] && tail[2] == ZIP_END_FILE[2] && tail[3] == ZIP_END_FILE[3]) {
                                                        // A zip-named file with no leading header but with
                                                        // an end record at its tail is reported as a
                                                        // multi-part zip.
                                                        isMultiPart = true;
                                                        archiveType = "zip";
                                                    }
                                                }
                                            }
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // Set whenever the first volume exists, even if no format was
                                    // recognised or reading failed.
                                    isArchive = true;
                                }

        // Result order: multi-part flag, target path without extension, first-volume path, archive
        // flag, archive type; booleans are carried as "true"/"false" strings.
        String[] retVal = {String.valueOf(isMultiPart), baseArchiveName, baseName1, String.valueOf(isArchive), archiveType};

            boolean multiPart = Boolean.parseBoolean(retVal[0]);
            String targetPath = retVal[1];
            String originalPath = retVal[2];
            boolean isArchive2 = Boolean.parseBoolean(retVal[3]);
            String archiveType2 = retVal[4];
                                // The result is always delivered through the UI thread, never from
                                // the thread that runs this method.
                                activity.runOnUiThread(new ExtractNoticeTask(this, isArchive2, multiPart, targetPath, originalPath, archiveType2));
    }
}
