/*
 * Opens YanivPreferencesScreen, but only when the table controller has a table name. It passes
 * flags derived from the player's state.
 */
package com.welvovex.game;

import android.content.Intent;
import android.view.View;

import com.welvovex.ui.langquat.YanivPreferencesScreen;

/**
 * Opens the preferences screen from the in-game settings button
 *  
 */
final class SettingsClickListener implements View.OnClickListener 
{
	private GameActivity activity;
	
	SettingsClickListener(GameActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) 
	{
		// With no table name the click does nothing.
		if (activity.tableController.tableName != null) {
			Intent intent = new Intent(activity, YanivPreferencesScreen.class);
			// view room --> can logout
        	// click in the table --> cannot logout
			intent.putExtra("canLogout", (activity.tableController.getPlayerState() == PlayerState.VIEWING) || (activity.tableController.getPlayerState() == PlayerState.WAITING));
        	intent.putExtra("ingame", true);
        	// setting_visible is sent only for a seated player who is WAITING at a table whose
        	// mode is not 5. In every other case the extra is left out rather than set to false.
        	if (activity.tableController.seats.contains(activity.tableController.playerSeat) 
        			&& activity.tableController.getPlayerState() == PlayerState.WAITING
        			&& activity.tableController.tableMode != 5) {
        		intent.putExtra("setting_visible", true);
        	}
        	activity.startActivity(intent);
		}
	}
}
