/*
 * Tells the current screen to refresh its table list when it implements TableListListener; other
 * screens ignore the event.
 */
package com.brilalia.network;

import com.brilalia.callback.TableListListener;
import com.welvovex.ui.langquat.BaseActivity;

/** The room's tables are in User.tables ("3"/"selectR"): the lobby shows them. */
final class TableListTask implements Runnable {
    @Override
    public void run() {
        if (BaseActivity.getCurrent() instanceof TableListListener) {
            ((TableListListener) BaseActivity.getCurrent()).refreshTables();
        }
    }
}
