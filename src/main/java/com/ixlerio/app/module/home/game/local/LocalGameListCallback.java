/*
 * Handles list results and item clicks for the local game fragment. The type passed to the
 * constructor selects what call does with its result. Type 0 puts entities not yet in
 * fragment.games at the top and refreshes. Type 3 appends a page, switches between the empty view
 * and the list, updates the counter and notifies the adapter. The other types only cast the
 * result. A tap opens an operations menu filtered by game type. A long press launches the game,
 * or, for game types 3 and 4 whose file is missing, offers to remove the entry.
 */
package com.ixlerio.app.module.home.game.local;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.GeneralResponseInfo;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.game.local.GamePlayerBridgeActivity;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import app.dialogs.DismissDialogClickListenerJ;
import app.dialogs.DismissDialogListener2;
import app.dialogs.ItemRemoveDialogListener;
import app.dialogs.LocalGameMenuListener;

import java.util.ArrayList;
import java.util.List;

import app.library.recycler.ItemClickAdapter;

import rx.functions.Action1;

import app.util.FileUtils2;
import app.util.ResourceUtils;

/**
 * Action1 is used raw, so call receives Object and casts according to type; a result of another
 * class throws ClassCastException.
 */
public final class LocalGameListCallback implements Action1, ItemClickAdapter.OnItemLongClickListener, ItemClickAdapter.OnItemClickListener {

    /**
     * Values 0, 3, 4, 5 and 6 have their own case; any other value treats the result as a
     * Throwable.
     */
    public final int type;

    public final HomeLocalGameFragment fragment;

