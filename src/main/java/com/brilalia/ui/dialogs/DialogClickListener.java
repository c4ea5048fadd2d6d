/*
 * Base for button listeners that act on a dialog; subclasses read the protected dialog field.
 */
package com.brilalia.ui.dialogs;

import android.app.Dialog;
import android.view.View;

/** A click listener of a button of a dialog, which it holds. */
public abstract class DialogClickListener implements View.OnClickListener {
    protected final Dialog dialog;

    public DialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
