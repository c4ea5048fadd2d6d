/*
 * All shared state lives in static singletons: GameKeys holds the chosen game and room, and User
 * holds the rooms, levels, tables and the handler. The lobby resets the lists, sends its requests,
 * and then redraws itself when the server's answers call back through the listener interfaces. The
 * room configs are read once, from a raw JSON resource, in onCreate.
 */
package com.brilalia.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalia.callback.ProgressListener;
import com.brilalia.callback.RoomListListener;
import com.brilalia.callback.TableListListener;
import com.brilalia.callback.UserInfoListener;
import com.brilalia.logic.GameConfig;
import com.brilalia.logic.GameConfigs;
import com.brilalia.logic.GameKeys;
import com.brilalia.logic.GameTableInfo;
import com.brilalia.logic.LevelGame;
import com.brilalia.logic.RoomConfig;
import com.brilalia.logic.RoomGame;
import com.brilalia.logic.User;
import com.brilalia.network.SocketClient;
import com.brilalia.util.CodeUtil;
import com.vn.bai0102.xocdia.R;
import com.welvovex.ui.langquat.BaseActivity;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lobby of a game (GameKeys.gameId) in the flavours other than fun52: asks the server for the
 * game's levels ("1") and rooms ("getLR"), lists the rooms; a room chosen (if the player's money
 * suits the room's config) is entered with "selectR" and its tables listed; a table chosen is joined.
 * The daily prize ("dp") shows here.
 */
public class LobbyRoomActivity extends BaseActivity implements UserInfoListener, ProgressListener, RoomListListener, TableListListener {
    /**
     * Parsed from R.raw.game_configs and used only by selectRoom to check whether the player's
     * money is enough.
     */
    private GameConfigs configs;
    private TextView usernameText;
    private TextView moneyText;
    private LinearLayout roomList;
    private ListView tableList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lobby_room);
        usernameText = (TextView) findViewById(R.id.lobby_username);
        moneyText = (TextView) findViewById(R.id.lobby_userag);
        roomList = (LinearLayout) findViewById(R.id.lobby_rooms);
        tableList = (ListView) findViewById(R.id.lobby_tables);
        tableList.setOnItemClickListener(new TableClickListener(this));
        ((TextView) findViewById(R.id.lobby_game)).setText(MenuActivity.gameName(GameKeys.gameId));
        findViewById(R.id.lobby_back).setOnClickListener(new LobbyBackListener(this));
        // The "\A" delimiter makes the Scanner return the whole stream as one token. An empty
        // resource makes next() throw, and that, like bad JSON, stops the screen with an
        // IllegalStateException.
        try (InputStream in = getResources().openRawResource(R.raw.game_configs)) {
            configs = new GameConfigs(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (Exception e) {
            throw new IllegalStateException("room configs", e);
        }
        // Empty arrays clear any lists left from an earlier lobby, and the drawing loops can still
        // run over them.
        User.getInstance().rooms = new RoomGame[0];
        User.getInstance().tables = new GameTableInfo[0];
        showLoading(getString(R.string.lobby_wait));
        // An id of -1 keeps the "id" field out of both messages.
        request("1", -1);
        request("getLR", -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The menu does the same in its own onResume, so the handler has to be claimed again each
        // time this screen comes back to the front.
        User.getInstance().handler = getHandler();
        refreshInfo();
    }

    /** Sends {"evt":evt,"gameid":GameKeys.gameId} with "id":id when id >= 0. */
    public static void request(String evt, int id) {
        try {
            // For example, request("selectR", 5) with game 8004 sends
            // {"evt":"selectR","gameid":8004,"id":5}.
            JSONObject json = new JSONObject().put("evt", evt).put("gameid", GameKeys.gameId);
            if (id >= 0) {
                json.put("id", id);
            }
            SocketClient.getInstance().send(json.toString());
        } catch (JSONException e) {
            // The checked JSONException is turned into an unchecked one, so that callers do not
            // have to handle it.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void refreshInfo() {
        usernameText.setText(User.getInstance().getUsername());
        moneyText.setText(CodeUtil.formatMoney(User.getInstance().getAg()) + " " + GameConfig.getCurrencyName());
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    /** A button for each room: its name, the stakes of its level and its players. */
    @Override
    public void updateRoomButtons() {
        roomList.removeAllViews();
        RoomGame[] rooms = User.getInstance().rooms;
        LevelGame[] levels = User.getInstance().levels;
        // Levels pair with rooms by index. With 3 rooms and 2 levels, the third button shows only
        // its name and its player count.
        for (int i = 0; i < rooms.length; i++) {
            Button room = new Button(this);
            String text = rooms[i].getName();
            if (i < levels.length && levels[i] != null) {
                text += "\n" + CodeUtil.formatMoney(levels[i].minMark) + " - " + CodeUtil.formatMoney(levels[i].maxMark);
            }
            room.setText(text + "\n" + rooms[i].getUserCount() + " người");
            // The listener keeps the index i, not the room, so it stays correct only while
            // User.rooms is in the order these buttons were built from.
            room.setOnClickListener(new RoomClickListener(this, i));
            roomList.addView(room, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Enters room i when the player's money suits the room's config (the game's configs in the
     * rooms' order; GameConfigs.checkAmount tells the player otherwise).
     */
    void selectRoom(int i) {
        List entries = configs.findEntriesForGame(GameKeys.gameId);
        // The index is clamped to the last config. With 4 rooms and 2 configs, rooms 2 and 3 are
        // both checked against config 1. With no configs for the game, no check is made.
        if (!entries.isEmpty() && !configs.checkAmount((RoomConfig) entries.get(Math.min(i, entries.size() - 1)), User.getInstance().getAg())) {
            return;
        }
        // This relies on every child being a Button in room order, which updateRoomButtons
        // guarantees. The chosen room turns red and the others turn black.
        for (int j = 0; j < roomList.getChildCount(); j++) {
            ((Button) roomList.getChildAt(j)).setTextColor(j == i ? 0xFFBF2323 : Color.BLACK);
        }
        // levelIndex is 1-based: room 0 gives 1.
        User.levelIndex = i + 1;
        GameKeys.roomId = User.getInstance().rooms[i].getId();
        showLoading(getString(R.string.lobby_wait));
        request("selectR", GameKeys.roomId);
    }

    /** The room's tables: name, table id, and players. */
    @Override
    public void refreshTables() {
        GameTableInfo[] tables = User.getInstance().tables;
        String[] rows = new String[tables.length];
        for (int i = 0; i < tables.length; i++) {
            // For example, a table named "A" with id 12 and 3 of 4 seats taken shows "A    Bàn 12
            // 3/4 người".
            rows[i] = tables[i].name + "    Bàn " + tables[i].id + "    " + tables[i].playerCount + "/" + tables[i].maxPlayers + " người";
        }
        tableList.setAdapter(new ArrayAdapter<String>(this, R.layout.lobby_table_row, rows));
    }

    void joinTable(int position) {
        // The row position is used directly as the index into User.tables, because refreshTables
        // built its rows in that same order.
        GameScreens.joinTable(this, User.getInstance().tables[position].id);
    }
}