    public LocalGameListCallback(HomeLocalGameFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void call(Object result) {
        switch(type) {
            case 0:
                List<LocalGameEntity>list = (List<LocalGameEntity>)result;
                int i = HomeLocalGameFragment.DEFAULT_ZERO;
                int j = list.size();
                // Walks from the end so each insert at 0 keeps the incoming order: for [A, B, C]
                // it adds C, then B, then A, giving A, B, C ahead of the old entries; contains
                // skips duplicates by equals.
                while (--j >= 0) {
                    LocalGameEntity localGameEntity = list.get(j);
                    if (!this.fragment.games.contains(localGameEntity)) {
                        this.fragment.games.add(0, localGameEntity);
                    }
                }
                this.fragment.refreshList();
            break;
            case 3:
                List<LocalGameEntity> addedGames = (List<LocalGameEntity>)result;
                // i is the old size, the first inserted position, and j is the number appended.
                i = this.fragment.games.size();
                this.fragment.games.addAll(addedGames);
                j = addedGames.size();
                if (this.fragment.games != null) {
                    if (this.fragment.games.isEmpty()) {
                        this.fragment.mCustomEmptyView.setVisibility(View.VISIBLE);
                        this.fragment.mRecyclerView.setVisibility(View.GONE);
                        this.fragment.mCustomEmptyView.setEmptyText(this.fragment.getString(R.string.local_game_list_empty));
                    } else {
                        this.fragment.mCustomEmptyView.setVisibility(View.GONE);
                        this.fragment.mRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
                this.fragment.updateCounter(this.fragment.totalCount, this.fragment.filteredCount);
                // Beyond page 1 only the new range is announced: with 20 items and 10 appended on
                // page 2, this notifies insertion at 20 for 10 items; page 1 or lower redraws
                // everything.
                if (this.fragment.currentPage > 1) {
                    this.fragment.adapter.notifyItemRangeInserted(i, j);
                } else {
                    this.fragment.adapter.notifyDataSetChanged();
                }
            break;
            case 4:
                // Types 4, 5, 6 and the default only cast the result and set i, with no effect on
                // the list.
                GeneralResponseInfo responseInfo = (GeneralResponseInfo)result;
                i = HomeLocalGameFragment.DEFAULT_ZERO;
            break;
            case 5:
                Throwable error = (Throwable)result;
                i = HomeLocalGameFragment.DEFAULT_ZERO;
            break;
            case 6:
                GeneralResponseInfo otherResponseInfo = (GeneralResponseInfo)result;
                i = HomeLocalGameFragment.DEFAULT_ZERO;
            break;
            default:
                Throwable otherError = (Throwable)result;
                i = HomeLocalGameFragment.DEFAULT_ZERO;
        }

    }

    @Override
    public final void onItemClick(final int index, final ItemClickAdapter.ItemHolder holder) {
        final int i = HomeLocalGameFragment.DEFAULT_ZERO;

        // The holder's layout position, not the index argument, picks the entity and is passed to
        // the menu listener.
        int position = holder.getLayoutPosition();

        String[] opArray = ResourceUtils.getStringArray(this.fragment.context, R.array.game_operation);

        List<String> finalOp = new ArrayList<>();

        final LocalGameEntity gameEntity = this.fragment.games.get(position);

        // Drops operations by their index in the game_operation array: type 1 loses index 1, type
        // 2 loses 2 and 3, and every other type loses 1, 2 and 3; a five-entry array gives type 2
        // the entries at 0, 1 and 4.
        switch (gameEntity.getGameType()) {
            case 1:
                for (int i_op = 0; i_op < opArray.length; i_op++) {
                    if (i_op == 1) {
                        continue;
                    }
                    finalOp.add(opArray[i_op]);
                }
                break;
            case 2:
                for (int i_op = 0; i_op < opArray.length; i_op++) {
                    if (i_op == 2 || i_op == 3) {
                        continue;
                    }
                    finalOp.add(opArray[i_op]);
                }
                break;
            case 3:
            case 4:
                for (int i_op = 0; i_op < opArray.length; i_op++) {
                    if (i_op == 1 || i_op == 2 || i_op == 3) {
                        continue;
                    }
                    finalOp.add(opArray[i_op]);
                }
                break;
            default:
                for (int i_op = 0; i_op < opArray.length; i_op++) {
                    if (i_op == 1 || i_op == 2 || i_op == 3) {
                        continue;
                    }
                    finalOp.add(opArray[i_op]);
                }
                break;
        }


        // Converted after filtering, so a tapped menu index counts positions in this filtered
        // list, not in the resource array.
        String[] opItemArray = finalOp.toArray(new String[finalOp.size()]);
        // ゲームの操作情報ダイアログを表示する
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.fragment.getContext(),
                android.R.style.Theme_DeviceDefault_DayNight));
        // The listener receives the position and the entity resolved here.
        builder.setItems(opItemArray, new LocalGameMenuListener(this.fragment, position, gameEntity));
        builder.setNegativeButton(this.fragment.getString(R.string.cancel), new DismissDialogListener2());
        builder.show();

    }

    @Override
    public final void onItemLongClick(int index, ItemClickAdapter.ItemHolder holder) {
        // Layout position again selects the entity and is what the remove listener gets.
        int adapterPosition = holder.getLayoutPosition();

        LocalGameEntity gameEntity = this.fragment.games.get(adapterPosition);
        // Only types 3 and 4 check that the game file exists before launching.
        if (gameEntity.getGameType() == 3 || gameEntity.getGameType() == 4) {

            //ゲームファイルがないかも
            if (!FileUtils2.fileExists(gameEntity.getGamePath())) {
            	// 刪除遊戲對話框
                // ゲーム削除ダイアログを表示する
                AlertDialog.Builder builderDel = new AlertDialog.Builder(new ContextThemeWrapper(this.fragment.getContext(),
                        android.R.style.Theme_DeviceDefault_Dialog));
                builderDel.setTitle(this.fragment.getString(R.string.del_local_game_title));
                builderDel.setMessage(R.string.del_local_game_file_no_exists);
                // はい
                builderDel.setPositiveButton(this.fragment.getString(R.string.ok), new ItemRemoveDialogListener(this.fragment, adapterPosition));
                // いいえ
                builderDel.setNegativeButton(this.fragment.getString(R.string.cancel), new DismissDialogClickListenerJ());
                // Returns after showing the dialog, so a game with a missing file is never
                // launched.
                builderDel.show();
                return;
            }

            // Orientation 2 opens the WebView player; everything else goes to the bridge player,
            // the same rule as below.
            if (gameEntity.getGameOrientation() == 2) {
                GamePlayerWebViewActivity.launch(this.fragment.getActivity(), gameEntity);
                return;
            }

            GamePlayerBridgeActivity.start(this.fragment.getActivity(), gameEntity);

            return;
        }

        // Other types launch without checking the file.
        if (gameEntity.getGameOrientation() == 2) {
            GamePlayerWebViewActivity.launch(this.fragment.getActivity(), gameEntity);
        }
        else {
        	GamePlayerBridgeActivity.start(this.fragment.getActivity(), gameEntity);
        }

    }

}
