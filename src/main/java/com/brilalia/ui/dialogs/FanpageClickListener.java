/*
 * Opens a URL held in a string resource with a VIEW intent, then dismisses the dialog. Subclasses
 * choose another resource through the second constructor.
 */
package com.brilalia.ui.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vn.bai0102.xocdia.R;

/** Opens the game's Facebook fanpage in the browser (or the Facebook app) and closes the prompt. */
class FanpageClickListener extends DialogClickListener {
    private final int urlId;

    FanpageClickListener(JoinGroupDialog owner, Dialog dialog) {
        // The owner is not kept; the default resource is the fanpage URL.
        this(dialog, R.string.fb_fanpage_url);
    }

    FanpageClickListener(Dialog dialog, int urlId) {
        super(dialog);
        this.urlId = urlId;
    }

    @Override
    public void onClick(View view) {
        // The dialog's context starts the intent, and the system picks the app that handles the
        // URL.
        dialog.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dialog.getContext().getString(urlId))));
        dialog.dismiss();
    }
}
