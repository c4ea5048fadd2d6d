/*
 * Shows a list of named VesoEntry groups loaded over HTTP. onCreateView builds the layout, starts
 * an HttpLoader request to GameConfig.getVesoUrl() with a ResultCallback tied to this fragment,
 * and returns the view. findOrAddEntry collects entries by name, and refreshList binds them to the
 * list once any exist.
 */
package com.welvovex.ui.dautruong;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.logic.BaseFragment;
import com.brilalia.logic.GameConfig;
import com.lib.net.http.HttpLoader;
import com.vn.bai0102.xocdia.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class VesoFragment extends BaseFragment {
	private LinearLayout root;
	ListView listView;
	final SimpleDateFormat dateFormat	= new SimpleDateFormat("dd/MM/yyyy", Locale.US);
	/**
	 * Shared by findOrAddEntry and refreshList; the adapter receives this same list.
	 */
	List entries=new ArrayList();
	/**
	 * Matches names ignoring case, so "A" and "a" share one entry. An unmatched name appends a new
	 * entry at the end, keeping first-seen order.
	 */
	VesoEntry findOrAddEntry(String name){
		for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
			VesoEntry entry = (VesoEntry) iterator.next();
			if(entry.name.equalsIgnoreCase(name)) return entry;
		}
		VesoEntry entry=new VesoEntry(this,name);
		entries.add(entry);
		return entry;
	}
	void refreshList(){
		// Does nothing while the list is empty or the fragment has no activity, since the adapter
		// needs the activity as its context. Otherwise a fresh adapter replaces any earlier one.
		if(entries!=null&&entries.size()>0&&getActivity()!=null){
			VesoAdapter adapter 	= new VesoAdapter(this,getActivity(), entries);
			listView.setAdapter(adapter);
			listView.invalidate();
			listView.refreshDrawableState();
		}
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle  savedInstanceState){
		super.onCreateView(inflater, container, savedInstanceState);
		root 	= (LinearLayout)inflater.inflate(R.layout.f_veso,container,false);
		listView= (ListView)root.findViewById(R.id.listView);
		((LinearLayout.LayoutParams)listView.getLayoutParams()).leftMargin	= BaseActivity.scale(6);
		((LinearLayout.LayoutParams)listView.getLayoutParams()).rightMargin	= BaseActivity.scale(6);
		BaseActivity.applyTextSize(root, BaseActivity.textSize+2);
		
		BaseActivity.setTextColor(root,Color.WHITE);			
		// The request starts before the view is returned, and listView is already assigned by
		// then, so refreshList can bind the results.
		new HttpLoader().load(GameConfig.getVesoUrl(),new ResultCallback(this));
		refreshTheme(root);
		return root;
	}
}
