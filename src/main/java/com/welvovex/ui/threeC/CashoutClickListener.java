/*
 * Reads the checked row, turns it back into a card type and a price, stores all three on the
 * fragment and sends the cashout request.
 */
package com.welvovex.ui.threeC;

import android.view.View;

import com.brilalia.logic.TableRequest;

/** "Đổi thưởng": the card chosen is asked of the server, {"evt":"cashout","T":TYPE,"M":PRICE}; it answers "cashout" with the card's pin and serial. */
final class CashoutClickListener implements View.OnClickListener {
    private final CashoutFragment fragment;

    CashoutClickListener(CashoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int index = fragment.cardList.getCheckedItemPosition();
        // With no row checked the ListView gives -1, and the click does nothing.
        if (index < 0) {
            return;
        }
        fragment.cardIndex = index;
        // Rows hold every price for each type in turn, so the row splits by division and
        // remainder: with 2 types and 3 prices, row 4 gives type 4 / 3 = 1 and price 4 % 3 = 1.
        fragment.cardType = fragment.types[index / fragment.prices.length];
        fragment.cardPrice = fragment.prices[index % fragment.prices.length];
        TableRequest.send("cashout", "T", fragment.cardType, "M", fragment.cardPrice);
    }
}
