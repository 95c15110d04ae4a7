/*
 * Keeps a socket connection open for live vehicle status updates while the service runs. Each
 * start command connects to the organization server for the cached user and, once the socket
 * opens, sends a message with type 0 and the user id. Each incoming JSON message becomes a new
 * OrganizationEntity that holds only an id and a status, which is passed to
 * OrganizationManage.updateCarState. Destroying the service disconnects through the static
 * SocketClient call.
 */
package com.braratra.cloud.organization.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.socket.SocketClient;
import com.braratra.cloud.common.network.socket.sResponse;
import com.braratra.cloud.entity.UserInfo;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.organization.util.OrganizationManage;

import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆更新Service
 *
 */
public class CarUpdateService extends Service {
    public static final String ACTION_ALARM_SERVICE = "com.braratra.cloud.organization.service.CarUpdateService";

    /**
     * Set only by start when a cached user exists. stop uses it just as a null check before the
     * static disconnect.
     */
    private SocketClient client;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command runs start again, so a repeated startService call runs
        // SocketClient.init again.
        start();
        // START_STICKY makes the system restart the service after it is killed, passing a null
        // intent. start does not read the intent, so the connection is rebuilt in the same way.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind. The service is only started and stopped.
        return null;
    }

    /**
     * 打开链接
     */
    private void start() {
        UserInfo info = CacheManage.getUserInfo();
        // With no cached user nothing connects and client stays null, so stop later does nothing.
        if (info != null) {
            StringBuffer sb = new StringBuffer();
            // For a user id of 42 the finished message reads {type:0,userId:'42'}.
            sb.append("{type:0,userId:\'");
            sb.append(info.getId());
            sb.append("\'}");
            // Declared final so the anonymous callback below can capture it and send it later.
            final String sendMsg = sb.toString();

            client = SocketClient.init(
                    ServerManage.getOrganServer(),
                    new sResponse() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                        }

                        @Override
                        public void onOpen(ServerHandshake handshakedata) {
                            super.onOpen(handshakedata);
                            // Sent from onOpen so it goes out only after the handshake has
                            // completed on the socket.
                            client.send(sendMsg);
                        }

                        @Override
                        public void onMessage(String message) {
                            // A fresh entity for each message, so only the fields set below carry
                            // values and all others stay at their defaults.
                            OrganizationEntity car = new OrganizationEntity();
                            try {
                                JSONObject o = new JSONObject(message);
                                // For {"carId":"7","status":"1"} the entity gets id "7" and status
                                // "1". A missing key leaves that field unset, but the entity is
                                // still passed on.
                                if (o.has("carId")) {
                                    car.setId(o.getString("carId"));
                                }
                                if (o.has("status")) {
                                    car.setStatus(o.getString("status"));
                                }

                                OrganizationManage.updateCarState(car);

                            } catch (JSONException e) {
                                // A message that is not valid JSON is logged and produces no
                                // update.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFragment(Framedata fragment) {
                            super.onFragment(fragment);
                        }

                        @Override
                        public void onError(Exception ex) {

                        }

                        @Override
                        public void onClose(int code, String reason, boolean remote) {
                            super.onClose(code, reason, remote);
                        }
                    });
        }
    }

    /**
     * 关闭链接
     */
    private void stop() {
        // Skips the disconnect when start never connected because no user was cached.
        if (client != null) {
            SocketClient.disConnect();
        }
    }
}
