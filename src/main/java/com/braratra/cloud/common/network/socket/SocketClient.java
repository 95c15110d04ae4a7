/*
 * Wraps a WebSocket client and tracks open instances in a shared static list tagged with the class
 * that created them. init builds, registers and connects a client. Library callbacks are posted to
 * the handler's thread and dropped once closed is set, and onClose unregisters the client.
 * disConnect finds its caller from the stack trace and closes only that caller's clients. Every
 * access to the shared list is synchronized on the list itself.
 */
package com.braratra.cloud.common.network.socket;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * WebSocket客户端封装
 * 每次init都创建并连接一个新的客户端，回调以Message(what为socket.Status代码)投递到sResponse，
 * 所以总是在init返回之后才执行；disConnect之后尚未执行的回调被丢弃(界面关闭后不再收到消息)。
 * 无参数的disConnect关闭调用它的类(外层类)所init、仍打开的客户端，其他类的客户端不受影响
 * (例如关闭监控轨迹的连接不会断开车辆在线状态和报警的连接)。
 */
public class SocketClient {

    /**
     * 仍打开的客户端
     */
    private static final List<SocketClient> OPENED = new ArrayList<>();

    /**
     * Built once per wrapper; send and close act directly on it.
     */
    private WebSocketClient client;

    /**
     * init它的类
     */
    private final String owner = caller();

    /**
     * 已被disConnect关闭(在主线程设置并检查)
     */
    private boolean closed;

    private SocketClient(String wsUrl, final sResponse handler) throws Exception {
        // new URI throws for a malformed address, and init catches that and reports it as ONERROR.
        client = new WebSocketClient(new URI(wsUrl)) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                post(handler, Status.OPENED, handshakedata);
            }

            @Override
            public void onMessage(String message) {
                post(handler, Status.ONMESSAGE, message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // Unregisters on any close, remote or local. The lock is needed because this
                // callback runs on the library's thread while init and disConnect run on the
                // caller's.
                synchronized (OPENED) {
                    OPENED.remove(SocketClient.this);
                }
                // Close details are packed into one string, e.g. code 1000, reason bye and remote
                // true give 1000&bye&true.
                post(handler, Status.ONCLOASE, code + "&" + reason + "&" + remote);
            }

            @Override
            public void onError(Exception ex) {
                post(handler, Status.ONERROR, ex);
            }
        };
    }

    private void post(final sResponse handler, final int what, final Object obj) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!closed) {
                        // obtainMessage puts the status code in what and the payload in obj.
                        // handleMessage is called directly inside the Runnable rather than being
                        // queued a second time.
                        handler.handleMessage(handler.obtainMessage(what, obj));
                    }
                }
            });
        }
    }

    /**
     * 创建客户端并开始连接；地址无效时通过ONERROR通知并返回null
     */
    public static SocketClient init(String wsUrl, sResponse handler) {
        try {
            SocketClient socketClient = new SocketClient(wsUrl, handler);
            // Registered before connect, so a close that arrives quickly still finds the entry to
            // remove.
            synchronized (OPENED) {
                OPENED.add(socketClient);
            }
            socketClient.client.connect();
            return socketClient;
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                // The failure goes through sendMessage, not post, so it skips the closed check.
                // The caller gets null back and has no client to send on.
                handler.sendMessage(handler.obtainMessage(Status.ONERROR, e));
            }
        }
        return null;
    }

    /**
     * 发送消息，未连接时抛出异常(调用方自行捕获)
     */
    public void send(String msg) {
        client.send(msg);
    }

    /**
     * 关闭调用者init的仍打开的客户端
     */
    public static void disConnect() {
        String owner = caller();
        synchronized (OPENED) {
            // Iterates over a copy so that entries can be removed from OPENED inside the loop
            // without a ConcurrentModificationException.
            for (SocketClient socketClient : new ArrayList<>(OPENED)) {
                if (socketClient.owner.equals(owner)) {
                    OPENED.remove(socketClient);
                    // Set before close, so callbacks queued by the close, including ONCLOASE, are
                    // dropped when they run.
                    socketClient.closed = true;
                    socketClient.client.close();
                }
            }
        }
    }

    /**
     * 调用SocketClient的类(内部类记为其外层类)
     */
    private static String caller() {
        // Walks the stack from the innermost frame and returns the first class outside
        // SocketClient; the prefix test also skips its anonymous WebSocketClient subclass.
        // Splitting on $ maps an inner or anonymous class to its outer class, e.g.
        // a.b.MonitorActivity$2 becomes a.b.MonitorActivity.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().startsWith(SocketClient.class.getName())) {
                return element.getClassName().split("\\$")[0];
            }
        }
        return "";
    }
}
