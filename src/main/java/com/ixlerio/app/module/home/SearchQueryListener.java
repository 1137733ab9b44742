/*
 * Connects the search view to the scan dialog. Submitting a query starts SearchQueryTask, builds
 * the dialog's list and loading views, stores them on the fragment, and binds an adapter to
 * fragment.gameList. It then shows a non-cancelable dialog and rewires its OK, Cancel and neutral
 * buttons after show. Only after that does it start QuickScanTask, whose result updater shows the
 * neutral button that leads into DeepScanTask through ScanButtonClickListener. The tasks and the
 * dialog coordinate through the fragment's searchCancelled and reloadPending flags. Clearing the
 * search box while autoRefresh is set fills in * once.
 */
package com.ixlerio.app.module.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameScanEntity;
import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;
import com.ixlerio.app.widget.CustomEmptyView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.wang.avi.AVLoadingIndicatorView;

import app.adapter.game.LocalGameListAdapter;
import app.library.recycler.ItemClickAdapter;

/**
 * 搜索查询监听
 *
 */
public final class SearchQueryListener implements MaterialSearchView.OnQueryTextListener {

    /**
     * Shared with every scan task and runnable built from this listener; its fields hold the
     * dialog, the list and the scan flags.
     */
    public final HomePageFragment fragment;

    public SearchQueryListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 提交搜索内容到扫描弹窗页面.
     *
     * @param s 搜索框内容
     * @return 是否已处理
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        new Thread(new SearchQueryTask(fragment, s)).start();

        View scanList = fragment.getLayoutInflater().inflate(R.layout.alertdialog_local_game_scan_list, null);
        // The views are kept on the fragment because the scan runnables reach them there.
        fragment.emptyView = scanList.findViewById(R.id.empty_layout);
        fragment.topLoadingLayout = scanList.findViewById(R.id.layout_loading_indicator);
        fragment.topLoadingIndicator = scanList.findViewById(R.id.loading_indicator);
        fragment.topLoadingText = scanList.findViewById(R.id.loading_text);
        fragment.bottomLoadingLayout = scanList.findViewById(R.id.layout_loading_indicator2);
        fragment.bottomLoadingIndicator = scanList.findViewById(R.id.loading_indicator2);
        fragment.bottomLoadingText = scanList.findViewById(R.id.loading_text2);
        HomePageFragment.setLoadingStateBottom(fragment, null, false);//隐藏加载中指示器

        fragment.recyclerView = scanList.findViewById(R.id.recycle);
        // Stays hidden until QuickScanResultUpdater finds at least one entry.
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.context));
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(fragment.context, DividerItemDecoration.VERTICAL);
        fragment.recyclerView.addItemDecoration(mDividerItemDecoration);
        // The adapter holds the fragment's gameList, so changes the scan tasks make to that list
        // appear after notifyDataSetChanged.
        LocalGameListAdapter localGameListAdapter = new LocalGameListAdapter(fragment.recyclerView, fragment.gameList);
        fragment.recyclerView.setAdapter(localGameListAdapter);
        localGameListAdapter.longClickListener = new ItemClickAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, ItemClickAdapter.ItemHolder holder) {
                Activity activity = fragment.getActivity();
                // The entity is read from gameList by adapter position, so positions must match
                // the list's current order.
                LocalGameScanEntity localGameScanEntity = fragment.gameList.get(position);

                Intent intent = new Intent(activity, AddLocalGameActivity.class);
                Bundle bundle = new Bundle();
                // The key under which AddLocalGameActivity receives the serialized entity.
                bundle.putSerializable("extra_local_game_bean", localGameScanEntity);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        };

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(fragment.context);
        builder.setTitle(fragment.getString(R.string.scan_game_title, s));
        builder.setMessage(R.string.scan_game_intro);
        builder.setView(scanList);
        // This null listener is replaced after show by a View.OnClickListener that dismisses the
        // dialog itself and refreshes page 1.
        builder.setPositiveButton(R.string.ok, null);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Cancel raises searchCancelled for the background loops only while results are
                // still being gathered (reloadPending false); after that it just closes.
                if (!fragment.reloadPending) {
                    fragment.searchCancelled = true;
                }
                HomeLocalGameFragment localGameFragment = (HomeLocalGameFragment) fragment.pagerAdapter.getItem(1);
                localGameFragment.refreshPageAsync();
                dialog.dismiss();
            }
        });
        // Null here and replaced after show by ScanButtonClickListener, so clicking it does not
        // dismiss the dialog by default.
        builder.setNeutralButton(R.string.scan_game_deep, null);
        // Back presses and outside touches do not dismiss the dialog, so closing goes through OK
        // or Cancel, both of which refresh the local game tab.
        builder.setCancelable(false);
        fragment.alertDialog = builder.create();
        fragment.alertDialog.show();
        // getButton returns null before show(), so all button changes must come after it. OK and
        // Cancel both refresh page 1, the local game tab.
        fragment.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.alertDialog.dismiss();
                HomeLocalGameFragment localGameFragment = (HomeLocalGameFragment) fragment.pagerAdapter.getItem(1);
                localGameFragment.refreshPageAsync();
            }
        });
        // Both buttons stay hidden until QuickScanResultUpdater shows them.
        fragment.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
        fragment.alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.GONE);
        // s is passed along so that a deep scan uses the same search text.
        fragment.alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new ScanButtonClickListener(this, s));
        // Started after the dialog is shown and its buttons exist, because the updater it posts
        // calls getButton and uses recyclerView.
        new Thread(new QuickScanTask(this, s)).start();
        return false;
    }

    /**
     * 实时监听搜索框内容.
     *
     * @param newText 搜索框内容
     * @return 是否已处理
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // When autoRefresh is set and the box is cleared, * is put back without submitting;
        // QuickScanTask treats * like an empty query and matches every .aop file. The flag is
        // cleared so this happens only once.
        if (fragment.autoRefresh && TextUtils.isEmpty(newText)) {
            fragment.mSearchView.setQuery("*", false);
            fragment.autoRefresh = false;
        }
        return false;
    }
}
