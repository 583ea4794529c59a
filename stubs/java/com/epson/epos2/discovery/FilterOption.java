package com.epson.epos2.discovery;

/**
 * Stand-in for Epson's ePOS2 discovery filter (the SDK can't be had here). A device type of
 * TYPE_ALL finds every device; any other finds devices of that type. Every device the stand-in
 * knows is an Epson one, so the Epson filter is kept but narrows nothing.
 */
public class FilterOption {

    public static final int TYPE_ALL = 0;

    private int deviceType = TYPE_ALL;
    private int epsonFilter;

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setEpsonFilter(int epsonFilter) {
        this.epsonFilter = epsonFilter;
    }
}
