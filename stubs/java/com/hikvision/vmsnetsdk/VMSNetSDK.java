// Stand-in for the Hikvision VMS platform SDK (com.hikvision.vmsnetsdk), a device-side client library no registry serves: only the members this project calls.
package com.hikvision.vmsnetsdk;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The VMS platform client. This stand-in has no platform behind it: a login with a server address,
 * user and password opens a session, and each vehicle (by its plate, the camera group key) is one
 * online device with four cameras, whose live streams are RTSP addresses on the platform's host.
 * Calls with an unknown session fail. Results are written into the objects passed in.
 */
public class VMSNetSDK {

    /** Cameras per vehicle device. */
    private static final int CAMERA_COUNT = 4;

    /** Port of the streams when the platform address names none. */
    private static final int RTSP_PORT = 554;

    /** Account of every device. */
    private static final String DEVICE_USER = "admin";
    private static final String DEVICE_PASSWORD = "12345";

    private static final VMSNetSDK INSTANCE = new VMSNetSDK();

    /** Open sessions and the server address each was opened on. */
    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();

    private VMSNetSDK() {
    }

    public static VMSNetSDK getInstance() {
        return INSTANCE;
    }

    /**
     * @param lineId 1 leased line, 2 public network
     * @param mac    the phone's identifier
     */
    public boolean login(String servAddr, String userName, String password, int lineId, String mac, ServInfo servInfo) {
        if (isEmpty(servAddr) || isEmpty(userName) || isEmpty(password) || servInfo == null || (lineId != 1 && lineId != 2)) {
            return false;
        }
        // No server is contacted, so any non-empty account logs in; the platform SDK checks the
        // account there.
        String sessionID = UUID.randomUUID().toString();
        sessions.put(sessionID, servAddr);
        servInfo.sessionID = sessionID;
        return true;
    }

    /** Appends the cameras of the device whose group key is {@code cameraGroupId}. */
    public boolean getCameraListByCameraId(String servAddr, String sessionID, String cameraGroupId, List<CameraInfo> cameraList) {
        if (!isSession(servAddr, sessionID) || isEmpty(cameraGroupId) || cameraList == null) {
            return false;
        }
        for (int i = 1; i <= CAMERA_COUNT; i++) {
            CameraInfo camera = new CameraInfo();
            camera.name = cameraGroupId + " 通道" + i;
            camera.isOnline = true;
            camera.deviceID = cameraGroupId;
            camera.cameraID = cameraGroupId + "_" + i;
            camera.acsIP = host(servAddr);
            camera.acsPort = port(servAddr, 80);
            cameraList.add(camera);
        }
        return true;
    }

    public boolean getDeviceInfo(String servAddr, String sessionID, String deviceID, DeviceInfo deviceInfo) {
        if (!isSession(servAddr, sessionID) || isEmpty(deviceID) || deviceInfo == null) {
            return false;
        }
        // Every device gets this one fixed account here; the platform gives each device its own.
        deviceInfo.userName = DEVICE_USER;
        deviceInfo.password = DEVICE_PASSWORD;
        return true;
    }

    /** @param streamType 0 main stream, 1 sub stream */
    public boolean getRealPlayURL(String servAddr, String sessionID, String cameraID, int streamType, RealPlayURL realPlayURL) {
        if (!isSession(servAddr, sessionID) || isEmpty(cameraID) || realPlayURL == null) {
            return false;
        }
        realPlayURL.url1 = "rtsp://" + host(servAddr) + ":" + port(servAddr, RTSP_PORT) + "/realplay/" + cameraID + "?streamtype=" + streamType;
        return true;
    }

    /** Starts a pan/tilt/zoom move; this stand-in has no camera to move, so it only checks the call. */
    public boolean sendStartPTZCmd(String acsIP, int acsPort, String sessionID, String cameraID, int gesture, int speed, int timeout) {
        return !isEmpty(acsIP) && acsPort > 0 && sessionID != null && sessions.containsKey(sessionID) && !isEmpty(cameraID) && speed > 0;
    }

    private boolean isSession(String servAddr, String sessionID) {
        return sessionID != null && servAddr != null && servAddr.equals(sessions.get(sessionID));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The host of an address such as "http://host:8080/path" or "host". */
    private static String host(String servAddr) {
        String hostPort = hostPort(servAddr);
        int colon = hostPort.lastIndexOf(':');
        return colon > 0 && hostPort.indexOf(']') < colon ? hostPort.substring(0, colon) : hostPort;
    }

    private static int port(String servAddr, int fallback) {
        String hostPort = hostPort(servAddr);
        int colon = hostPort.lastIndexOf(':');
        if (colon > 0 && hostPort.indexOf(']') < colon) {
            try {
                return Integer.parseInt(hostPort.substring(colon + 1));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
        return fallback;
    }

    private static String hostPort(String servAddr) {
        String s = servAddr.trim();
        int scheme = s.indexOf("://");
        if (scheme >= 0) {
            s = s.substring(scheme + 3);
        }
        int slash = s.indexOf('/');
        return slash >= 0 ? s.substring(0, slash) : s;
    }
}
