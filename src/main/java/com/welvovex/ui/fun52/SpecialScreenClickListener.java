/*
 * Starts SpecialFragmentActivity through the class name held in GameScreens.SPECIAL and passes the
 * appcode extra; the subclasses differ only in the appcode they pass.
 */
package com.welvovex.ui.fun52;

import android.content.Intent;
import android.view.View;

import com.brilalia.activity.GameScreens;

/** Opens the special screen (SpecialFragmentActivity) on the tabs of an appcode. */
class SpecialScreenClickListener implements View.OnClickListener {
	/** The recharge tabs. */
	static final int RECHARGE = 16;

	final Lobby52Fun lobby;
	private final int appcode;

	SpecialScreenClickListener(Lobby52Fun lobby, int appcode) {
		this.lobby = lobby;
		this.appcode = appcode;
	}

	@Override
	public void onClick(View view) {
		open(lobby, appcode);
	}

	/**
	 * Static, so buttons that are not SpecialScreenClickListeners, such as the top-up ones, can
	 * open the same screen.
	 */
	static void open(Lobby52Fun lobby, int appcode) {
		lobby.startActivity(new Intent().setClassName(lobby, GameScreens.SPECIAL).putExtra("appcode", appcode));
	}
}
