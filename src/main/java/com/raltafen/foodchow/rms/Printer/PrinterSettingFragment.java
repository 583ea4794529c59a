/*
 * Lets the user choose how receipts reach a printer (Bluetooth, network or USB) and saves that
 * choice. The choice is stored in AppPref as code 0, 1 or 2, and MainActivity is then reopened.
 * For a network printer, the tap on scanPrinter opens a bottom sheet that runs Epson discovery.
 * mDiscoveryListener fills mPrinterList on the UI thread, and picking a row writes its target back
 * into scanPrinter, which the save button stores as the printer IP. A USB printer is picked in
 * UsbDeviceList, and its name arrives through onActivityResult.
 */
package com.raltafen.foodchow.rms.Printer;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.epson.epos2.Epos2Exception;
import com.epson.epos2.discovery.DeviceInfo;
import com.epson.epos2.discovery.Discovery;
import com.epson.epos2.discovery.DiscoveryListener;
import com.epson.epos2.discovery.FilterOption;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.raltafen.foodchow.rms.Activities.MainActivity;
import com.raltafen.foodchow.rms.Constant_Strings;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Models.ShowMsg;
import com.raltafen.foodchow.rms.Models.SpnModelsItem;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class PrinterSettingFragment extends Fragment {

    private static final int PRINTER_COMMAND_ERROR = 8;
    private static final int CONN_PRINTER = 18;
    private static final int CONN_MOST_DEVICES = 17;
    private static final int CONN_STATE_DISCONN = 7;
    private static final String TAG = "PrinterFragment";
    private ThreadPool threadPool;
    AppPref appPref;
    LinearLayout networkSetting;
    RadioGroup printerOption;
    Button saveBtn;
    TextView scanPrinter;
    boolean flag = false;
    private UsbManager usbManager;
    private String usbName;
    Context context;
    private TextView tvConnState;
    private PendingIntent mPermissionIntent;
    BottomSheetDialog showAddressDialog;
    /**
     * Stays null until getPrinterList runs; the discovery listener and restartDiscovery both write
     * to it, so they rely on that call having happened first.
     */
    private ArrayList<HashMap<String, String>> mPrinterList = null;
    private SimpleAdapter mPrinterListAdapter = null;
    private FilterOption mFilterOption = null;
    /**
     * Reassigned on each onCreateView; save and validation read the chosen series from it, and
     * being static it is shared by every instance of this fragment.
     */
    public static Spinner mSpnSeries;
    private String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH

    };
    Button printReceipt;
    private int id = 0;
    public PrinterSettingFragment() {
        // Required empty public constructor
    }


    /**
     * Every setup step reads this context; a fragment recreated without it takes its activity in
     * onCreateView.
     */
    public PrinterSettingFragment(Context context) {
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View myView = inflater.inflate(R.layout.fragment_bluetooth_printer, container, false);
        // A fragment recreated through the empty constructor takes its activity.
        if (context == null) context = getActivity();
        appPref = new AppPref(context);

        networkSetting = (LinearLayout) myView.findViewById(R.id.networkSetting);
        printerOption = (RadioGroup) myView.findViewById(R.id.deliveyOption);
        scanPrinter = (TextView) myView.findViewById(R.id.scanPrinter);
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

        // Each tap opens a fresh discovery sheet; scanPrinter keeps showing the last target picked
        // there.
        scanPrinter.setOnClickListener(v -> {
            getPrinterList();
        });

        myView.findViewById(R.id.bluetoothPrinter).setOnClickListener(v -> {
            networkSetting.setVisibility(View.GONE);
        });

        myView.findViewById(R.id.networkPrinter).setOnClickListener(v -> {
            networkSetting.setVisibility(View.VISIBLE);

        });

        myView.findViewById(R.id.usbPrinter).setOnClickListener(v -> {
            networkSetting.setVisibility(View.GONE);
            // The picked device name comes back in onActivityResult under the same request code
            // and is stored in AppPref.
            startActivityForResult(new Intent(context, UsbDeviceList.class), Constant_Strings.USB_REQUEST_CODE);
        });

        // Only codes 0, 1 and 2 set a visible state: the stored choice is checked (setSelected
        // does not check a RadioButton). Any other stored value leaves the layout's defaults.
        if (appPref.getPrinterSetting() == 0) {
            printerOption.check(R.id.bluetoothPrinter);
            networkSetting.setVisibility(View.GONE);
        } else if (appPref.getPrinterSetting() == 2) {
            printerOption.check(R.id.usbPrinter);
            networkSetting.setVisibility(View.GONE);
        } else if (appPref.getPrinterSetting() == 1) {
            printerOption.check(R.id.networkPrinter);
            networkSetting.setVisibility(View.VISIBLE);
        }

        saveBtn = (Button) myView.findViewById(R.id.okBtn);
        // Only the button saves anything; the radio clicks above just toggle the network panel, so
        // leaving without saving keeps the old setting.
        saveBtn.setOnClickListener(v -> {
            Intent intent = new Intent(context, MainActivity.class);
            // CLEAR_TOP brings back an existing MainActivity instead of stacking a new one on top
            // of this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int checkedId = printerOption.getCheckedRadioButtonId();
            if (checkedId == R.id.bluetoothPrinter) {
                appPref.setPrinterSetting(0);
                context.startActivity(intent);
            } else if (checkedId == R.id.networkPrinter) {
                // A network choice saves nothing until both a series and a discovered printer are
                // chosen; on failure the user stays here with a toast.
                if (validation()) {
                    appPref.setPrinterIP(scanPrinter.getText().toString());
                    // The stored value is the item's model constant, not its spinner position.
                    appPref.setPrinterSeries(((SpnModelsItem) mSpnSeries.getSelectedItem()).getModelConstant());
                    appPref.setPrinterSetting(1);
                    context.startActivity(intent);
                }
            } else if (checkedId == R.id.usbPrinter) {
                // A USB printer can only be saved after onActivityResult has stored a device name;
                // an empty name blocks the save.
                if (!appPref.getUSBPrinterName().equals("")) {
                    appPref.setPrinterSetting(2);
                    context.startActivity(intent);

                } else {
                    Toast.makeText(context, "Select USB Printer first!!!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "Select Printer Type First!!!", Toast.LENGTH_SHORT).show();
            }


        });
        mSpnSeries = (Spinner) myView.findViewById(R.id.spnModel);
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Placeholder entry; its 999 can never be saved, because validation rejects any item named
        // "Select Series".
        adapter.add(new SpnModelsItem("Select Series", 999));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_m10), 0));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_m30), 1));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_p20), 2));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_p60), 3));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_p60ii), 4));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_p80), 5));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_t20), 6));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_t60), 7));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_t70), 8));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_t81), 9));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_t82), 10));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_t83), 11));
        // Constants do not follow list order (this entry is 19, sitting between 11 and 12), so
        // entries must keep their own numbers when the list is edited.
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_t83iii), 19));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_t88), 12));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_t90), 13));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_t90kp), 14));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_t100), 20));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_u220), 15));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_u330), 16));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_l90), 17));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_h6000), 18));
        adapter.add(new SpnModelsItem(getString(R.string.printerseries_m30ii), 22));

        mSpnSeries.setAdapter(adapter);
        // Always starts on the placeholder; the saved series is not reselected, so saving a
        // network printer again needs a fresh pick.
        mSpnSeries.setSelection(0);
        return myView;
    }


    private void getPrinterList() {
        // Each call builds a new dialog, list and adapter, so printers found in an earlier sheet
        // are dropped and the listener fills only the newest list.
        showAddressDialog = new BottomSheetDialog(context);

        View view = this.getLayoutInflater().inflate(R.layout.show_printer_bottom_sheet, null);
        showAddressDialog.setContentView(view);

        showAddressDialog.setTitle("Printer List");
        showAddressDialog.setCancelable(true);
        showAddressDialog.show();
        Button restartBtn = (Button) view.findViewById(R.id.btnRestart);
        restartBtn.setOnClickListener((v) -> restartDiscovery());
        mPrinterList = new ArrayList<HashMap<String, String>>();
        mPrinterListAdapter = new SimpleAdapter(context, mPrinterList, R.layout.list_at, new String[]{"PrinterName", "Target"},
                new int[]{R.id.PrinterName, R.id.Target});
        ListView list = view.findViewById(R.id.lstReceiveData);
        list.setAdapter(mPrinterListAdapter);
        // The row's target string becomes scanPrinter's text, which is what the save step stores
        // as the printer IP.
        list.setOnItemClickListener((parent, view1, position, l) -> {
            HashMap<String, String> item = mPrinterList.get(position);
            scanPrinter.setText(item.get("Target"));
            showAddressDialog.dismiss();
        });
        mFilterOption = new FilterOption();
        mFilterOption.setDeviceType(1);
        mFilterOption.setEpsonFilter(0);

        // If the first start throws for any reason, discovery is stopped and started once more;
        // only a failure of that retry is shown to the user.
        try {
            Discovery.start(context, mFilterOption, mDiscoveryListener);
        } catch (Exception e) {
            try {
                Discovery.stop();
                Discovery.start(context, mFilterOption, mDiscoveryListener);
            } catch (Epos2Exception ex) {
                ShowMsg.showException(ex, "start", context);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keep retrying while discovery is still processing
        while (true) {
            try {
                Discovery.stop();
            } catch (Epos2Exception e) {
                if (e.getErrorStatus() == Epos2Exception.ERR_PROCESSING) {
                    continue;
                }
            }
            break;
        }

        // Dropping the filter means restartDiscovery would pass null if it ran after this point.
        mFilterOption = null;
    }

    /**
     * Called once per device found; each call adds a row, with no check for duplicates.
     */
    private DiscoveryListener mDiscoveryListener = new DiscoveryListener() {
        @Override
        public void onDiscovery(final DeviceInfo deviceInfo) {
            // The list and adapter are changed only inside runOnUiThread, so the ListView sees
            // every change on the main thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public synchronized void run() {
                    HashMap<String, String> item = new HashMap<String, String>();
                    // Kept in the map but not shown, since the adapter binds only PrinterName and
                    // Target.
                    item.put("printerType", String.valueOf(deviceInfo.getDeviceType()));
                    item.put("PrinterName", deviceInfo.getDeviceName());
                    item.put("Target", deviceInfo.getTarget());
                    mPrinterList.add(item);
                    mPrinterListAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    /**
     * Uses the list, adapter and filter built by getPrinterList, so it only works while that
     * sheet's state exists.
     */
    private void restartDiscovery() {
        // Keep retrying while discovery is still processing
        while (true) {
            try {
                Discovery.stop();
            } catch (Epos2Exception e) {
                if (e.getErrorStatus() == Epos2Exception.ERR_PROCESSING) {
                    continue;
                }
                ShowMsg.showException(e, "stop", context);
                return;
            }
            break;
        }

        // Clearing before the new start means devices found again appear once, not beside their
        // old rows.
        mPrinterList.clear();
        mPrinterListAdapter.notifyDataSetChanged();

        try {
            Discovery.start(context, mFilterOption, mDiscoveryListener);
        } catch (Exception e) {
            ShowMsg.showException(e, "stop", context);
        }
    }

    /**
     * Checks the series first and then the printer, and reports only the first problem, so a user
     * missing both sees the series message.
     */
    private boolean validation() {
        boolean flag = false;

        if (((SpnModelsItem) mSpnSeries.getSelectedItem()).getmModelName().equals("Select Series")) {
            Toast.makeText(context, "Please Select Printer Series", Toast.LENGTH_SHORT).show();
            mSpnSeries.requestFocus();
        } else if (scanPrinter.getText().equals("Scan Printer")) {
            Toast.makeText(context, "Please Select Printer", Toast.LENGTH_SHORT).show();
            scanPrinter.requestFocus();
        } else {
            flag = true;
        }

        return flag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes leave the stored USB name unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constant_Strings.USB_REQUEST_CODE) {
                // The name is stored as-is; the save button checks only that it is not empty.
                usbName = data.getStringExtra("usb_name");
                appPref.setUSBPrinterName(usbName);
                Utils.getUsbDeviceFromName(context, usbName);
            }
        }
    }
}
