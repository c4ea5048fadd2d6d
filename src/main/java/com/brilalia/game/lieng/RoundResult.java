/*
 * Fields are final and read directly within the package; the cards array reference is stored
 * exactly as passed in.
 */
package com.brilalia.game.lieng;

/** One player's result of a finished round: the seat, the money won (or lost, below 0) and the cards. */
final class RoundResult {
    final String name;
    final int seat;
    final int money;
    final int[] cards;

    RoundResult(String name, int seat, int money, int[] cards) {
        this.name = name;
        this.seat = seat;
        this.money = money;
        this.cards = cards;
    }
}
