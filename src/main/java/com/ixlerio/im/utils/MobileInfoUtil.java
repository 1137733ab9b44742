package com.ixlerio.im.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Reads the phone's IMEI; where the system refuses it (no permission, no modem, Android 10+), the
 * device's ANDROID_ID stands for it.
 */
public class MobileInfoUtil {
    private final Context context;

    public MobileInfoUtil(Context context) {
        this.context = context;
    }

    public String getWholeImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            if (imei != null && !imei.isEmpty()) {
                return imei;
            }
        } catch (RuntimeException ignored) {
            // SecurityException or a device without telephony.
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
