/*
 * Shows or hides the current screen's system-message bar; a null JSON means hide.
 */
package com.brilalia.network;

import android.view.View;
import android.widget.TextView;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;
import org.json.JSONObject;

/** "SAON": the server's announcement ("data") shows in the current screen's system-message bar. */
class SaOnTask implements Runnable {
    private final String text;

    SaOnTask(JSONObject json) {
        // A missing "data" gives "", which shows an empty bar; only a null json hides it.
        this.text = json == null ? null : json.optString("data");
    }

    @Override
    public void run() {
        // Screens without tvSystemMsg, or no screen at all, skip the update.
        View bar = BaseActivity.getCurrent() == null ? null : BaseActivity.getCurrent().findViewById(R.id.tvSystemMsg);
        if (bar != null) {
            // When hiding, the old text is left in place.
            if (text != null) {
                ((TextView) bar).setText(text);
            }
            bar.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
    }
}
