package com.ixlerio.app.module.video;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BangumiScheduleAdapter;
import app.base.BaseFragment;
import app.net.ApiClientFactory;
import app.video.callback.VideoCommentCallback;
import app.video.callback.VideoCommentScrollListener;

import com.ixlerio.app.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A video's comments (argument "extra_aid"), one page at a time; scrolling to the end loads the
 * next page.
 */
public class VideoCommentFragment extends BaseFragment {
    public int page = 1;
    public View loadMoreView;
    public View loadingView;
    public final BangumiScheduleAdapter adapter = new BangumiScheduleAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_comment;
    }

    @Override
    public void loadData() {
        if (loadingView == null) {
            loadMoreView = rootView.findViewById(R.id.load_more);
            loadingView = rootView.findViewById(R.id.circle_progress);
            RecyclerView recyclerView = rootView.findViewById(R.id.recycle);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new VideoCommentScrollListener(this, layoutManager));
        }
        // Callback 0 adds the page, callback 1 gets the error; both hide the loading views.
        ApiClientFactory.createHomeService().getVideoComments(getArguments().getInt("extra_aid"), page)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VideoCommentCallback(this, 0), new VideoCommentCallback(this, 1));
    }
}
