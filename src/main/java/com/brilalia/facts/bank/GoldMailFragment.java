/*
 * Shows one page of mails as a list of "FROM: TEXT" lines. The first request is sent from
 * onCreateView. Replies arrive through setMails, which replaces the whole list and remembers the
 * page.
 */
package com.brilalia.facts.bank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brilalia.logic.BaseFragment;
import com.brilalia.logic.GameKeys;
import com.vn.bai0102.xocdia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A mail box: the mails of its type (the "mailType" argument; 12 gold, the default here, 11 from
 * players), page currentPage asked of the server when the tab opens; each mail {"N":FROM,"Data":TEXT}.
 */
public class GoldMailFragment extends BaseFragment {
    /**
     * This starts at 0 and is updated by setMails, so reopening the tab asks for the last page
     * that was shown.
     */
    public int currentPage;
    public int mailType = 12;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = inflateTab(inflater, container, R.layout.f_tab);
        listView = (ListView) root.findViewById(R.id.listView);
        // The argument wins over both the default 12 and a subclass's value, and it is only read
        // when the view is created.
        mailType = getArguments().getInt("mailType", mailType);
        GameKeys.requestMails(currentPage, mailType);
        return root;
    }

    /** A page of mails came from the server. */
    public void setMails(JSONArray mails, int page) {
        currentPage = page;
        List<String> lines = new ArrayList<String>();
        for (int i = 0; i < mails.length(); i++) {
            JSONObject mail = mails.optJSONObject(i);
            // For example, {"N":"X","Data":"hello"} becomes "X: hello". A missing key gives an
            // empty string.
            lines.add(mail.optString("N") + ": " + mail.optString("Data"));
        }
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.special_row, lines));
    }
}
