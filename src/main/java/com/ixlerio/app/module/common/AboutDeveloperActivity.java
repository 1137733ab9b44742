package com.ixlerio.app.module.common;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ixlerio.app.R;

import app.base.BaseActivity;

/** A page about the app's developer, with the addresses of the developer's pages. */
public class AboutDeveloperActivity extends BaseActivity {
    public Toolbar mToolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_developer;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        mToolbar.setTitle(R.string.about_developer);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
