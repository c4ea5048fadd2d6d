/*
 * Clears every view in the seat's avatar layout and stores a new PlayerAvatar for it, so the turn
 * ring starts again from nothing.
 */
package com.brilalia.game.lieng;

/** Builds the seat's avatar layer again: its turn ring. */
final class AvatarUpdater implements Runnable {
    private final PlayTableLieng table;
    private final int seat;

    AvatarUpdater(PlayTableLieng table, int seat) {
        this.table = table;
        this.seat = seat;
    }

    @Override
    public void run() {
        table.avatarLayouts[seat].removeAllViews();
        table.playerAvatars[seat] = new PlayerAvatar(table, table.avatarLayouts[seat]);
    }
}
