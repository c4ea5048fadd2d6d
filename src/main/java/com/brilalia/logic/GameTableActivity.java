/*
 * Subclasses call initViews after their layout is set, since it looks up btnShowMsg there.
 * applyBet formats the stake with CodeUtil and shows it as a toast.
 */
package com.brilalia.logic;

import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;

/**
 * Base of a table screen that has no chat panel of ChatGameActivity's kind (Phỏm): the table's
 * label text size, its chat button and the notice of a new bet.
 */
public abstract class GameTableActivity extends BaseActivity {
    /** Label text size (sp) of the table, from the screen it is built on. */
    public final float scaledSize = baseTextSize;

    /** Joins the views every table layout has: the chat button opens the chat line. */
    protected final void initViews() {
        // A layout without btnShowMsg makes findViewById return null, and this line then throws.
        findViewById(R.id.btnShowMsg).setOnClickListener(
                new TableLineClickListener(this, R.string.table_chat_hint, R.string.table_chat_send, "chattable", "Data"));
    }

    /** Tells the player the bet that the table's new settings give. */
    public void applyBet(int bet) {
        // getString places the formatted amount into the table_bet text.
        showToast(getString(R.string.table_bet, CodeUtil.formatMoney(bet)));
    }
}
