/*
 * Turns a tap on a gesture list row into a delete confirmation. The row's GestureEntity is looked
 * up by adapter position and handed to RemoveGestureConfirmListener for the yes button, while the
 * no button only dismisses.
 */
package app.setting.callbacks;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import app.library.recycler.ItemClickAdapter;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.gesture.GestureEntity;
import com.ixlerio.app.module.setting.GestureActivity;

/**
 * 手势列表条目点击回调：弹出删除手势的确认对话框。
 */
public final class GestureRemoveClickListener implements ItemClickAdapter.OnItemClickListener {

    public final GestureActivity activity;

    public GestureRemoveClickListener(GestureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, ItemClickAdapter.ItemHolder view) {
        // The cast requires the element at the tapped position of gestureEntities to be a
        // GestureEntity.
        GestureEntity entity = (GestureEntity) activity.gestureEntities.get(position);
        // Wrapping the activity in Theme_DeviceDefault_Dialog gives the dialog the device dialog
        // style rather than the activity's theme.
        AlertDialog.Builder wrapper = new AlertDialog.Builder(new ContextThemeWrapper(activity,
                android.R.style.Theme_DeviceDefault_Dialog));
        wrapper.setTitle(activity.getString(R.string.gesture_remove));
        wrapper.setMessage(R.string.gesture_remove_tip);
        wrapper.setPositiveButton(activity.getString(R.string.yes),
                new RemoveGestureConfirmListener(activity, entity));
        wrapper.setNegativeButton(activity.getString(R.string.no),
                new CancelClickListener());
        wrapper.create().show();
    }
}
