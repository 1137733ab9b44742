/*
 * Appends an emitted list to the activity's dataList, then returns the home service's
 * getBangumiRecommend request. A pipeline therefore continues with recommendations once the
 * details list is stored.
 */
package app.bangumi.action;

import com.ixlerio.app.module.home.bangumi.BangumiDetailsActivity;

import java.util.List;

import app.net.ApiClientFactory;
import rx.functions.Func1;

public final class BangumiDetailsAppender implements Func1 {
    public final BangumiDetailsActivity activity;

    @Override
    public final Object call(Object obj) {
        // A non-List value fails with ClassCastException here, before the recommend request is
        // built.
        this.activity.dataList.addAll((List) obj);
        return ApiClientFactory.createHomeService().getBangumiRecommend();
    }

    public BangumiDetailsAppender(BangumiDetailsActivity bangumiDetailsActivity) {
        this.activity = bangumiDetailsActivity;
    }
}
