package app.adapter;

import android.widget.CompoundButton;

import com.ixlerio.app.entity.patch.PatchEntity;

import app.state.GlobalState;

/** A patch row's switch: enables or disables the patch and hands the list back (code 14). */
public final class PatchSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final PatchAdapter adapter;
    public final PatchEntity patch;

    public PatchSwitchListener(PatchAdapter adapter, PatchEntity patch) {
        this.adapter = adapter;
        this.patch = patch;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        patch.setEnable(isChecked);
        GlobalState.resultCode = 14;
        GlobalState.patchList = adapter.patches;
    }
}
