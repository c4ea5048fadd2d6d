/*
 * Inflates the shared form layout and turns its one button into the rename button, labelled
 * rename_tab, with RenameClickListener on it.
 */
package com.welvovex.ui.dautruong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brilalia.logic.BaseFragment;
import com.vn.bai0102.xocdia.R;

/** The rename tab: its button opens the rename dialog (RenameDialog, as a normal rename that may be closed). */
public final class RenameFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup root = inflateTab(inflater, container, R.layout.f_form);
		Button rename = (Button) root.findViewById(R.id.tab_button);
		rename.setText(R.string.rename_tab);
		rename.setOnClickListener(new RenameClickListener(this));
		return root;
	}
}
