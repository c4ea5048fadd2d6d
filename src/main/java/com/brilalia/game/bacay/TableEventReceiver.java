/*
 * Forwards each raw line unchanged to PlayerHand.dispatchEvent and keeps no state, so all parsing
 * and dispatch happen there.
 */
package com.brilalia.game.bacay;

import com.brilalia.network.SocketClient;

/**
 * The network's table events of a Ba Cây table, from its join on (GameScreens.joinTable): each line
 * goes to PlayerHand.dispatchEvent on the network's reader thread.
 */
public final class TableEventReceiver implements SocketClient.TableEvents {
    @Override
    public void onEvent(String line) {
        PlayerHand.dispatchEvent(line);
    }
}
