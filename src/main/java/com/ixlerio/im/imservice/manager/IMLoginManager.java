package com.ixlerio.im.imservice.manager;

import com.ixlerio.im.DB.entity.UserEntity;

/**
 * The signed-in messaging user.
 */
public class IMLoginManager {
    private static final IMLoginManager INSTANCE = new IMLoginManager();
    private UserEntity loginInfo;

    public static IMLoginManager instance() {
        return INSTANCE;
    }

    /** Peer id of the signed-in user, 0 when nobody is signed in. */
    public int getLoginId() {
        return loginInfo == null ? 0 : loginInfo.getPeerId();
    }

    public void setLoginInfo(UserEntity loginInfo) {
        this.loginInfo = loginInfo;
    }
}
