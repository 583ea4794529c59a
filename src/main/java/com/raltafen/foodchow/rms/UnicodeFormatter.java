package com.raltafen.foodchow.rms;

/**
 * Hex text for bytes in the log.
 */
public class UnicodeFormatter {

    /** Two hex digits, e.g. 0x2C gives "2c". */
    public static String byteToHex(byte b) {
        char[] digits = "0123456789abcdef".toCharArray();
        return new String(new char[]{digits[(b >> 4) & 0x0f], digits[b & 0x0f]});
    }
}
