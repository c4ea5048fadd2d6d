/*
 * A single callback; LobbyRoomActivity answers it by hiding its loading indicator.
 */
package com.brilalia.callback;

/** A screen that waits for the server behind a progress indicator. */
public interface ProgressListener {
    void hideProgress();
}
