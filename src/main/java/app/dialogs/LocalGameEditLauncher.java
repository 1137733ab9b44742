/*
 * On a long press of a local game, opens AddLocalGameActivity and passes the pressed game entity
 * in the intent extras.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

import java.util.ArrayList;
import java.util.List;

import app.library.recycler.ItemClickAdapter;

public final class LocalGameEditLauncher implements ItemClickAdapter.OnItemLongClickListener {
    public final HomeLocalGameFragment fragment;
    /**
     * Long-click positions index directly into this list, so it must stay in step with what the
     * list shows; an out-of-range position throws.
     */
    public final List games;

    public LocalGameEditLauncher(HomeLocalGameFragment fragment, ArrayList games) {
        this.fragment = fragment;
        this.games = games;
    }

    @Override
    public void onItemLongClick(int position, ItemClickAdapter.ItemHolder holder) {
        LocalGameEntity gameBean = (LocalGameEntity) games.get(position);
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(activity, AddLocalGameActivity.class);
        int intentRequestKey = AddLocalGameActivity.REQUEST_CODE;
        Bundle bundle = new Bundle();
        // putSerializable requires LocalGameEntity to be Serializable. The opened screen must read
        // the entity back under this same key.
        String key = "extra_local_game_bean";
        bundle.putSerializable(key, gameBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
