/*
 * Binds the views of AddLocalGameActivity into the activity's fields and sends their taps to it.
 * The constructor looks up each view by resource ID under a source view, casts it to the expected
 * type and stores it on the activity. For views that react to touch, it also installs a small
 * listener that forwards clicks to the activity's single onClick and long presses to its single
 * onLongClick. Views that carry listeners are also kept in this object's own fields, because
 * unbind clears the activity's fields first and still needs them to detach the listeners.
 * Construction must happen after the layout exists, and unbind may run only once per binding.
 */
package com.ixlerio.app.module.home.game.local;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Implements Unbinder, so the activity can keep this object and later release every binding
 * through unbind without knowing any of its fields. One instance serves one activity for one
 * bind-to-unbind cycle.
 */
public class AddLocalGameActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and cleared first thing in unbind, so
   * null here means the bindings are already gone and unbind must not run again.
   */
  public AddLocalGameActivity target;

  /**
   * Same view object as target.layout_path, held here as a plain View. This lets unbind still
   * reach it to remove both its listeners after the activity's own field has been set to null.
   */
  public View pathLayout;

  /**
   * Kept only for the arrow's click listener. The arrow has no long-press handler, so unbind
   * clears just one listener on it.
   */
  public View pathArrowView;

  public View saveLayout;

  public View overrideLayout;

  public View fontLayout;

  public View dependLayout;

  public View patchGroupLayout;

  public View disableLayout;

  public View handlerLayout;

  public View gamepadLayout;

  /**
   * Holds tv_language itself, the text view rather than its surrounding layout_language, because
   * only the text carries a click listener.
   */
  public View languageText;

  public View languageSearchView;

  public View engineLayout;

  public View folderAdvanceLayout;

  public View folderAdvanceArrowView;

  /**
   * Holds sw_nwjs. A Switch toggles its checked state inside performClick before the click
   * listener runs, so onClick sees the new state. A click dropped by the debounce still leaves the
   * switch toggled.
   */
  public View nwjsSwitch;

  public View downscaleTexturesSwitch;

  public View tilemapOrderSwitch;

  public View rendererLayout;

  public View orientationLayout;

  public View toleranceSwitch;

  public View dynamicInjectionSwitch;

  public View iconLayout;

  public View coverLayout;

  /**
   * Holds btn_submit, the last view wired in the constructor and the last one detached in unbind.
   */
  public View submitButton;

  @UiThread
  public AddLocalGameActivity_ViewBinding(AddLocalGameActivity target) {
    // Uses the window's decor view as the search root, so this must run after the content view is
    // set. If the layout is not in place yet, the first required lookup, the toolbar, throws
    // IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view that contains every required ID. If a view is missing or has the wrong
   * type, binding stops at that lookup. Earlier fields and listeners stay set, and later ones are
   * never touched.
   */
  @UiThread
  public AddLocalGameActivity_ViewBinding(AddLocalGameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one call. It throws IllegalStateException when the
    // ID is absent or the view is not a Toolbar, and the quoted description is the text that names
    // the culprit in that message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.layout_loading_indicator = Utils.findRequiredViewAsType(source, R.id.layout_loading_indicator, "field 'layout_loading_indicator'", RelativeLayout.class);
    target.loading_indicator = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'loading_indicator'", AVLoadingIndicatorView.class);
    target.loading_text = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loading_text'", TextView.class);
    target.layout_loading_indicator2 = Utils.findRequiredViewAsType(source, R.id.layout_loading_indicator2, "field 'layout_loading_indicator2'", RelativeLayout.class);
    target.loading_indicator2 = Utils.findRequiredViewAsType(source, R.id.loading_indicator2, "field 'loading_indicator2'", AVLoadingIndicatorView.class);
    target.loading_text2 = Utils.findRequiredViewAsType(source, R.id.loading_text2, "field 'loading_text2'", TextView.class);
    target.tv_path_title = Utils.findRequiredViewAsType(source, R.id.tv_path_title, "field 'tv_path_title'", TextView.class);
    target.tv_path = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tv_path'", TextView.class);
    target.et_url = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'et_url'", EditText.class);
    // Reused for every view that needs both a field and a listener. It is reassigned before each
    // group and never read across groups.
    View view;
    // The description names the field and both handler methods, so a missing layout_path is
    // reported as needed by all three.
    view = Utils.findRequiredView(source, R.id.layout_path, "field 'layout_path', method 'onClick', and method 'onLongClick'");
    // castView checks the view already found against RelativeLayout. Finding and casting in
    // separate steps lets the same View be stored both on the activity and in pathLayout.
    target.layout_path = Utils.castView(view, R.id.layout_path, "field 'layout_path'", RelativeLayout.class);
    pathLayout = view;
    // Each view gets its own listener instance, which holds the activity, not this binding. Every
    // click ends in target.onClick(view), and the activity can tell sources apart only by the view
    // passed in.
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.PathClickListener(target));
    // The long-press listener does not go through the click debounce, so a long press is delivered
    // even while a recent click is still blocking taps.
    view.setOnLongClickListener(new AddLocalGameActivity_ViewBinding.PathLongClickListener(target));
    // The arrow uses the same onClick as layout_path, so tapping either one reaches a single
    // method with a different view. The arrow has no long-press binding.
    view = Utils.findRequiredView(source, R.id.iv_path_arrow, "field 'iv_path_arrow' and method 'onClick'");
    target.iv_path_arrow = Utils.castView(view, R.id.iv_path_arrow, "field 'iv_path_arrow'", ImageView.class);
    pathArrowView = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.PathArrowClickListener(target));
    view = Utils.findRequiredView(source, R.id.layout_save, "field 'layout_save', method 'onClick', and method 'onLongClick'");
    target.layout_save = Utils.castView(view, R.id.layout_save, "field 'layout_save'", RelativeLayout.class);
    saveLayout = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.SaveClickListener(target));
    view.setOnLongClickListener(new AddLocalGameActivity_ViewBinding.SaveLongClickListener(target));
    // tv_save gets no listener of its own; only layout_save is wired for taps.
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_override, "field 'layout_override', method 'onClick', and method 'onLongClick'");
    target.layout_override = Utils.castView(view, R.id.layout_override, "field 'layout_override'", RelativeLayout.class);
    overrideLayout = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.OverrideClickListener(target));
    view.setOnLongClickListener(new AddLocalGameActivity_ViewBinding.OverrideLongClickListener(target));
    target.tv_override = Utils.findRequiredViewAsType(source, R.id.tv_override, "field 'tv_override'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_font, "field 'layout_font', method 'onClick', and method 'onLongClick'");
    target.layout_font = Utils.castView(view, R.id.layout_font, "field 'layout_font'", RelativeLayout.class);
    fontLayout = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.FontClickListener(target));
    view.setOnLongClickListener(new AddLocalGameActivity_ViewBinding.FontLongClickListener(target));
    target.tv_font = Utils.findRequiredViewAsType(source, R.id.tv_font, "field 'tv_font'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_depend, "field 'layout_depend', method 'onClick', and method 'onLongClick'");
    target.layout_depend = Utils.castView(view, R.id.layout_depend, "field 'layout_depend'", RelativeLayout.class);
    dependLayout = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.DependClickListener(target));
    view.setOnLongClickListener(new AddLocalGameActivity_ViewBinding.DependLongClickListener(target));
    target.tv_depend = Utils.findRequiredViewAsType(source, R.id.tv_depend, "field 'tv_depend'", TextView.class);
    // iv_depend_arrow is looked up without a listener, so unlike iv_path_arrow it is not wired to
    // onClick.
    target.iv_depend_arrow = Utils.findRequiredViewAsType(source, R.id.iv_depend_arrow, "field 'iv_depend_arrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_patch_group, "field 'layout_patch_group', method 'onClick', and method 'onLongClick'");
    target.layout_patch_group = Utils.castView(view, R.id.layout_patch_group, "field 'layout_patch_group'", RelativeLayout.class);
    patchGroupLayout = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.PatchGroupClickListener(target));
    view.setOnLongClickListener(new AddLocalGameActivity_ViewBinding.PatchGroupLongClickListener(target));
    target.tv_patch_group = Utils.findRequiredViewAsType(source, R.id.tv_patch_group, "field 'tv_patch_group'", TextView.class);
    target.iv_patch_group_arrow = Utils.findRequiredViewAsType(source, R.id.iv_patch_group_arrow, "field 'iv_patch_group_arrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_disable, "field 'layout_disable', method 'onClick', and method 'onLongClick'");
    target.layout_disable = Utils.castView(view, R.id.layout_disable, "field 'layout_disable'", RelativeLayout.class);
    disableLayout = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.DisableClickListener(target));
    view.setOnLongClickListener(new AddLocalGameActivity_ViewBinding.DisableLongClickListener(target));
    target.tv_disable = Utils.findRequiredViewAsType(source, R.id.tv_disable, "field 'tv_disable'", TextView.class);
    target.iv_disable_arrow = Utils.findRequiredViewAsType(source, R.id.iv_disable_arrow, "field 'iv_disable_arrow'", ImageView.class);
    // layout_handler and layout_gamepad are wired before their text and arrow views. The order has
    // no effect on the result because each lookup reads the source independently.
    view = Utils.findRequiredView(source, R.id.layout_handler, "field 'layout_handler', method 'onClick', and method 'onLongClick'");
    target.layout_handler = Utils.castView(view, R.id.layout_handler, "field 'layout_handler'", RelativeLayout.class);
    handlerLayout = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.HandlerClickListener(target));
    view.setOnLongClickListener(new AddLocalGameActivity_ViewBinding.HandlerLongClickListener(target));
    view = Utils.findRequiredView(source, R.id.layout_gamepad, "field 'layout_gamepad', method 'onClick', and method 'onLongClick'");
    target.layout_gamepad = Utils.castView(view, R.id.layout_gamepad, "field 'layout_gamepad'", RelativeLayout.class);
    gamepadLayout = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.GamepadClickListener(target));
    view.setOnLongClickListener(new AddLocalGameActivity_ViewBinding.GamepadLongClickListener(target));
    target.tv_handler = Utils.findRequiredViewAsType(source, R.id.tv_handler, "field 'tv_handler'", TextView.class);
    target.iv_handler_arrow = Utils.findRequiredViewAsType(source, R.id.iv_handler_arrow, "field 'iv_handler_arrow'", ImageView.class);
    target.tv_gamepad = Utils.findRequiredViewAsType(source, R.id.tv_gamepad, "field 'tv_gamepad'", TextView.class);
    // The name, version, author and social rows are bound as plain fields with no listeners, so
    // nothing here reports edits to their EditTexts.
    target.layout_name = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layout_name'", RelativeLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.iv_name_arrow = Utils.findRequiredViewAsType(source, R.id.iv_name_arrow, "field 'iv_name_arrow'", ImageView.class);
    target.layout_version = Utils.findRequiredViewAsType(source, R.id.layout_version, "field 'layout_version'", RelativeLayout.class);
    target.et_version = Utils.findRequiredViewAsType(source, R.id.et_version, "field 'et_version'", EditText.class);
    target.iv_version_arrow = Utils.findRequiredViewAsType(source, R.id.iv_version_arrow, "field 'iv_version_arrow'", ImageView.class);
    target.layout_author = Utils.findRequiredViewAsType(source, R.id.layout_author, "field 'layout_author'", RelativeLayout.class);
    target.et_author = Utils.findRequiredViewAsType(source, R.id.et_author, "field 'et_author'", EditText.class);
    target.iv_author_arrow = Utils.findRequiredViewAsType(source, R.id.iv_author_arrow, "field 'iv_author_arrow'", ImageView.class);
    target.layout_social = Utils.findRequiredViewAsType(source, R.id.layout_social, "field 'layout_social'", RelativeLayout.class);
    target.et_social = Utils.findRequiredViewAsType(source, R.id.et_social, "field 'et_social'", EditText.class);
    target.iv_social_arrow = Utils.findRequiredViewAsType(source, R.id.iv_social_arrow, "field 'iv_social_arrow'", ImageView.class);
    target.layout_language = Utils.findRequiredViewAsType(source, R.id.layout_language, "field 'layout_language'", RelativeLayout.class);
    // Here the clickable view is tv_language, not layout_language, which was bound just above
    // without a listener.
    view = Utils.findRequiredView(source, R.id.tv_language, "field 'tv_language' and method 'onClick'");
    target.tv_language = Utils.castView(view, R.id.tv_language, "field 'tv_language'", TextView.class);
    languageText = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.LanguageClickListener(target));
    // The search icon has its own listener instance, but the activity still receives it in the
    // same onClick, told apart by the view.
    view = Utils.findRequiredView(source, R.id.iv_language_search, "field 'iv_language_search' and method 'onClick'");
    target.iv_language_search = Utils.castView(view, R.id.iv_language_search, "field 'iv_language_search'", ImageView.class);
    languageSearchView = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.LanguageSearchClickListener(target));
    // The engine row takes plain clicks only. The renderer and orientation rows below are wired
    // the same way, with no long-press binding.
    view = Utils.findRequiredView(source, R.id.layout_engine, "field 'layout_engine' and method 'onClick'");
    target.layout_engine = Utils.castView(view, R.id.layout_engine, "field 'layout_engine'", RelativeLayout.class);
    engineLayout = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.EngineClickListener(target));
    target.tv_engine = Utils.findRequiredViewAsType(source, R.id.tv_engine, "field 'tv_engine'", TextView.class);
    // Both the folder-advance row and its arrow are clickable, the same arrangement as the path
    // row and its arrow.
    view = Utils.findRequiredView(source, R.id.layout_folder_advance, "field 'layout_folder_advance' and method 'onClick'");
    target.layout_folder_advance = Utils.castView(view, R.id.layout_folder_advance, "field 'layout_folder_advance'", RelativeLayout.class);
    folderAdvanceLayout = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.FolderAdvanceClickListener(target));
    view = Utils.findRequiredView(source, R.id.iv_folder_advance_arrow, "field 'iv_folder_advance_arrow' and method 'onClick'");
    target.iv_folder_advance_arrow = Utils.castView(view, R.id.iv_folder_advance_arrow, "field 'iv_folder_advance_arrow'", ImageView.class);
    folderAdvanceArrowView = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.FolderAdvanceArrowClickListener(target));
    target.layout_nwjs = Utils.findRequiredViewAsType(source, R.id.layout_nwjs, "field 'layout_nwjs'", RelativeLayout.class);
    // Switches are wired with click listeners, not checked-change listeners. onClick therefore
    // runs for taps and performClick calls, but not when code calls setChecked.
    view = Utils.findRequiredView(source, R.id.sw_nwjs, "field 'sw_nwjs' and method 'onClick'");
    target.sw_nwjs = Utils.castView(view, R.id.sw_nwjs, "field 'sw_nwjs'", Switch.class);
    nwjsSwitch = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.NwjsSwitchClickListener(target));
    // The surrounding layout is bound without a listener; only the switch inside it reaches
    // onClick.
    target.layout_downscale_large_textures = Utils.findRequiredViewAsType(source, R.id.layout_downscale_large_textures, "field 'layout_downscale_large_textures'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sw_downscale_large_textures, "field 'sw_downscale_large_textures' and method 'onClick'");
    target.sw_downscale_large_textures = Utils.castView(view, R.id.sw_downscale_large_textures, "field 'sw_downscale_large_textures'", Switch.class);
    downscaleTexturesSwitch = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.DownscaleTexturesClickListener(target));
    target.layout_fix_tilemap_order = Utils.findRequiredViewAsType(source, R.id.layout_fix_tilemap_order, "field 'layout_fix_tilemap_order'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sw_fix_tilemap_order, "field 'sw_fix_tilemap_order' and method 'onClick'");
    target.sw_fix_tilemap_order = Utils.castView(view, R.id.sw_fix_tilemap_order, "field 'sw_fix_tilemap_order'", Switch.class);
    tilemapOrderSwitch = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.TilemapOrderClickListener(target));
    view = Utils.findRequiredView(source, R.id.layout_renderer, "field 'layout_renderer' and method 'onClick'");
    target.layout_renderer = Utils.castView(view, R.id.layout_renderer, "field 'layout_renderer'", RelativeLayout.class);
    rendererLayout = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.RendererClickListener(target));
    target.tv_renderer = Utils.findRequiredViewAsType(source, R.id.tv_renderer, "field 'tv_renderer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_orientation, "field 'layout_orientation' and method 'onClick'");
    target.layout_orientation = Utils.castView(view, R.id.layout_orientation, "field 'layout_orientation'", RelativeLayout.class);
    orientationLayout = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.OrientationClickListener(target));
    target.tv_orientation = Utils.findRequiredViewAsType(source, R.id.tv_orientation, "field 'tv_orientation'", TextView.class);
    target.layout_tolerance = Utils.findRequiredViewAsType(source, R.id.layout_tolerance, "field 'layout_tolerance'", RelativeLayout.class);
    // The tolerance and dynamic-injection switches follow the same pattern: their layout is bound
    // for reference, and only the switch is wired.
    view = Utils.findRequiredView(source, R.id.sw_tolerance, "field 'sw_tolerance' and method 'onClick'");
    target.sw_tolerance = Utils.castView(view, R.id.sw_tolerance, "field 'sw_tolerance'", Switch.class);
    toleranceSwitch = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.ToleranceClickListener(target));
    target.layout_dynamic_injection = Utils.findRequiredViewAsType(source, R.id.layout_dynamic_injection, "field 'layout_dynamic_injection'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sw_dynamic_injection, "field 'sw_dynamic_injection' and method 'onClick'");
    target.sw_dynamic_injection = Utils.castView(view, R.id.sw_dynamic_injection, "field 'sw_dynamic_injection'", Switch.class);
    dynamicInjectionSwitch = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.DynamicInjectionClickListener(target));
    // The icon and cover rows take both click and long press, like the path row. Their image
    // views, bound right after them, have no listener.
    view = Utils.findRequiredView(source, R.id.layout_icon, "field 'layout_icon', method 'onClick', and method 'onLongClick'");
    target.layout_icon = Utils.castView(view, R.id.layout_icon, "field 'layout_icon'", RelativeLayout.class);
    iconLayout = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.IconClickListener(target));
    view.setOnLongClickListener(new AddLocalGameActivity_ViewBinding.IconLongClickListener(target));
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_cover, "field 'layout_cover', method 'onClick', and method 'onLongClick'");
    target.layout_cover = Utils.castView(view, R.id.layout_cover, "field 'layout_cover'", RelativeLayout.class);
    coverLayout = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.CoverClickListener(target));
    view.setOnLongClickListener(new AddLocalGameActivity_ViewBinding.CoverLongClickListener(target));
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    // A second click on btn_submit that is delivered before the library's posted debounce reset
    // runs is dropped, so it reaches onClick only once.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitButton = view;
    view.setOnClickListener(new AddLocalGameActivity_ViewBinding.SubmitClickListener(target));
  }

  /**
   * Clears the activity's fields first, then detaches listeners through this object's own view
   * fields; that second step is why those fields exist.
   */
  @Override
  @CallSuper
  public final void unbind() {
    // Copied to a local variable so the field can be nulled before the activity's fields are
    // cleared.
    AddLocalGameActivity target = this.target;
    // A second call finds null here and throws. Without this check, the first field write on the
    // null target would fail with a NullPointerException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as released from this point on and any repeat call
    // stops at the check above.
    this.target = null;

    // Nulls every view field the constructor set on the activity. After unbind the activity holds
    // no views, and reading any of these fields yields null.
    target.mToolbar = null;
    target.layout_loading_indicator = null;
    target.loading_indicator = null;
    target.loading_text = null;
    target.layout_loading_indicator2 = null;
    target.loading_indicator2 = null;
    target.loading_text2 = null;
    target.tv_path_title = null;
    target.tv_path = null;
    target.et_url = null;
    target.layout_path = null;
    target.iv_path_arrow = null;
    target.layout_save = null;
    target.tv_save = null;
    target.layout_override = null;
    target.tv_override = null;
    target.layout_font = null;
    target.tv_font = null;
    target.layout_depend = null;
    target.tv_depend = null;
    target.iv_depend_arrow = null;
    target.layout_patch_group = null;
    target.tv_patch_group = null;
    target.iv_patch_group_arrow = null;
    target.layout_disable = null;
    target.tv_disable = null;
    target.iv_disable_arrow = null;
    target.layout_handler = null;
    target.layout_gamepad = null;
    target.tv_handler = null;
    target.iv_handler_arrow = null;
    target.tv_gamepad = null;
    target.layout_name = null;
    target.et_name = null;
    target.iv_name_arrow = null;
    target.layout_version = null;
    target.et_version = null;
    target.iv_version_arrow = null;
    target.layout_author = null;
    target.et_author = null;
    target.iv_author_arrow = null;
    target.layout_social = null;
    target.et_social = null;
    target.iv_social_arrow = null;
    target.layout_language = null;
    target.tv_language = null;
    target.iv_language_search = null;
    target.layout_engine = null;
    target.tv_engine = null;
    target.layout_folder_advance = null;
    target.iv_folder_advance_arrow = null;
    target.layout_nwjs = null;
    target.sw_nwjs = null;
    target.layout_downscale_large_textures = null;
    target.sw_downscale_large_textures = null;
    target.layout_fix_tilemap_order = null;
    target.sw_fix_tilemap_order = null;
    target.layout_renderer = null;
    target.tv_renderer = null;
    target.layout_orientation = null;
    target.tv_orientation = null;
    target.layout_tolerance = null;
    target.sw_tolerance = null;
    target.layout_dynamic_injection = null;
    target.sw_dynamic_injection = null;
    target.layout_icon = null;
    target.iv_icon = null;
    target.layout_cover = null;
    target.iv_cover = null;
    target.btn_submit = null;

    // Detaches listeners through the views kept by this object, because the activity's copies are
    // already null. After removal, taps on these views no longer reach onClick or onLongClick.
    pathLayout.setOnClickListener(null);
    // Every view given a long-press listener in the constructor needs a matching removal here.
    // Otherwise that listener keeps pointing at the activity for as long as the view lives.
    pathLayout.setOnLongClickListener(null);
    // Nulled after detaching, so this object stops referencing the view as well.
    pathLayout = null;
    pathArrowView.setOnClickListener(null);
    pathArrowView = null;
    saveLayout.setOnClickListener(null);
    saveLayout.setOnLongClickListener(null);
    saveLayout = null;
    overrideLayout.setOnClickListener(null);
    overrideLayout.setOnLongClickListener(null);
    overrideLayout = null;
    fontLayout.setOnClickListener(null);
    fontLayout.setOnLongClickListener(null);
    fontLayout = null;
    dependLayout.setOnClickListener(null);
    dependLayout.setOnLongClickListener(null);
    dependLayout = null;
    patchGroupLayout.setOnClickListener(null);
    patchGroupLayout.setOnLongClickListener(null);
    patchGroupLayout = null;
    disableLayout.setOnClickListener(null);
    disableLayout.setOnLongClickListener(null);
    disableLayout = null;
    handlerLayout.setOnClickListener(null);
    handlerLayout.setOnLongClickListener(null);
    handlerLayout = null;
    gamepadLayout.setOnClickListener(null);
    gamepadLayout.setOnLongClickListener(null);
    gamepadLayout = null;
    // Views wired for click only need a single removal before their field is nulled.
    languageText.setOnClickListener(null);
    languageText = null;
    languageSearchView.setOnClickListener(null);
    languageSearchView = null;
    engineLayout.setOnClickListener(null);
    engineLayout = null;
    folderAdvanceLayout.setOnClickListener(null);
    folderAdvanceLayout = null;
    folderAdvanceArrowView.setOnClickListener(null);
    folderAdvanceArrowView = null;
    nwjsSwitch.setOnClickListener(null);
    nwjsSwitch = null;
    downscaleTexturesSwitch.setOnClickListener(null);
    downscaleTexturesSwitch = null;
    tilemapOrderSwitch.setOnClickListener(null);
    tilemapOrderSwitch = null;
    rendererLayout.setOnClickListener(null);
    rendererLayout = null;
    orientationLayout.setOnClickListener(null);
    orientationLayout = null;
    toleranceSwitch.setOnClickListener(null);
    toleranceSwitch = null;
    dynamicInjectionSwitch.setOnClickListener(null);
    dynamicInjectionSwitch = null;
    iconLayout.setOnClickListener(null);
    iconLayout.setOnLongClickListener(null);
    iconLayout = null;
    coverLayout.setOnClickListener(null);
    coverLayout.setOnLongClickListener(null);
    coverLayout = null;
    // Last removal. After this the binding holds no views and no activity.
    submitButton.setOnClickListener(null);
    submitButton = null;
  }

  /**
   * Static nested class, so it holds no reference to the binding object. After unbind() it keeps
   * only the activity, and only until the view drops it. All click listeners here extend
   * DebouncingOnClickListener and put their work in doClick rather than overriding onClick.
   */
  private static class PathClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    PathClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    /**
     * Runs only when the library lets the click through. The clicked view is passed to the
     * activity unchanged.
     */
    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Long-press listeners implement View.OnLongClickListener directly and do not go through
   * DebouncingOnClickListener.
   */
  private static class PathLongClickListener implements View.OnLongClickListener {
    private final AddLocalGameActivity target;

    PathLongClickListener(AddLocalGameActivity target) {
      this.target = target;
    }

    @Override
    public boolean onLongClick(View view) {
      // If the activity returns true, the press counts as handled and the release is not also
      // delivered as a click. If it returns false, that click still goes through to
      // PathClickListener.
      return target.onLongClick(view);
    }
  }

  /**
   * Same forwarding as PathClickListener. It exists separately only so each view has its own
   * listener instance. The classes below that extend DebouncingOnClickListener differ only in name.
   */
  private static class PathArrowClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    PathArrowClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Installed only on layout_save by the constructor, one instance for that one view.
   */
  private static class SaveClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    SaveClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Paired with SaveClickListener on layout_save. The activity receives layout_save as the view,
   * and the same onLongClick serves every row that takes a long press.
   */
  private static class SaveLongClickListener implements View.OnLongClickListener {
    private final AddLocalGameActivity target;

    SaveLongClickListener(AddLocalGameActivity target) {
      this.target = target;
    }

    @Override
    public boolean onLongClick(View view) {
      return target.onLongClick(view);
    }
  }

  /**
   * Installed only on layout_override.
   */
  private static class OverrideClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    OverrideClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Long-press counterpart for layout_override. It forwards the activity's boolean result
   * unchanged as the handled flag.
   */
  private static class OverrideLongClickListener implements View.OnLongClickListener {
    private final AddLocalGameActivity target;

    OverrideLongClickListener(AddLocalGameActivity target) {
      this.target = target;
    }

    @Override
    public boolean onLongClick(View view) {
      return target.onLongClick(view);
    }
  }

  /**
   * Installed only on layout_font.
   */
  private static class FontClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    FontClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Long-press counterpart for layout_font. It is not debounced, so it is unaffected by recent
   * clicks.
   */
  private static class FontLongClickListener implements View.OnLongClickListener {
    private final AddLocalGameActivity target;

    FontLongClickListener(AddLocalGameActivity target) {
      this.target = target;
    }

    @Override
    public boolean onLongClick(View view) {
      return target.onLongClick(view);
    }
  }

  /**
   * Installed only on layout_depend. Its arrow, iv_depend_arrow, has no listener.
   */
  private static class DependClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    DependClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Long-press counterpart for layout_depend.
   */
  private static class DependLongClickListener implements View.OnLongClickListener {
    private final AddLocalGameActivity target;

    DependLongClickListener(AddLocalGameActivity target) {
      this.target = target;
    }

    @Override
    public boolean onLongClick(View view) {
      return target.onLongClick(view);
    }
  }

  /**
   * Installed only on layout_patch_group.
   */
  private static class PatchGroupClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    PatchGroupClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Long-press counterpart for layout_patch_group.
   */
  private static class PatchGroupLongClickListener implements View.OnLongClickListener {
    private final AddLocalGameActivity target;

    PatchGroupLongClickListener(AddLocalGameActivity target) {
      this.target = target;
    }

    @Override
    public boolean onLongClick(View view) {
      return target.onLongClick(view);
    }
  }

  /**
   * Installed only on layout_disable.
   */
  private static class DisableClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    DisableClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Long-press counterpart for layout_disable.
   */
  private static class DisableLongClickListener implements View.OnLongClickListener {
    private final AddLocalGameActivity target;

    DisableLongClickListener(AddLocalGameActivity target) {
      this.target = target;
    }

    @Override
    public boolean onLongClick(View view) {
      return target.onLongClick(view);
    }
  }

  /**
   * Installed only on layout_handler.
   */
  private static class HandlerClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    HandlerClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Long-press counterpart for layout_handler.
   */
  private static class HandlerLongClickListener implements View.OnLongClickListener {
    private final AddLocalGameActivity target;

    HandlerLongClickListener(AddLocalGameActivity target) {
      this.target = target;
    }

    @Override
    public boolean onLongClick(View view) {
      return target.onLongClick(view);
    }
  }

  /**
   * Installed only on layout_gamepad.
   */
  private static class GamepadClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    GamepadClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Long-press counterpart for layout_gamepad, the last of the row long-press listeners before the
   * icon and cover rows.
   */
  private static class GamepadLongClickListener implements View.OnLongClickListener {
    private final AddLocalGameActivity target;

    GamepadLongClickListener(AddLocalGameActivity target) {
      this.target = target;
    }

    @Override
    public boolean onLongClick(View view) {
      return target.onLongClick(view);
    }
  }

  /**
   * Installed on tv_language, the text view, not its surrounding layout.
   */
  private static class LanguageClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    LanguageClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Installed only on iv_language_search.
   */
  private static class LanguageSearchClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    LanguageSearchClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Installed only on layout_engine. The engine row has no long-press counterpart.
   */
  private static class EngineClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    EngineClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Installed only on layout_folder_advance.
   */
  private static class FolderAdvanceClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    FolderAdvanceClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Installed only on iv_folder_advance_arrow, so the arrow and its row both reach onClick.
   */
  private static class FolderAdvanceArrowClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    FolderAdvanceArrowClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Installed only on sw_nwjs. By the time doClick runs, the switch has already flipped its
   * checked state.
   */
  private static class NwjsSwitchClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    NwjsSwitchClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Installed only on sw_downscale_large_textures.
   */
  private static class DownscaleTexturesClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    DownscaleTexturesClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Installed only on sw_fix_tilemap_order.
   */
  private static class TilemapOrderClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    TilemapOrderClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Installed only on layout_renderer.
   */
  private static class RendererClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    RendererClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Installed only on layout_orientation.
   */
  private static class OrientationClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    OrientationClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Installed only on sw_tolerance.
   */
  private static class ToleranceClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    ToleranceClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Installed only on sw_dynamic_injection.
   */
  private static class DynamicInjectionClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    DynamicInjectionClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Installed only on layout_icon.
   */
  private static class IconClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    IconClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Long-press counterpart for layout_icon.
   */
  private static class IconLongClickListener implements View.OnLongClickListener {
    private final AddLocalGameActivity target;

    IconLongClickListener(AddLocalGameActivity target) {
      this.target = target;
    }

    @Override
    public boolean onLongClick(View view) {
      return target.onLongClick(view);
    }
  }

  /**
   * Installed only on layout_cover.
   */
  private static class CoverClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    CoverClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Long-press counterpart for layout_cover, the last long-press listener the constructor
   * installs.
   */
  private static class CoverLongClickListener implements View.OnLongClickListener {
    private final AddLocalGameActivity target;

    CoverLongClickListener(AddLocalGameActivity target) {
      this.target = target;
    }

    @Override
    public boolean onLongClick(View view) {
      return target.onLongClick(view);
    }
  }

  /**
   * Installed only on btn_submit. Like every class above, it keeps the activity alive as long as
   * the button holds it, which is why unbind removes it.
   */
  private static class SubmitClickListener extends DebouncingOnClickListener {
    private final AddLocalGameActivity target;

    SubmitClickListener(AddLocalGameActivity target) {
      super();
      this.target = target;
    }

    public void doClick(View view) {
      target.onClick(view);
    }
  }
}
