/*
 * A single callback, which both the menu and the lobby use to redraw the name and money.
 */
package com.brilalia.callback;

/** A screen that shows the player's record (name, money, VIP...): it shows it again after a change. */
public interface UserInfoListener {
    void refreshInfo();
}
