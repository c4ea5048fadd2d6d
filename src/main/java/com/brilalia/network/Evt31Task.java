/*
 * Reuses the "7" gift message: an amount above 0 is announced, and otherwise nothing is shown.
 */
package com.brilalia.network;

/** "31": the player was given money. */
final class Evt31Task extends Evt7Task {
    Evt31Task(int ag) {
        super(ag);
    }
}
