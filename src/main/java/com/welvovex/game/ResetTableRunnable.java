/*
 * Resets the table's action display after a turn. It differs from ClearTableRunnable in removing
 * only actionEffect from layerExtend and leaving cards in place. The extraEffect reference is
 * dropped without its view being removed.
 */
package com.welvovex.game;

import android.view.View;

import com.vn.bai0102.xocdia.R;

final class ResetTableRunnable implements Runnable
{
	private TableViews TableViews;

	ResetTableRunnable(TableViews TableViews)
	{
		this.TableViews = TableViews;
	}
	
	@Override
	public final void run() 
	{
		// The view is removed while actionEffect still refers to it, before the field is nulled
		// below.
		TableViews.screen.layerExtend.removeView(TableViews.actionEffect);
		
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
