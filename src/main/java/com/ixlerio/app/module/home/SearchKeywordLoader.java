/*
 * Reads saved search keywords on a background thread from the searchKeywords file in the external
 * cache directory, one per line, into the fragment's searchSuggestions and searchHistory, then
 * reinstalls the suggestions on the UI thread. It must start after fragment.context is set. When
 * the text read is empty or null, nothing changes.
 */
package com.ixlerio.app.module.home;

import android.text.TextUtils;

import java.io.File;
import java.util.Date;

import app.util.FileUtils2;

public final class SearchKeywordLoader implements Runnable {

    public final HomePageFragment fragment;

    public SearchKeywordLoader(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.keywordFile = new File(fragment.context.getExternalCacheDir(), "searchKeywords");
        String keywords = FileUtils2.readFileText(fragment.keywordFile.getAbsolutePath());
        if(!TextUtils.isEmpty(keywords)){
            // split drops trailing empty strings, so a final newline adds no blank suggestion.
            fragment.searchSuggestions = keywords.split("\n");
            // View calls must run on the main thread; requireActivity throws if the fragment is no
            // longer attached.
            fragment.requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.setupSearchSuggestions();
                }
            });

            // Earlier lines get higher counts: with three lines the counts are 3, 2 and 1.
            int len = fragment.searchSuggestions.length;
            for(int i = 0; i < len; i++){
                fragment.searchHistory.add(
                    fragment.new SearchKeyword(len - i, fragment.searchSuggestions[i], new Date().getTime()));
            }
        }
    }
}
