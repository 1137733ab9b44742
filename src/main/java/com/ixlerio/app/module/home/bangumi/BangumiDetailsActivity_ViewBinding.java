/*
 * Connects `BangumiDetailsActivity`'s view fields to views in its layout, ButterKnife-style. The
 * two-argument constructor looks up each id under a root view and stores the typed result in the
 * matching field on the target. The one-argument form uses the activity window's decor view as
 * that root. `unbind` reverses this by setting every bound field to null, and can run only once
 * per binding. All view fields must exist in the layout, because every lookup is required.
 */
package com.ixlerio.app.module.home.bangumi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CircleProgressView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class BangumiDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; `unbind` sets it to null and uses that to detect a second call.
     */
    public BangumiDetailsActivity target;

    @UiThread
    public BangumiDetailsActivity_ViewBinding(BangumiDetailsActivity target) {
        // Searches the whole window hierarchy, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BangumiDetailsActivity_ViewBinding(BangumiDetailsActivity target, View source) {
        this.target = target;

        // `findRequiredViewAsType` throws `IllegalStateException` when the id is missing or the
        // view has another type. The quoted field description goes into that message. A single
        // missing view fails the whole constructor.
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mBangumiBackgroundImage = Utils.findRequiredViewAsType(source, R.id.bangumi_bg, "field 'mBangumiBackgroundImage'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mBangumiPic = Utils.findRequiredViewAsType(source, R.id.bangumi_pic, "field 'mBangumiPic'", ImageView.class);
        target.mDetailsLayout = Utils.findRequiredViewAsType(source, R.id.bangumi_details_layout, "field 'mDetailsLayout'", LinearLayout.class);
        target.mCircleProgressView = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgressView'", CircleProgressView.class);
        target.mBangumiTitle = Utils.findRequiredViewAsType(source, R.id.bangumi_title, "field 'mBangumiTitle'", TextView.class);
        target.mBangumiUpdate = Utils.findRequiredViewAsType(source, R.id.bangumi_update, "field 'mBangumiUpdate'", TextView.class);
        target.mBangumiPlay = Utils.findRequiredViewAsType(source, R.id.bangumi_play, "field 'mBangumiPlay'", TextView.class);
        target.mBangumiSelectionRecycler = Utils.findRequiredViewAsType(source, R.id.bangumi_selection_recycler, "field 'mBangumiSelectionRecycler'", RecyclerView.class);
        target.mTagsLayout = Utils.findRequiredViewAsType(source, R.id.tags_layout, "field 'mTagsLayout'", TagFlowLayout.class);
        target.mBangumiIntroduction = Utils.findRequiredViewAsType(source, R.id.bangumi_details_introduction, "field 'mBangumiIntroduction'", TextView.class);
        target.mUpdateIndex = Utils.findRequiredViewAsType(source, R.id.tv_update_index, "field 'mUpdateIndex'", TextView.class);
        target.mBangumiSeasonsRecycler = Utils.findRequiredViewAsType(source, R.id.bangumi_seasons_recycler, "field 'mBangumiSeasonsRecycler'", RecyclerView.class);
        target.mBangumiCommentRecycler = Utils.findRequiredViewAsType(source, R.id.bangumi_comment_recycler, "field 'mBangumiCommentRecycler'", RecyclerView.class);
        target.mBangumiRecommendRecycler = Utils.findRequiredViewAsType(source, R.id.bangumi_recommend_recycler, "field 'mBangumiRecommendRecycler'", RecyclerView.class);
        target.mBangumiCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_bangumi_comment_count, "field 'mBangumiCommentCount'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        BangumiDetailsActivity target = this.target;
        // A second `unbind` call fails here instead of silently doing nothing.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its target before clearing fields, so it no longer refers to the
        // activity afterwards.
        this.target = null;

        // Nulling every field releases the views, so the activity cannot use them after unbinding.
        target.mNestedScrollView = null;
        target.mBangumiBackgroundImage = null;
        target.mToolbar = null;
        target.mBangumiPic = null;
        target.mDetailsLayout = null;
        target.mCircleProgressView = null;
        target.mBangumiTitle = null;
        target.mBangumiUpdate = null;
        target.mBangumiPlay = null;
        target.mBangumiSelectionRecycler = null;
        target.mTagsLayout = null;
        target.mBangumiIntroduction = null;
        target.mUpdateIndex = null;
        target.mBangumiSeasonsRecycler = null;
        target.mBangumiCommentRecycler = null;
        target.mBangumiRecommendRecycler = null;
        target.mBangumiCommentCount = null;
    }
}
