/*
 * Builds the settings dialog from bet_dialog, fills the stake field with the current bet and shows
 * the limit in the label. BetSettingListener, on the OK button, reads betInput, limit and
 * getRuleType back from this dialog. The rule is a number from 1 to 3, mapped to the radio buttons
 * by their position in RULES in both directions.
 */
package com.welvovex.game;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brilalia.logic.GameConfig;
import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;

/**
 * The table owner's settings of a Ba Cây table: the stake (at most the table's limit) and the rule
 * (1 "Nhất ăn tất", 2 "Chơi chương", 3 "Chơi chương đánh nước"). OK sends them as the table settings.
 */
public final class BetDialog extends Dialog implements GameView {
    /**
     * Position i holds the radio button of rule i + 1; setRuleType and getRuleType both rely on
     * this order.
     */
    private static final int[] RULES = { R.id.rule_one, R.id.rule_two, R.id.rule_three };
    final int limit;
    final EditText betInput;
    final RadioGroup ruleGroup;

    public BetDialog(Activity activity, int bet, int limit, int totalStake) {
        super(activity);
        this.limit = limit;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bet_dialog);
        // Fixes the width at a scaled 300 while the height follows the content.
        getWindow().setLayout(BaseActivity.scale(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.bet_limit)).setText("Mức cược (tối đa " + CodeUtil.formatMoney(limit) + " "
                + GameConfig.getCurrencyName() + ")");
        betInput = (EditText) findViewById(R.id.bet_input);
        betInput.setText(String.valueOf(bet));
        ruleGroup = (RadioGroup) findViewById(R.id.bet_rule);
        findViewById(R.id.bet_ok).setOnClickListener(new BetSettingListener(this));
    }

    @Override
    public void setRuleType(int rule) {
        // rule must be 1 to 3; any other value indexes outside RULES and throws.
        ruleGroup.check(RULES[rule - 1]);
    }

    /** The rule chosen: 1, 2 or 3. */
    int getRuleType() {
        int checked = ruleGroup.getCheckedRadioButtonId();
        for (int i = 0; i < RULES.length; i++) {
            if (RULES[i] == checked) {
                return i + 1;
            }
        }
        // With no button checked (id -1) or an unknown id, the rule falls back to 1.
        return 1;
    }
}
