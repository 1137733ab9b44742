/*
 * Turns a JSON reply into the game centre's list and ends the loading state that ActionDispatcher
 * type 0 began. The type-0 branch parses the text with Gson and appends its items to the
 * activity's shared gameList. It then wraps a new GameListAdapter in a HeaderFooterAdapter, with
 * the cover picture as header, and installs it on the list. Control then falls into the branch
 * that hides the spinner and shows the list.
 */
package com.ixlerio.app.module.entry;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.usergame.GameListAdapter;

import com.ixlerio.app.R;
import app.library.recycler.HeaderFooterAdapter;
import app.model.json.ResponseWrapper;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Type 0 shows the game centre's list (JSON text) under its header picture; every other type ends
 * loading for GameCentreActivity.
 */
public final class GameCentreCallback implements Action1 {

    public final int type;
    public final GameCentreActivity activity;

    public GameCentreCallback(GameCentreActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void call(Object o) {
        switch (type) {
            case 0: {
                // For this type the argument must be a String, or the cast fails.
                ResponseWrapper response = new Gson().fromJson((String) o, ResponseWrapper.class);
                ArrayList games = activity.gameList;
                // Items accumulate in the activity's own list, so a second delivery appends to it
                // rather than replacing it.
                games.addAll(response.items);
                activity.mRecycle.setHasFixedSize(true);
                activity.mRecycle.setLayoutManager(new LinearLayoutManager(activity));
                GameListAdapter gameListAdapter = new GameListAdapter(activity.mRecycle, games);
                // Each type-0 call builds a fresh adapter, so each adapter gets exactly one header
                // image.
                activity.adapter = new HeaderFooterAdapter(gameListAdapter);
                ImageView headImage = (ImageView) LayoutInflater.from(activity)
                        .inflate(R.layout.layout_vip_game_head_view, activity.mRecycle, false)
                        .findViewById(R.id.vip_game_image);
                Glide.with(activity).load(response.cover).into(headImage);
                activity.adapter.headers.add(headImage);
                activity.mRecycle.setAdapter(activity.adapter);
                // falls through: the loaded list ends loading as every other type does
            }
            // Any other type only ends loading and touches no data.
            default:
                activity.mCircleProgressView.setVisibility(View.GONE);
                activity.mCircleProgressView.stopSpinning();
                activity.mRecycle.setVisibility(View.VISIBLE);
                break;
        }
    }
}
