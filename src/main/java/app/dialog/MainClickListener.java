/*
 * Handles three clicks on the main screen, chosen by the option given at construction: 0 toggles
 * night mode and recreates the activity, 1 opens the avatar editor, and any other value opens the
 * nickname editor. Both editors get the activity's current user.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.ixlerio.app.module.common.MainActivity;
import com.ixlerio.app.module.user.UserEditorAvatarActivity;
import com.ixlerio.app.module.user.UserEditorNicknameActivity;

import app.bean.user.UserLoginInfo;
import app.util.LoginPrefs;

public final class MainClickListener implements View.OnClickListener {
    public final int option;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (option) {
            case 0:
                // 切换夜间/日间模式
                if (LoginPrefs.getInt("mode_key", 0) == 2) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    LoginPrefs.putInt(1, "mode_key");
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    LoginPrefs.putInt(2, "mode_key");
                }
                // Recreating the activity applies the new default night mode to the screen already
                // shown.
                activity.recreate();
                break;
            case 1:
                // 修改头像
                UserLoginInfo.CardBean userBean = activity.user;
                Intent intent = new Intent(activity, UserEditorAvatarActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("login_bean", userBean);
                intent.putExtra("EXTRA_IS_LOCAL", true);
                activity.startActivity(intent);
                break;
            default:
                // 修改昵称
                userBean = activity.user;
                intent = new Intent(activity, UserEditorNicknameActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("login_bean", userBean);
                intent.putExtra("EXTRA_IS_LOCAL", true);
                activity.startActivity(intent);
                break;
        }
    }
}
