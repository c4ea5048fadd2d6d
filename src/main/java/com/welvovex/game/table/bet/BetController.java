package com.welvovex.game.table.bet;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilalia.logic.GameKeys;
import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;
import com.welvovex.game.GameActivity;
import com.welvovex.game.Seat;
import com.welvovex.game.TableController;
import com.welvovex.ui.langquat.BaseActivity;

/**
 * Betting at a GameActivity table: the panel of chips (GameActivity.chipValues) and, at xoc dia,
 * the six doors: pick a chip, then a door, to bet {"evt":"bet","M":chip,"D":door}. At the other
 * games that bet, a chip bets at once. The doors show the own and the total bets of the game.
 */
public class BetController implements View.OnClickListener {
    private static final int[] DOORS = {R.id.layer_cuachan, R.id.layer_cuale, R.id.layer_cua1, R.id.layer_cua2, R.id.layer_cua3, R.id.layer_cua4};
    private static final int[] OWN_LABELS = {R.id.user_chan, R.id.user_le, R.id.user_cua1, R.id.user_cua2, R.id.user_cua3, R.id.user_cua4};
    private static final int[] TOTAL_LABELS = {R.id.total_chan, R.id.total_le, R.id.total_cua1, R.id.total_cua2, R.id.total_cua3, R.id.total_cua4};
    private final GameActivity activity;
    public BetPanel betPanel;
    private final TextView[] chips = new TextView[5];
    private int[] chipValues = new int[5];
    private final int[] ownBets = new int[6], totalBets = new int[6];
    private int selected = -1;
    private boolean open;

    public BetController(TableController controller) {
        this.activity = controller.activity;
    }

    /** Builds the chip panel at the bottom right and makes the doors take bets. */
    public void init() {
        betPanel = new BetPanel(activity);
        for (int i = 0; i < chips.length; i++) {
            chips[i] = new TextView(activity);
            chips[i].setGravity(Gravity.CENTER);
            chips[i].setTextColor(Color.WHITE);
            chips[i].setTextSize(BaseActivity.baseTextSize - 6);
            chips[i].setTag(Integer.valueOf(i));
            chips[i].setOnClickListener(this);
            betPanel.addView(chips[i], BaseActivity.scale(28), BaseActivity.scale(28));
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        activity.layerControllers.addView(betPanel, params);
        for (int door = 1; door <= DOORS.length; door++) {
            View zone = activity.layerBetting.findViewById(DOORS[door - 1]);
            zone.setTag(Integer.valueOf(-door));
            zone.setOnClickListener(this);
        }
        close();
    }

    /** The chips' values and images, smallest first. */
    public void showChips(int[] values, int[] images) {
        chipValues = values;
        for (int i = 0; i < chips.length; i++) {
            chips[i].setBackgroundResource(images[i]);
            chips[i].setText(CodeUtil.formatAmountShort(values[i]));
        }
    }

    /** A game starts: the doors are empty and take bets. */
    public void open() {
        for (int i = 0; i < DOORS.length; i++) {
            ownBets[i] = 0;
            totalBets[i] = 0;
            showDoor(i);
        }
        open = true;
        betPanel.setAlpha(1f);
    }

    /** Bets are over. */
    public void close() {
        open = false;
        select(-1);
        betPanel.setAlpha(0.5f);
    }

    /** A bet of the server's: the chips go to the door, from the seat when the player is seated. */
    public void onBet(Seat seat, String name, int door, int amount) {
        totalBets[door - 1] += amount;
        if (name.equalsIgnoreCase(GameKeys.getInstance().getUsername())) {
            ownBets[door - 1] += amount;
        }
        showDoor(door - 1);
        if (seat != null) {
            activity.showChipsAnimation(seat, door, amount);
        } else {
            activity.showBetChips(door, amount);
        }
    }

    private void showDoor(int i) {
        ((TextView) activity.findViewById(OWN_LABELS[i])).setText(ownBets[i] > 0 ? CodeUtil.formatAmountShort(ownBets[i]) : "");
        ((TextView) activity.findViewById(TOTAL_LABELS[i])).setText(totalBets[i] > 0 ? CodeUtil.formatAmountShort(totalBets[i]) : "");
    }

    private void select(int chip) {
        selected = chip;
        for (int i = 0; i < chips.length; i++) {
            chips[i].setScaleX(i == chip ? 1.2f : 1f);
            chips[i].setScaleY(i == chip ? 1.2f : 1f);
        }
    }

    /** A chip (tag 0..4) or a door (tag -1..-6). */
    @Override
    public void onClick(View view) {
        int tag = ((Integer) view.getTag()).intValue();
        if (!open) {
            return;
        }
        if (tag >= 0 && GameKeys.gameId == 8013) {
            select(tag);
        } else if (tag >= 0) {
            TableController.send("bet", "M", chipValues[tag]);
        } else if (selected >= 0) {
            TableController.send("bet", "M", chipValues[selected], "D", -tag);
        }
    }
}
