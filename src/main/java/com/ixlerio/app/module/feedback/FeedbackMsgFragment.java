/*
 * Shows one feedback thread as a message list with position 0 at the bottom, using a reversed
 * LinearLayoutManager. loadData builds deviceFeedbackInfo from the static feedbackInfo and this
 * device's build values. onUserVisible then wires the swipe refresh, layout listener, adapters,
 * load-more footer and scroll paging, and posts the first refresh. loadMessages requests the
 * current page and passes the list and any error to FeedbackMsgListener instances on the main
 * thread. updateView adds the closed or solved notice to the first message and tells the adapter
 * what changed. The static feedbackInfo must be set before loadData runs.
 */
package com.ixlerio.app.module.feedback;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ixlerio.app.module.entry.ActionDispatcher;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.feedback.FeedbackInfo;
import com.ixlerio.app.entity.feedback.FeedbackMsgInfo;
import com.ixlerio.app.widget.CustomEmptyView;

import app.base.BaseFragment;
import app.feedback.FeedbackMsgAdapter;
import app.feedback2.FeedbackPageListener;
import app.library.recycler.HeaderFooterAdapter;
import app.net.ApiClientFactory;
import app.util.LoginPrefs;
import app.util.NetworkUtils;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * FeedbackInfo msg list fragment.
 */
public class FeedbackMsgFragment extends BaseFragment {

    /**
     * While true, onUserVisible sets up the views only when initialized and userVisible are both
     * set; when false, every call repeats the setup. It is static, so all instances share it.
     */
    public static boolean firstLoad = true;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;

    /**
     * Static, so it is set before the fragment runs and is shared by all instances; the request
     * reads its id and updateView reads its status.
     */
    public static FeedbackInfo.Bean feedbackInfo; // user's feedback
    public static FeedbackInfo.Bean deviceFeedbackInfo; // device's feedback

    /**
     * Shared by reference with messageAdapter; updateView and FeedbackResultHandler cast its first
     * entry to FeedbackMsgInfo.ListBean, so entries must be of that type.
     */
    public final ArrayList messages = new ArrayList();
    /**
     * Page sent by loadMessages, starting at 1; updateView also uses it to choose between an
     * insert notice and a full refresh.
     */
    public int page = 1;
    public final int pageSize = 10;
    public boolean loading = false;
    /**
     * Count of messages added by the latest page, which updateView reports as the inserted range.
     */
    public int loadedCount;

    public FeedbackMsgAdapter messageAdapter;
    public HeaderFooterAdapter wrapperAdapter;

    public View loadMoreView;
    public final String lastMsgId = "";

