/*
 * Keeps no state; which is ignored, and any dialog button whose only effect should be the dialog's
 * own dismissal can use it.
 */
package app.setting.callbacks;

import android.content.DialogInterface;

/**
 * 手势识别结果对话框「确定」按钮的回调，不做任何处理。
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 空实现：点击按钮后对话框自行关闭
    }
}
