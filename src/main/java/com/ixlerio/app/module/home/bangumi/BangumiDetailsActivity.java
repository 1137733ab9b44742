package com.ixlerio.app.module.home.bangumi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BangumiScheduleAdapter;
import app.bangumi.action.BangumiDetailsAppender;
import app.bangumi.action.BangumiDetailsRefresher;
import app.base.BaseActivity;
import app.model.container.VideoInfo;

import com.ixlerio.app.R;
import com.ixlerio.app.module.entry.ActionDispatcher;
import com.ixlerio.app.widget.CircleProgressView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A bangumi's details: its episodes (the channel's details request) and the recommended bangumi
 * loaded after them.
 */
public class BangumiDetailsActivity extends BaseActivity {
    /** The episodes; BangumiDetailsAppender fills it. */
    public final ArrayList dataList = new ArrayList();
    NestedScrollView mNestedScrollView;
    ImageView mBangumiBackgroundImage;
    Toolbar mToolbar;
    ImageView mBangumiPic;
    LinearLayout mDetailsLayout;
    CircleProgressView mCircleProgressView;
    TextView mBangumiTitle;
    TextView mBangumiUpdate;
    TextView mBangumiPlay;
    RecyclerView mBangumiSelectionRecycler;
    TagFlowLayout mTagsLayout;
    TextView mBangumiIntroduction;
    TextView mUpdateIndex;
    RecyclerView mBangumiSeasonsRecycler;
    RecyclerView mBangumiCommentRecycler;
    RecyclerView mBangumiRecommendRecycler;
    TextView mBangumiCommentCount;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_bangumi_details;
    }

    @Override
    public final void initViews() {
        setSupportActionBar(mToolbar);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void initData(Bundle savedInstanceState) {
        Observable.just(null).flatMap(new BangumiDetailsRefresher(this)).flatMap(new BangumiDetailsAppender(this))
                .compose(bindToLifecycle()).doOnSubscribe(new ActionDispatcher(this, 2))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(recommends -> showDetails((List<VideoInfo.VideoItem>) recommends), error -> hideProgress());
    }

    public final void setProgressState() {
        mCircleProgressView.setVisibility(View.VISIBLE);
        mCircleProgressView.startSpinning();
        mDetailsLayout.setVisibility(View.GONE);
    }

    private void hideProgress() {
        mCircleProgressView.stopSpinning();
        mCircleProgressView.setVisibility(View.GONE);
        mDetailsLayout.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    private void showDetails(List<VideoInfo.VideoItem> recommends) {
        hideProgress();
        mBangumiUpdate.setText(getString(R.string.bangumi_episodes, dataList.size()));
        show(mBangumiSelectionRecycler, dataList, LinearLayoutManager.HORIZONTAL);
        show(mBangumiRecommendRecycler, recommends, LinearLayoutManager.VERTICAL);
    }

    private void show(RecyclerView recyclerView, List<VideoInfo.VideoItem> items, int orientation) {
        BangumiScheduleAdapter adapter = new BangumiScheduleAdapter();
        adapter.addSection(null, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, orientation, false));
        recyclerView.setAdapter(adapter);
    }
}
