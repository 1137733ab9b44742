package app.video;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BangumiScheduleAdapter;
import app.base.BaseActivity;
import app.model.container.VideoInfo;

import com.ixlerio.app.R;
import com.ixlerio.app.module.entry.ActionDispatcher;
import com.ixlerio.app.widget.CircleProgressView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shared frame of the video-site list screens: a toolbar, a three-column sectioned grid and a
 * progress view that ActionDispatcher shows through setProgressState while a list loads.
 */
public abstract class VideoListActivity extends BaseActivity {
    public Toolbar mToolbar;
    public RecyclerView mRecycle;
    public CircleProgressView mCircleProgressView;
    public final BangumiScheduleAdapter adapter = new BangumiScheduleAdapter();
    /** Set while a list loads; ViewTouchListener holds touches meanwhile. */
    public boolean refreshing;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    public void initViews() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /** Finds the views, then loads the list with the loading state of ActionDispatcher type dispatcherType. */
    @SuppressWarnings("unchecked")
    public final void load(Observable<?> list, int dispatcherType, String sectionTitle) {
        mToolbar = findViewById(R.id.toolbar);
        mRecycle = findViewById(R.id.recycle);
        mCircleProgressView = findViewById(R.id.circle_progress);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSectionItemViewType(position) == 0 ? 3 : 1;
            }
        });
        mRecycle.setLayoutManager(layoutManager);
        mRecycle.setAdapter(adapter);
        refreshing = true;
        list.compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .doOnSubscribe(new ActionDispatcher(this, dispatcherType)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    hideProgress();
                    refreshing = false;
                    adapter.addSection(sectionTitle, (List<VideoInfo.VideoItem>) items);
                    adapter.notifyDataSetChanged();
                }, error -> {
                    hideProgress();
                    refreshing = false;
                    Log.e("VideoListActivity", "Failed to load list", error);
                    Toast.makeText(this, R.string.loading_failed, Toast.LENGTH_SHORT).show();
                });
    }

    public final void setProgressState() {
        mCircleProgressView.setVisibility(View.VISIBLE);
        mCircleProgressView.startSpinning();
    }

    public final void hideProgress() {
        mCircleProgressView.stopSpinning();
        mCircleProgressView.setVisibility(View.GONE);
    }
}
