/*
 * Lets the user draw a gesture for one name and save it to the shared gestures file. An intent
 * extra picks the mode. A GestureEntity means edit, with the name fixed and the old gesture shown;
 * null means add, where tapping the name row offers only names with no saved gesture. Submitting
 * needs a chosen name and a non-null newGesture. It writes the file, leaves the result in
 * GlobalState.gesture and gestureSaved for GestureActivity.onResume, then finishes.
 */
package com.ixlerio.app.module.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.gesture.GestureEntity;
import com.wang.avi.AVLoadingIndicatorView;

import app.base.BaseActivity;
import app.setting.callbacks.CancelClickListener;
import app.state.GlobalState;
import app.util.SnackbarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GestureEditActivity extends BaseActivity {

    public static final int defaultValue = 0;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_gesture_name)
    TextView tv_gesture_name;
    @BindView(R.id.iv_gesture_name_arrow)
    ImageView iv_gesture_name_arrow;
    @BindView(R.id.layout_gesture_name)
    RelativeLayout layout_gesture_name;
    @BindView(R.id.iv_gesture_old)
    ImageView iv_gesture_old;
    @BindView(R.id.layout_gesture_old)
    RelativeLayout layout_gesture_old;
    @BindView(R.id.iv_gesture_new)
    ImageView iv_gesture_new;
    @BindView(R.id.layout_gesture_new)
    RelativeLayout layout_gesture_new;
    @BindView(R.id.gestureOverlayView)
    GestureOverlayView gestureOverlayView;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.layout_loading_indicator)
    RelativeLayout layout_loading_indicator;
    @BindView(R.id.loading_indicator)
    AVLoadingIndicatorView loading_indicator;
    @BindView(R.id.loading_text)
    TextView loading_text;

    public String[] gestureNames;
    public GestureLibrary gestureLibrary;
    /**
     * Index into gestureNames whose decimal string becomes the saved entry name.
     */
    public int selectedIndex = defaultValue;
    public GestureEntity editingEntity;
    public Gesture newGesture = null;
    /**
     * -1 means no name has been chosen, and submit rejects it; it is also the dialog's preselected
     * item, where -1 selects none.
     */
    public int checkedIndex = -1;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_gesture_edit;
    }

    @Override
    public final void initViews() {
        if (editingEntity != null) {
            mToolbar.setTitle(getString(R.string.gesture_edit));
        } else {
            mToolbar.setTitle(getString(R.string.gesture_add));
        }
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void initData(Bundle savedInstanceState) {
        layout_loading_indicator.setVisibility(View.GONE);
        loading_indicator.hide();
        loading_text.setText("");

        if (TextUtils.isEmpty("")) {
            loading_text.setVisibility(View.GONE);
        } else {
            loading_text.setVisibility(View.VISIBLE);
        }

        gestureNames = getResources().getStringArray(R.array.gesture_name_array);
        // Same file path as GestureActivity, so both see the same entries.
        gestureLibrary = GestureLibraries.fromFile(getExternalFilesDir(null) + "/gestures");

        tv_gesture_name.setText("");
        iv_gesture_old.setImageResource(0);
        iv_gesture_new.setImageResource(0);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key also yields null here, so extras without it give add mode as well.
            editingEntity = extras.getParcelable("extra_local_game_bean");

            if (editingEntity != null) {
                iv_gesture_name_arrow.setVisibility(View.GONE);
                // The name is parsed back to its index, and checkedIndex is set too, so submit
                // passes without the picker, which edit mode never attaches.
                selectedIndex = Integer.parseInt(editingEntity.name);
                checkedIndex = selectedIndex;
                tv_gesture_name.setText(gestureNames[selectedIndex]);
                // The old gesture is drawn at 160 by 90 pixels with an 8 pixel inset.
                Bitmap bitmap = editingEntity.gesture.toBitmap(160, 90, 8, getResources().getColor(R.color.colorAccent));
                iv_gesture_old.setImageBitmap(bitmap);
            } else {
                layout_gesture_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        final List<String> list = Arrays.asList(GestureEditActivity.this.gestureNames);
                        final ArrayList<String> gestureList = new ArrayList<String>(list);
                        final ArrayList<String> gestureKeys = new ArrayList<String>();
                        int numDeleted = 0;
                        // Reloaded on each tap, so gestures saved since the screen opened are left
                        // out.
                        gestureLibrary.load();
                        String[] entries = gestureLibrary.getGestureEntries().toArray(new String[0]);
                        // offer only the names that have no saved gesture yet
                        for (int i = 0; i < gestureNames.length; i++) {
                            // numDeleted shifts the removal index to account for earlier removals.
                            // With five names and entries "1" and "3", index 1 is removed, then
                            // index 3 - 1 = 2. That leaves names 0, 2 and 4 with keys "0", "2" and
                            // "4", so each dialog position matches the key at the same position.
                            if (gestureLibrary.getGestureEntries().contains("" + i)) {
                                gestureList.remove(i - numDeleted);
                                numDeleted++;
                            } else {
                                gestureKeys.add("" + i);
                            }
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                new ContextThemeWrapper(GestureEditActivity.this, android.R.style.Theme_DeviceDefault_Dialog));
                        builder.setTitle(GestureEditActivity.this.getString(R.string.gesture_name_select));
                        // gestureKeys lines up with the shown items position by position and is
                        // handed to the selection listener.
                        builder.setSingleChoiceItems(gestureList.toArray(new String[0]), checkedIndex,
                                new GestureNameSelectListener(GestureEditActivity.this, gestureKeys)
                        );
                        builder.setNegativeButton(GestureEditActivity.this.getString(R.string.cancel), new CancelClickListener());

                        AlertDialog d = builder.create();
                        d.show();
                    }
                });

            }
        }


        gestureOverlayView.setGestureColor(getResources().getColor(R.color.colorPrimary));
        gestureOverlayView.setGestureStrokeWidth(5);
        gestureOverlayView.setFadeOffset(200);

        // One-slot final array that GestureEditListener can change in place across its callbacks.
        final boolean[] done = {false};

        gestureOverlayView.addOnGestureListener(new GestureEditListener(this, done));
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            String _content = getString(R.string.gesture_name_can_not_be_empty);
            // No name has been picked, so a snackbar asks for one and nothing is saved.
            if (checkedIndex == -1) {
                SnackbarUtil.showSnackbar(-1, _content, btn_submit);
                return;
            }
            if (newGesture != null) {

                // removeEntry drops every gesture under the name before the new one is added, so
                // after save the entry holds only the new gesture. If the file will not load,
                // nothing is written, but the result is still handed back.
                if (editingEntity != null) {
                    if (gestureLibrary.load()) {
                        gestureLibrary.removeEntry(editingEntity.name);
                        gestureLibrary.addGesture(editingEntity.name, newGesture);
                        gestureLibrary.save();
                    }
                    // true tells GestureActivity to replace the row that has this name.
                    GlobalState.gestureSaved = true;
                    GlobalState.gesture = new GestureEntity(selectedIndex + "", newGesture);
                } else {
                    // In add mode the gesture is written when the file loads or when the file does
                    // not exist yet, in which case save creates it.
                    if (gestureLibrary.load() || !new File(getExternalFilesDir(null) + "/gestures").exists()) {
                        gestureLibrary.addGesture(selectedIndex + "", newGesture);
                        gestureLibrary.save();
                    }
                    // false tells GestureActivity to insert a new row at the position its name
                    // gives.
                    GlobalState.gestureSaved = false;
                    GlobalState.gesture = new GestureEntity(selectedIndex + "", newGesture);
                }

                // Finishing returns to GestureActivity, whose onResume consumes the GlobalState
                // result.
                GestureEditActivity.this.finish();
            } else {
                SnackbarUtil.showSnackbar(-1, getString(R.string.gesture_new_can_not_be_empty), btn_submit);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home acts as back and consumes the event here instead of passing it to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
