/*
 * Robolectric tests of printer setup and receipt printing for a seeded order, covering Bluetooth,
 * USB and network printers. setUp clears the sent data of PrinterInstance and the Discovery device
 * list, then signs in as owner. Each test chooses a printer on the setting screen and saves it,
 * and save() follows the main activity's restart. Opening an order screen and tapping print then
 * sends the receipt, which is read back as text and checked with assertReceipt. The USB test reads
 * the bytes written to the USB connection on a daemon thread.
 */
package com.raltafen.foodchow.rms.Printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.print.sdk.PrinterInstance;
import com.epson.epos2.discovery.DeviceInfo;
import com.epson.epos2.discovery.Discovery;
import com.epson.epos2.printer.Printer;
import com.raltafen.foodchow.rms.Activities.DriverOrderDetails;
import com.raltafen.foodchow.rms.Activities.OrderDetailActivity;
import com.raltafen.foodchow.rms.AppDriver;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Fragments.MainDashboardFragment;
import com.raltafen.foodchow.rms.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * Printing: the printer chosen in the printer setting, and an order's receipt printed from the
 * order screens through it (the receipt read back from what the printer stand-ins, or Android's
 * USB connection, received).
 */
@RunWith(RobolectricTestRunner.class)
public class PrintingTest {

    /** Seeded order of shop 101 (stubs/data/orders.json): Rahul Shah, Home Delivery, Cash. */
    private static final String ORDER = "5001";

    /**
     * Set fresh for every test in setUp; appPref reads the printer choice that the setting screen
     * saved.
     */
    private AppDriver app;
    private AppPref appPref;

    @Before
    public void setUp() {
        // Sent text and discovered devices are held on the classes themselves, so they are cleared
        // before each test.
        PrinterInstance.clearSent();
        Discovery.clearDevices();
        app = AppDriver.start().loginAsOwner();
        appPref = new AppPref(app.activity());
    }

