/*
 * Opens RenameDialog from the rename tab's fragment, passing the "normalRename" flag as true.
 */
package com.welvovex.ui.dautruong;

import android.content.Intent;
import android.view.View;

import com.brilalia.ui.dialogs.RenameDialog;

/** The rename tab's button: the rename dialog opens with "normalRename". */
final class RenameClickListener implements View.OnClickListener {
	private final RenameFragment fragment;

	RenameClickListener(RenameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// Starting from the fragment, with its activity as the context, ties the dialog to the
		// hosting screen.
		fragment.startActivity(new Intent(fragment.getActivity(), RenameDialog.class).putExtra("normalRename", true));
	}
}
