/*
 * Turns Android Handler messages into typed WebSocket callbacks. A sender posts a Message whose
 * what is a Status code and whose obj holds that event's payload. handleMessage casts obj to the
 * type for that code and calls the matching callback on the Handler's thread. Subclasses must
 * supply onMessage and onError, while open, fragment and close have logging defaults.
 */
package com.braratra.cloud.common.network.socket;

import android.os.Handler;
import android.os.Message;

import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

/**
 * 处理WebSocket返回的回调数据
 */

public abstract class sResponse extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A code that matches no case is ignored.
        switch (msg.what) {
            case Status.OPENED:
                ServerHandshake handshakedata = (ServerHandshake) msg.obj;
                onOpen(handshakedata);
                break;
            case Status.ONMESSAGE:
                String message = (String) msg.obj;
                onMessage(message);
                break;
            case Status.ONCLOASE:
                // A close payload is one string of code, reason and remote flag joined by '&'; for
                // example "1000&bye&true" gives onClose(1000, "bye", true). With fewer than three
                // parts, no callback is made.
                String[] re = ((String) msg.obj).split("&");
                if(re.length >= 3)
                    onClose(Integer.parseInt(re[0]), re[1], Boolean.parseBoolean(re[2]));
                break;
            case Status.ONERROR:
                Exception e = (Exception) msg.obj;
                onError(e);
                break;
            case Status.ONFRAGMENT:
                Framedata framedata = (Framedata) msg.obj;
                onFragment(framedata);
                break;
        }
    }

    public abstract void onMessage(String message);

    public abstract void onError(Exception ex);

    public void onOpen(ServerHandshake handshakedata) {
        System.out.println("opened connection");
    }

    public void onFragment(Framedata fragment) {
        // Decodes the whole backing array of the payload buffer with the platform default charset.
        System.out.println("received fragment: " + new String(fragment.getPayloadData().array()));
    }

    public void onClose(int code, String reason, boolean remote) {
        System.out.println("Connection closed by " + (remote ? "remote peer" : "us"));
    }
}
