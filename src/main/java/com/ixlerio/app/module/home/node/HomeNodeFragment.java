/*
 * Fragment that lists node entries from the ObjectBox store in a grid through NodeGridAdapter.
 * loadData opens the box and flags the fragment for loading. onUserVisible then runs a single
 * query, newest timestamp first, and hands the list to NodeListSubscriber on the main thread.
 * onResume applies a node left in GlobalState by another screen. An edited node is moved to the
 * front of the list, and a new one is inserted at the front. The shared GlobalState fields are
 * cleared afterwards, so each change is applied only once.
 */
package com.ixlerio.app.module.home.node;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.entity.node.NodeMetaEntityInfo;
import com.ixlerio.app.widget.CustomEmptyView;

import app.drag.NodeGridAdapter;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import app.runtime.BoxStoreHolder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.state.GlobalState;

import app.touch.GridSpacingItemDecoration;

import app.util.LoginPrefs;

public class HomeNodeFragment extends BaseFragment {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;

    public static final int ZERO = 0;

    public NodeGridAdapter adapter;
    public Context context;
    public Box<NodeMetaEntity> nodeBox;

    /**
     * Backs the adapter. onResume mutates it in place and notifies the adapter, so it must be the
     * same list the adapter displays.
     */
    public List<NodeMetaEntity> nodes = new ArrayList<>();
    /**
     * Read from LoginPrefs once, when the fragment is constructed, so later preference changes are
     * not seen by this instance.
     */
    public final int listType = LoginPrefs.getInt("LIST_TYPE", 2);
    public final int displayMode = LoginPrefs.getInt("DISPLAY_MODE", 1);
    public final int iconType = LoginPrefs.getInt("ICON_TYPE", 1);
    public final int iconCorner = LoginPrefs.getInt("ICON_CORNER", 10);
    public GridSpacingItemDecoration mHelper = null;

    public HomeNodeFragment() {
        new ArrayList<>();
    }

    @Override
    @LayoutRes
    public final int getLayoutId() {
        return R.layout.fragment_home_node;
    }

    @Override
    public final void loadData() {
        context = getContext();
        nodeBox = BoxStoreHolder.ObjectBoxStore.boxFor(NodeMetaEntity.class);
        // Setting initialized first means that if the fragment is not yet visible, nothing loads
        // now. The flag stays true, so a later onUserVisible call made while visible performs the
        // load.
        initialized = true;
        onUserVisible();
    }

    @Override
    public final void onUserVisible() {
        if (initialized && userVisible) {
            // The query and find run synchronously on the calling thread, and closing the query
            // right after frees it. The Observable only delivers the finished list to the main
            // thread.
            Query<NodeMetaEntity> query = nodeBox.query()
                    .order(NodeMetaEntityInfo.timestampProperty, QueryBuilder.DESCENDING).build();
            List<NodeMetaEntity> result = query.find();
            query.close();
            Observable.just(result)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NodeListSubscriber(this), Throwable::printStackTrace);

            // Cleared so that later visibility changes do not query again. Only loadData re-arms
            // the load.
            initialized = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // GlobalState.nodeMeta is set elsewhere to pass back a node, and nodeEdited says whether
        // it replaces an existing entry.
        if (GlobalState.nodeMeta != null) {
            if (GlobalState.nodeEdited) {
                // The entry whose id matches is removed and the new object is put at index 0. The
                // adapter is told about the move and then about the change, so it both animates
                // and rebinds. If no id matches, the list is left as it is.
                for (int i = 0, len = nodes.size(); i < len; i++) {
                    if (nodes.get(i).getId() == GlobalState.nodeMeta.getId()) {
                        nodes.remove(i);
                        nodes.add(ZERO, GlobalState.nodeMeta);
                        adapter.notifyItemMoved(i, ZERO);
                        adapter.notifyItemChanged(ZERO);
                        break;
                    }
                }
                GlobalState.nodeEdited = false;
            } else {
                nodes.add(ZERO, GlobalState.nodeMeta);
                // A size of 1 means the list was empty before this insert, so the empty view is
                // swapped out for the RecyclerView.
                if (nodes.size() == 1) {
                    mCustomEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                adapter.notifyItemInserted(ZERO);
            }
            // Cleared so that the next resume does not insert or move the same node again.
            GlobalState.nodeMeta = null;
        }
    }
}
