/*
 * Empty-state screen for viewing history: loadData titles the toolbar, makes its navigation icon
 * open the entry drawer from the start edge, and sets the placeholder text.
 */
package com.ixlerio.app.module.entry;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import app.base.BaseFragment;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CustomEmptyView;

public class HistoryFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.empty_view)
    CustomEmptyView mCustomEmptyView;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_empty;
    }

    @Override
    public final void loadData() {
        mToolbar.setTitle("toolbar history");
        mToolbar.setNavigationIcon(R.drawable.ic_navigation_drawer);
        mToolbar.setNavigationOnClickListener(
                v -> EntryActivity.mDrawerLayout.openDrawer(GravityCompat.START));
        mCustomEmptyView.setEmptyText("not yet watch");
    }
}
