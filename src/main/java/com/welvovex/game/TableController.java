/*
 * Holds one table's state for GameActivity and bridges the network to it. Registered with
 * SocketClient on construction, it turns each raw event line into a GameEvent for the activity's
 * handler, where UiCallback updates seats, host, stake and player state. Seats keep the server's
 * order, which Seat.slotIndex turns for the screen, and findSeat looks players up by name,
 * ignoring case.
 */
package com.welvovex.game;

import android.util.Log;

import com.brilalia.network.SocketClient;
import com.brilalia.util.GameEvent;
import com.common.log.Logger;
import com.welvovex.font.BitmapFont;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The state of a GameActivity table: its seats in the server's order, the host, the stake and the
 * local player's state. It takes the table's events from the network reader and hands each to
 * the screen's handler (UiCallback), and it sends the table's requests.
 */
public class TableController implements SocketClient.TableEvents {
    public final GameActivity activity;
    /** The local player; in seats only while seated. */
    public final PlayerSeat playerSeat;
    public final List<Seat> seats = new ArrayList<Seat>();
    /** The host: the one who starts the game and may kick. */
    public Seat host;
    public int betAmount, roomId, maxPlayers, tableMode;
    public String tableName;
    /** The font of the seats' labels. */
    public final BitmapFont font;
    /**
     * Starts as VIEWING; UiCallback moves it to WAITING on sitting down, and between PLAYING and
     * WAITING around each game.
     */
    private PlayerState state = PlayerState.VIEWING;

    public TableController(GameActivity activity) {
        this.activity = activity;
        this.font = new BitmapFont(activity);
        this.playerSeat = new PlayerSeat(this);
        // Registered last, once every field is set, so an event that arrives at once finds a
        // complete controller.
        SocketClient.setTableEvents(this);
    }

    public PlayerState getPlayerState() {
        return state;
    }

    void setPlayerState(PlayerState state) {
        this.state = state;
    }

    /** Runs on the network reader: the event goes to the screen's handler as message 503. */
    @Override
    public void onEvent(String line) {
        try {
            JSONObject json = new JSONObject(line);
            // A missing "Name" gives a null sender; a line without "evt" fails here like bad JSON
            // and is only logged.
            activity.getHandler().obtainMessage(503, new GameEvent(json.getString("evt"), json.optString("Name", null), json)).sendToTarget();
        } catch (JSONException e) {
            Logger.log(Log.WARN, "GameActivity", "not a table event: " + line);
        }
    }

    /** The seated player of that name, or null. */
    Seat findSeat(String name) {
        for (Seat seat : seats) {
            if (seat.userName.equalsIgnoreCase(name)) {
                return seat;
            }
        }
        return null;
    }
}
