/*
 * Shows the UI settings screen: two switches plus choice rows for list type, display mode, icon
 * type and corner size, with values stored in LoginPrefs. init reads every stored value into the
 * views once initData has loaded the name arrays. onClick either writes a switch state straight
 * back or opens a dialog whose listener class receives this activity. The stored list type decides
 * which name array the icon type row uses, and the icon type decides whether the corner row is
 * shown.
 */
package com.ixlerio.app.module.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;
import app.setting.callbacks.AlertDismissListener;
import app.setting.callbacks.ErrorDismissListener;
import app.setting.callbacks.InfoDismissListener;
import app.setting.callbacks.WarningDismissListener;
import app.util.LoginPrefs;
import app.util.ResourceUtils;
import app.util.ToolbarHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;

public class UISettingActivity extends BaseActivity {

    @BindView(R.id.tv_display_mode) TextView tv_display_mode;
    @BindView(R.id.tv_list_type) TextView tv_list_type;
    @BindView(R.id.tv_icon_type) TextView tv_icon_type;
    @BindView(R.id.tv_icon_type_corner) TextView tv_icon_type_corner;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.sw_fps_meter) Switch sw_fps_meter;
    @BindView(R.id.sw_control_btn) Switch sw_control_btn;
    @BindView(R.id.layout_fps_meter) RelativeLayout layout_fps_meter;
    @BindView(R.id.layout_control_btn) RelativeLayout layout_control_btn;
    @BindView(R.id.layout_display_mode) RelativeLayout layout_display_mode;
    @BindView(R.id.layout_list_type) RelativeLayout layout_list_type;
    @BindView(R.id.layout_icon_type) RelativeLayout layout_icon_type;
    @BindView(R.id.layout_icon_type_corner) RelativeLayout layout_icon_type_corner;

    public static final int DEFAULT_INDEX= 0;
    /**
     * Self reference set in initData and passed as the Context for resource lookups.
     */
    public UISettingActivity activity;
    public String[] listTypeNames;
    public String[] displayModeNames;
    /**
     * Starts as icon_type_array and is replaced by cover_type_array in init whenever the list type
     * is not 0.
     */
    public String[] iconTypeNames;
    /**
     * These defaults match the fallbacks passed to LoginPrefs in init: list type 2, display mode 1
     * (DEFAULT_INDEX + 1), icon type 1 and corner 10.
     */
    public int listTypeIndex= 2;
    public int displayModeIndex= DEFAULT_INDEX +1;
    public int iconTypeIndex= 1;
    public int iconCorner= 10;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ui_setting;
    }

    @Override
    public final void initViews() {
        mToolbar.setTitle(R.string.ui_settings);
        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
        ToolbarHelper.setupStatusBar(this);
        ToolbarHelper.setupToolbar(this, mToolbar);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        activity= this;
        // The arrays must be loaded before init, which indexes them with the stored choices.
        listTypeNames =activity.getResources().getStringArray(R.array.list_type_array);
        displayModeNames= ResourceUtils.getStringArray(activity,R.array.display_mode_array);
        iconTypeNames= ResourceUtils.getStringArray(activity,R.array.icon_type_array);
        init();
    }

    public final void init() {
        boolean fpsMeterOn = LoginPrefs.getBoolean("FPS_METER_ON", true);
        sw_fps_meter.setChecked(fpsMeterOn);

        final boolean controlBtnOn = LoginPrefs.getBoolean("CONTROL_BTN_ON", true);
        sw_control_btn.setChecked(controlBtnOn);

        // Stored indices are used directly as positions in the name arrays.
        listTypeIndex = LoginPrefs.getInt("LIST_TYPE", 2);
        tv_list_type.setText(listTypeNames[listTypeIndex]);

        displayModeIndex = LoginPrefs.getInt("DISPLAY_MODE",
                DEFAULT_INDEX + 1);
        tv_display_mode.setText(displayModeNames[displayModeIndex]);

        iconTypeIndex= LoginPrefs.getInt("ICON_TYPE",1);
        // Example: list type 2 with a stored icon type of 3 and a three-entry cover array falls
        // back to index 1. With list type 0 the first icon array stays in use and the index is not
        // adjusted.
        if(listTypeIndex!=0){
            iconTypeNames= ResourceUtils.getStringArray(activity, R.array.cover_type_array);
            if(iconTypeIndex>=iconTypeNames.length){
                iconTypeIndex=1;
            }
        }
        tv_icon_type.setText(iconTypeNames[iconTypeIndex]);
        iconCorner= LoginPrefs.getInt("ICON_CORNER",10);
        // The corner row applies only to icon type 1; for any other type it is hidden and takes no
        // space.
        if(iconTypeIndex==1){
            layout_icon_type_corner.setVisibility(View.VISIBLE);
            tv_icon_type_corner.setText(iconCorner+"");
        }else{
            layout_icon_type_corner.setVisibility(View.GONE);
        }
    }

    /**
     * The switches are listed so that a tap stores their state; a switch has already toggled when
     * this runs, so isChecked gives the new value.
     */
    @OnClick({R.id.sw_control_btn,R.id.sw_fps_meter,
            R.id.layout_list_type,R.id.layout_display_mode,
            R.id.layout_icon_type,
            R.id.layout_icon_type_corner})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.sw_fps_meter:
                LoginPrefs.putBoolean("FPS_METER_ON", sw_fps_meter.isChecked());
                break;
            case R.id.sw_control_btn:
                LoginPrefs.putBoolean("CONTROL_BTN_ON", sw_control_btn.isChecked());
                break;
            case R.id.layout_list_type:{
                final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,
                        android.R.style.Theme_DeviceDefault_Dialog));
                builder.setTitle(getString(R.string.select_list_type));
                // The current index preselects the matching choice, and ListTypeClickListener gets
                // this activity to handle the pick.
                builder.setSingleChoiceItems(listTypeNames, listTypeIndex, new ListTypeClickListener(this));
                builder.setNegativeButton(getString(R.string.cancel), new AlertDismissListener());
                builder.show();
            }break;
            case R.id.layout_display_mode:{
                final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,
                        android.R.style.Theme_DeviceDefault_DayNight));
                builder.setTitle(getString(R.string.select_display_mode));
                final DisplayModeClickListener listener = new DisplayModeClickListener(this);
                builder.setSingleChoiceItems(displayModeNames, displayModeIndex, listener);
                builder.setNegativeButton(getString(R.string.cancel), new InfoDismissListener());
                builder.show();
            }break;
            case R.id.layout_icon_type:{
                final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,
                        android.R.style.Theme_DeviceDefault_Dialog));
                builder.setTitle(getString(R.string.select_icon_type));
                final IconTypeClickListener listener = new IconTypeClickListener(this);
                builder.setSingleChoiceItems(iconTypeNames, iconTypeIndex, listener);
                builder.setNegativeButton(getString(R.string.cancel), new WarningDismissListener());
                builder.show();
            }break;
            case R.id.layout_icon_type_corner:{
                final View source = getLayoutInflater().inflate(R.layout.layout_number_picker,null);
                final NumberPicker np = (NumberPicker)source.findViewById(R.id.np);
                // The picker allows 1 to 50 and starts at the current corner value;
                // CornerSizeClickListener receives the picker as well as this activity and runs on
                // OK.
                np.setMinValue(1);
                np.setMaxValue(50);
                np.setValue(iconCorner);

                final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,
                        android.R.style.Theme_DeviceDefault_Dialog));
                builder.setTitle(getString(R.string.select_rounded_corners));
                builder.setView(source);
                final CornerSizeClickListener dialogButtonListener= new CornerSizeClickListener(
                        this,
                        np);
                builder.setPositiveButton(R.string.ok, dialogButtonListener);
                builder.setNegativeButton(R.string.cancel, new ErrorDismissListener());
                builder.show();
            }break;
            default:
                break;
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The home arrow calls onBackPressed, and the event is still passed on to super, whose
        // result is returned.
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
