package app.gamelist;

import android.widget.CompoundButton;

import com.ixlerio.app.entity.game.InputControlProfileEntity;

import app.state.GlobalState;

/** The enable switch of a virtual-gamepad row; the change is handed to the game form to save. */
public final class ProfileSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final GameListAdapter adapter;
    public final InputControlProfileEntity data;

    public ProfileSwitchListener(GameListAdapter adapter, InputControlProfileEntity data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        data.enable = isChecked;
        GlobalState.resultCode = 18;
        GlobalState.gameConfigList = adapter.gameList;
    }
}
