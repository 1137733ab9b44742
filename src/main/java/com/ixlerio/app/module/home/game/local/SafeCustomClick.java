package com.ixlerio.app.module.home.game.local;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener of the form's ViewBinding: ButterKnife's debouncing listener, so a double tap
 * runs doClick once.
 */
public abstract class SafeCustomClick extends DebouncingOnClickListener {
}
