/*
 * Each formatter makes a new DecimalFormat per call, so no format instance is shared between
 * threads. US symbols keep "," for grouping and "." for decimals on any device locale.
 */
package com.brilalia.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Money texts. */
public final class CodeUtil {
    private static final DecimalFormatSymbols SYMBOLS = new DecimalFormatSymbols(Locale.US);

    private CodeUtil() {
    }

    /** An amount with its thousands grouped: 10000 gives "10,000". */
    public static String formatMoney(int amount) {
        return new DecimalFormat("#,##0", SYMBOLS).format(amount);
    }

    /** A short amount for a seat: 1250000 gives "1.25M", 12500 gives "12.5K", 999 gives "999". */
    public static String formatAmountShort(int amount) {
        // "0.##" keeps at most two decimals and drops trailing zeros: 1999999 rounds to "2M".
        DecimalFormat format = new DecimalFormat("0.##", SYMBOLS);
        // Tested on the absolute value, largest unit first, so negatives get a unit too: -1500
        // gives "-1.5K".
        if (Math.abs(amount) >= 1000000000) {
            return format.format(amount / 1e9) + "B";
        }
        if (Math.abs(amount) >= 1000000) {
            return format.format(amount / 1e6) + "M";
        }
        if (Math.abs(amount) >= 1000) {
            return format.format(amount / 1e3) + "K";
        }
        return String.valueOf(amount);
    }
}
