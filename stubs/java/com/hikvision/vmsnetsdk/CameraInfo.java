// Stand-in for the Hikvision VMS platform SDK (com.hikvision.vmsnetsdk), a device-side client library no registry serves: only the members this project calls.
package com.hikvision.vmsnetsdk;

/**
 * One camera of a device, with the access server that takes its PTZ commands.
 */
public class CameraInfo {

    public String name;

    public boolean isOnline;

    public String deviceID;

    public String cameraID;

    public String acsIP;

    public int acsPort;

    public CameraInfo() {
    }
}
