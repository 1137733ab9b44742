package com.ixlerio.im.imservice.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.ixlerio.im.imservice.manager.IMContactManager;
import com.ixlerio.im.imservice.manager.IMGroupManager;
import com.ixlerio.im.imservice.manager.IMLoginManager;

/**
 * The messaging service: holds the contact, group and login managers; loads contacts and groups
 * when it starts.
 */
public class IMService extends Service {
    private final IMContactManager contactManager = new IMContactManager();
    private final IMGroupManager groupManager = new IMGroupManager();

    public class IMServiceBinder extends Binder {
        public IMService getService() {
            return IMService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        contactManager.reqGetAllUsers(0);
        groupManager.reqGetNormalGroupList();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IMServiceBinder();
    }

    public IMContactManager getContactManager() {
        return contactManager;
    }

    public IMGroupManager getGroupManager() {
        return groupManager;
    }

    public IMLoginManager getLoginManager() {
        return IMLoginManager.instance();
    }
}
