// Stand-in for the Hikvision VMS platform SDK (com.hikvision.vmsnetsdk), a device-side client library no registry serves: only the members this project calls.
package com.hikvision.vmsnetsdk;

/**
 * The live stream address of a camera.
 */
public class RealPlayURL {

    public String url1;

    public RealPlayURL() {
    }
}
