/*
 * Screen that shows the entries of one node. It reads a NodeMetaEntity from the intent extra,
 * hosts a NodeListFragment that gets the same entity as its argument, and titles the toolbar with
 * the node's name. The toolbar's up arrow acts as the back button.
 */
package com.ixlerio.app.module.home.node;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.base.BaseActivity;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class NodeListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    public static final int ZERO = 0;

    public NodeMetaEntity nodeMeta;

    public NodeListActivity() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_node_list;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // With no extras, or an extra that is not a NodeMetaEntity, nodeMeta stays null. No
        // fragment is added, and the toolbar keeps its default title.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("extra_node_meta_bean");
            if (serializable instanceof NodeMetaEntity) {
                nodeMeta = (NodeMetaEntity) serializable;
            }
            // The fragment is added only on a fresh start. After recreation the fragment manager
            // restores the existing one, so adding another would duplicate it.
            if (nodeMeta != null && savedInstanceState == null) {
                Fragment fragment = new NodeListFragment();
                Bundle arguments = new Bundle();
                // Passes the entity under the same key it was read from, for the fragment to read
                // back.
                arguments.putSerializable("extra_node_meta_bean", nodeMeta);
                fragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainerView, fragment).commit();
            }
        }
    }

    @Override
    public final void initViews() {
        // Relies on initData having set nodeMeta. The title must be set before setSupportActionBar
        // so the action bar shows it.
        if (nodeMeta != null) {
            mToolbar.setTitle(nodeMeta.getName());
        }

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow's id is android.R.id.home. Returning true marks the event as handled after
        // the back press.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
