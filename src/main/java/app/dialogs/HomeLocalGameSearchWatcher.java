/*
 * Restarts the paged local game list whenever the search text changes to a different filter.
 */
package app.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

public final class HomeLocalGameSearchWatcher implements TextWatcher {
    public final HomeLocalGameFragment fragment;

    public HomeLocalGameSearchWatcher(HomeLocalGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String nextFilterText = s.toString();
        // The comparison ignores case. Changing only the letter case, for example "zelda" to
        // "Zelda", neither stores the new text nor reloads.
        if (fragment.filterText.equalsIgnoreCase(nextFilterText)) {
            return;
        }

        fragment.filterText = nextFilterText;
        // The list is emptied and paging reset to page 1 with a filtered count of zero before
        // loading. This makes the new filter's first page start a fresh list.
        fragment.games.clear();
        int currentPage = 1;
        fragment.currentPage = currentPage;
        fragment.filteredCount = 0L;
        fragment.loadPageAsync();
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
