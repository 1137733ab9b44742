/*
 * Shows one node's news items in a scrolling list and keeps that list in step with edits made on
 * other screens. loadData reads the node's NodeMetaEntity from the fragment arguments, and only
 * when it is present does onUserVisible build the RecyclerView, start an update check and fetch a
 * page through loadNextPage. Network results come back on the main thread to
 * NodeListFragmentCallback instances, each given this fragment and a selector number. onResume
 * reads GlobalState.nodeEntity and its pendingSync and syncDone flags to move, remove or insert
 * one item in nodeList, then clears the entity.
 */
package com.ixlerio.app.module.home.node;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.base.BaseFragment;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.entity.node.NodeNewsBean;
import com.ixlerio.app.widget.CustomEmptyView;
import app.drag.NodeListAdapter;
import app.net.ApiClientFactory;
import app.library.recycler.HeaderFooterAdapter;
import app.library.recycler.ItemClickAdapter;
import app.state.GlobalState;
import app.touch.NodeListLoadMoreListener;
import app.touch.NodeListRefreshAction;

import java.io.Serializable;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NodeListFragment extends BaseFragment {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;
    @BindView(R.id.tv_result)
    TextView tv_result;

    /**
     * Wraps the NodeListAdapter built in onUserVisible; only a footer is added to it here, so
     * positions in nodeList match adapter positions in onResume.
     */
    public HeaderFooterAdapter adapter;
    /**
     * page is sent unchanged to listNews and starts at 1. pageSize is replaced by the node's
     * own value in loadData.
     */
    public int page = 1;
    public int pageSize = 10;

    public NodeMetaEntity nodeMeta;
    public String categoryKey;
    public MenuItem addMenuItem;
    /**
     * The same instance is handed to NodeListAdapter, so it is edited in place and each edit is
     * followed by the matching adapter notify call.
     */
    public final ArrayList<NodeNewsBean> nodeList = new ArrayList<>();
    public View loadMoreView;

    public static final int REQUEST_NONE = 0;

    public NodeListFragment() {
        new ArrayList<>();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_node_list;
    }

    @Override
    public final void loadData() {
        setHasOptionsMenu(true);
        // Without a NodeMetaEntity under "extra_node_meta_bean" nothing is set up and no request
        // is made.
        Bundle args = getArguments();
        Serializable metaValue = args.getSerializable("extra_node_meta_bean");
        if (metaValue instanceof NodeMetaEntity) {
            this.nodeMeta = (NodeMetaEntity) metaValue;
        }
        if (nodeMeta != null) {
            this.categoryKey = nodeMeta.getRootUrl();
            this.pageSize = this.nodeMeta.getPageSize();
            tv_result.setVisibility(View.GONE);
            tv_result.setText("");
            // initialized is true only while the onUserVisible call below runs, which sets it back
            // to false at its end.
            this.initialized = true;
            this.onUserVisible();
        }
    }

    @Override
    public final void onUserVisible() {
        // setup recycler view things.
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(llm);

        // originAdapter keeps its own type so longClickListener can be assigned below; the
        // RecyclerView gets the wrapper.
        ItemClickAdapter originAdapter = new NodeListAdapter(mRecyclerView, nodeMeta.getRootUrl(), nodeList);
        adapter = new HeaderFooterAdapter(originAdapter);
        mRecyclerView.setAdapter(adapter);
        // Inflated with attachToRoot false because the footer adapter, not the RecyclerView
        // itself, adds the view; it starts hidden.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        adapter.addFooter(loadMoreView);
        loadMoreView.setVisibility(View.GONE);

        mRecyclerView.addOnScrollListener(new NodeListLoadMoreListener(this, llm));

        // Set long click listener to this adapter
        originAdapter.longClickListener = new NodeListFragmentCallback(this, 0);

        // doOnSubscribe runs NodeListRefreshAction when the update check is subscribed; the
        // request runs on the io scheduler, selector 4 gets the result on the main thread, and
        // errors are only printed.
        ApiClientFactory.createServiceForUrl(categoryKey)
                .checkUpdate(nodeMeta.getVer())
                .compose(this.bindToLifecycle())
                .doOnSubscribe(new NodeListRefreshAction(this, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NodeListFragmentCallback(this, 4), Throwable::printStackTrace);

        // The page request is started without waiting for the update check.
        loadNextPage();
        initialized = false;
    }

    public final void loadNextPage() {
        tv_result.setVisibility(View.GONE);
        tv_result.setText("");

        // Requests page number page for the node's version. doOnNext sits after observeOn, so
        // selector 1 and then selector 2 both see each result on the main thread; errors go to
        // selector 3.
        ApiClientFactory.createServiceForUrl(categoryKey)
                .listNews(nodeMeta.getVer(), page)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new NodeListFragmentCallback(this, 1))
                .subscribe(new NodeListFragmentCallback(this, 2), new NodeListFragmentCallback(this, 3));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_node_list, menu);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // The add action starts hidden on every menu preparation; addMenuItem is kept in a field,
        // and the isAdmin handler below receives only this fragment.
        addMenuItem = menu.findItem(R.id.id_action_add);
        addMenuItem.setVisible(false);
        tv_result.setVisibility(View.GONE);
        tv_result.setText("");

        String sid = "";
        int uid = 0;
        if (nodeMeta != null) {
            sid = nodeMeta.getSid();
            uid = nodeMeta.getUid();
        }
        // The admin check runs only with a nonzero uid and a non-empty sid; otherwise add stays
        // hidden.
        if (uid != 0 && !TextUtils.isEmpty(sid)) {
            ApiClientFactory.createServiceForUrl(categoryKey)
                    .isAdmin(nodeMeta.getVer(), uid, sid)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NodeListFragmentCallback(this, 5), Throwable::printStackTrace);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.id_action_add:
                // Passes null as the news item, whereas NodeNewsFragment's edit action passes its
                // current item.
                AddNodeNewsActivity.start(requireActivity(), this.nodeMeta, null);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Example: nodeList ids 5, 7, 9 and nodeEntity id 9. With pendingSync the item at position
        // 2 is removed and the entity put at 0, giving 9, 5, 7, then a move from 2 to 0. With
        // syncDone the list becomes 5, 7. With neither flag the entity is added in front, giving
        // 9, 5, 7, 9.
        if (GlobalState.nodeEntity != null) {
            if (GlobalState.pendingSync) {
                // The size is read once; the loop breaks right after its single removal, so the
                // list never shrinks under it.
                for (int pos = 0, lenFor = nodeList.size(); ; pos++) {
                    if (pos >= lenFor) {
                        break;
                    }
                    NodeNewsBean item = nodeList.get(pos);
                    if (item.id == GlobalState.nodeEntity.id) {
                        nodeList.remove(pos);
                        nodeList.add(0, GlobalState.nodeEntity);
                        adapter.notifyItemMoved(pos, 0);
                        // notifyItemMoved only moves the row; notifyItemChanged then rebinds it,
                        // since position 0 now holds a different object with new content.
                        adapter.notifyItemChanged(0);
                        mRecyclerView.smoothScrollToPosition(0);
                        break;
                    }
                }
                // pendingSync is cleared even when no item matched the id.
                GlobalState.pendingSync = false;
            } else if (GlobalState.syncDone) {
                for (int pos = 0, lenFor = nodeList.size(); ; pos++) {
                    if (pos >= lenFor) {
                        break;
                    }
                    NodeNewsBean item = nodeList.get(pos);
                    if (item.id == GlobalState.nodeEntity.id) {
                        nodeList.remove(pos);
                        adapter.notifyItemRemoved(pos);
                        break;
                    }
                }
                GlobalState.syncDone = false;
            } else {
                nodeList.add(0, GlobalState.nodeEntity);
                // When this insert leaves exactly one item, the empty view is hidden and the
                // RecyclerView shown.
                if (nodeList.size() == 1) {
                    mCustomEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                adapter.notifyItemInserted(0);
                mRecyclerView.smoothScrollToPosition(0);
            }
            // Clearing the entity stops the same change being applied again on the next resume.
            GlobalState.nodeEntity = null;
        }
    }
}
