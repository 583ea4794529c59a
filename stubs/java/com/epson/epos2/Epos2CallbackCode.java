package com.epson.epos2;

/**
 * Stand-in for Epson's ePOS2 SDK callback codes (the SDK can't be had here): the code a printer
 * reports to its ReceiveListener after sendData.
 */
public class Epos2CallbackCode {

    public static final int CODE_SUCCESS = 0;
}
