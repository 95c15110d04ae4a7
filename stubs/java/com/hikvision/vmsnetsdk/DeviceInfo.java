// Stand-in for the Hikvision VMS platform SDK (com.hikvision.vmsnetsdk), a device-side client library no registry serves: only the members this project calls.
package com.hikvision.vmsnetsdk;

/**
 * A video device's account, which its streams are opened with.
 */
public class DeviceInfo {

    public String userName;

    public String password;

    public DeviceInfo() {
    }
}
