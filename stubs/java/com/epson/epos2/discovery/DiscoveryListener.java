package com.epson.epos2.discovery;

/**
 * Stand-in for Epson's ePOS2 discovery callback (the SDK can't be had here): one call per device
 * found.
 */
public interface DiscoveryListener {

    void onDiscovery(DeviceInfo deviceInfo);
}
