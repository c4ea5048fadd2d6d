package com.brilalia.logic;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.welvovex.ui.langquat.BaseActivity;

/** Base of the special screen's tabs: each gives its inflated root the flavour's look. */
public class BaseFragment extends Fragment {

    public void refreshTheme(ViewGroup root) {
        root.setBackgroundColor(GameConfig.gameType == GameType.c3gold ? Color.rgb(60, 40, 10) : Color.rgb(16, 32, 64));
        BaseActivity.setTextColor(root, Color.WHITE);
    }
}
