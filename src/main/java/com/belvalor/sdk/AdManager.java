/*
 * Singleton ad controller with native methods to initialise with an app key, show rewarded,
 * fullscreen and interstitial ads, and start automatic play. Some of the show methods report their
 * outcome through an OnAdShowResult.
 */
package com.belvalor.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

public class AdManager {
    private static AdManager instance;
    private int POS_ID_REWARD;
    private int POS_ID_FULLSCREEN;
    private int POS_ID_INTER;
    /**
     * The three TYPE constants label the ad kinds as 0, 1 and 2.
     */
    public static final int TYPE_REWARDED = 0;
    public static final int TYPE_FULLSCREEN = 1;
    public static final int TYPE_INTER = 2;
    /**
     * Created along with the singleton, so as a Handler it binds to the looper of the thread that
     * constructs the AdManager.
     */
    public Controller mHandler = new Controller();
    /**
     * Defaults to 3 * 60 * 1000 = 180000 milliseconds, which is three minutes.
     */
    private int mTimerAdDelay = 3 * 60 * 1000;
    private int mTimerAdType;
    boolean isRewarded;

    private AdManager() {
    }

    public native static AdManager getInstance();

    public native void init(Application application, String appKey);

    /* 展示广告 */
    public native void showFullScreenAd();

    public native void showFullScreenAdWithResult(OnAdShowResult onAdShowResult);

    public native void showInterAd();

    public native void showInterAd(OnAdShowResult onAdShowResult);

    public native void showRewardedAd();

    public native void showRewardedAd(int posId);

    public native void showRewardedAd(OnAdShowResult onAdShowResult);

    public native void startAutoPlay();

    /**
     * Handler subclass with native bodies for sending and handling messages; currentIndex starts
     * at 0.
     */
    private class Controller extends Handler {
        private int currentIndex = 0;

        public native void sendShowMessage();

        @Override
        public native void handleMessage(Message msg);
    }
}