    public FeedbackMsgFragment() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_chat_pair_msg;
    }

    @Override
    public final void loadData() {

        // initialized is set here and cleared at the end of onUserVisible's setup, so while
        // firstLoad is true a second onUserVisible call without a new loadData skips the setup.
        initialized = true;

        // The thread's id and device UUID, paired with this device's brand, model, OS release and
        // app version, are handed to the adapter alongside feedbackInfo.
        deviceFeedbackInfo = new FeedbackInfo.Bean(
                feedbackInfo.getId(),
                0,
                feedbackInfo.getDeviceUUID(),
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                Build.BRAND,
                Build.MODEL,
                Build.VERSION.RELEASE,
                NetworkUtils.getVersionName());

        onUserVisible();

    }

    @Override
    public final void onUserVisible() {
        if (!firstLoad || (initialized && userVisible)) {

            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            // The refresh is posted, so it runs only after the rest of this setup, including the
            // adapter, has finished.
            mSwipeRefreshLayout.post(() -> refresh(this));
            mSwipeRefreshLayout.setOnRefreshListener(new FeedbackMsgListener(this, 0));
            // Automatically scroll recyclerview when keyboard state is changed.
            mSwipeRefreshLayout.addOnLayoutChangeListener(new FeedbackLayoutChangeListener(this));

            mRecyclerView.setHasFixedSize(true);
            final LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setReverseLayout(true); // recyclerView start from bottom.
            mRecyclerView.setLayoutManager(manager);

            messageAdapter = new FeedbackMsgAdapter(mRecyclerView, messages, deviceFeedbackInfo, feedbackInfo);
            messageAdapter.activity = getActivity();
            wrapperAdapter = new HeaderFooterAdapter(messageAdapter);
            mRecyclerView.setAdapter(wrapperAdapter);

            loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
            wrapperAdapter.addFooter(loadMoreView);
            loadMoreView.setVisibility(View.GONE);

            final FeedbackPageListener feedbackPageListener
                    = new FeedbackPageListener(this, manager);

            mRecyclerView.addOnScrollListener(feedbackPageListener);

            // Clearing initialized stops a repeat setup while firstLoad is true; a repeat would
            // add a second layout listener and a second scroll listener.
            initialized = false;
        }
    }

    public static void refresh(FeedbackMsgFragment fragment) {
        fragment.mSwipeRefreshLayout.setRefreshing(true);
        fragment.loadMessages();
    }

    public final void loadMessages() {

        // The type 1 listener runs as a side step on each list, then type 2 receives the list and
        // type 3 receives any error, all on the main thread; bindToLifecycle ties the subscription
        // to the fragment's lifecycle.
        ApiClientFactory.createDefaultService()
                .getFeedbackMessages(0,
                        lastMsgId,
                        page,
                        feedbackInfo.getId(),
                        LoginPrefs.getString("DEVICE_UUID", ""))
                .compose(bindToLifecycle())
                .map(FeedbackMsgInfo::getList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new FeedbackMsgListener(this, 1))
                .subscribe(new FeedbackMsgListener(this, 2), new FeedbackMsgListener(this, 3));
    }

    /**
     * Reloads the thread from its first page, after a message was sent.
     */
    public final void getNewFeedbackMsgInfo(int id, String deviceUUID, boolean showRefresh) {
        // With page back at 1, updateView treats the result as a full refresh.
        page = 1;
        mSwipeRefreshLayout.setRefreshing(showRefresh);
        loadMessages();
    }

    public final void updateView() {

        mSwipeRefreshLayout.setRefreshing(false);

        if (feedbackInfo.getStatus() == 3) {

            // messages must be non-empty here; get(0) throws IndexOutOfBoundsException on an empty
            // list.
            final FeedbackMsgInfo.ListBean bean = (FeedbackMsgInfo.ListBean) messages.get(0);

            if (TextUtils.isEmpty(bean.getMsg())) {
                // Show the closed notice in the empty message.
                bean.setMsg(getString(R.string.msg_type_closed));
            } else if (!getString(R.string.msg_type_closed).equals(bean.getMsg())) {
                // Insert a separate closed notice before the existing message.
                messages.add(0,
                        new FeedbackMsgInfo.ListBean(
                                0,
                                bean.getFromUid(),
                                bean.getToUid(),
                                bean.getDeviceUUID(),
                                getString(R.string.msg_type_closed),
                                bean.getTimestamp(),
                                bean.getMsgType(),
                                bean.getStatus(),
                                bean.getBrand(),
                                bean.getModel(),
                                bean.getOSVersion(),
                                bean.getAppVersion()));
            }

        } else if (feedbackInfo.getStatus() >= 10) {

            // The status value itself is sent as the changelog id and passed to
            // FeedbackResultHandler, which writes the changelog or a fallback into the first
            // message when the reply arrives.
            final int feedbackId = feedbackInfo.getStatus();

            final int finalFeedbackId = feedbackId;
            ApiClientFactory.createDefaultService()
                    .getChangelog(finalFeedbackId)
                    .compose(bindToLifecycle())
                    .doOnSubscribe(new ActionDispatcher(this, 1))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FeedbackResultHandler(this, finalFeedbackId, 1), new FeedbackMsgListener(this, 4));

        }

        mCustomEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        loadMoreView.setVisibility(View.GONE);

        // Notify items inserted.
        final int lastPos = page * pageSize - pageSize - 1;
        // Worked numbers with pageSize 10: page 1 gives 1*10-10-1 = -1, so the whole list is
        // refreshed. Later pages report the loadedCount items just added at the end as inserted.
        if (lastPos > 0) {
            wrapperAdapter.notifyItemRangeInserted(messages.size() - loadedCount, loadedCount);
        } else {
            wrapperAdapter.notifyDataSetChanged();
        }
    }
}
