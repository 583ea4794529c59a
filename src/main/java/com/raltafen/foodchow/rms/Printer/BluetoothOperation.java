package com.raltafen.foodchow.rms.Printer;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.android.print.sdk.PrinterInstance;
import com.raltafen.foodchow.rms.AppPref;

/**
 * Bluetooth printer link for BluetoothPrint. Connecting runs off the main thread and reports to the
 * handler: 101 connected, 102 failed, 103 the printer dropped the link, 104 closed.
 */
public class BluetoothOperation implements IPrinterOpertion {

    private final Context context;
    private Handler mHandler;
    private PrinterInstance mPrinter;
    private BluetoothDevice mDevice;

    /**
     * Reports 103 when the connected printer's link drops.
     */
    private final BroadcastReceiver disconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (mDevice != null && device != null && device.getAddress().equals(mDevice.getAddress())) {
                mHandler.obtainMessage(103).sendToTarget();
            }
        }
    };

    public BluetoothOperation(Context context, Handler handler) {
        this.context = context;
        this.mHandler = handler;
    }

    @Override
    public void open(Intent data) {
        String address = data.getExtras().getString(BluetoothDeviceList.EXTRA_DEVICE_ADDRESS);
        connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
    }

    @Override
    public void btAutoConn(Context context, Handler handler) {
        mHandler = handler;
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(new AppPref(context).getBTPairedList());
        new Thread(() -> connect(device)).start();
    }

    private void connect(BluetoothDevice device) {
        // A running device search slows the connection down.
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        PrinterInstance printer = new PrinterInstance(device);
        if (printer.openConnection()) {
            mPrinter = printer;
            mDevice = device;
            context.registerReceiver(disconnectReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
            mHandler.obtainMessage(101).sendToTarget();
        } else {
            mHandler.obtainMessage(102).sendToTarget();
        }
    }

    /**
     * The answer comes back to BluetoothPrint.onActivityResult as ENABLE_BT or CONNECT_DEVICE.
     */
    @Override
    public void chooseDevice() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            ((Activity) context).startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), BluetoothPrint.ENABLE_BT);
        } else {
            ((Activity) context).startActivityForResult(new Intent(context, BluetoothDeviceList.class), BluetoothPrint.CONNECT_DEVICE);
        }
    }

    @Override
    public void close() {
        if (mPrinter != null) {
            context.unregisterReceiver(disconnectReceiver);
            mPrinter.closeConnection();
            mPrinter = null;
            mDevice = null;
        }
        mHandler.obtainMessage(104).sendToTarget();
    }

    @Override
    public PrinterInstance getPrinter() {
        return mPrinter;
    }
}
