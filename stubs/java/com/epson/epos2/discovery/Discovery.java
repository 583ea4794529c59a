package com.epson.epos2.discovery;

import android.content.Context;

import com.epson.epos2.Epos2Exception;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Epson's ePOS2 network discovery (the SDK can't be had here). There is no network
 * search: start reports, on the caller's thread, the devices registered with registerDevice (none
 * unless a run registers one) that match the filter. Starting twice without stop fails with
 * ERR_ILLEGAL, as a search already runs.
 */
public class Discovery {

    private static final List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
    private static boolean running;

    public static synchronized void registerDevice(DeviceInfo deviceInfo) {
        devices.add(deviceInfo);
    }

    public static synchronized void clearDevices() {
        devices.clear();
    }

    public static void start(Context context, FilterOption filterOption, DiscoveryListener listener) throws Epos2Exception {
        List<DeviceInfo> found = new ArrayList<DeviceInfo>();
        synchronized (Discovery.class) {
            if (running) {
                throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
            }
            if (context == null || filterOption == null || listener == null) {
                throw new Epos2Exception(Epos2Exception.ERR_PARAM);
            }
            running = true;
            for (DeviceInfo device : devices) {
                if (filterOption.getDeviceType() == FilterOption.TYPE_ALL || filterOption.getDeviceType() == device.getDeviceType()) {
                    found.add(device);
                }
            }
        }
        for (DeviceInfo device : found) {
            listener.onDiscovery(device);
        }
    }

    public static synchronized void stop() throws Epos2Exception {
        running = false;
    }
}
