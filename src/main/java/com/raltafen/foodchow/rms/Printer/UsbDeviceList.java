package com.raltafen.foodchow.rms.Printer;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;

/**
 * Lists the attached USB devices for the printer setting. Picking one returns RESULT_OK with its
 * device name as "usb_name", the name util.Utils.getUsbDeviceFromName finds it by.
 */
public class UsbDeviceList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usb_device_list);
        setResult(RESULT_CANCELED);

        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        ArrayList<UsbDevice> devices = new ArrayList<UsbDevice>(usbManager.getDeviceList().values());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        for (UsbDevice device : devices) {
            adapter.add(device.getProductName() + "\n" + device.getDeviceName());
        }
        ListView list = (ListView) findViewById(R.id.lvUsbDevices);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("usb_name", devices.get(position).getDeviceName()));
            finish();
        });
    }
}
