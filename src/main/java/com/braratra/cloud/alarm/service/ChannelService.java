/*
 * Keeps AlarmService running from a second service. onCreate starts a polling thread: while
 * AlarmService is missing from the running-service list, it posts message 1 to a handler once a
 * second. The handler checks again and starts the service through a local StrongService stub. The
 * thread ends the first time AlarmService is found running. onTrimMemory runs the same
 * check-and-start, onBind returns null so nothing can bind, and START_STICKY asks the system to
 * recreate this service after it is killed.
 */
package com.braratra.cloud.alarm.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.braratra.cloud.business.StrongService;

/**
 * 通道服务，报警服务的守护服务
 * 报警服务没有运行时将其重新启动
 */
public class ChannelService extends Service {

    /**
     * The handler is created together with the service, so startDaemonService runs on the main
     * thread's looper rather than on the polling thread. Codes other than 1 are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ChannelService.this.startDaemonService();
                    break;
            }
        }
    };

    /**
     * Local stub whose methods are called as plain Java calls. Each builds an explicit intent for
     * AlarmService from the base context and starts or stops it.
     */
    private StrongService strongService = new StrongService.Stub() {
        @Override
        public void startService() throws RemoteException {
            Intent i = new Intent(ChannelService.this.getBaseContext(), AlarmService.class);
            ChannelService.this.getBaseContext().startService(i);
        }

        @Override
        public void stopService() throws RemoteException {
            Intent i = new Intent(ChannelService.this.getBaseContext(), AlarmService.class);
            ChannelService.this.getBaseContext().stopService(i);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        startDaemonThread();
    }

    @Override
    public void onTrimMemory(int level) {
        startDaemonService();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    private void startDaemonService() {
        // Uses the same fully qualified class name as the polling thread, so both see the same
        // answer. A RemoteException from the stub is only printed.
        boolean isRun = Utils.isServiceWork(this, "com.braratra.cloud.alarm.service.AlarmService");
        if (!isRun) {
            try {
                strongService.startService();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void startDaemonThread() {
        new Thread() {
            @Override
            public void run() {
                while (true) {
                    boolean isRun = Utils.isServiceWork(ChannelService.this, "com.braratra.cloud.alarm.service.AlarmService");
                    // Returning here ends the polling for good, so after this only onTrimMemory or
                    // a new onCreate checks the service again.
                    if (isRun) {
                        return;
                    } else {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
}
