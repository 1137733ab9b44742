/*
 * ButterKnife binder for SetDisableActivity: it assigns the toolbar, the six row layouts and the
 * six switches to the activity's fields. It attaches a click listener to each switch, and every
 * listener forwards the tapped view to the activity's single onClick method. It keeps the six
 * switch views so that unbind can detach their listeners. Each bind step throws if its id is
 * missing from the layout or the view has the wrong type, so the layout must contain all thirteen
 * views.
 */
package com.ixlerio.app.module.home.game.local;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class SetDisableActivity_ViewBinding implements Unbinder {

    public SetDisableActivity target;

    /**
     * Each of the six switch views is kept only for unbind, which removes its listener; the row
     * layouts need none, since they get no listeners.
     */
    public View playtestView;
    public View cheatView;
    public View terminalView;
    public View externalAssetsView;
    public View patchView;
    public View saveView;

    @UiThread
    public SetDisableActivity_ViewBinding(SetDisableActivity target) {
        // Searches the window's decor view, so the activity's content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetDisableActivity_ViewBinding(final SetDisableActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // Row layouts are assigned to fields only; no listener is attached to them.
        target.layout_disable_playtest = Utils.findRequiredViewAsType(source, R.id.layout_disable_playtest, "field 'layout_disable_playtest'", RelativeLayout.class);
        // The switch is looked up once as a plain View, because the same object is cast for the
        // field, stored for unbind and given a listener.
        View view = Utils.findRequiredView(source, R.id.sw_disable_playtest, "field 'sw_disable_playtest' and method 'onClick'");
        target.sw_disable_playtest = Utils.castView(view, R.id.sw_disable_playtest, "field 'sw_disable_playtest'", Switch.class);
        playtestView = view;
        // Every switch gets its own listener object, but all six call target.onClick, which tells
        // them apart by view id.
        view.setOnClickListener(new PlaytestClickListener(target));
        target.layout_disable_cheatmenu = Utils.findRequiredViewAsType(source, R.id.layout_disable_cheat, "field 'layout_disable_cheatmenu'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.sw_disable_cheat, "field 'sw_disable_cheatmenu' and method 'onClick'");
        target.sw_disable_cheatmenu = Utils.castView(view, R.id.sw_disable_cheat, "field 'sw_disable_cheatmenu'", Switch.class);
        cheatView = view;
        view.setOnClickListener(new CheatClickListener(target));
        target.layout_disable_terminal = Utils.findRequiredViewAsType(source, R.id.layout_disable_terminal, "field 'layout_disable_terminal'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.sw_disable_terminal, "field 'sw_disable_terminal' and method 'onClick'");
        target.sw_disable_terminal = Utils.castView(view, R.id.sw_disable_terminal, "field 'sw_disable_terminal'", Switch.class);
        terminalView = view;
        view.setOnClickListener(new TerminalClickListener(target));
        target.layout_disable_external_assets = Utils.findRequiredViewAsType(source, R.id.layout_disable_external_assets, "field 'layout_disable_external_assets'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.sw_disable_external_assets, "field 'sw_disable_external_assets' and method 'onClick'");
        target.sw_disable_external_assets = Utils.castView(view, R.id.sw_disable_external_assets, "field 'sw_disable_external_assets'", Switch.class);
        externalAssetsView = view;
        view.setOnClickListener(new ExternalAssetsClickListener(target));
        target.layout_disable_patch = Utils.findRequiredViewAsType(source, R.id.layout_disable_patch, "field 'layout_disable_patch'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.sw_disable_patch, "field 'sw_disable_patch' and method 'onClick'");
        target.sw_disable_patch = Utils.castView(view, R.id.sw_disable_patch, "field 'sw_disable_patch'", Switch.class);
        patchView = view;
        view.setOnClickListener(new PatchClickListener(target));
        target.layout_disable_save = Utils.findRequiredViewAsType(source, R.id.layout_disable_save, "field 'layout_disable_save'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.sw_disable_save, "field 'sw_disable_save' and method 'onClick'");
        target.sw_disable_save = Utils.castView(view, R.id.sw_disable_save, "field 'sw_disable_save'", Switch.class);
        saveView = view;
        view.setOnClickListener(new SaveClickListener(target));
    }

    @Override
    @CallSuper
    public final void unbind() {
        SetDisableActivity target = this.target;
        // A second unbind finds target null and throws, so each binder can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field of the activity is set to null here, so any later access to them needs
        // a fresh binding.
        target.mToolbar = null;
        target.layout_disable_playtest = null;
        target.sw_disable_playtest = null;
        target.layout_disable_cheatmenu = null;
        target.sw_disable_cheatmenu = null;
        target.layout_disable_terminal = null;
        target.sw_disable_terminal = null;
        target.layout_disable_external_assets = null;
        target.sw_disable_external_assets = null;
        target.layout_disable_patch = null;
        target.sw_disable_patch = null;
        target.layout_disable_save = null;
        target.sw_disable_save = null;

        // Listeners are detached before the view references are dropped, so a late tap cannot
        // reach the unbound activity.
        playtestView.setOnClickListener(null);
        playtestView = null;
        cheatView.setOnClickListener(null);
        cheatView = null;
        terminalView.setOnClickListener(null);
        terminalView = null;
        externalAssetsView.setOnClickListener(null);
        externalAssetsView = null;
        patchView.setOnClickListener(null);
        patchView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }

    /**
     * The debouncing base class ignores repeat taps until it re-enables itself, so a double tap
     * toggles the switch's GlobalState flag only once.
     */
    private static class PlaytestClickListener extends DebouncingOnClickListener {

        private final SetDisableActivity target;

        PlaytestClickListener(SetDisableActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.onClick(view);
        }
    }

    /**
     * Forwards taps on the cheat switch to the activity, with the same debouncing as the other
     * switches.
     */
    private static class CheatClickListener extends DebouncingOnClickListener {

        private final SetDisableActivity target;

        CheatClickListener(SetDisableActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.onClick(view);
        }
    }

    /**
     * Forwards taps on the terminal switch to the activity's shared onClick.
     */
    private static class TerminalClickListener extends DebouncingOnClickListener {

        private final SetDisableActivity target;

        TerminalClickListener(SetDisableActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.onClick(view);
        }
    }

    /**
     * Forwards taps on the external assets switch to the activity's shared onClick.
     */
    private static class ExternalAssetsClickListener extends DebouncingOnClickListener {

        private final SetDisableActivity target;

        ExternalAssetsClickListener(SetDisableActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.onClick(view);
        }
    }

    /**
     * Forwards taps on the patch switch to the activity's shared onClick.
     */
    private static class PatchClickListener extends DebouncingOnClickListener {

        private final SetDisableActivity target;

        PatchClickListener(SetDisableActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.onClick(view);
        }
    }

    /**
     * Forwards taps on the save switch to the activity's shared onClick.
     */
    private static class SaveClickListener extends DebouncingOnClickListener {

        private final SetDisableActivity target;

        SaveClickListener(SetDisableActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.onClick(view);
        }
    }
}
