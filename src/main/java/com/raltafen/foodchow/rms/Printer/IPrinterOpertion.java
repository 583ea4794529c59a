package com.raltafen.foodchow.rms.Printer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.android.print.sdk.PrinterInstance;

/**
 * A printer link as BluetoothPrint uses it. The outcome of open and btAutoConn arrives as handler
 * messages: 101 connected, 102 failed, 103 interrupted, 104 closed.
 */
public interface IPrinterOpertion {

    /** Connects to the device chosen in BluetoothDeviceList (its reply intent). */
    void open(Intent data);

    void close();

    /** Lets the user pick a printer (switching Bluetooth on first when it is off). */
    void chooseDevice();

    /** The connected printer, or null before message 101. */
    PrinterInstance getPrinter();

    /** Connects to the printer saved in AppPref's BT paired list. */
    void btAutoConn(Context context, Handler handler);
}
