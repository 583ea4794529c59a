package com.printer.command;

/**
 * Stand-in for the printer SDK's LabelCommand (the vendor's label-printer command builder, which
 * can't be had here). The app uses only its FOOT pins, for EscCommand.addGeneratePlus: F5 is the
 * drawer kick-out connector's pin 5, sent as m = 1 in ESC p.
 */
public class LabelCommand {

    public enum FOOT {
        F5(1);

        final int pin;

        FOOT(int pin) {
            this.pin = pin;
        }
    }
}
