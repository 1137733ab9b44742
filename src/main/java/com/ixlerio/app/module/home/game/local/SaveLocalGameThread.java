/*
 * Reports a game that was added or moved to the top of the local list to the analytics service
 * from a background thread. run gathers the game fields from the trimmed entity, the device UUID
 * preference, build and app versions, the WebView Chrome major version passed in, a settings
 * string and the stored game count, then sends them with reportAnalytics. The result and any error
 * reach LocalGameListCallback instances on the main thread, tied to the fragment's lifecycle.
 */
package com.ixlerio.app.module.home.game.local;

import android.os.Build;

import com.ixlerio.app.entity.game.LocalGameEntity;

import app.api.FeedbackApi;
import app.dialogs.FragmentRefreshAction;
import app.net.ApiClientFactory;
import app.util.LoginPrefs;
import app.util.NetworkUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class SaveLocalGameThread extends Thread {

    @Override
    public final void run() {
        String chromeMajor = this.chromeMajor;
        HomeLocalGameFragment fragment = this.fragment;

        // The four display preferences are joined without separators, so the defaults 2, 1, 1 and
        // 10 give "21110".
        StringBuilder uiConfig = new StringBuilder();
        uiConfig.append(LoginPrefs.getInt("LIST_TYPE", 2))
                .append(LoginPrefs.getInt("DISPLAY_MODE", 1))
                .append(LoginPrefs.getInt("ICON_TYPE", 1))
                .append(LoginPrefs.getInt("ICON_CORNER", 10));

        // 收集统计数据上报
        FeedbackApi requestSystemInfo = ApiClientFactory.createDefaultService();
        requestSystemInfo.reportAnalytics(
                (int) entity.getId(),
                entity.getGameType(),
                entity.getGameEngine(),
                entity.getGameName(),
                LoginPrefs.getString("DEVICE_UUID", ""),
                Build.BRAND,
                Build.MODEL,
                Build.VERSION.RELEASE,
                NetworkUtils.getVersionName(),
                chromeMajor,
                uiConfig.toString(),
                fragment.countGames() + ""
        )
                .compose(fragment.bindToLifecycle())
                .doOnSubscribe(new FragmentRefreshAction(fragment, 0))
                // 网络请求在子线程发出，避免阻塞主线程
                .subscribeOn(Schedulers.io())
                // 回调在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LocalGameListCallback(fragment, 4), new LocalGameListCallback(fragment, 5));
    }

    public final HomeLocalGameFragment fragment;
    public final LocalGameEntity entity;
    public final String chromeMajor;

    public SaveLocalGameThread(final LocalGameEntity entity,
                        final HomeLocalGameFragment fragment,
                        final String chromeMajor) {
        this.fragment = fragment;
        this.entity = entity;
        this.chromeMajor = chromeMajor;
    }
}
