/*
 * Reports whether this process is being traced by reading its /proc status file and checking the
 * TracerPid field.
 */
package app.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

public final class TracerChecker {

    public static boolean isBeingTraced() {
        String pid = String.format(Locale.US, "/proc/%d/status", android.os.Process.myPid());
        File file = new File(pid);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.contains("TracerPid"))
                    continue;
                String[] tracerPid = line.split(":");
                // A line like "TracerPid:\t0" splits into two parts; any nonzero PID after
                // trimming means a tracer is attached.
                if (tracerPid.length == 2 && Integer.parseInt(tracerPid[1].trim()) != 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any read or parse failure is swallowed, and the method returns false.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return false;
    }
}
