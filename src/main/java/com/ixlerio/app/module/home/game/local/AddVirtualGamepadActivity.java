/*
 * Collects one virtual-gamepad entry on a form. initData fills the form from an entity passed in
 * the intent, or with defaults whose sort value comes from a passed list size. It also builds a
 * display name for each stored input-control profile and marks the profile that the edited entity
 * already uses. Tapping the gamepad row opens a single-choice list of those names. Submitting
 * checks the title and the chosen profile, builds a new entity and closes. Whether patchGroup is
 * null is what initData, initViews and onClick check to tell editing from adding.
 */
package com.ixlerio.app.module.home.game.local;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.InputControlProfileEntity;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;

import app.base.BaseActivity;
import app.dialogs.DismissDialogClickListenerF;
import app.state.GlobalState;
import profiles.InputControlProfileManager;
import app.util.StorageUtils;
import app.util.ToastPoster;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Form for adding or editing a virtual-gamepad entry. If EXTRA_LOCAL_GAME_PATCH_GROUP holds an
 * entity, that entity is edited; otherwise a new one is built. The result goes back through
 * GlobalState.editedGamepad, not through an activity result.
 */
public class AddVirtualGamepadActivity extends BaseActivity {
    /**
     * Set to this in initData and used as the Context for the profile manager and the storage
     * helper.
     */
    public AddVirtualGamepadActivity activity;

    @BindView(R.id.btn_submit)
    Button btn_submit;
    /**
     * Non-null only when an entity came in the intent; set in initData.
     */
    public InputControlProfileEntity patchGroup;

    @BindView(R.id.et_author)
    EditText et_author;

    @BindView(R.id.et_description)
    EditText et_description;

    @BindView(R.id.et_sort)
    EditText et_sort;

    @BindView(R.id.et_title)
    EditText et_title;

    @BindView(R.id.layout_virtual_gamepad)
    RelativeLayout layout_virtual_gamepad;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Display names in the same order as profiles, so an index into one is also an index into the
     * other.
     */
    public String[] profileNames;

    @BindView(R.id.sw)
    Switch sw;

    @BindView(R.id.tv_virtual_gamepad)
    TextView tv_virtual_gamepad;
    public ArrayList<InputControlProfile> profiles = new ArrayList<>();
    public boolean switchOn = false;
    /**
     * Index into profiles of the chosen profile. -1 means none, which blocks submit and leaves no
     * row checked in the picker.
     */
    public int selectedIndex = -1;
    public String author = "";
    public String title = "";
    public String description = "";
    public int sort = 0;
    /**
     * Position of the edited entry as passed by the caller; copied to
     * GlobalState.editedGamepadIndex on submit when editing.
     */
    public int position = -1;

    @Override // app.base.BaseActivity
    public final int getLayoutId() {
        return R.layout.activity_add_virtual_gamepad;
    }

