package com.raltafen.foodchow.rms.Printer;

/**
 * The command language a connected printer speaks. The app's receipts are ESC/POS.
 */
public enum PrinterCommand {
    ESC
}
