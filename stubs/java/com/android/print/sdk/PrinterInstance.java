package com.android.print.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the print SDK's PrinterInstance (a Bluetooth receipt printer driver, which can't be
 * had here). openConnection opens the RFCOMM (serial port profile) link to the device through
 * Android's Bluetooth API; every command is encoded as ESC/POS, and what is sent is kept instead of
 * written to a printer: getSentText() and getSentBytes() hold everything printed in this process
 * since the last clearSent(), so a run can read the receipt the app composed.
 */
public class PrinterInstance {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final StringBuilder sentText = new StringBuilder();
    private static final ByteArrayOutputStream sentBytes = new ByteArrayOutputStream();

    private final BluetoothDevice device;
    private BluetoothSocket socket;

    public PrinterInstance(BluetoothDevice device) {
        this.device = device;
    }

    /** Connects to the printer; false when the link can't be opened. */
    public boolean openConnection() {
        try {
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            return true;
        } catch (IOException e) {
            socket = null;
            return false;
        }
    }

    public void closeConnection() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        socket = null;
    }

    public boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    /** Bytes the printer has sent back since the last read, or null when there are none. */
    public byte[] read() {
        try {
            InputStream in = socket.getInputStream();
            int n = in.available();
            if (n <= 0) {
                return null;
            }
            byte[] buffer = new byte[n];
            return in.read(buffer) > 0 ? buffer : null;
        } catch (IOException | NullPointerException e) {
            return null;
        }
    }

    /** ESC @: resets the printer's modes. */
    public void init() {
        sendByteData(new byte[]{0x1b, 0x40});
    }

    /** ESC ! n built from double width, double height, bold and underline (each 0 or 1). */
    public void setFont(int doubleWidth, int doubleHeight, int bold, int underline) {
        int n = (bold == 1 ? 0x08 : 0) | (doubleHeight == 1 ? 0x10 : 0) | (doubleWidth == 1 ? 0x20 : 0) | (underline == 1 ? 0x80 : 0);
        sendByteData(new byte[]{0x1b, 0x21, (byte) n});
    }

    /** Command 13 sets the alignment (ESC a: 0 left, 1 centre, 2 right); command 1 prints and feeds value lines (ESC d). */
    public void setPrinter(int command, int value) {
        if (command == 13) {
            sendByteData(new byte[]{0x1b, 0x61, (byte) value});
        } else if (command == 1) {
            sendByteData(new byte[]{0x1b, 0x64, (byte) value});
        }
    }

    public void printText(String text) {
        synchronized (sentText) {
            sentText.append(text);
        }
        sendByteData(String.valueOf(text).getBytes(StandardCharsets.US_ASCII));
    }

    /** GS v 0: the bitmap as a raster image, a dot printed where a pixel is darker than mid grey. */
    public void printImage(Bitmap bitmap) {
        int widthBytes = (bitmap.getWidth() + 7) / 8;
        int height = bitmap.getHeight();
        byte[] data = new byte[8 + widthBytes * height];
        data[0] = 0x1d; data[1] = 0x76; data[2] = 0x30; data[3] = 0;
        data[4] = (byte) widthBytes; data[5] = (byte) (widthBytes >> 8);
        data[6] = (byte) height; data[7] = (byte) (height >> 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                int grey = (((p >> 16) & 0xff) + ((p >> 8) & 0xff) + (p & 0xff)) / 3;
                if (((p >>> 24) > 0x7f) && grey < 128) {
                    data[8 + y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        sendByteData(data);
    }

    public void sendByteData(byte[] data) {
        synchronized (sentText) {
            sentBytes.write(data, 0, data.length);
        }
    }

    public static String getSentText() {
        synchronized (sentText) {
            return sentText.toString();
        }
    }

    public static byte[] getSentBytes() {
        synchronized (sentText) {
            return sentBytes.toByteArray();
        }
    }

    public static void clearSent() {
        synchronized (sentText) {
            sentText.setLength(0);
            sentBytes.reset();
        }
    }
}
