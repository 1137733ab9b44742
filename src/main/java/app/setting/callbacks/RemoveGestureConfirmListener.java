/*
 * Deletes a confirmed gesture from the stored library and from the on-screen list, then refreshes
 * the adapter and the add button.
 */
package app.setting.callbacks;

import android.content.DialogInterface;

import com.ixlerio.app.entity.gesture.GestureEntity;
import com.ixlerio.app.module.setting.GestureActivity;

/**
 * 删除手势确认对话框的确定按钮回调：从手势库中删除该手势并保存，再从列表中移除并刷新。
 */
public final class RemoveGestureConfirmListener implements DialogInterface.OnClickListener {

    public final GestureActivity activity;
    public final GestureEntity entity;

    public RemoveGestureConfirmListener(GestureActivity activity, GestureEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 手势库加载成功后才执行删除
        if (activity.gestureLibrary.load()) {
            activity.gestureLibrary.removeEntry(entity.name);
            activity.gestureLibrary.save();
            // List removal finds the entity through GestureEntity.equals.
            activity.gestureEntities.remove(entity);
            activity.adapter.notifyDataSetChanged();
            activity.updateAddButton();
        }
    }
}
