/*
 * Immutable; both fields are set once by the constructor.
 */
package com.brilalia.logic;

/** A line of the top-up price table ("pctable"): an amount paid (M) and what it gives (D). */
public class PcTable {
    public final int money;
    public final int value;

    public PcTable(int money, int value) {
        this.money = money;
        this.value = value;
    }
}
