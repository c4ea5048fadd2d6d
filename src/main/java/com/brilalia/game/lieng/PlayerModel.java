/*
 * Holds one player parsed once from a JSON object: name, VIP, device id and avatar URL are fixed,
 * while money, ready, bet, seat and cards change during play. GameManager keeps these in its
 * players list, where GameKeys.currentIndexPlayer points at the own player.
 */
package com.brilalia.game.lieng;

import com.brilalia.logic.GameKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A player at the Liêng table, from the server's {"N","AG","VIP","isStart","sIP","Url"}: the
 * money, the ready mark, the seat on screen and the own player's cards (Card2).
 */
public class PlayerModel {
    private final String name;
    /**
     * Changed through setMoney; ReadyClickListener compares it with the table stake.
     */
    private int money;
    private final int vip;
    private int level;
    private boolean ready;
    private final String deviceId;
    private final String avatarUrl;
    /**
     * Written directly within the package and read by getBet; starts at 0.
     */
    int bet;
    /** The seat on screen, -1 until GameManager gives one. */
    int seat = -1;
    public List cards = new ArrayList();

    PlayerModel(JSONObject player) {
        // The opt getters never throw: a missing key gives a default, such as 0 money or not
        // ready.
        name = player.optString("N");
        money = player.optInt("AG");
        vip = player.optInt("VIP");
        ready = player.optBoolean("isStart");
        // Without the device's address each player stands for a device of its own.
        deviceId = player.optString("sIP", name);
        avatarUrl = player.optString("Url");
    }

    /** The own player becomes the host: the table lists its host first. */
    public static void setHost() {
        // Moves the own entry to the front and points the index at 0; e.g. [A, B, C] with index 2
        // becomes [C, A, B], and the other players keep their order.
        List players = GameManager.getInstance().players;
        players.add(0, players.remove(GameKeys.currentIndexPlayer));
        GameKeys.currentIndexPlayer = 0;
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

    public int getVip() {
        return vip;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getBet() {
        return bet;
    }

    public int getSeat() {
        return seat;
    }
}
