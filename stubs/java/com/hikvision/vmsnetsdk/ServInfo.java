// Stand-in for the Hikvision VMS platform SDK (com.hikvision.vmsnetsdk), a device-side client library no registry serves: only the members this project calls.
package com.hikvision.vmsnetsdk;

/**
 * What a login returns: the session that every later call names.
 */
public class ServInfo {

    public String sessionID;

    public ServInfo() {
    }
}
