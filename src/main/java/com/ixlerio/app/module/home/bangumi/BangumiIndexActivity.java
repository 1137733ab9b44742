/*
 * Screen that shows the bangumi index under a toolbar with an up arrow. `initData` subscribes to
 * the channel service's index request. The subscribe hook uses an `ActionDispatcher` with this
 * activity. Results are held back two seconds and then delivered on the main thread to
 * `BangumiIndexCallback` instances: type 0 receives the data and type 1 receives errors.
 * `setProgressState` makes the circular progress view visible and starts it spinning.
 * `bindToLifecycle` ties the subscription to the activity's lifecycle.
 */
package com.ixlerio.app.module.home.bangumi;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.module.entry.ActionDispatcher;
import com.ixlerio.app.widget.CircleProgressView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.net.ApiClientFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BangumiIndexActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgressView;

    public BangumiIndexActivity() {
        new ArrayList<>();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_bangumi_index;
    }

    @Override
    public final void initViews() {
        // Title is a fixed literal, not a string resource.
        mToolbar.setTitle("toolbar tv bangumi index");
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // `getSupportActionBar` can return null, so the up arrow is enabled only when an action
        // bar exists.
        if (supportActionBar != null) supportActionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // `delay` comes after `subscribeOn`, so the request runs on IO and the two-second wait
        // then uses RxJava's default delay scheduler. `observeOn` then switches to the main thread
        // for both callbacks.
        ApiClientFactory.createChannelService().getBangumiIndex().doOnSubscribe(new ActionDispatcher(this, 3)).subscribeOn(Schedulers.io()).delay(2000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new BangumiIndexCallback(this, 0), new BangumiIndexCallback(this, 1));
    }

    /**
     * Shows the circular progress view and starts its spinning animation.
     */
    public final void setProgressState() {
        mCircleProgressView.setVisibility(View.VISIBLE);
        mCircleProgressView.startSpinning();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow acts like back, and the item is still passed on to the superclass.
        if (menuItem.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(menuItem);
    }
}
