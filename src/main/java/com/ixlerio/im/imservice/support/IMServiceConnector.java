package com.ixlerio.im.imservice.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ixlerio.im.imservice.service.IMService;

/**
 * Binds a screen to IMService; subclasses hear when it is connected.
 */
public abstract class IMServiceConnector {
    private IMService imService;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            imService = service instanceof IMService.IMServiceBinder
                    ? ((IMService.IMServiceBinder) service).getService() : null;
            onIMServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            imService = null;
            IMServiceConnector.this.onServiceDisconnected();
        }
    };

    public abstract void onIMServiceConnected();

    public abstract void onServiceDisconnected();

    public IMService getIMService() {
        return imService;
    }

    public boolean connect(Context context) {
        return context.bindService(new Intent(context, IMService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public void disconnect(Context context) {
        context.unbindService(connection);
        onServiceDisconnected();
    }
}
