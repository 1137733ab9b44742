package com.ixlerio.app.module.entry;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.library.recycler.HeaderFooterAdapter;
import app.net.ApiClientFactory;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CircleProgressView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

/**
 * The game centre: the site's game list under a header picture.
 */
public class GameCentreActivity extends BaseActivity {
    public final ArrayList gameList = new ArrayList();
    public HeaderFooterAdapter adapter;
    RecyclerView mRecycle;
    Toolbar mToolbar;
    CircleProgressView mCircleProgressView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    public final void initViews() {
        mToolbar.setTitle(R.string.game_centre);
        setSupportActionBar(mToolbar);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Callback 0 gets the list's JSON text, callback 1 the error.
        ApiClientFactory.createHomeService().getGames().map(body -> {
            try {
                return body.string();
            } catch (java.io.IOException e) {
                throw Exceptions.propagate(e);
            }
        }).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).doOnSubscribe(new ActionDispatcher(this, 0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GameCentreCallback(this, 0), new GameCentreCallback(this, 1));
    }
}
