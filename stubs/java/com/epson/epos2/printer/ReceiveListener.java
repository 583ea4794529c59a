package com.epson.epos2.printer;

/**
 * Stand-in for Epson's ePOS2 print result callback (the SDK can't be had here), called on the
 * printer's own thread after sendData.
 */
public interface ReceiveListener {

    void onPtrReceive(Printer printer, int code, PrinterStatusInfo status, String printJobId);
}
