package com.ixlerio.app.module.home.game.local;

import com.ixlerio.app.entity.game.InputControlProfileEntity;

import java.util.Comparator;

/** Orders a game's virtual gamepads by their sort value, smallest first. */
public final class GamepadSortComparator implements Comparator<InputControlProfileEntity> {
    @Override
    public int compare(InputControlProfileEntity a, InputControlProfileEntity b) {
        return Integer.compare(a.sort, b.sort);
    }
}
