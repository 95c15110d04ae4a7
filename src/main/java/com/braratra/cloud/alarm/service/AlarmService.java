/*
 * Keeps an alarm connection and a companion ChannelService running in the background. On creation,
 * a polling thread checks once a second whether ChannelService is running and, until it is, posts
 * a message to the handler, which starts it through the local StrongService stub; onTrimMemory
 * repeats that check. A sticky EventBus AlarmEvent is delivered once onStartCommand registers the
 * service. It either opens a WebSocket to the alarm server and starts a once-a-minute flush
 * thread, or stops both. Server messages of three types are queued in list, and each flush shows
 * one notification when the user's switch allows it, then empties the queue.
 */
package com.braratra.cloud.alarm.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.braratra.cloud.alarm.entity.AlarmEvent;
import com.braratra.cloud.alarm.entity.AlarmMessage;
import com.braratra.cloud.business.R;
import com.braratra.cloud.business.StrongService;
import com.braratra.cloud.common.base.ActivityManager;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.socket.SocketClient;
import com.braratra.cloud.common.network.socket.sResponse;
import com.braratra.cloud.entity.UserInfo;
import com.braratra.cloud.main.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmService extends Service {

    public static final String ACTION_ALARM_SERVICE = "com.braratra.cloud.alarm.service.AlarmService";

    /**
     * Loop flag for the flush thread. It is set true by showAlarmThread and false by a stop event
     * or onDestroy, after which the thread exits within one 60 s sleep.
     */
    private boolean isRun = false;

    /**
     * Current alarm connection, assigned by startAlarm and disconnected by stop; it stays null
     * until the first start event.
     */
    private SocketClient socketClient;

    /**
     * Handles what == 1, posted by the daemon thread, by calling startDaemonService on the looper
     * this handler was created on; other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AlarmService.this.startDaemonService();
                    break;
            }
        }
    };


    /**
     * Local implementation of the StrongService interface that is called directly, never bound,
     * since onBind returns null; it starts or stops ChannelService through the base context.
     */
    private StrongService strongService = new StrongService.Stub() {
        @Override
        public void startService() throws RemoteException {
            Intent i = new Intent(AlarmService.this.getBaseContext(), ChannelService.class);
            AlarmService.this.getBaseContext().startService(i);
        }

        @Override
        public void stopService() throws RemoteException {
            Intent i = new Intent(AlarmService.this.getBaseContext(), ChannelService.class);
            AlarmService.this.getBaseContext().stopService(i);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Polling for ChannelService begins as soon as the service exists, before any start
        // command or alarm event.
        startDaemonThread();
    }

    @Override
    public void onTrimMemory(int level) {
        // Every trim callback, whatever its level, rechecks ChannelService and starts it if it is
        // not running.
        startDaemonService();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Because onAlarmEvent is sticky, the last posted AlarmEvent is delivered right after this
        // registration. The isRegistered check keeps repeated start commands from registering
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // registration again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // The flag is cleared before disconnecting so the flush thread ends on its next wake-up.
        isRun = false;
        stop();
    }

    private void startDaemonService() {

        // This local isRun shadows the field and only reflects whether ChannelService, looked up
        // by its fully qualified name, is running.
        boolean isRun = Utils.isServiceWork(this, "com.braratra.cloud.alarm.service.ChannelService");
        if (!isRun) {
            try {
                // The stub's methods declare RemoteException, so even this direct local call must
                // be wrapped.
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
                // Exits as soon as ChannelService is found running; otherwise it asks the handler
                // to start it and retries after one second. In this class, later checks happen
                // only in onTrimMemory.
                while(true) {
                    boolean isRun = Utils.isServiceWork(AlarmService.this, "com.braratra.cloud.alarm.service.ChannelService");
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

    private void startAlarm() {
        socketClient = SocketClient.init(ServerManage.getAlarmServer(), new sResponse() {
            private int receiveDataCount = 0;
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                // On open, authenticates by sending a JSON object of type 3 with the cached user
                // id, user name and password; String.valueOf turns a null value into the text
                // "null".
                UserInfo userInfo = CacheManage.getUserInfo();
                String userId = userInfo.getId();
                String userName = CacheManage.getUserName();
                String password = CacheManage.getUserPwd();
                JSONObject msg = new JSONObject();
                try {
                    msg.put("type", 3);
                    msg.put("userId", String.valueOf(userId));
                    msg.put("userName", String.valueOf(userName));
                    msg.put("password", String.valueOf(password));
                    socketClient.send(msg.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMessage(String message) {
                // Each text frame is parsed and possibly queued by handleMsg.
                AlarmService.this.handleMsg(message);
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Pending alarms shared between handleMsg, which appends, and the flush thread, which reads
     * and clears; showAlarmThread replaces it with a new empty list.
     */
    private List<AlarmMessage> list;

    private void showAlarmThread() {
        // Each start event creates a new list and another flush thread. All such threads share the
        // one isRun flag.
        isRun = true;
        list = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Checks before each 60 s sleep, so an alarm is shown up to about a minute after
                // it arrives, and all alarms in one interval lead to a single notification.
                while (isRun) {
                    if (list.size() > 0) {
                        AlarmService.this.showMsgs();
                    }
                    try {
                        Thread.sleep(60000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void handleMsg(String data) {
        // Type and msg stay null when the payload is not valid JSON or lacks those keys; such a
        // message matches no branch below.
        AlarmMessage alarmMessage = new AlarmMessage();
        JSONObject json = null;
        try {
            json = new JSONObject(data);
            if (json != null) {
                if (json.has("type")) {
                    alarmMessage.setType(json.getString("type"));
                }
                if (json.has("msg")) {
                    alarmMessage.setMsg(json.getString("msg"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only types "7_6", "7_2" and "3_1" are queued; "1111", "1100" and any other or missing
        // type add nothing. Example: {"type":"7_2","msg":"x"} sets type "7_2" and is appended to
        // list.
        if (alarmMessage.getType() != null && !TextUtils.isEmpty(alarmMessage.getType()) && alarmMessage.getType().equals("1111")) {
        } else if (alarmMessage.getType() != null && !TextUtils.isEmpty(alarmMessage.getType()) && alarmMessage.getType().equals("1100")) {
        } else if (alarmMessage.getType() != null && !TextUtils.isEmpty(alarmMessage.getType()) && alarmMessage.getType().equals("7_6")) {
            // 开镜提醒
            list.add(alarmMessage);
        } else if (alarmMessage.getType() != null && !TextUtils.isEmpty(alarmMessage.getType()) && alarmMessage.getType().equals("7_2")) {
            // 越界报警
            list.add(alarmMessage);
        } else if (alarmMessage.getType() != null && !TextUtils.isEmpty(alarmMessage.getType()) && alarmMessage.getType().equals("3_1")) {
            // 无线设备报警
            list.add(alarmMessage);
        }
    }

    private void showMsgs() {

        // 如果打开了通知
        if (CacheManage.getNotificationSwitch()) {
            // 显示在通知
            showInNotification();
        }
        // 如果前台运行且当前最顶端activity为首页
        if (isForeground(this) && ActivityManager.getInstance().getLastActivity() instanceof MainActivity) {
            showInHomePage();
        }
        // Cleared whether or not anything was shown, so alarms received while notifications are
        // switched off are discarded.
        list.clear();
    }

    /**
     * 显示在通知
     */
    private void showInNotification() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        // Tapping brings an existing MainActivity to the top and closes the activities above it.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse and update the same
        // PendingIntent.
        PendingIntent mainPendingIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        // Defaults follow the two cached switches; with both off, no default sound or vibration is
        // requested.
        if (CacheManage.getSoundSwitch() && CacheManage.getVibrateSwitch()) {
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        } else if (CacheManage.getSoundSwitch()) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        } else if (CacheManage.getVibrateSwitch()) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }
        builder
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("您有一条新的报警消息，请注意查收！")
                .setContentIntent(mainPendingIntent);
        // The fixed id 1 makes each new alarm notification replace the previous one instead of
        // stacking.
        notifyManager.notify(1, builder.build());
    }

    /**
     * 显示在首页
     */
    private void showInHomePage() {

    }

    /**
     * 是否运行在前台
     *
     * @param context 上下文
     * @return true - 前台中
     */
    private boolean isForeground(Context context) {
        if (context != null) {
            android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // 该方法以从最近使用的应用开始，返回多少（available）个正在运行的应用程序。
            List<android.app.ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks == null || tasks.isEmpty()) {
                return false;
            }
            ComponentName cn = tasks.get(0).topActivity;
            String currentPackageName = cn.getPackageName();
            if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 断开报警连接
     */
    private void stop() {

        // The null check covers a stop event or onDestroy that comes before any start event has
        // opened a connection.
        if (socketClient != null)
            socketClient.disConnect();
    }

    /**
     * 报警事件
     *
     * @param event 报警事件 true 启动报警；false 关闭报警（粘性事件，服务注册后也能收到）
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAlarmEvent(AlarmEvent event) {
        // Runs on the main thread. A true event opens the connection and starts a flush thread; a
        // false event clears the flag and disconnects.
        if (event.isRun()) {
            startAlarm();
            showAlarmThread();
        } else {
            isRun = false;
            stop();
        }
    }
}
