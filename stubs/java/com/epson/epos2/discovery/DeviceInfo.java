package com.epson.epos2.discovery;

/**
 * Stand-in for Epson's ePOS2 discovery result (the SDK can't be had here): a device found on the
 * network, with the target string the printer is connected by (e.g. "TCP:host").
 */
public class DeviceInfo {

    private final int deviceType;
    private final String deviceName;
    private final String target;

    public DeviceInfo(int deviceType, String deviceName, String target) {
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.target = target;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getTarget() {
        return target;
    }
}
