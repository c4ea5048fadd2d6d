package com.welvovex.game;

import android.widget.RadioGroup;

/**
 * The stakes are split over two rows; an option checked in one row clears the other, whose
 * listener is off meanwhile so that the clearing does not come back.
 */
class GroupOneCheckListener implements RadioGroup.OnCheckedChangeListener {
	final CreateTableOption option;

	GroupOneCheckListener(CreateTableOption option) {
		this.option = option;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// clearCheck reports -1, and that case does nothing, so a cleared row never clears the
		// other row in turn.
		if (checkedId != -1) {
			RadioGroup other = group == option.group1 ? option.group2 : option.group1;
			other.setOnCheckedChangeListener(null);
			other.clearCheck();
			// Reattaches the row's own listener from CreateTableOption, so option must already
			// hold both listeners.
			other.setOnCheckedChangeListener(other == option.group1 ? option.group1Listener : option.group2Listener);
		}
	}
}
