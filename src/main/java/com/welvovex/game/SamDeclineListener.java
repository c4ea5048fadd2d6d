package com.welvovex.game;

/** The Sam prompt: does not declare ("B" 0). */
final class SamDeclineListener extends SamAcceptListener {
    SamDeclineListener(GameActivity activity) {
        super(activity, 0);
    }
}
