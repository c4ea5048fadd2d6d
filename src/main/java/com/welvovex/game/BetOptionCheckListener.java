/*
 * Ties one stake radio button to CreateTableOption: when the button becomes checked, its stake
 * goes into selectedBet, which CreateTableClickListener later sends as M.
 */
package com.welvovex.game;

import android.widget.CompoundButton;

/** A stake's option: checked, it is the stake of the table created (selectedBet). */
final class BetOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final CreateTableOption option;
	private final int minBet;

	BetOptionCheckListener(CreateTableOption option, int minBet) {
		this.option = option;
		this.minBet = minBet;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (checked) {
			option.selectedBet = minBet;
		}
	}
}
