/*
 * Static native lookups of typed values by key from a Context. It also has named getters for the
 * app key, the game id, the timed ad type and delay, and the reward, interstitial and fullscreen
 * position ids.
 */
package com.belvalor.sdk.utils;

import android.content.Context;

public class MetaDataUtils {

    /**
     * Each typed getter takes a Context plus a string key and returns a value of its own type.
     */
    public native static String getStringValue(Context context, String key);

    public native static int getIntValue(Context context, String key);

    public native static long getLongValue(Context context, String key);

    public native static boolean getBooleanValue(Context context, String key);

    /**
     * The named getters take only a Context, with no key argument.
     */
    public native static String getAppKey(Context context);

    public native static String getGameId(Context context);

    public native static int getTimerAdType(Context context);

    public native static int getTimerAdDelay(Context context);

    public native static int getRewardPosId(Context context);

    public native static int getInterPosId(Context context);

    public native static int getFullscreenPosId(Context context);
}
