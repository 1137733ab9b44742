package com.ixlerio.app.module.home.game.local;

import com.ixlerio.app.entity.patch.PatchEntity;

import java.util.Comparator;

/** Orders a group's patches by their sort value, smallest first. */
public final class PatchSortComparator implements Comparator<PatchEntity> {
    @Override
    public int compare(PatchEntity a, PatchEntity b) {
        return Integer.compare(a.getSort(), b.getSort());
    }
}
