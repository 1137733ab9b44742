/*
 * Shows a form for creating or editing a patch group, using the same enable, engine, sort and text
 * fields as AddPatchActivity but with no file or pattern. launch passes an optional existing
 * PatchGroupEntity, its position and the group count, and initData fills the form from them. On
 * submit only the title is required; the group's existing patch list is carried over when editing.
 * A new PatchGroupEntity then goes to GlobalState.currentGroup before the screen finishes, with
 * GlobalState.patchGroupEdited and groupIndex set only when editing.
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

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.patch.PatchEntity;
import com.ixlerio.app.entity.patch.PatchGroupEntity;

import app.dialogs.DismissButtonListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.state.GlobalState;

public class AddPatchGroupActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.sw)
    Switch sw;

    @BindView(R.id.layout_engine)
    RelativeLayout layout_engine;

    @BindView(R.id.tv_engine)
    TextView tv_engine;

    @BindView(R.id.et_sort)
    EditText et_sort;

    @BindView(R.id.et_engine_version)
    EditText et_engine_version;

    @BindView(R.id.et_author)
    EditText et_author;

    @BindView(R.id.et_title)
    EditText et_title;

    @BindView(R.id.et_description)
    EditText et_description;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    public boolean enabled = false; //是否启用
    public int engineIndex = 0; //当前引擎索引
    public String engineVersion = ""; //引擎版本
    public String author = ""; //作者
    public String title = ""; //补丁标题(名称)
    public int sort = 0; //排序
    public String[] engineNames;

    /**
     * Stays -1 for a new group, and is copied to GlobalState.groupIndex only when editing.
     */
    public int patchPosition = -1; //当前编辑的第几个patch
    /**
     * A new group is saved with this empty list. When editing, it is replaced by the existing
     * group's patches, so patches are never changed on this screen.
     */
    public List<PatchEntity> patches = new ArrayList<>();


    /**
     * Non-null only when the extras carried a PatchGroupEntity, which switches the button label
     * and submit into edit mode.
     */
    public PatchGroupEntity patchGroup;


    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_patch_group;
    }

    @Override
    public final void initViews() {

        if (patchGroup != null) {
            mToolbar.setTitle(R.string.edit_patch_group);
        } else {
            mToolbar.setTitle(R.string.add_patch_group);
        }
        setSupportActionBar(mToolbar);
        //显示返回键
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //显示返回键 监听事件在Activity#onOptionsItemSelected()
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void initData(Bundle savedInstanceState) {
        // The form is reset to defaults first, so a launch without extras still shows a blank
        // "add" form.
        engineNames = getResources().getStringArray(R.array.patch_engine_array);
        sw.setChecked(enabled);
        tv_engine.setText(engineNames[engineIndex]);
        et_engine_version.setText("");
        et_sort.setText("0");
        et_author.setText("");
        et_title.setText("");
        et_description.setText("");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            Serializable patchGroupSeria = bundle.getSerializable("EXTRA_LOCAL_GAME_PATCH_GROUP");
            if (patchGroupSeria instanceof PatchGroupEntity)
                patchGroup = (PatchGroupEntity) patchGroupSeria;

            if (patchGroup != null) {
                btn_submit.setText(R.string.edit);
                String savePath = bundle.getString("extra_local_game_save_path");
                // The position is read only in edit mode, because only then is it used on submit.
                patchPosition = bundle.getInt("EXTRA_LOCAL_GAME_PATCH_POSITION");

                enabled = patchGroup.isEnable();
                sw.setChecked(enabled);
                et_sort.setText(patchGroup.getSort() + "");
                engineIndex = patchGroup.getEngine();
                // The stored engine index must lie inside engineNames or this lookup fails.
                tv_engine.setText(engineNames[engineIndex]);
                et_engine_version.setText(patchGroup.getEngineVersion());
                et_author.setText(patchGroup.getAuthor());
                et_title.setText(patchGroup.getTitle());
                et_description.setText(patchGroup.getDescription());
            } else {
                //新补丁组默认排在已有补丁组之后
                int patchSize = bundle.getInt("EXTRA_LOCAL_GAME_PATCH_SIZE");
                // Example: with 2 existing groups the sort field shows (2 + 1) * 10 = "30".
                et_sort.setText(String.valueOf((patchSize + 1) * 10));
            }

        }
    }


    @OnClick({R.id.sw, R.id.layout_engine, R.id.btn_submit})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.sw:
                // Read after the toggle, so enabled matches the switch.
                enabled = sw.isChecked();
                break;

            case R.id.layout_engine:
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
                builder.setTitle(getString(R.string.game_engine_select));
                // Pre-checks the current engine, and the choice is handled by
                // AddPatchGroupEngineListener, which receives this activity.
                builder.setSingleChoiceItems(engineNames, engineIndex, new AddPatchGroupEngineListener(this));
                builder.setNegativeButton(getString(R.string.cancel), new DismissButtonListener());
                builder.show();
                break;

            case R.id.btn_submit:

                // The title is the only required field, and an empty one stops the submit with an
                // error on that field.
                if (TextUtils.isEmpty(et_title.getText().toString())) {
                    et_title.requestFocus();
                    et_title.setError(getString(R.string.patch_group_title_can_not_be_empty));
                    return;
                }

                // Shares AddPatchActivity's default, so both screens store the same sort for
                // invalid input.
                int DEFAULT_VALUE = AddPatchActivity.DEFAULT_VALUE;

                //编辑补丁组时保留原有的补丁列表
                if (patchGroup != null) {
                    GlobalState.patchGroupEdited = true;
                    GlobalState.groupIndex = patchPosition; //当前编辑的patch group
                    patches = patchGroup.getPatches();
                }

                String sortStr = et_sort.getText().toString();
                // Only plain digits count, so "" or "-3" store 0. A value past Integer.MAX_VALUE
                // also stores the default value.
                try {
                    sort = sortStr.matches("\\d+") ? Integer.parseInt(sortStr) : DEFAULT_VALUE;
                } catch (NumberFormatException e) {
                    sort = DEFAULT_VALUE;
                }
                // Newlines are stripped from the engine version and title only. Author and
                // description keep theirs.
                engineVersion = et_engine_version.getText().toString().replace("\n", "");
                author = et_author.getText().toString();
                title = et_title.getText().toString().replace("\n", "");
                String description = et_description.getText().toString();

                // enabled and engineIndex come from the live UI events, and the group is built
                // only after any edit flags above are set.
                GlobalState.currentGroup = new PatchGroupEntity(enabled, sort, engineIndex, engineVersion, author, title, description, patches);
                finish();
                break;

        }
    }


    /**
     * The extra keys must match those read in initData. Pass null for group to add a new one, in
     * which case patchSize sets the default sort.
     */
    public static void launch(Activity activity, String savePath, PatchGroupEntity group, int position, int patchSize) {
        Intent intent = new Intent(activity, AddPatchGroupActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("extra_local_game_save_path", savePath);
        bundle.putSerializable("EXTRA_LOCAL_GAME_PATCH_GROUP", group);
        bundle.putInt("EXTRA_LOCAL_GAME_PATCH_POSITION", position);
        bundle.putInt("EXTRA_LOCAL_GAME_PATCH_SIZE", patchSize);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The up arrow behaves like back and leaves without writing anything to
                // GlobalState.
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
