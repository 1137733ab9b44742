/*
 * Drives the password notebook list. As an Rx Action1 it receives the loaded passwords, stores
 * them in the static SetPasswordNotebookActivity.passwords, updates the title count and builds the
 * RecyclerView with a PasswordAdapter. New instances of this class then serve as that adapter's
 * click and long-click listeners. A tap opens a dialog of password_operation actions for the
 * chosen entry, and a long press opens the edit dialog.
 */
package com.ixlerio.app.module.setting;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.usergame.PasswordAdapter;

import com.ixlerio.app.R;

import app.util.ResourceUtils;

import java.util.List;

import rx.functions.Action1;

import app.setting.callbacks.DismissClickListener;
import app.setting.callbacks.PasswordItemClickListener;

import app.library.recycler.ItemClickAdapter;

public final class SetPasswordListener implements Action1, ItemClickAdapter.OnItemLongClickListener, ItemClickAdapter.OnItemClickListener {
    public final SetPasswordNotebookActivity activity;

    public SetPasswordListener(SetPasswordNotebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        List<String> passwords = (List<String>) o;
        // The click handlers look items up by position in this static field, so it must be set
        // before the adapter is attached.
        SetPasswordNotebookActivity.passwords = passwords;
        activity.updateTitleCount(passwords.size());

        activity.mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity.activity);
        // Reverse layout draws items from the bottom upward, so the first password sits lowest and
        // later ones stack above it.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        activity.mRecyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        activity.adapter = new PasswordAdapter(activity.mRecyclerView, SetPasswordNotebookActivity.passwords);
        activity.mRecyclerView.setAdapter(activity.adapter);
        // Each handler uses only the activity and the static passwords list, so separate instances
        // behave alike.
        activity.adapter.longClickListener = new SetPasswordListener(activity);
        activity.adapter.clickListener = new SetPasswordListener(activity);
    }

    @Override
    public void onItemClick(int position, ItemClickAdapter.ItemHolder holder) {
        String[] items = ResourceUtils.getStringArray(this.activity.activity, R.array.password_operation);
        // The position indexes the static list directly and assumes the adapter shows that same
        // list in the same order.
        final String passwordChoiced = SetPasswordNotebookActivity.passwords.get(position);

        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(this.activity.activity, android.R.style.Theme_DeviceDefault_DayNight));

        // The chosen password and its position go to PasswordItemClickListener, which is handed
        // the index of the action tapped in the dialog.
        builder.setItems(items, new PasswordItemClickListener(activity, passwordChoiced, position));
        builder.setNegativeButton(this.activity.getString(R.string.cancel), new DismissClickListener());
        builder.show();
    }

    @Override
    public void onItemLongClick(int position, ItemClickAdapter.ItemHolder holder) {
        final String passwordChoiced = SetPasswordNotebookActivity.passwords.get(position);
        // A long press skips the action menu and goes straight to editing the chosen password.
        this.activity.showPasswordEditDialog(passwordChoiced);
    }
}
