package com.ixlerio.app.module.entry;

import java.util.Comparator;

/**
 * Orders the special-thanks rows by score, highest first; equal scores keep their order.
 */
public final class ThanksComparator implements Comparator<SpecialThanksFragment.SpecialThanksEntity> {
    @Override
    public int compare(SpecialThanksFragment.SpecialThanksEntity o1, SpecialThanksFragment.SpecialThanksEntity o2) {
        return Integer.compare(o2.score, o1.score);
    }
}
