package com.raltafen.foodchow.rms.Printer;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.android.print.sdk.PrinterInstance;
import com.raltafen.foodchow.rms.R;

import java.nio.charset.StandardCharsets;

/**
 * Barcode and logo printing for BluetoothPrint, as ESC/POS sent through the connected printer.
 */
public class PrintUtils {

    /**
     * The content as a centred CODE128 barcode (code set B) with its text printed below it.
     */
    public static void printBarcode(Resources resources, PrinterInstance printer, String content, IPrinterOpertion opertion) {
        byte[] code = content.getBytes(StandardCharsets.US_ASCII);
        byte[] command = new byte[code.length + 12];
        // GS h 80: bar height; GS H 2: text below the bars.
        System.arraycopy(new byte[]{0x1d, 0x68, 80, 0x1d, 0x48, 2, 0x1d, 0x6b, 73, (byte) (code.length + 2), '{', 'B'}, 0, command, 0, 12);
        System.arraycopy(code, 0, command, 12, code.length);
        printer.setPrinter(13, 1);
        printer.sendByteData(command);
        printer.setPrinter(1, 2);
    }

    /**
     * The app's logo, centred.
     */
    public static void printImage(Resources resources, PrinterInstance printer) {
        printer.setPrinter(13, 1);
        printer.printImage(BitmapFactory.decodeResource(resources, R.drawable.foodchowlogo));
        printer.setPrinter(1, 2);
    }
}
