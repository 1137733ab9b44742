package app.adapter;

import android.widget.CompoundButton;

import com.ixlerio.app.entity.patch.PatchGroupEntity;

import app.state.GlobalState;

/** A patch group row's switch: enables or disables the group and hands the list back (code 15). */
public final class PatchGroupSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final PatchGroupAdapter adapter;
    public final PatchGroupEntity group;

    public PatchGroupSwitchListener(PatchGroupAdapter adapter, PatchGroupEntity group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        group.setEnable(isChecked);
        GlobalState.resultCode = 15;
        GlobalState.patchGroupList = adapter.groups;
    }
}
