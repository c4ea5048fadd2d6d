/*
 * Turns the board's bets into one "rl" message to the server, then records the stake and locks
 * betting.
 */
package com.brilalia.game.roulette;

import android.view.View;

import com.brilalia.network.SocketClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the bets on the board, {"evt":"rl","M":total,"data":[{"N":[numbers],"M":amount}...]},
 * and locks the board until the server's result has been shown.
 */
final class SpinClickListener implements View.OnClickListener {
	private GameRoulette roulette;

	SpinClickListener(GameRoulette paramRoulette) {
		this.roulette = paramRoulette;
	}

	@Override
	public final void onClick(View paramView) {
		ExtendView board = roulette.extendView;
		int total = board.totalBet();
		// Nothing goes out while bets are locked or the board is empty, so neither a second tap
		// nor a run-out countdown with no chips sends a message.
		if (roulette.betsLocked || total <= 0) {
			return;
		}
		try {
			JSONArray bets = new JSONArray();
			// Only cells with chips are listed. For example, 100 on a cell whose numbersOf is {17}
			// and 50 on one with {17, 20} give data [{"N":[17],"M":100},{"N":[17,20],"M":50}] with
			// M 150.
			for (int cell = 0; cell < ExtendView.CELLS; cell++) {
				int amount = board.amountOn(cell);
				if (amount > 0) {
					JSONArray numbers = new JSONArray();
					for (int n : ExtendView.numbersOf(cell)) {
						numbers.put(n);
					}
					bets.put(new JSONObject().put("N", numbers).put("M", amount));
				}
			}
			SocketClient.getInstance().send(new JSONObject().put("evt", "rl").put("M", total).put("data", bets).toString());
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		roulette.totalBet = total;
		roulette.lastBet = total;
		roulette.lockBets();
	}
}
