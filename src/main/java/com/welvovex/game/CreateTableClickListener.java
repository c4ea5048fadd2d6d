/*
 * Builds the create-table JSON from CreateTableOption's state: selectedBet, the player-count and
 * VIP spinners, and a rule from either the game-type buttons or the rules spinner. It calls
 * SocketClient.awaitTable, sends the request, then opens the table screen and closes this one.
 */
package com.welvovex.game;

import android.view.View;

import com.brilalia.activity.GameScreens;
import com.brilalia.network.SocketClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Tạo bàn": sends the create-table request {"evt":"ctable","M":stake,"MaxP":players,"V":min VIP}
 * (Ba Cây and Xì tố add "R", the rule), opens the game's table screen and closes.
 */
final class CreateTableClickListener implements View.OnClickListener {
	private final CreateTableOption option;

	CreateTableClickListener(CreateTableOption option) {
		this.option = option;
	}

	@Override
	public void onClick(View view) {
		try {
			// The player-count spinner's items must be numeric text, since the item string is
			// parsed. The VIP spinner's position goes through indexToCount rather than being sent
			// as is.
			JSONObject request = new JSONObject().put("evt", "ctable").put("M", option.selectedBet)
					.put("MaxP", Integer.parseInt(option.playerCountSpinner.getSelectedItem().toString()))
					.put("V", CreateTableOption.indexToCount(option.vipSpinner.getSelectedItemPosition()));
			if (option.gameType1 != null) {
				// 1 Nhất ăn tất, 2 Chơi chương, 3 Chơi chương đánh nước (as the table's own settings).
				request.put("R", option.gameType1.isChecked() ? 1 : option.danhNuocCheckBox.isChecked() ? 3 : 2);
			}
			// If both controls exist, the spinner's rule replaces the one put above, since put
			// overwrites R.
			if (option.rulesSpinner != null) {
				request.put("R", option.rulesSpinner.getSelectedItemPosition() + 1);
			}
			SocketClient.awaitTable();
			SocketClient.getInstance().send(request.toString());
		} catch (JSONException e) {
			// put with these string keys and int values does not fail; the checked exception is
			// rethrown unchecked.
			throw new IllegalArgumentException(e);
		}
		GameScreens.openTable(option);
		option.closeScreen();
	}
}
