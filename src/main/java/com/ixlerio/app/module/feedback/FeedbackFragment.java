/*
 * Shows the device's feedback threads in a pull-to-refresh list with a load-more footer and delete
 * on long press. onUserVisible builds the RecyclerView, the adapters and the listeners, then
 * triggers the first refresh. loadPage fetches page pageIndex for the stored device UUID, rewrites
 * messages through FeedbackFragmentListener.mapMessages, and appends the results to feedbackItems.
 * feedbackItems is the list shared by FeedbackAdapter, the delete callback and onResume. Each
 * change to it is followed by notifyDataSetChanged on the footer wrapper. onResume merges in a
 * thread left in GlobalState.feedbackInfo, placing it at the top.
 */
package com.ixlerio.app.module.feedback;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.feedback.FeedbackInfo;
import com.ixlerio.app.widget.CustomEmptyView;

import app.feedback.FeedbackAdapter;
import app.base.BaseFragment;
import app.net.ApiClientFactory;
import app.library.recycler.HeaderFooterAdapter;
import app.state.GlobalState;
import app.util.LoginPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackFragment extends BaseFragment {

    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The adapter's backing list, handed to FeedbackAdapter by reference, so edits here show once
     * the footer adapter is notified.
     */
    public final ArrayList<FeedbackInfo.Bean> feedbackItems = new ArrayList<>();
    public final ArrayList<FeedbackInfo.Bean> draftItems = new ArrayList<>();
    public final ArrayList<FeedbackInfo.Bean> pendingItems = new ArrayList<>();
    public final ArrayList<FeedbackInfo.Bean> cachedItems = new ArrayList<>();

    public FeedbackLoadMoreListener scrollListener;
    public FeedbackAdapter pager;
    public HeaderFooterAdapter footerAdapter;
    public View loadMoreView;
    /**
     * The 1-based page number sent to the server. When it is 1, a non-empty response replaces the
     * list instead of extending it.
     */
    public int pageIndex = 1;
    public final int pageSize = 10;
    /**
     * This is static, so all instances share it. While it is true, onUserVisible runs only after
     * loadData has set initialized and the fragment is user-visible.
     */
    public static boolean isFirstLoad = true;
    public boolean isLoading = false;
    public final String keyword = "";


    public FeedbackFragment() {
    }

    /**
     * Shows the spinner, then loads. Both loadPage callbacks hide the spinner again.
     */
    public static void startRefresh(FeedbackFragment fragment) {
        fragment.mSwipeRefreshLayout.setRefreshing(true);
        fragment.loadPage();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public final void loadData() {
        // initialized is set before onUserVisible, so its guard can pass on this call when the
        // fragment is visible.
        initialized = true;
        onUserVisible();
    }

    @Override
    public final void onUserVisible() {
        // Example: with isFirstLoad true, initialized true and userVisible false, this returns
        // early. With isFirstLoad false it always proceeds.
        if (isFirstLoad && (!initialized || !userVisible)) return;

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posting defers the first refresh until the layout has been laid out, so that the spinner
        // can actually appear.
        mSwipeRefreshLayout.post(() -> startRefresh(this));
        mSwipeRefreshLayout.setOnRefreshListener(this::loadPage);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // FeedbackAdapter is wrapped by HeaderFooterAdapter, and the wrapper is what the
        // RecyclerView holds, which is why every notify in this class goes to footerAdapter.
        pager = new FeedbackAdapter(mRecyclerView, feedbackItems);
        footerAdapter = new HeaderFooterAdapter(pager);
        mRecyclerView.setAdapter(footerAdapter);

        // The footer is inflated against the RecyclerView for its layout params but not attached
        // to it, because the footer adapter owns it. It starts hidden.
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);
        footerAdapter.addFooter(loadMoreView);
        loadMoreView.setVisibility(View.GONE);

        scrollListener = new FeedbackLoadMoreListener(this, layoutManager);
        mRecyclerView.addOnScrollListener(scrollListener);

        // A tap opens the thread.
        pager.clickListener = new FeedbackFragmentListener(this, 0)::onItemLongClick;

        // A long press offers to delete the tapped row. The callback runs with the deleted
        // thread's data.
        pager.longClickListener = (pos, holder) -> {
            FeedbackInfo.Bean feedbackInfo = feedbackItems.get(pos);
            DeleteFeedbackDialog dialog = new DeleteFeedbackDialog(feedbackInfo.getId(), dataBean -> {
                // If the deleted thread is the one pending in GlobalState, that entry and its
                // feedbackIsNewThread flag are cleared, and the row is also removed from feedbackItems.
                if (GlobalState.feedbackInfo != null && GlobalState.feedbackInfo.getId() == dataBean.getId()) {
                    GlobalState.feedbackIsNewThread = false;
                    GlobalState.feedbackInfo = null;
                }
                // The loop removes only the first row with the matching id. The break keeps the
                // loop from indexing past the shortened list.
                if (feedbackInfo != null) {
                    int size = feedbackItems.size();
                    for (int i = 0; i < size; i++) {
                        if (feedbackItems.get(i).getId() == feedbackInfo.getId()) {
                            feedbackItems.remove(i);
                            break;
                        }
                    }
                }
                footerAdapter.notifyDataSetChanged();
            });
            // showNow commits the dialog's transaction at once.
            dialog.showNow(getChildFragmentManager(), null);
        };

        // After this reset, while isFirstLoad is true, later onUserVisible calls return early
        // until loadData runs again. When isFirstLoad is false, each call rebuilds the list.
        initialized = false;
    }

    public final void loadPage() {
        // The request sends 0, the empty keyword, the current pageIndex and the stored device
        // UUID.
        Observable<Response<FeedbackInfo>> observable = ApiClientFactory.createDefaultService()
                .fetchFeedbackList(
                        0,
                        keyword,
                        pageIndex,
                        LoginPrefs.getString("DEVICE_UUID", "")
                );
        // bindToLifecycle ends the request with the fragment's lifecycle. The two maps run on the
        // io thread because of subscribeOn, so mapMessages runs off the main thread.
        observable
                .compose(bindToLifecycle())
                .map(Response::body)
                .map(info -> {
                    // Closed and solved threads show their status text as the last message.
                    new FeedbackFragmentListener(this, 0).mapMessages(info.getList());
                    return info;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(info -> {
                    if (loadMoreView != null) {
                        loadMoreView.setVisibility(View.GONE);
                    }
                })
                .subscribe(info -> {
                    List<FeedbackInfo.Bean> beans = info.getList();
                    // An empty page leaves feedbackItems untouched, even when pageIndex is 1, so a
                    // refresh that returns nothing keeps the old rows.
                    if (beans.size() > 0) {
                        if (pageIndex == 1) {
                            feedbackItems.clear();
                        }
                        Iterator iterator = beans.iterator();
                        while (iterator.hasNext()) {
                            FeedbackInfo.Bean bean = (FeedbackInfo.Bean) iterator.next();
                            feedbackItems.add(bean);
                        }
                    }
                    // The notify is posted to the RecyclerView's queue, so it runs after the
                    // current frame's work.
                    mRecyclerView.post(() -> {
                        footerAdapter.notifyDataSetChanged();
                    });
                    if (mCustomEmptyView != null) {
                        // The empty view receives the row count after merging, for example 0 when
                        // the first page is empty.
                        mCustomEmptyView.setDataSize(feedbackItems.size());
                    }

                    if (loadMoreView != null) {
                        loadMoreView.setVisibility(View.GONE);
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }, (throwable) -> {
                    // On failure only the footer and the spinner are reset. The list keeps what it
                    // had.
                    if (loadMoreView != null) {
                        loadMoreView.setVisibility(View.GONE);
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                });
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A thread left in GlobalState by another screen is taken once, then the GlobalState entry
        // is cleared.
        if (GlobalState.feedbackInfo != null) {
            boolean feedbackIsNewThread = GlobalState.feedbackIsNewThread;
            // Unless feedbackIsNewThread is set, the old copy with the same id is removed first so the
            // thread is not listed twice.
            if (!feedbackIsNewThread) {
                for (int i = 0, size = feedbackItems.size(); i < size; i++) {
                    FeedbackInfo.Bean bean = feedbackItems.get(i);
                    if (bean.getId() == GlobalState.feedbackInfo.getId()) {
                        feedbackItems.remove(i);
                        break;
                    }
                }
            }
            // Example: with the list [A id 5, B id 7] and a GlobalState bean with id 7 that is not
            // new, the result is [B', A]. If the bean is new, it is simply prepended.
            feedbackItems.add(0, GlobalState.feedbackInfo);
            GlobalState.feedbackInfo = null;
            GlobalState.feedbackIsNewThread = false;
            footerAdapter.notifyDataSetChanged();
        }
    }
}
