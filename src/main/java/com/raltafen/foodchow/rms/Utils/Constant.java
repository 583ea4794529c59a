/*
 * Holds app-wide static values for colors, currency display and a placeholder image; none is
 * final, so any code can reassign them at runtime and later readers see the new value.
 */
package com.raltafen.foodchow.rms.Utils;

public class Constant {
    public static String colorAccent = "#E6000000";
    public static String colorPrimary = "#D50000";

    public static String seperator = "";
    public static String symbolPosition = "";
    public static String thousandSeperatorSymbol = ",";

    public static String placeHolderImage = "";


}
