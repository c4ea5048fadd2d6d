/*
 * A callback with a single method, which receives the card pin and serial as strings.
 */
package com.brilalia.callback;

/** The cash-out screen: shows the card the server gave out ("cashout": its pin and serial). */
public interface CashoutListener {
    void showCashoutOk(String cardPin, String cardSerial);
}