    /**
     * Prints before any printer is chosen, then chooses Bluetooth with one paired device and
     * prints through the device list it opens.
     */
    @Test
    public void noPrinterChosenTellsToConfigureOneThenBluetoothPrintsTheReceipt() {
        OrderDetailActivity detail = openOrderDetail();
        detail.findViewById(R.id.tvPrintInvoice).performClick();
        assertEquals("First Configure Printer By going into Printer Setting", ShadowToast.getTextOfLatestToast());
        // Printing without a configured printer only shows a toast and starts no screen.
        assertNull(shadowOf(detail).getNextStartedActivity());

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
        shadowOf(device).setName("Receipt printer");
        // The adapter is enabled and reports exactly one bonded device, so the device list has a
        // single row.
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));

        View setting = openPrinterSetting();
        setting.findViewById(R.id.bluetoothPrinter).performClick();
        save(setting);
        // Setting 0 stands for the Bluetooth choice.
        assertEquals(0, appPref.getPrinterSetting());

        detail = openOrderDetail();
        detail.findViewById(R.id.tvPrintInvoice).performClick();
        Intent printIntent = shadowOf(detail).getNextStartedActivity();
        BluetoothPrint print = Robolectric.buildActivity(BluetoothPrint.class, printIntent).setup().get();
        // No printer saved yet: the device list opens, listing the paired printer.
        Intent listIntent = shadowOf(print).getNextStartedActivityForResult().intent;
        Activity list = Robolectric.buildActivity(BluetoothDeviceList.class, listIntent).setup().get();
        pickRow(list.findViewById(R.id.lvBluetoothDevices), 0);
        // The list's result is handed to the print screen by hand, which then connects to the
        // chosen address and prints.
        shadowOf(print).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        // Waits until the sent text contains "Powered By", which this test takes as the receipt
        // having been sent.
        AppDriver.idleUntil("receipt printed", () -> PrinterInstance.getSentText().contains("Powered By"));
        String receipt = PrinterInstance.getSentText();
        assertReceipt(receipt);
        assertTrue(receipt.contains("ORDER NOT PAID"));
        // After printing, the print screen finishes and keeps the picked address for later prints.
        assertTrue(print.isFinishing());
        assertEquals("00:11:22:AA:BB:CC", appPref.getBTPairedList());
    }

    /**
     * Adds a USB printer, selects it from the USB list in the printer setting, and prints from the
     * driver order screen. It then checks the bytes sent over USB and that the print's state
     * receiver was removed.
     */
    @Test
    public void usbPrinterChosenFromTheListPrintsFromTheDriverOrderScreen() throws Exception {
        UsbManager usbManager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // The true flag also grants the app permission for this device.
        shadowOf(usbManager).addOrUpdateUsbDevice(usbPrinter("/dev/bus/usb/001/004"), true);

        View setting = openPrinterSetting();
        setting.findViewById(R.id.usbPrinter).performClick();
        ShadowActivity main = shadowOf(app.activity());
        Intent listIntent = main.getNextStartedActivityForResult().intent;
        Activity list = Robolectric.buildActivity(UsbDeviceList.class, listIntent).setup().get();
        pickRow(list.findViewById(R.id.lvUsbDevices), 0);
        main.receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        save(setting);
        // Setting 2 is USB, and the saved printer name is the device path.
        assertEquals(2, appPref.getPrinterSetting());
        assertEquals("/dev/bus/usb/001/004", appPref.getUSBPrinterName());
        // opened again, the setting shows the saved choice
        assertTrue(((RadioButton) openPrinterSetting().findViewById(R.id.usbPrinter)).isChecked());

        // Extras mirror those of the order detail screen, with a driver id and a date added.
        Intent open = new Intent(app.activity(), DriverOrderDetails.class).putExtra("O_ID", ORDER)
                .putExtra("from_where", "neworders").putExtra("order_date", "").putExtra("driverId", "1").putExtra("date", "");
        DriverOrderDetails detail = Robolectric.buildActivity(DriverOrderDetails.class, open).setup().get();
        AppDriver.idle();
        detail.findViewById(R.id.tvPrintInvoice).performClick();

        // What the app sends over the printer's bulk endpoint is read from Android's USB connection.
        AppDriver.idleUntil("USB port open", () -> DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null
                && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort != null);
        DeviceConnFactoryManager.UsbPort port = (DeviceConnFactoryManager.UsbPort) DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].mPort;
        // Reading is started before the receipt is awaited, so bytes written to the connection are
        // collected as they arrive.
        ByteArrayOutputStream sent = drain(shadowOf(port.connection).getOutgoingDataStream());
        AppDriver.idleUntil("receipt sent", () -> text(sent).contains("Powered By"));
        String receipt = text(sent);
        // The stream begins with ESC @ before any receipt text.
        assertTrue(receipt.startsWith("\u001b@"));
        assertReceipt(receipt);
        // the deal's 470.00 x 1 in exact decimal, not the float's "470.0"
        assertTrue(receipt, receipt.contains(" 470.00    \n"));
        // The print's state receiver is gone, so a later print's connection does not print this one again.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.intentFilter.hasAction(DeviceConnFactoryManager.ACTION_CONN_STATE)));
    }

    /**
     * Registers one device with Discovery, selects it from the scan sheet as a network printer,
     * and checks the job that Printer received.
     */
    @Test
    public void networkPrinterFoundByDiscoveryPrintsTheReceipt() {
        Discovery.registerDevice(new DeviceInfo(1, "TM-T20II", "TCP:printer.example"));
        View setting = openPrinterSetting();
        setting.findViewById(R.id.networkPrinter).performClick();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.networkSetting).getVisibility());
        ((Spinner) setting.findViewById(R.id.spnModel)).setSelection(7);
        setting.findViewById(R.id.scanPrinter).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        pickRow(sheet.findViewById(R.id.lstReceiveData), 0);
        // After a row is picked, the scan button shows the device's target.
        assertEquals("TCP:printer.example", ((TextView) setting.findViewById(R.id.scanPrinter)).getText().toString());
        save(setting);
        // Setting 1 is the network choice.
        assertEquals(1, appPref.getPrinterSetting());
        assertEquals(6, appPref.getPrinterSeries());

        // Printer's job list is not cleared in setUp, so the count is taken before printing and
        // exactly one new job is expected.
        int before = Printer.getSentJobs().size();
        openOrderDetail().findViewById(R.id.tvPrintInvoice).performClick();
        AppDriver.idleUntil("receipt printed", () -> "Printed".equals(ShadowToast.getTextOfLatestToast()));
        List<String> jobs = Printer.getSentJobs();
        assertEquals(before + 1, jobs.size());
        String receipt = jobs.get(jobs.size() - 1);
        assertReceipt(receipt);
        assertTrue(receipt.contains("Size:Large\n"));
    }

    /**
     * Each check passes the full receipt as its failure message, so a failing run shows what was
     * printed.
     */
    private void assertReceipt(String receipt) {
        assertTrue(receipt, receipt.contains("Spice Garden"));
        // The order id followed by a newline must end a line, so a longer number starting with it
        // does not match.
        assertTrue(receipt, receipt.contains(ORDER + "\n"));
        assertTrue(receipt, receipt.contains("2 x Paneer Tikka"));
        assertTrue(receipt, receipt.contains("1027.50"));
    }

    private OrderDetailActivity openOrderDetail() {
        Intent open = new Intent(app.activity(), OrderDetailActivity.class).putExtra("O_ID", ORDER)
                .putExtra("from_where", "neworders").putExtra("order_date", "");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        AppDriver.idle();
        return detail;
    }

    /**
     * Rotating while the printer setting is shown must rebuild the main activity without a crash,
     * and it reopens on the dashboard.
     */
    @Test
    public void printerSettingIsRestoredWithoutACrashWhenTheScreenTurns() {
        openPrinterSetting();
        app.rotate(); // the recreated MainActivity opens the dashboard
        assertTrue(app.screen() instanceof MainDashboardFragment);
    }

    private View openPrinterSetting() {
        app.tapDrawer("Printer Setting");
        // The drawer switches fragments asynchronously, so the test polls until the printer
        // setting is the current screen.
        AppDriver.idleUntil("printer setting", () -> app.screen() instanceof PrinterSettingFragment);
        return app.screen().requireView();
    }

    /** Taps Save; the setting then reopens MainActivity. */
    private void save(View setting) {
        setting.findViewById(R.id.okBtn).performClick();
        AppDriver.idle();
        app.followRestart();
    }

    private static void pickRow(ListView list, int position) {
        // Builds the row view from the adapter, because performItemClick passes it to the listener
        // together with the position and the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        AppDriver.idle();
    }

    /** A USB printer (interface class 7) with a bulk OUT and a bulk IN endpoint. */
    private static UsbDevice usbPrinter(String name) {
        // Class 7 makes the interface a printer; its two endpoints are set next.
        UsbInterface printer = new UsbInterface(0, 0, "printer", 7, 1, 2);
        // Addresses 0x01 and 0x81 differ only in the direction bit, so one is OUT and one is IN;
        // type 2 is bulk and the packet size is 64 bytes.
        printer.setEndpoints(new Parcelable[]{new UsbEndpoint(0x01, 2, 64, 0), new UsbEndpoint(0x81, 2, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "config", 0, 0);
        configuration.setInterfaces(new Parcelable[]{printer});
        // Both config arrays hold the same single configuration, so the device exposes one
        // interface.
        return new UsbDevice.Builder(name, 0x04b8, 0x0202, 0, 0, 0, "Receipts Inc", "Receipt printer", "1.0",
                new UsbConfiguration[]{configuration}, "", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "";
                    }
                });
    }

    /**
     * A daemon thread copies the stream until read returns 0 or less or throws, so a blocking read
     * never stalls the test or keeps the JVM alive.
     */
    private static ByteArrayOutputStream drain(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[512];
            try {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    // Writes lock on out, the same lock text() takes, so a snapshot never sees
                    // half a copy.
                    synchronized (out) {
                        out.write(buffer, 0, n);
                    }
                }
            } catch (IOException ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        return out;
    }

    private static String text(ByteArrayOutputStream sent) {
        synchronized (sent) {
            // Bytes decode as US-ASCII, which is enough for the checks on the receipt text.
            return new String(sent.toByteArray(), StandardCharsets.US_ASCII);
        }
    }
}
