/*
 * Gives the device a persistent identifier. getDeviceId first asks readDeviceId for a value stored
 * in the hidden file that getDeviceFile locates, and returns it when one is found. Otherwise it
 * hashes a random UUID with SHA-1, writes the resulting 40-character lowercase hex string to that
 * file and returns it. The file sits on external storage when that is mounted and under the app's
 * files directory otherwise, so the id lasts only as long as that file does.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public final class DeviceId {
    public static String getDeviceId(Context context) {
        String readDeviceId = readDeviceId(context);
        StringBuilder sb = new StringBuilder();
        // A stored value counts only when it is non-empty and is not the literal text "null". If
        // the file is missing or unreadable, readDeviceId returns null and a new id is made.
        if (!TextUtils.isEmpty(readDeviceId) && !"null".equals(readDeviceId)) {
            return readDeviceId;
        }
        // sb is still empty here, so a new id always starts from a random UUID with its dashes
        // removed, which is 32 hex characters.
        if (sb.length() <= 0) {
            sb.append(UUID.randomUUID().toString().replace("-", ""));
        }
        String result = "";
        try {
            byte[] digest = MessageDigest.getInstance("SHA1").digest(sb.toString().getBytes());
            StringBuffer sb2 = new StringBuffer();
            // Each of the 20 SHA-1 bytes becomes two hex digits. For example, byte -1 becomes 255
            // and then "ff", and byte 10 becomes "a", which the zero pad turns into "0a".
            for (int i = 0; i < digest.length; i++) {
                int twoByte = digest[i];
                if (twoByte < 0) {
                    twoByte += 256;
                }
                if (twoByte < 16) {
                    sb2.append("0");
                }
                sb2.append(Integer.toHexString(twoByte));
            }
            result = sb2.toString();
            result = result.toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sb.length() <= 0) {
            return result;
        }
        // The new id is saved so that the next call reads it back. If the write fails, the trace
        // is printed and the id is still returned, but a later call will make a different one.
        File deviceFile = getDeviceFile(context);
        try (Writer fw = new OutputStreamWriter(new FileOutputStream(deviceFile), StandardCharsets.UTF_8)) {
            fw.write(result);
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return result;
    }

    public static File getDeviceFile(Context context) {
        File dir;
        File file;
        // The check compares against the "mounted" state string. Both branches use the same hidden
        // relative path and file name, under different roots, and create the directories on
        // demand.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            dir = new File(context.getFilesDir(), ".ixlerio/.donotdel/.devices");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, ".DEVICES.SYS");
        } else {
            dir = new File(Environment.getExternalStorageDirectory(), ".ixlerio/.donotdel/.devices");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, ".DEVICES.SYS");
        }

        return file;
    }

    public static String readDeviceId(Context context) {
        File deviceFile = getDeviceFile(context);
        if (!deviceFile.exists()) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        // Reads the whole file character by character as UTF-8 with no trimming, so any stray
        // whitespace becomes part of the id. On an IOException it returns null.
        try (Reader in = new BufferedReader(new InputStreamReader(new FileInputStream(deviceFile), StandardCharsets.UTF_8))) {
            while (true) {
                int data = in.read();
                if (data <= -1) {
                    break;
                }
                sb.append((char) data);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            return null;
        }
        return sb.toString();
    }
}
