/*
 * Static helpers for file work: save-file paths beside a game's json file, reading and writing
 * text and bytes, copying, recursive search and delete, header-byte sniffing, and hex digests.
 * Writes, directory creation and the delete fallback go through StorageUtil with the application
 * singleton's context, so they need the application set up first. deleteFile retries through a
 * DocumentFile when a plain delete fails on a storage root. Most methods swallow failures: they
 * print the stack trace and return null or false, or return nothing.
 */
package app.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;

import com.ixlerio.app.application.IxleRioApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public final class FileUtils2 {
    public static final int FLAG_NONE = 0;

    static {
        // Touches the external storage root when the class is loaded
        Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getMimeTypeFromUrl(String url) {
        // The extension is taken from the URL text, and the mime type is looked up in the
        // platform's table. The result is null when the extension is unknown or missing.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * Save files sit in IxleRioSave beside the json file: "/a/b/game.json" with index 3 gives
     * "/a/b/IxleRioSave/3.webp".
     */
    public static String getSaveWebpPath(String jsonPath, int index) {
        return getParentPath(jsonPath) + "/IxleRioSave/" + index + ".webp";
    }

    public static String getListJsonPath(String jsonPath) {
        // Uses the same save folder as getSaveWebpPath. For example, "/a/b/game.json" gives
        // "/a/b/IxleRioSave/list.json".
        return getParentPath(jsonPath) + "/IxleRioSave/list.json";
    }

    /**
     * "/a/b/game.json" with index 3 gives "/a/b/IxleRioSave/file3.aop.sav".
     */
    public static String getSaveSavPath(String jsonPath, int index) {
        return getParentPath(jsonPath) + "/IxleRioSave/file" + index + ".aop.sav";
    }

    /**
     * Both writeText overloads encode as UTF-8 and delegate to writeBytes, so they share its
     * null-on-failure result.
     */
    public static File writeText(File file, String content) {
        return writeBytes(file.getPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    public static File writeText(String filePath, String content) {
        return writeBytes(filePath, content.getBytes(StandardCharsets.UTF_8));
    }

    public static File writeBytes(String filePath,  byte[] data) {
        try {
            File outFile = new File(filePath);
            // getParentFile is null for a bare file name, so filePath must include a directory
            // part. A missing parent is created through StorageUtil before the file is opened.
            File parent = outFile.getParentFile();
            if (!parent.exists()) {
                StorageUtil.ensureDirectory(IxleRioApplication.instance.getApplicationContext(), parent);
            }

            // The stream comes from StorageUtil rather than a plain FileOutputStream, and the
            // finally block closes it even when write throws. An IOException from either step
            // makes the method return null.
            OutputStream os = StorageUtil.openFileOutput(IxleRioApplication.instance.getApplicationContext(), outFile);
            try {
                os.write(data);
            } finally {
                os.close();
            }
            return outFile;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean fileExists(String filePath) {
        // A null or empty path counts as not existing, so it never reaches the File constructor.
        if(TextUtils.isEmpty(filePath)){
            return false;
        }
        return new File(filePath).exists();
    }

    public static boolean isTypedFile(String path) {
        File file = new File(path);
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            // The buffer starts zeroed. A file shorter than 26 bytes leaves the tail at zero,
            // which can never match the four nonzero constants, so the result is false.
            byte format[] = new byte[26];
            raf.read(format);
            // The file counts as typed only when all four bytes at offsets 22 to 25 equal these
            // fixed values. Any error, such as a missing file, returns false.
            if (format[22] == (byte) 0x82 && format[23] == (byte) 0x84 && format[24] == (byte) 0x77 && format[25] == (byte) 0x65) {
                return true;
            } else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    public static boolean isMp4File(String path) {
        File file = new File(path);
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r"); // 读取文件的前 8 个字节（MP4 文件标识）
            byte[] buffer = new byte[8];
            raf.read(buffer);
            // 检测文件头部是否包含 "ftyp" 标识
            ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
            byteBuffer.order(ByteOrder.BIG_ENDIAN);
            // The first four bytes are read as one big-endian int. The file matches when bytes 4
            // to 7 spell "ftyp" or when that int equals one of the three fixed codes.
            int boxType = byteBuffer.getInt(); // 按大端读取前 4 个字节
            return (buffer[4] == 'f' && buffer[5] == 't' && buffer[6] == 'y' && buffer[7] == 'p')
                    || boxType == 0x6D703432 || boxType == 0x69736F6D || boxType == 0x6D703431;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void scanMediaFile(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        // A null mime type array lets the scanner infer the type from the path. The completion
        // callback does nothing, so the call returns before the scan ends.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    public static String findFileByName(String filename, String folderPath) {
        ArrayList<String> list = new ArrayList<String>();
        // Walks the whole tree first, then returns the first match in listFiles order, which is
        // not sorted. It returns null when nothing matches.
        collectFilesByName(new File(folderPath), filename, list);

        if (list.size() < 1) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Depth-first recursion that compares names exactly and case-sensitively. A directory whose
     * listing is null, for example an unreadable one, is skipped instead of failing the walk.
     */
    public static void collectFilesByName(File file, String filename, ArrayList<String> list) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            for (File f : files) {
                collectFilesByName(f, filename, list);
            }
        } else if (file.getName().equals(filename)) {
            list.add(file.getAbsolutePath());
        }
    }

    public static String toHexDigits(byte[] bytes) {
        final String hexDigits = "0123456789abcdef";
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff makes the byte 0 to 255. The high nibble then picks the first
            // digit and the low nibble the second, so 0xAB gives "ab".
            int b = bytes[i] & 0xff;
            sb.append(hexDigits.charAt(b >>> 4));
            sb.append(hexDigits.charAt(b & 0xf));
        }
        return sb.toString();
    }

    public static String readFile(File file) {
        // A missing file returns null. An existing but unreadable one also ends as null, because
        // content keeps its initial value when the open fails.
        if (!file.exists()) return null;
        FileInputStream in = null;
        String content = null;
        try {
            in = new FileInputStream(file);
            content = readStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    public static String readFileText(String filePath) {
        // Same flow as readFile, but a null or empty path is rejected by fileExists first.
        if (!fileExists(filePath)){
            return null;
        }
        FileInputStream in = null;
        String content = null;
        try {
            in = new FileInputStream(new File(filePath));
            content = readStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }


    public static String readStream(FileInputStream is) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        try {
            // Copies in 1 KB chunks. An IOException stops the loop quietly and returns whatever
            // was read so far.
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            // The stream is closed here as well as by the callers' finally blocks. Closing a
            // FileInputStream twice has no further effect.
            bos.close();
            is.close();
        } catch (IOException ignored) {
        }
        // toString() decodes with the platform default charset, not explicitly UTF-8.
        return bos.toString();
    }

    public static String getParentPath(String filePath){
        // Keeps everything before the last '/', so "/a/b/game.json" gives "/a/b". A path with no
        // '/' makes substring get -1 and throw.
        return filePath.substring(0, filePath.lastIndexOf("/"));
    }

    public static void createDirectory(String path) {
        boolean isSuccess = false;
        File f = new File(path);
        if(!f.exists()){
            try{
                // isSuccess stays false when the directory already exists or mkdirs fails. In
                // either case StorageUtil.ensureDirectory is called as well.
                isSuccess = f.mkdirs();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(!isSuccess){
            StorageUtil.ensureDirectory(IxleRioApplication.instance.getApplicationContext(), f);
        }
    }

    public static void createNoMediaFile(String path) {
        // Creates an empty marker file only when one is absent. Failures, such as a missing parent
        // directory, are printed and ignored.
        File file = new File(path + File.separator + ".nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void createNoSearchFile(String path) {
        File file = new File(path + File.separator + ".nosearch");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void copyFile(File sourceFile, File destFile) {
        try (InputStream inputStream = new FileInputStream(sourceFile);
             OutputStream outputStream = new FileOutputStream(destFile)) {

            int readByteCount;
            byte[] readByte = new byte[4096];

            // Copies in 4 KB chunks, and both streams close through try-with-resources. Any
            // exception is swallowed, so the destination can be left partial or empty without
            // notice.
            while ((readByteCount = inputStream.read(readByte)) > 0) {
                outputStream.write(readByte, 0, readByteCount);
            }
        } catch (Exception ignored) {
        }
    }

    public static void copyFile(String srcPath, String desPath) {
        // Opening the output first would truncate the file, so copying a path onto itself would
        // empty it. Equal path strings therefore return at once.
        if(srcPath.equals(desPath)) {
            return;
        }

        try (InputStream inputStream = new FileInputStream(srcPath);
             OutputStream outputStream = new FileOutputStream(desPath)) {

            int readByteCount;
            byte[] readByte = new byte[4096];

            while ((readByteCount = inputStream.read(readByte)) > 0) {
                outputStream.write(readByte, 0, readByteCount);
            }
        } catch (Exception ignored) {
        }
    }

    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Only existing regular files are handled. Directories and missing paths return false.
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                return true;
            }
            Context context = IxleRioApplication.instance.getApplicationContext();
            ArrayList<?> storageDirs = StorageUtil.externalStorageRoots;

            // A second plain delete is tried before the fallback below.
            boolean deleted = file.delete();

            // 如果删除失败，且文件在外置存储，则使用存储上下文控制的API删除文件
            if (!deleted && StorageUtil.getStorageRoot(file, context) != null) {
                // The fallback runs only when StorageUtil finds a storage root for the file. It
                // then deletes through a DocumentFile, and a null document counts as failure.
                DocumentFile storageDoc = StorageUtil.getDocumentFile(file, false, context);
                if (storageDoc == null) {
                    deleted = false;
                } else {
                    deleted = storageDoc.delete();
                }
            }
            return deleted;
        }
        return false;
    }

    public static boolean deleteDirectory(String filePath) {
        // The trailing separator makes the path end the same way whether or not the caller added
        // one.
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        if (files == null) {
            return false;
        }
        // Files go through deleteFile and subdirectories recurse. The first failure stops the loop
        // and returns false, leaving what was already deleted gone and the rest in place.
        for (File file : files) {
            if (file.isFile()) {
                flag = deleteFile(file.getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else if (file.isDirectory()) {
                flag = deleteDirectory(file.getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }
        // The directory is removed only after its contents, because File.delete fails on a
        // non-empty directory.
        return dirFile.delete();
    }

    public static void deleteFileOrDirectory(String path) {
        File file = new File(path);
        if(!file.exists()){
            return;
        }
        // Anything that exists but is not a regular file is treated as a directory. The result of
        // the delete is discarded.
        if (file.isFile()) {
            deleteFile(path);
        } else {
            deleteDirectory(path);
        }
    }

    public static String getFileMd5(String path) {
        FileInputStream fis = null;
        String md5 = null;
        try {
            fis = new FileInputStream(path);
            byte[] buf = new byte[1024];
            int bytesRead = 0;
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The loop ends on -1, and only positive counts feed the digest. Any failure,
            // including a missing file, leaves md5 null.
            while (bytesRead != -1) {
                bytesRead = fis.read(buf);
                if (bytesRead > 0)
                    md.update(buf, 0, bytesRead);
            }
            md5 = toHexString(md.digest());
        } catch (Exception e) {
        } finally {
            if (fis != null)
                try {
                    fis.close();
                } catch (Exception e) {
                }
        }
        return md5;
    }

    public static String computeFileDigest(File file, String digestAlg) {
        MessageDigest crypt = null;
        String result = null;
        FileInputStream input = null;

        try {
            input = new FileInputStream(file);
            // digestAlg must be a name MessageDigest recognises. An unknown name or an I/O error
            // returns null.
            crypt = MessageDigest.getInstance(digestAlg);
            byte[] buffer = new byte[8192];
            int read = 0;

            // The loop stops on a read count of 0 as well as -1.
            while ((read = input.read(buffer)) > 0) {
                crypt.update(buffer, 0, read);
            }
            byte[] md5 = crypt.digest();
            BigInteger bigInt = new BigInteger(1, md5);
            result = bigInt.toString(16);
            // BigInteger drops leading zero digits, so zeros are prepended up to two hex chars a
            // digest byte. For example a digest starting 0x0a renders as "a…" and gets one "0" back.
            int pad = md5.length * 2 - result.length();
            if (pad > 0) {
                for (int i = 0; i < pad; i++)
                    result = 0 + result;
            }
        } catch (IOException ex) {
            // ignored, returns null
        } catch (NoSuchAlgorithmException ex) {
            // ignored, returns null
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String toHexString(byte[] code) {
        String digest = "";
        int temp;
        for (int i = 0; i < code.length; i++) {
            temp = code[i];
            if (temp < 0)
                temp += 256;
            // Adding 256 forces a three-digit hex value, and dropping its first digit keeps
            // exactly two. For example, byte 10 gives 266, then "10a", then "0a".
            digest += Integer.toString(temp + 256, 16).substring(1);
        }
        return digest.toLowerCase();
    }

    public static boolean hasFileWithSameMd5(File destDir, String md5) {
        String sourceFileMd5 = md5;
        byte[] sourceFileMd5Data = sourceFileMd5.getBytes(StandardCharsets.UTF_8);

        try {
            // The md5 argument is hashed again as UTF-8 text. A file matches when the MD5 of its
            // bytes equals the MD5 of those text bytes, and both sides use Digests.toHex so the
            // formats line up.
            sourceFileMd5 = Digests.toHex(MessageDigest.getInstance("MD5").digest(sourceFileMd5Data));
            // listDir with this filter can return null, for example when destDir is not a
            // directory, and that is treated as no match.
            File[] list = destDir.listFiles(new SavFileFilter());
            if (list == null) {
                return false;
            }
            for (int i = 0; i < list.length; i++) {
                File file = list[i];
                if (!file.isFile()) {
                    continue;
                }
                // Each matching regular file is read whole into memory and hashed. The first equal
                // digest returns true.
                String destFileMd5 = Digests.toHex(MessageDigest.getInstance("MD5").digest(readFileBytes(file.getPath())));
                if (destFileMd5.equals(sourceFileMd5)) {
                    return true;
                }
            }
            return  false;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static byte[] readFileBytes(String path) {
        byte[] data = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            // The buffer is sized from available() and filled by one read. Any exception yields
            // null.
            data = new byte[fis.available()];
            fis.read(data);
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    public static FileInputStream openInputStream(String path) {
        try {
            // The caller owns the returned stream and must close it. A missing or unopenable path
            // yields null after printing the trace.
            InputStream inputStream = new FileInputStream(path);
            return (FileInputStream) inputStream;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static FileInputStream openInputStream(File file) {
        try {
            // Same as the path overload: null on failure, and the caller closes the stream.
            InputStream inputStream = new FileInputStream(file);
            return (FileInputStream) inputStream;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getFileNameWithoutExtension(String filePath) {
        //判断传入的文件路径是否为空或者空字符串
        if (TextUtils.isEmpty(filePath))
            return "";

        //去掉路径，得到文件名
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);

        //判断文件名是否为空或者空字符串
        if (TextUtils.isEmpty(fileName))
            return "";

        //判断文件名中是否包含文件后缀名
        int index = fileName.lastIndexOf(".");
        // An index of 0 means the name only starts with a dot, so ".nomedia" returns "" like a
        // name with no dot. "/a/b/archive.tar.gz" gives "archive.tar".
        if (index <= 0)
            return "";

        //去掉文件名中的文件后缀名，得到纯文件名
        fileName = fileName.substring(0, index);
        return fileName;
    }

    public static String getFileName(String filePath) {
        //判断传入的文件路径是否为空或者空字符串
        if (TextUtils.isEmpty(filePath))
            return "";

        //去掉路径，得到文件名
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);

        return fileName;
    }

    public static String getExtension(String filePath) {
        // The dot is searched in the whole path, not only the file name. "x/game.json" gives
        // "json", and with no dot anywhere the result is "".
        int index = filePath.toString().lastIndexOf(".");
        //判断是否存在后缀名
        if (index != -1) {
            //获取后缀名
            String extension = filePath.substring(index + 1);
            return extension;
        } else {
            //返回空字符串表示没有后缀名
            return "";
        }
    }

    public static String getExtensionOnly(String extension) {
        if (extension != null) {
            if (extension.length() <= 0) {
                return extension;
            }

            // Keeps what follows the last occurrence of character code 46, but only when that
            // character is present and is not the last one. Otherwise the input comes back
            // unchanged, and null stays null.
            int pos = extension.lastIndexOf(46);
            if (pos > -1 && pos < extension.length() - 1) {
                extension = extension.substring(pos + 1);
            }
        }

        return extension;
    }

    /**
     * Creates IxleRio under the external root with a .nomedia marker; when the marker already
     * exists the directory is returned at once.
     */
    public static File getExternalRootDirectory() {
        File externalRootDirectory = new File(Environment.getExternalStorageDirectory(), "IxleRio");
        if(!externalRootDirectory.exists()){
            externalRootDirectory.mkdirs();
        } else {
            File noMedia = new File(externalRootDirectory, ".nomedia");
            if(noMedia.exists()){
                return externalRootDirectory;
            }
        }
        // Reached when the directory was just created or the .nomedia marker is missing. A failed
        // mkdirs still falls through to the marker attempt.
        createNoMediaFile(externalRootDirectory.getPath());
        return externalRootDirectory;
    }

    public static File getGameCacheDirectory() {
        // Calling getExternalRootDirectory first also ensures the root and its .nomedia marker
        // before the nested folders are made.
        File gameCacheDir = new File(getExternalRootDirectory(), "GameCache/Photos");
        if( !gameCacheDir.exists() ) {
            gameCacheDir.mkdirs();
        }
        return gameCacheDir;
    }

    public static InputStream openNwjsAsset(Context context, String assetPath) {
        InputStream assetInputStream = null;
        try {
            // The asset path is resolved under a fixed asset subfolder. A missing asset prints the
            // trace and returns null, and the caller must close a returned stream.
            assetInputStream = context.getAssets().open("nwjsemu/".concat(assetPath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return assetInputStream;
    }

    public static InputStream openRpgMakerAsset(Context context, String assetPath) {
        InputStream assetInputStream = null;
        try {
            // Same pattern as openNwjsAsset, but under a different fixed asset subfolder.
            assetInputStream = context.getAssets().open("rpgmakermv/".concat(assetPath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return assetInputStream;
    }

    public static String readMimeType(File file) {
        String path = file.getPath();
        MediaMetadataRetriever mMediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            // Any failure while setting the source or extracting the metadata returns null. The
            // finally block releases the retriever on both the return and the error path.
            mMediaMetadataRetriever.setDataSource(path);
            String type = mMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            return type;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                mMediaMetadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
