package com.epson.epos2.printer;

/**
 * Stand-in for Epson's ePOS2 printer status (the SDK can't be had here), handed to the
 * ReceiveListener with each print result. The app reads none of its fields.
 */
public class PrinterStatusInfo {
}
