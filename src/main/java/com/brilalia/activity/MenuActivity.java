/*
 * Builds the menu once in onCreate. The game buttons come from the parallel arrays GAME_IDS and
 * GAME_NAMES, in rows of five. Next come the extra buttons: two dialogs, then one button for each
 * special page taken from two parallel resource arrays, and finally the roulette. Each button's
 * listener calls back into this activity or starts a screen. The player's details are drawn again
 * in onResume, after the activity has claimed User's handler.
 */
package com.brilalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilalia.callback.UserInfoListener;
import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.GameType;
import com.brilalia.logic.LQ;
import com.brilalia.logic.User;
import com.brilalia.ui.dialogs.DialogAdvancePassword;
import com.brilalia.ui.dialogs.InviteFBDialog;
import com.brilalia.ui.dialogs.JoinGroupDialog;
import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;

/**
 * The menu after the login: the player (name, money, level) and a button for each game, which opens
 * the game's lobby, and for each page of the special screen (mail, bank, top-up...). Invitations to
 * a table ("ivp") show here.
 */
public class MenuActivity extends BaseActivity implements UserInfoListener {
    /**
     * These two arrays must stay the same length and in the same order, because gameName and the
     * button loop pair them by index.
     */
    static final int[] GAME_IDS = {8002, 8003, 8004, 8005, 8006, 8007, 8008, 8010, 8012, 8013};
    static final String[] GAME_NAMES = {"Ba cây", "Xì tố", "Binh", "Tiến lên", "Phỏm", "Chắn", "Poker", "Liêng", "Sâm", "Xóc đĩa"};

    private TextView usernameText;
    private TextView moneyText;
    private TextView levelText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);
        usernameText = (TextView) findViewById(R.id.menu_username);
        moneyText = (TextView) findViewById(R.id.menu_money);
        levelText = (TextView) findViewById(R.id.menu_level);
        LinearLayout games = (LinearLayout) findViewById(R.id.menu_games);
        LinearLayout row = null;
        for (int i = 0; i < GAME_IDS.length; i++) {
            // A new row starts at indexes 0 and 5, so the 10 games fill two rows. The row is
            // always created on the first pass, so it is never null when the button is added.
            if (i % 5 == 0) {
                row = new LinearLayout(this);
                row.setGravity(Gravity.CENTER);
                games.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            Button game = new Button(this);
            game.setText(GAME_NAMES[i]);
            game.setOnClickListener(new GameClickListener(this, GAME_IDS[i]));
            row.addView(game, new LinearLayout.LayoutParams(scale(120), scale(55)));
        }
        LinearLayout extra = (LinearLayout) findViewById(R.id.menu_extra);
        addScreenButton(extra, "Mật khẩu khóa", new ScreenButtonListener(this, DialogAdvancePassword.class));
        addScreenButton(extra, "Mời bạn Facebook", new ScreenButtonListener(this, InviteFBDialog.class));
        String[] screens = getResources().getStringArray(R.array.menu_special);
        int[] appCodes = getResources().getIntArray(R.array.menu_special_appcodes);
        // The loop is bounded by the appcode array, so the names array needs at least as many
        // entries as there are appcodes.
        for (int i = 0; i < appCodes.length; i++) {
            addScreenButton(extra, screens[i], new SpecialClickListener(this, appCodes[i]));
        }
        Button roulette = new Button(this);
        roulette.setText(R.string.menu_roulette);
        roulette.setOnClickListener(new RouletteClickListener(this));
        // The roulette goes into the games container below the game rows, not into a row of its
        // own.
        games.addView(roulette, new LinearLayout.LayoutParams(scale(220), scale(55)));
        refreshInfo();
        // The group dialog shows unless the preference has been stored as false; the default is
        // true.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(JoinGroupDialog.SHOW_INVITE_JOIN_FB_GROUP_KEY, true)) {
            new JoinGroupDialog(this).showWithSize(scale(560), scale(180));
        }
        if (LQ.promotion) {
            showMessage(LQ.promotionText);
        }
    }

    private void addScreenButton(LinearLayout row, String text, android.view.View.OnClickListener opener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(opener);
        row.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, scale(100)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        User.getInstance().handler = getHandler();
        refreshInfo();
    }

    @Override
    public void refreshInfo() {
        User user = User.getInstance();
        // An empty display name falls back to the username.
        usernameText.setText(user.getDisplayName().length() > 0 ? user.getDisplayName() : user.getUsername());
        moneyText.setText(CodeUtil.formatMoney(user.getAg()) + " " + GameConfig.getCurrencyName());
        levelText.setText("Cấp " + user.getLevel());
    }

    /** The name of a game id, "" for an unknown one. */
    static String gameName(int gameId) {
        for (int i = 0; i < GAME_IDS.length; i++) {
            if (GAME_IDS[i] == gameId) {
                return GAME_NAMES[i];
            }
        }
        return "";
    }

    /** Opens the lobby of a game: Lobby52Fun in the fun52 flavour (when it is in the build), LobbyRoomActivity otherwise. */
    void openLobby(int gameId) {
        // Set first, because the lobby, and everything GameScreens does later, reads the game from
        // GameKeys.gameId.
        GameKeys.gameId = gameId;
        // The || operator means open is only tried in the fun52 flavour. Every other flavour, and
        // fun52 without Lobby52Fun in the build, opens LobbyRoomActivity.
        if (GameConfig.gameType != GameType.fun52 || !GameScreens.open(this, GameScreens.LOBBY_52FUN, new Intent())) {
            startActivity(new Intent(this, LobbyRoomActivity.class));
        }
    }
}
