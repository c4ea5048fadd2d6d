/*
 * Refilters the invite dialog's friend adapter after every edit of the search box; the before and
 * on callbacks stay empty.
 */
package com.brilalia.ui.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

/** Narrows the invite list to the friends whose name holds the search text. */
final class SearchTextWatcher implements TextWatcher {
    private final InviteFBDialog dialog;

    SearchTextWatcher(InviteFBDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every change, including deleting back to empty, which passes an empty filter
        // text.
        dialog.friendsAdapter.getFilter().filter(s);
    }
}
