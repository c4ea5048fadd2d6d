/*
 * Tells whether a seat's cards are drawn face up or as backs.
 */
package com.welvovex.game.table;

/** Whether a seat's cards are shown face up or only as backs. */
public enum CardVisibility {
    VISIBLE,
    HIDDEN
}
