package com.printer.command;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Stand-in for the printer SDK's EscCommand (the vendor's ESC/POS receipt command builder, which
 * can't be had here). It encodes, for real, the ESC/POS commands the app uses into the byte list
 * that getCommand returns; text is sent as printable ASCII (the printer's default code page).
 */
public class EscCommand {

    public enum ENABLE { OFF, ON }

    public enum FONT { FONTA }

    public enum JUSTIFICATION {
        LEFT(0), CENTER(1), RIGHT(2);

        private final int value;

        JUSTIFICATION(int value) {
            this.value = value;
        }
    }

    private final Vector<Byte> command = new Vector<Byte>();

    private void add(byte... bytes) {
        for (byte b : bytes) {
            command.add(b);
        }
    }

    /** ESC @: clears the print buffer and resets the modes. */
    public void addInitializePrinter() {
        add((byte) 0x1b, (byte) 0x40);
    }

    /** ESC d n: prints the buffer and feeds n lines. */
    public void addPrintAndFeedLines(byte n) {
        add((byte) 0x1b, (byte) 0x64, n);
    }

    /** ESC a n: 0 left, 1 centre, 2 right. */
    public void addSelectJustification(JUSTIFICATION justification) {
        add((byte) 0x1b, (byte) 0x61, (byte) justification.value);
    }

    /**
     * ESC ! n: bit 0 font B, bit 3 emphasised, bit 4 double height, bit 5 double width, bit 7
     * underline.
     */
    public void addSelectPrintModes(FONT font, ENABLE emphasized, ENABLE doubleHeight, ENABLE doubleWidth, ENABLE underline) {
        int n = 0;
        if (emphasized == ENABLE.ON) n |= 0x08;
        if (doubleHeight == ENABLE.ON) n |= 0x10;
        if (doubleWidth == ENABLE.ON) n |= 0x20;
        if (underline == ENABLE.ON) n |= 0x80;
        add((byte) 0x1b, (byte) 0x21, (byte) n);
    }

    /** Text bytes; a character outside ASCII is sent as '?'. "\n" (LF) prints the line. */
    public void addText(String text) {
        add(String.valueOf(text).getBytes(StandardCharsets.US_ASCII));
    }

    /** ESC p m t1 t2: a pulse on the drawer kick-out pin (m 0 is pin 2, m 1 is pin 5). */
    public void addGeneratePlus(LabelCommand.FOOT foot, byte t1, byte t2) {
        add((byte) 0x1b, (byte) 0x70, (byte) foot.pin, t1, t2);
    }

    /** Raw bytes sent as they are. */
    public void addUserCommand(byte[] bytes) {
        add(bytes);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
