/*
 * When run, sets every view in resultMarkViews INVISIBLE and leaves their text in place.
 */
package com.brilalia.game.bacay;

import android.view.View;
import android.widget.TextView;

/** The points marks of a finished round clear (4 s after "finish"). */
final class ResultHideTask implements Runnable {
    private final PlayingTableBacay table;

    ResultHideTask(PlayingTableBacay table) {
        this.table = table;
    }

    @Override
    public void run() {
        for (TextView mark : table.resultMarkViews) {
            mark.setVisibility(View.INVISIBLE);
        }
    }
}
