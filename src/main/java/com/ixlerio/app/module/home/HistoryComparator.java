package com.ixlerio.app.module.home;

import java.util.Comparator;

/**
 * Orders saved keywords by count, highest first.
 */
public final class HistoryComparator implements Comparator<HomePageFragment.SearchKeyword> {
    @Override
    public int compare(HomePageFragment.SearchKeyword a, HomePageFragment.SearchKeyword b) {
        return Integer.compare(b.count, a.count);
    }
}
