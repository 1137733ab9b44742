/*
 * Static facade over native functions for storage checks, process-name checks, game data
 * initialisation, the float view, opening URLs and event reporting. startInitGame is the only
 * method with a Java body. It calls initGame with a new anonymous callback whose three handlers
 * are all native.
 */
package com.belvalor.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;

public final class SDK {

    private static native void initPurchase(Activity activity);

    private static native void initFloatView(Activity activity);

    private static native void reportEvent(int sdkType, String type);

    // 由 initData 调用
    private static void startInitGame(Context activity, OnInitDataCallBack onInitDataCallBack, String gameId, AlertDialog alertDialog) {
        // The callback passed here is created fresh on each call, and all three of its handlers
        // are implemented natively.
        initGame(activity, new OnInitDataCallBack() {
            @Override
            public native void onSuccess();

            @Override
            public native void onFailed(String msg);

            @Override
            public native void onFailed();
        });
    }

    private native static String formatSize(long size);

    //检测存储空间。
    public native static boolean isStorageEnough(Context context);

    private native static String getProcessName(Context context);

    public native static boolean isGameProcess(Context context);

    /**
     * 初始化游戏必备数据
     */
    public native static void initData(Context context, OnInitDataCallBack callBack);

    private native static void initGame(Context activity, OnInitDataCallBack callBack);

    public native static void initSDK(Application app);

    public native static void showFloat(Activity activity);

    public native static void openUrl(int type, String page);

    public native static String getStorageInfo(Context context);
}
