/*
 * Reads the table id typed in the lobby's input dialog and joins that table when Enter is
 * released.
 */
package com.welvovex.ui.fun52;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.brilalia.activity.GameScreens;

/** Enter in the table id field: joins the table of that id; a text that is no id is refused. */
final class GameIdKeyListener implements View.OnKeyListener {
	private final Lobby52Fun lobby;
	private final EditText field;

	GameIdKeyListener(Lobby52Fun lobby, EditText field) {
		this.lobby = lobby;
		this.field = field;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_ENTER) {
			return false;
		}
		int id;
		try {
			// Whitespace is trimmed first, so " 42 " joins table 42, while "4a" or an empty field
			// shows the toast.
			id = Integer.parseInt(field.getText().toString().trim());
		} catch (NumberFormatException e) {
			lobby.showToast("Mã bàn không hợp lệ");
			// Returns true while the dialog is still open, so the player can correct the id.
			return true;
		}
		// The dialog is closed before the join starts.
		lobby.inputDialog.dismiss();
		GameScreens.joinTable(lobby, id);
		return true;
	}
}
