/*
 * An RxJava function that ignores its input and returns the channel service's getBangumiDetails
 * request. Whatever value reached it is swapped for that request.
 */
package app.bangumi.action;

import com.ixlerio.app.module.home.bangumi.BangumiDetailsActivity;

import rx.functions.Func1;

import app.net.ApiClientFactory;

public final class BangumiDetailsRefresher implements Func1 {
    public final BangumiDetailsActivity activity;

    @Override
    public final Object call(Object obj) {
        return ApiClientFactory.createChannelService().getBangumiDetails();
    }

    public BangumiDetailsRefresher(BangumiDetailsActivity bangumiDetailsActivity) {
        this.activity = bangumiDetailsActivity;
    }
}
