package com.ixlerio.app.module.home.game.local;

import android.view.View;

/** The filter box's clear button: empties the filter, which reloads the list from page 1. */
public final class ClearFilterListener implements View.OnClickListener {
    public final HomeLocalGameFragment fragment;

    public ClearFilterListener(HomeLocalGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.et_filter.setText("");
    }
}
