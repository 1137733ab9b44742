/*
 * Records a search keyword in the fragment's search history and saves that history to disk. The
 * method checks the fragment's `searchHistory` list: if the keyword is already there its count
 * goes up, otherwise a new entry is added. The list is then sorted with `HistoryComparator`. The
 * `searchSuggestions` array is rebuilt in the same order and written to `keywordFile`, one keyword
 * per line. Last, `setupSearchSuggestions` is queued on the UI thread. The fragment's
 * `searchHistory`, `searchSuggestions` and `keywordFile` are read and replaced here directly.
 */
package com.ixlerio.app.module.home;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Collections;

import app.util.FileUtils2;

//save search keywords to file
public final class HistorySaveTask implements Runnable {
    /**
     * Fragment whose history list, suggestion array and keyword file this task reads and rewrites.
     */
    public final HomePageFragment fragment;
    /**
     * Must be non-null, since `run` calls `equals` on it.
     */
    public final String keyword;

    /**
     * Only stores its arguments; nothing happens until `run` executes.
     */
    public HistorySaveTask(HomePageFragment statusFragment, String key) {
        fragment = statusFragment;
        keyword = key;
    }

    @Override
    public final void run() {
        // "*" is never stored as a keyword
        if (!keyword.equals("*")) {
            HomePageFragment homePageFragment = fragment;
            {
                // Size is read once, so the scan below covers only entries present before this
                // keyword is added.
                int size = homePageFragment.searchHistory.size();
                //bump the count of a keyword already saved, else append it
                if (size > 0) {
                    // Stays true when no existing entry matches, meaning a new entry must be added
                    // after the loop.
                    boolean i = true;
                    // Linear scan; it stops at the first entry with an equal keyword, so only one
                    // entry is ever bumped.
                    for (int j = 0; j < size; j++) {
                        int count = homePageFragment.searchHistory.get(j).count;
                        if (keyword.equals(homePageFragment.searchHistory.get(j).keyword)) {
                            homePageFragment.searchHistory.get(j).count = count + 1;
                            i = false;
                            break;
                        }
                    }
                    if (i) {
                        // New entries get `size + 1` as their first argument. With three saved
                        // entries, that is `SearchKeyword(4, keyword, now)`.
                        HomePageFragment.SearchKeyword newKeyword = homePageFragment.new  SearchKeyword(size + 1, keyword, System.currentTimeMillis());
                        homePageFragment.searchHistory.add(newKeyword);
                    }
                    // Sorting runs only in this branch, so a one-entry list created in the else
                    // branch is never sorted.
                    Collections.sort(homePageFragment.searchHistory, new HistoryComparator());
                } else {
                    // The first keyword in an empty history gets 0 as its first argument, not
                    // `size + 1`.
                    HomePageFragment.SearchKeyword newKeyword = homePageFragment.new  SearchKeyword(0, keyword, System.currentTimeMillis());
                    homePageFragment.searchHistory.add(newKeyword);
                }

                // A fresh array replaces the old one, matching the sorted history in length and
                // order.
                homePageFragment.searchSuggestions = new String[homePageFragment.searchHistory.size()];
                for (int k = 0, pos = homePageFragment.searchHistory.size(); k < pos; k++) {
                    homePageFragment.searchSuggestions[k] = homePageFragment.searchHistory.get(k).keyword;
                }

                // For history entries "a" and "b" the text is "a\nb", with no trailing newline.
                String write = TextUtils.join("\n", homePageFragment.searchSuggestions);
                // The whole file is overwritten with the current list each time, not appended to.
                FileUtils2.writeText(homePageFragment.keywordFile.getAbsolutePath(), write);

                // Runs off the main thread, so the view update is posted to the UI thread;
                // the update is skipped if the fragment is detached.
                Activity activity = homePageFragment.getActivity();
                // `getActivity()` returns null once the fragment is detached.
                if (activity != null) {
                    activity.runOnUiThread(() -> homePageFragment.setupSearchSuggestions());
                }
            }
        }
    }
}
