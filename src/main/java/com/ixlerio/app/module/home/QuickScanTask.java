/*
 * Runs on a background thread started from SearchQueryListener and finds .aop and .aop.png files
 * in the MediaStore external files table, newest first. Each row becomes a map of string columns
 * under fixed keys. The list is stored as the fragment's localGameList, where a later deep scan
 * merges it, and each map is turned into a LocalGameScanEntity. The UI thread then replaces
 * gameList with the entries that filterInstalledGames keeps, and QuickScanResultUpdater is queued
 * after that so it renders the new list. If searchCancelled is already set, the query is skipped
 * and the result is empty.
 */
package com.ixlerio.app.module.home;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ixlerio.app.entity.game.LocalGameScanEntity;

import java.util.ArrayList;
import java.util.HashMap;

public final class QuickScanTask implements Runnable {

    /**
     * Gives access to the fragment whose shared lists, flags and views this task updates.
     */
    public final SearchQueryListener queryListener;

    /**
     * The submitted search text; an empty value or * matches every .aop file.
     */
    public final String query;

    public QuickScanTask(SearchQueryListener queryListener, String query) {
        this.queryListener = queryListener;
        this.query = query;
    }

    /**
     * 扫描手机内的AOP文件
     */
    @Override
    public void run() {
        queryListener.fragment.lastSelectedIndex = 0;
        ArrayList<HashMap<String, String>> localGameList = new ArrayList<>();

        // List of columns for obtaining relevant file information
        final String[] imageProjectionIdx;

        imageProjectionIdx = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.TITLE,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
        };

        HashMap<String, String> map;
        if (!queryListener.fragment.searchCancelled) {
            // lower() makes the suffix match case-insensitive, so A.AOP and a.aop.png both match.
            String selectionFiles = "(lower(_display_name) LIKE '%.aop.png' or lower(_display_name) LIKE '%.aop')";
            String[] selectionArgs = null;
            if (!TextUtils.isEmpty(query) && !query.equals("*")) {
                // Spaces become SQL wildcards: My Game turns into my%game and the arguments
                // %my%game%.aop.png and %my%game%.aop, which match names containing those words in
                // that order.
                String aopFileName = query.toLowerCase().replace(" ", "%");
                // 搜索内容作为参数传入，避免拼接进查询语句
                selectionFiles = "(lower(_display_name) LIKE ? or lower(_display_name) LIKE ?)";
                selectionArgs = new String[]{"%" + aopFileName + "%" + ".aop.png", "%" + aopFileName + "%" + ".aop"};
            }
            // DATE_ADDED DESC puts the most recently added files first, and this sets the order of
            // gameList.
            String order = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";
            Cursor cursor = queryListener.fragment.context.getContentResolver().query(MediaStore.Files.getContentUri("external"), imageProjectionIdx, selectionFiles, selectionArgs, order);
            while (cursor.moveToNext()) {
                map = new HashMap<>();
                // Every value is read as a string and stored under a fixed key; filepath is the
                // key that DeepScanTask uses to drop duplicates.
                map.put("id", cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
                map.put("title", cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE)));
                map.put("filepath", cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                map.put("size", cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)));
                map.put("data_modified", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)));
                map.put("data_added", cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)));
                map.put("mime_type", cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)));
                map.put("media_type", cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)));
                map.put("display_name", cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
                map.put("bucket_display_name", cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
                localGameList.add(map);
            }
            cursor.close();
        }
        // Stored even when the query was skipped, so a later deep scan merges an empty list rather
        // than an earlier scan's list.
        queryListener.fragment.localGameList = localGameList;
        for (HashMap<String, String> result : queryListener.fragment.localGameList) {
        }

        // Setting firstTabIndex here makes the next neutral-button click start DeepScanTask.
        queryListener.fragment.lastSelectedIndex = queryListener.fragment.firstTabIndex;

        final ArrayList<LocalGameScanEntity> localGameScanList = new ArrayList<>();
        for (HashMap<String, String> result : queryListener.fragment.localGameList) {
            localGameScanList.add(HomePageFragment.toScanEntity(result));
        }

        // The same flag reset as at the end of DeepScanTask: the next scan starts uncancelled, and
        // Cancel stops raising the cancel flag.
        queryListener.fragment.searchCancelled = false;
        queryListener.fragment.reloadPending = true;
        queryListener.fragment.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing first means a new quick scan replaces the earlier rows, whereas the
                // deep scan appends to them.
                queryListener.fragment.gameList.clear();
                queryListener.fragment.gameList.addAll(HomePageFragment.filterInstalledGames(queryListener.fragment, localGameScanList));
            }
        });
        // QuickScanResultUpdater is queued after the refill above, so it runs on the updated list.
        queryListener.fragment.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new QuickScanLayoutListener(this));
        queryListener.fragment.requireActivity().runOnUiThread(new QuickScanResultUpdater(this));
    }
}
