/*
 * Fragments inflate their layout through inflateTab, which fills the tab's title from the
 * arguments and then applies refreshTheme, giving every tab the flavour's background and white
 * text.
 */
package com.brilalia.logic;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;

/**
 * Base of the special screen's tabs: each gives its inflated root the flavour's look and shows its
 * title (the "title" argument that the pager gives it) in its tab_title; a tab with nothing else
 * to show shows just that.
 */
public class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateTab(inflater, container, R.layout.f_tab);
    }

    public ViewGroup inflateTab(LayoutInflater inflater, ViewGroup container, int layout) {
        // Not attached here, because the fragment manager adds the returned root to the container
        // itself.
        ViewGroup root = (ViewGroup) inflater.inflate(layout, container, false);
        TextView title = (TextView) root.findViewById(R.id.tab_title);
        // A layout without tab_title, or a tab created without arguments, keeps its layout's own
        // title text.
        if (title != null && getArguments() != null) {
            title.setText(getArguments().getCharSequence("title"));
        }
        refreshTheme(root);
        return root;
    }

    public void refreshTheme(ViewGroup root) {
        // c3gold gets its own background, and every other flavour shares the second colour.
        root.setBackgroundColor(GameConfig.gameType == GameType.c3gold ? Color.rgb(60, 40, 10) : Color.rgb(16, 32, 64));
        BaseActivity.setTextColor(root, Color.WHITE);
    }
}
