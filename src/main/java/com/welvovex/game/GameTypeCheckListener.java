/*
 * Keeps the danh nuoc checkbox in step with the game-type radio group: it is enabled only while
 * rgametype2 is checked.
 */
package com.welvovex.game;

import android.widget.RadioGroup;

import com.vn.bai0102.xocdia.R;

/** Ba Cây's game type: "đánh nước" goes only with "Chơi chương". */
final class GameTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
	private final CreateTableOption option;

	GameTypeCheckListener(CreateTableOption option) {
		this.option = option;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		option.danhNuocCheckBox.setEnabled(checkedId == R.id.rgametype2);
		if (checkedId != R.id.rgametype2) {
			// Unchecking as well as disabling stops a leftover check from producing rule 3 in
			// CreateTableClickListener.
			option.danhNuocCheckBox.setChecked(false);
		}
	}
}
