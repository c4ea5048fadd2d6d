/*
 * Builds a single-choice list of card types crossed with prices, type first, and wires the button
 * to CashoutClickListener. That listener reads the checked row and the types and prices arrays to
 * fill cardIndex, cardType and cardPrice before sending the request. The gold text is filled once,
 * when the view is created, from GameKeys.
 */
package com.welvovex.ui.threeC;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalia.logic.BaseFragment;
import com.brilalia.logic.GameKeys;
import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A cash-out tab: the player's gold, the cards (each type at each price) and "Đổi thưởng", which
 * asks the server for the card chosen (cardIndex, its cardType and cardPrice).
 */
public final class CashoutFragment extends BaseFragment {
    /**
     * An empty type and an index of -1 mean no card has been asked for yet; the three fields
     * change only on a click with a row checked.
     */
    public String cardType = "";
    public int cardPrice;
    public int cardIndex = -1;
    public TextView goldText;
    ListView cardList;
    /**
     * Filled in onCreateView, so CashoutClickListener relies on the view having been created
     * before its first click.
     */
    String[] types;
    int[] prices;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = inflateTab(inflater, container, R.layout.f_form);
        goldText = (TextView) root.findViewById(R.id.tab_info);
        goldText.setText(CodeUtil.formatMoney(GameKeys.getInstance().getGold()));
        types = getResources().getStringArray(R.array.cashout_card_types);
        prices = getResources().getIntArray(R.array.cashout_card_prices);
        // Rows follow types, then prices, which is the order CashoutClickListener undoes with
        // index / prices.length and index % prices.length; types A, B with prices 10, 20 give the
        // rows A 10, A 20, B 10, B 20, each price formatted by CodeUtil.formatMoney.
        List<String> cards = new ArrayList<String>();
        for (String type : types) {
            for (int price : prices) {
                cards.add(type + " " + CodeUtil.formatMoney(price));
            }
        }
        cardList = (ListView) root.findViewById(R.id.listView);
        cardList.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.special_row_choice, cards));
        Button cashout = (Button) root.findViewById(R.id.tab_button);
        cashout.setText(R.string.cashout_button);
        cashout.setOnClickListener(new CashoutClickListener(this));
        return root;
    }
}
