/*
 * Closes the create-table screen through CreateTableOption.closeScreen without sending any
 * request.
 */
package com.welvovex.game;

import android.view.View;

/** "Hủy": the table creation closes. */
final class CancelClickListener implements View.OnClickListener {
	private final CreateTableOption option;

	CancelClickListener(CreateTableOption option) {
		this.option = option;
	}

	@Override
	public void onClick(View view) {
		option.closeScreen();
	}
}
