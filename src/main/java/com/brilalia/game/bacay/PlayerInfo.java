/*
 * Holds one seat's server fields. Name, LQ, VIP level, status and avatarId never change after
 * construction, while money, readiness, cards, hand and avatar can. cards starts empty and hand
 * starts as three null slots, and resetState restores both each round. sendReady and kick only
 * send requests and change no field.
 */
package com.brilalia.game.bacay;

import com.brilalia.logic.Card;
import com.brilalia.logic.TableRequest;

/**
 * One seat of the Ba Cây table as the server lists it: name (N), money (AG), LQ, VIP level, ready
 * (isStart), kick status (IK, 0 = may be kicked) and avatar; the own cards once dealt and the cards
 * shown when the player flips.
 */
public final class PlayerInfo {
    private final int avatarId;
    private final String name;
    private int money;
    private final int lq;
    private final int vipLevel;
    private boolean ready;
    private final int status;
    public String avatar;
    /** The own cards (server numbers 1..36), dealt with "cb" or "lc". */
    int[] cards = new int[0];
    /** The cards that the player's flip ("lb") showed. */
    Card[] hand = new Card[3];

    PlayerInfo(int avatarId, String name, int money, int lq, int vipLevel, boolean ready, int status, String avatar) {
        this.avatarId = avatarId;
        this.name = name;
        this.money = money;
        this.lq = lq;
        this.vipLevel = vipLevel;
        this.ready = ready;
        this.status = status;
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getLq() {
        return lq;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getStatus() {
        return status;
    }

    public int getAvatarId() {
        return avatarId;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Keeps the caller's array itself, not a copy, so later writes to that array show here.
     */
    void setCards(int[] cards) {
        this.cards = cards;
    }

    /** A new round: not ready, no cards. */
    void resetState() {
        // New arrays replace the old ones, so an array taken before the reset keeps its old cards.
        ready = false;
        cards = new int[0];
        hand = new Card[3];
    }

    /** Tells the server that the own player is ready. */
    static void sendReady() {
        TableRequest.send("rtable");
    }

    /** Asks the server to take the named player off the table. */
    void kick(String target) {
        // Reads none of this seat's fields; the target argument alone names who is kicked.
        TableRequest.send("kick", "N", target);
    }
}
