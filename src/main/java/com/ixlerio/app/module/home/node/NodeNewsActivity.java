/*
 * Hosts one news item's detail screen: it reads the node metadata and the news item from the
 * launching intent and, when both are present, adds a NodeNewsFragment carrying them under the
 * same argument keys. It also sets the toolbar as the action bar with an up button that acts as
 * back.
 */
package com.ixlerio.app.module.home.node;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import app.base.BaseActivity;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.entity.node.NodeNewsBean;

import java.io.Serializable;
import java.util.ArrayList;

public class NodeNewsActivity extends BaseActivity {
    public NodeMetaEntity nodeMeta;
    public NodeNewsBean nodeNews;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    public static final int DEFAULT_FLAG = 0;

    public NodeNewsActivity() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_node_list;
    }

    @Override
    public final void initViews() {
        // The title is blanked only when nodeNews is already set when this runs; otherwise the
        // toolbar keeps its layout title.
        if (nodeNews != null)
            mToolbar.setTitle("");

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Each extra is kept only if it has the expected type; a missing or wrong value leaves
            // the field null and no fragment is added.
            Serializable metaValue = extras.getSerializable("extra_node_meta_bean");
            Serializable newsValue = extras.getSerializable("extra_node_news_bean");
            if (metaValue instanceof NodeMetaEntity) {
                this.nodeMeta = (NodeMetaEntity) metaValue;
            }
            if (newsValue instanceof NodeNewsBean) {
                this.nodeNews = (NodeNewsBean) newsValue;
            }
            if (nodeMeta != null && nodeNews != null) {
                // On recreation the fragment manager restores the fragment it already holds, so
                // adding only on a fresh start avoids a second copy in the container.
                if (savedInstanceState == null) {
                    Fragment fragment = new NodeNewsFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("extra_node_meta_bean", this.nodeMeta);
                    args.putSerializable("extra_node_news_bean", this.nodeNews);
                    fragment.setArguments(args);

                    // go fragment
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fragmentContainerView, fragment)
                            .commit();
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves exactly like the back button.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