    @Override // app.base.BaseActivity
    @SuppressLint("SetTextI18n")
    public final void initData(Bundle savedInstanceState) {
        this.activity = this;
        // The widgets are reset first, so a missing bundle or an extra that is not an entity still
        // leaves a consistent blank form.
        this.sw.setChecked(this.switchOn);
        this.et_sort.setText("0");
        this.et_author.setText("");
        this.et_title.setText("");
        this.et_description.setText("");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // start always puts this key, but in add mode its value is null; the instanceof check
            // then fails and patchGroup stays null.
            Serializable obj = bundle.getSerializable("EXTRA_LOCAL_GAME_PATCH_GROUP");
            if (obj instanceof InputControlProfileEntity) {
                this.patchGroup = (InputControlProfileEntity) obj;
            }
            if (this.patchGroup != null) {
                this.btn_submit.setText(R.string.edit);
                this.position = bundle.getInt("EXTRA_LOCAL_GAME_PATCH_POSITION");
                boolean z6 = this.patchGroup.enable;
                this.switchOn = z6;
                this.sw.setChecked(z6);
                this.et_sort.setText("" + this.patchGroup.sort);
                this.et_author.setText(this.patchGroup.author);
                this.et_title.setText(this.patchGroup.title);
                this.et_description.setText(this.patchGroup.description);
            } else {
                int mPatchSize = bundle.getInt("EXTRA_LOCAL_GAME_PATCH_SIZE");
                // Add mode proposes a sort value ten past the existing entries. With a size of 3
                // the field shows (3+1)*10 = 40; if the key is absent getInt gives 0, which shows
                // 10.
                this.et_sort.setText("" + ((mPatchSize + 1) * 10));
            }
        }
        InputControlProfileManager profileManager = new InputControlProfileManager(this.activity);
        this.profiles = profileManager.getProfiles();
        ArrayList<Integer> recentProfileIds = StorageUtils.loadIdList(this.activity);
        ArrayList<String> names = new ArrayList<>();
        int profileSize = this.profiles.size();
        for (int i6 = 0; i6 < profileSize; i6++) {
            InputControlProfile profile = this.profiles.get(i6);
            String name = profile.name;
            int profileId = profile.id;
            // A profile whose id is in the stored id list gets a prefix numbered by its 1-based
            // place in that list, so an id at index 0 is labelled with 1 before its name.
            if (recentProfileIds.contains(Integer.valueOf(profileId))) {
                name = getString(R.string.default_profile, new Object[]{Integer.valueOf(recentProfileIds.indexOf(Integer.valueOf(profileId)) + 1)}) + " " + name;
            }
            names.add(name);
            InputControlProfileEntity inputControlProfileEntity = this.patchGroup;
            // Matching is by profile id. If the edited entity's profile is no longer stored,
            // selectedIndex stays -1 and the row text is left unchanged.
            if (inputControlProfileEntity != null && inputControlProfileEntity.profileId == profileId) {
                this.selectedIndex = i6;
                this.tv_virtual_gamepad.setText(name);
            }
        }
        this.profileNames = (String[]) names.toArray(new String[0]);
    }

    @Override // app.base.BaseActivity
    public final void initViews() {
        // Reads patchGroup, so the edit title shows only if initData has already run.
        this.mToolbar.setTitle(this.patchGroup != null ? R.string.edit_virtual_gamepad : R.string.add_virtual_gamepad);
        setSupportActionBar(this.mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override // app.base.BaseActivity, android.app.Activity
    public final void onResume() {
        super.onResume();
    }

    @OnClick({R.id.sw, R.id.btn_submit, R.id.layout_virtual_gamepad})
    public void onClick(View view) {
        int id = view.getId();
        // Three ids share this handler. The switch only records its new state, the row opens the
        // picker, and the submit button falls through to the code after these nested checks.
        if (id != R.id.btn_submit) {
            if (id != R.id.layout_virtual_gamepad) {
                if (id != R.id.sw) {
                    return;
                }
                this.switchOn = this.sw.isChecked();
                return;
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
                builder.setTitle(getString(R.string.game_virtual_gamepad_select));
                // The current selectedIndex is pre-checked. Picking a row is handled by
                // VirtualGamepadSelectListener, which is given this activity.
                builder.setSingleChoiceItems(this.profileNames, this.selectedIndex, new VirtualGamepadSelectListener(this));
                builder.setNegativeButton(getString(R.string.cancel), new DismissDialogClickListenerF());
                builder.show();
                return;
            }
        }
        if (TextUtils.isEmpty(this.et_title.getText().toString())) {
            this.et_title.requestFocus();
            this.et_title.setError(getString(R.string.virtual_gamepad_title_can_not_be_empty));
            return;
        }
        // These global flags are set before the sort and profile checks, so they are already set
        // even when a later check shows a toast and the form stays open.
        if (this.patchGroup != null) {
            GlobalState.gamepadEdited = true;
            GlobalState.editedGamepadIndex = this.position;
        }
        String sort = this.et_sort.getText().toString();
        // Only plain digits are parsed, so "-5", "12a" or a blank field give 0. A digit string too
        // large for an int, such as "99999999999", passes the pattern but throws, and also gives
        // 0.
        if (sort.matches("\\d+")) {
            try {
                this.sort = Integer.parseInt(sort);
            } catch (NumberFormatException e) {
                this.sort = 0;
            }
        } else {
            this.sort = 0;
        }
        this.author = this.et_author.getText().toString();
        // Newlines are stripped from the title only; the author and description are kept as typed.
        this.title = this.et_title.getText().toString().replace("\n", "");
        this.description = this.et_description.getText().toString();
        if (this.selectedIndex == -1) {
            ToastPoster.showLongToastRes(R.string.no_input_control_profile_selected);
        } else {
            // Builds a fresh entity from the form instead of changing patchGroup. The stored
            // profile id is looked up through selectedIndex.
            if (!this.profiles.isEmpty()) {
                GlobalState.editedGamepad = new InputControlProfileEntity(this.switchOn, this.sort, this.profiles.get(this.selectedIndex).id, this.author, this.title, this.description);
                finish();
                return;
            }
            ToastPoster.showLongToastRes(R.string.no_input_control_profile_available);
        }
    }

    @Override // android.app.Activity
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the item with this id is handled here, by going back; every other item goes to the
        // superclass.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    /**
     * entity may be null for add mode. run is stored as the list size from which initData derives
     * the default sort value.
     */
    public static void start(Activity context, InputControlProfileEntity entity, int position, int run) {
        Intent intent = new Intent(context, AddVirtualGamepadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_LOCAL_GAME_PATCH_GROUP", entity);
        bundle.putInt("EXTRA_LOCAL_GAME_PATCH_POSITION", position);
        bundle.putInt("EXTRA_LOCAL_GAME_PATCH_SIZE", run);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
