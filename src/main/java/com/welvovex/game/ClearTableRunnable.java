/*
 * Clears the table's temporary action display. It removes both effect views from layerExtend,
 * hides the action label and highlight, restores the default status text and drops the animation
 * and effect references. Cards are cleared only when the player is WAITING.
 */
package com.welvovex.game;

import android.view.View;

import com.vn.bai0102.xocdia.R;

final class ClearTableRunnable implements Runnable
{
	private TableViews TableViews;

	ClearTableRunnable(TableViews TableViews)
	{
		this.TableViews = TableViews;
	}
	
	@Override
	public final void run() 
	{
		// The views are removed before their fields are nulled below, since removeView needs the
		// references.
		TableViews.screen.layerExtend.removeView(TableViews.actionEffect);
		TableViews.screen.layerExtend.removeView(TableViews.extraEffect);
		
		if (TableViews.controller.getPlayerState() == PlayerState.WAITING) {
			TableViews.screen.layerCards.removeAllViews();
		}
		
		// The label is reset to the "w" style and the pass text while hidden, so it is ready the
		// next time it is shown.
		TableViews.actionLabel.setFontStyle("w");
		TableViews.actionLabel.setVisibility(View.INVISIBLE);
		TableViews.actionLabel.setLabel(TableViews.controller.activity.getString(R.string.c3_tienlen_txt_boluot));
		
		TableViews.highlightView.setVisibility(View.INVISIBLE);
		
		TableViews.statusText.setText(TableViews.defaultStatus);
		
		if (TableViews.animation != null) {
			TableViews.animation = null;
		}
		
		if (TableViews.actionEffect != null) {
			TableViews.actionEffect = null;
		}
		
		if (TableViews.extraEffect != null) {
			TableViews.extraEffect = null;
		}
	}
}
