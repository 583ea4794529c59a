package com.epson.epos2;

/**
 * Stand-in for Epson's ePOS2 SDK exception (the SDK can't be had here): an error status code.
 * ERR_PROCESSING is the status the app retries on ("still processing").
 */
public class Epos2Exception extends Exception {

    public static final int ERR_PARAM = 1;
    public static final int ERR_CONNECT = 2;
    public static final int ERR_ILLEGAL = 5;
    public static final int ERR_PROCESSING = 6;

    private final int errorStatus;

    public Epos2Exception(int errorStatus) {
        super("Epos2 error status " + errorStatus);
        this.errorStatus = errorStatus;
    }

    public int getErrorStatus() {
        return errorStatus;
    }
}
