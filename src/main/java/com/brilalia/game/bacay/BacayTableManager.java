/*
 * Holds the client-side model of one card table as a process-wide singleton: the seat list, the
 * round phase, the owner and viewer flags, and the hands from the last result. Network-thread
 * handlers, called from PlayerHand.dispatchEvent, parse each server message's JSON and update this
 * model. They then hand a GameEvent to the UI through sendToUiThreadAndWait, which blocks the
 * caller until the UI side has processed it. The phase advances from State0 through State1 (deal),
 * State2 (banker), State3 (cards) and State4 (finish), and removePlayer reads it to tell whether a
 * round had ended. The local user's seat index is kept in GameKeys.currentIndexPlayer and
 * recomputed after changes to the seat list.
 */
package com.brilalia.game.bacay;

import android.os.Handler;
import android.os.Message;

import com.common.log.Logger;
import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.logic.GameKeys;
import com.brilalia.util.GameEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BacayTableManager {
    /**
     * Phase of the round; reset() puts it at State0, and each card message handler sets its own
     * phase before posting its event.
     */
    private GameState state;
    public boolean isOwner;
    public static BacayTableManager instance;
    /**
     * Seat list of PlayerInfo in server order; reset() replaces it with a new list, so references
     * held elsewhere go stale after a table message.
     */
    public ArrayList players;
    public List borderBetPlayers;
    public List sideBetPlayers;
    public static int STATUS_ONE;
    public static int STATUS_TWO;
    public static int STATUS_THREE;
    /**
     * PlayerHand entries from the last finish message, cleared and refilled by onFinish.
     */
    public ArrayList playerHands;
    /**
     * Target of sendToUiThreadAndWait; while it is null, events are dropped and the caller does
     * not block.
     */
    private Handler handler;

    public BacayTableManager() {
        this.isOwner = false;
        this.borderBetPlayers = new ArrayList();
        this.sideBetPlayers = new ArrayList();
        this.playerHands = new ArrayList();
        // reset() overwrites this at once, so a new manager starts in State0 with an empty seat
        // list.
        this.state = GameState.StateUnknown;
        this.reset();
    }

    /**
     * Lazily creates the shared instance on first use; the handlers and listeners in this package
     * reach the model through it.
     */
    public static BacayTableManager getInstance() {
        if (instance == null) {
            instance = new BacayTableManager();
        }
        return instance;
    }

    /**
     * An element that fails to read as an int is logged and left as 0, so the result always has
     * the JSON array's length.
     */
    private static int[] parseIntArray(final JSONArray jsonArray) {
        final int[] array = new int[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); ++i) {
            try {
                array[i] = jsonArray.getInt(i);
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return array;
    }

    /**
     * Also clears the viewer flag, so a caller that needs viewer mode (onTableViewed) must set it
     * after calling this.
     */
    private void reset() {
        this.players = new ArrayList();
        this.state = GameState.State0;
        GameKeys.isViewer = false;
    }

    /**
     * Matches the logged-in username case-insensitively; when no seat matches,
     * GameKeys.currentIndexPlayer keeps its previous value.
     */
    private void syncCurrentPlayerIndex() {
        for (int i = 0; i < this.players.size(); ++i) {
            if (((PlayerInfo)this.players.get(i)).getName().equalsIgnoreCase(GameKeys.getInstance().getUsername())) {
                GameKeys.currentIndexPlayer = i;
                break;
            }
        }
    }

    /**
     * Returns the first seat whose name matches case-insensitively, or -1 when none does.
     */
    public final int indexOfPlayer(final String s) {
        for (int i = 0; i <= this.players.size() - 1; ++i) {
            if (((PlayerInfo)this.players.get(i)).getName().equalsIgnoreCase(s)) {
                return i;
            }
        }
        return -1;
    }

    public final void setHandler(final Handler handler) {
        this.handler = handler;
    }

    public final void setState(final GameState state) {
        this.state = state;
    }

    // Posts the event to the UI handler and blocks until the handler notifies the shared lock.
    public final void sendToUiThreadAndWait(final GameEvent event) {
        if (this.handler != null) {
            final Message message = new Message();
            // 503 is the code TableMessageCallback handles by running processEvent and then
            // notifying the lock.
            message.what = 503;
            message.obj = event;
            // Sending while holding the lock means the UI side, which takes the same lock to
            // notify, cannot do so until wait() has released it, so the wake-up cannot be lost.
            synchronized (BaseActivity.uiLock) {
                Logger.log(4, "THREAD GD", "SEND SIGNAL");
                this.handler.sendMessage(message);
                try {
                    BaseActivity.uiLock.wait();
                    Logger.log(4, "THREAD GD", "GET WAKEUP");
                }
                catch (InterruptedException ex) {
                    // An interrupt is only logged; the method then returns without confirmation
                    // that the event was processed.
                    ex.printStackTrace();
                }
            }
        }
    }

    public final void removePlayer(final String name, final int tableId) {
        // Result sent with the "ltable" event: 0 when another seat was removed, 1 when the table
        // was cleared or the local user left, and 2 for the same cases once the round has reached
        // State4.
        int result = 1;
        // tableId is passed by the dispatcher. The only remaining seat having it as its name
        // clears the whole seat list.
        if (this.players.size() == 1 && name.equals(String.valueOf(tableId))) {
            if (this.isInState(GameState.State4)) {
                result = 2;
            }
            getInstance().reset();
        }
        else if (GameKeys.getInstance().getUsername().equals(name)) {
            if (this.isInState(GameState.State4)) {
                result = 2;
            }
            // Only the phase is reset; the local user's seat stays in the list.
            getInstance().state = GameState.State0;
        }
        else {
            final int index = this.indexOfPlayer(name);
            // Removes by index, so the name must belong to a seated player; the local index is
            // recomputed afterwards because later seats shift down by one.
            this.players.remove(index);
            Logger.log(3, "LEFT_TABLE", "remove player: " + index);
            result = 0;
            this.syncCurrentPlayerIndex();
        }
        this.sendToUiThreadAndWait(new GameEvent("ltable", null, result));
    }

    public final void onTableCreated(final JSONObject jsonObject) throws JSONException {
        this.reset();
        // The payload arrives as a JSON string in "data", and the seat array as a further string
        // in "ArrP", so each needs its own parse.
        final JSONObject jsonObject2 = new JSONObject(jsonObject.getString("data"));
        final String string = jsonObject2.getString("ArrP");
        Logger.log(3, "Ba cay", "ArrP=" + string);
        final JSONArray jsonArray = new JSONArray(string);
        for (int i = 0; i < jsonArray.length(); ++i) {
            final JSONObject player = (JSONObject)jsonArray.get(i);
            Logger.log(3, "bacay add pls", "player:" + player);
            final String name = player.getString("N");
            // Av and FId default to 0 when absent; a positive FId makes the avatar the id as text,
            // otherwise the avatar comes from Url and Av.
            final int intAv = player.has("Av") ? player.getInt("Av") : 0;
            final long fId = player.has("FId") ? player.getLong("FId") : 0L;
            String avatar;
            if (fId > 0L) {
                avatar = "" + fId;
            }
            else {
                avatar = BaseActivity.buildAvatarUrl(player.getString("Url"), intAv);
            }
            // A missing AG, LQ, VIP, isStart or IK key throws JSONException to the caller, leaving
            // the seats added so far in the list.
            this.players.add(new PlayerInfo(-1, name, player.getInt("AG"), player.getInt("LQ"), player.getInt("VIP"), player.getBoolean("isStart"), player.getInt("IK"), avatar));
        }
        this.syncCurrentPlayerIndex();
        // The create message marks the local user as owner.
        this.isOwner = true;
        GameKeys.refreshTable();
    }

    public final GameState getState() {
        return this.state;
    }

    public final void onTableViewed(final JSONObject jsonObject) {
        // reset() runs first because it sets State0 and clears the viewer flag; the next two lines
        // then override both for viewing.
        this.reset();
        GameKeys.isViewer = true;
        this.state = GameState.StateUnknown;
        try {
            final JSONObject jsonObject2 = new JSONObject(jsonObject.getString("data"));
            final String string = jsonObject2.getString("ArrP");
            Logger.log(3, "Ba cay", "ArrP=" + string);
            final JSONArray jsonArray = new JSONArray(string);
            for (int i = 0; i < jsonArray.length(); ++i) {
                final JSONObject player = (JSONObject)jsonArray.get(i);
                Logger.log(3, "Ba cay", "player:" + player);
                final String name = player.getString("N");
                final int intAv = player.has("Av") ? player.getInt("Av") : 0;
                final long fId = player.has("FId") ? player.getLong("FId") : 0L;
                String avatar;
                if (fId > 0L) {
                    avatar = "" + fId;
                }
                else {
                    avatar = BaseActivity.buildAvatarUrl(player.getString("Url"), intAv);
                }
                this.players.add(new PlayerInfo(-1, name, player.getInt("AG"), player.getInt("LQ"), player.getInt("VIP"), player.getBoolean("isStart"), player.getInt("IK"), avatar));
            }
            this.isOwner = false;
            GameKeys.refreshTable();
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public final PlayerInfo getPlayer(final String s) {
        final int indexOfPlayer = this.indexOfPlayer(s);
        PlayerInfo playerInfo = null;
        if (indexOfPlayer >= 0) {
            playerInfo = (PlayerInfo)this.players.get(indexOfPlayer);
        }
        return playerInfo;
    }

    public final boolean isInState(final GameState gameState) {
        return this.state == gameState;
    }

    public final void resetPlayers() {
        for (int i = 0; i < this.players.size(); ++i) {
            ((PlayerInfo)this.players.get(i)).resetState();
        }
    }

    public final void onPlayerCards(final JSONObject jsonObject) {
        // Card strings look like "[3,17,40]": the first and last characters are cut off and the
        // rest is split on commas, giving {3, 17, 40}.
        this.state = GameState.State3;
        try {
            final String string = jsonObject.getString("data");
            final String[] split = string.substring(1, string.length() - 1).split(",");
            final int[] cards = new int[split.length];
            for (int i = 0; i < split.length; ++i) {
                cards[i] = Integer.valueOf(split[i]);
            }
            // The parsed cards go to the local user's seat, found by name through
            // getCurrentPlayer.
            this.getCurrentPlayer().setCards(cards);
            this.sendToUiThreadAndWait(new GameEvent("lc", null, null));
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public final boolean isNotInState(final GameState gameState) {
        return this.state != gameState;
    }

    public final PlayerInfo getCurrentPlayer() {
        // Re-syncing first keeps the index correct after seats were added or removed; if the
        // username is absent, the earlier index is used.
        this.syncCurrentPlayerIndex();
        return (PlayerInfo)this.players.get(GameKeys.currentIndexPlayer);
    }

    public final void onCardsDealt(final JSONObject jsonObject) {
        this.state = GameState.State1;
        try {
            this.sendToUiThreadAndWait(new GameEvent("cc", null, new JSONArray(jsonObject.getString("data"))));
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public final void onBankerNamed(final JSONObject jsonObject) {
        this.state = GameState.State2;
        try {
            final String string = jsonObject.getString("data");
            // Both bet lists are emptied when a banker is named, so each round's bets start fresh.
            this.borderBetPlayers.clear();
            this.sideBetPlayers.clear();
            getInstance().sendToUiThreadAndWait(new GameEvent("cn", string, null));
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public final void onBankCards(final JSONObject jsonObject) {
        // Parses the same "[a,b,c]" form as onPlayerCards and also stores the cards on the local
        // user's seat, but posts "cb".
        this.state = GameState.State3;
        try {
            final String string = jsonObject.getString("data");
            final String[] split = string.substring(1, string.length() - 1).split(",");
            final int[] cards = new int[split.length];
            for (int i = 0; i < split.length; ++i) {
                cards[i] = Integer.valueOf(split[i]);
            }
            this.getCurrentPlayer().setCards(cards);
            this.sendToUiThreadAndWait(new GameEvent("cb", null, null));
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public final void onCardsShown(final JSONObject jsonObject) {
        this.state = GameState.State3;
        try {
            // The data carries a player name N and that player's cards in Arr; the cards go only
            // into the event, not into the seat model.
            final JSONObject jsonObject2 = new JSONObject(jsonObject.getString("data"));
            final String string = jsonObject2.getString("N");
            final String string2 = jsonObject2.getString("Arr");
            final String[] split = string2.substring(1, string2.length() - 1).split(",");
            final int[] array = new int[split.length];
            for (int i = 0; i < split.length; ++i) {
                array[i] = Integer.valueOf(split[i]);
            }
            this.sendToUiThreadAndWait(new GameEvent("lb", string, array));
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public final void onFinish(final JSONObject jsonObject) {
        this.state = GameState.State4;
        int count = 0;
        // The own index and viewer flag are read once, before the loop, so every entry is rotated
        // by the same offset.
        final int ownIndex = GameKeys.currentIndexPlayer;
        final boolean viewingTable = GameKeys.isViewer;
        this.playerHands.clear();
        int i = 0;
        try {
            final JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
            // count is the number of result entries, not the number of seats, and serves as the
            // modulus of the rotation below.
            count = jsonArray.length();
            i = 0;
            while (true) {
                if (i >= jsonArray.length()) {
                    // "finish" is posted only after every entry was processed; a JSONException on
                    // any entry ends the loop and no event is sent.
                    this.sendToUiThreadAndWait(new GameEvent("finish", null, null));
                    return;
                }
                final JSONObject entry = jsonArray.getJSONObject(i);
                final String name = entry.getString("N");
                final int score = entry.getInt("M");
                final int money = entry.getInt("AG");
                final int[] cards = parseIntArray(entry.getJSONArray("ArrCard"));
                int index = this.indexOfPlayer(name);
                // A seated player sees seats rotated so that their own seat comes first
                if (!viewingTable) {
                    // Example: with count 4 and ownIndex 2, own seat 2 gives (2+4-2)%4 = 0, seat 1
                    // gives 3 and seat 3 gives 1. A viewer keeps the raw seat index.
                    index = (index + count - ownIndex) % count;
                }
                this.playerHands.add(new PlayerHand(this, index, score, cards));
                final PlayerInfo player = this.getPlayer(name);
                if (player != null) {
                    // Money from the result updates the seat while the name is still seated; names
                    // not found are still added to playerHands.
                    player.setMoney(money);
                }
                // The account score is set only from the local user's own entry, and only when the
                // table's bet value is not 5.
                if (name.equals(GameKeys.getInstance().getUsername()) && PlayerHand.getPlayingTable().bet != 5) {
                    GameKeys.getInstance().setScore(money);
                }
                ++i;
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public final void onPlayBetRequest(final JSONObject jsonObject) {
        Logger.log(3, "Ba cay", "Y\u00caU C\u1ea6U \u0110\u00c1NH BI\u00caN GI\u1edaI");
        try {
            final JSONObject jsonObject2 = new JSONObject(jsonObject.getString("data"));
            final String string = jsonObject2.getString("NN");
            final String string2 = jsonObject2.getString("N");
            // Forwarded only when NN names the local user; the event carries N and the whole
            // payload.
            if (string.equals(GameKeys.getInstance().getUsername())) {
                this.sendToUiThreadAndWait(new GameEvent("pb", string2, jsonObject2));
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public final void onPlayBetAccepted(final JSONObject jsonObject) {
        Logger.log(3, "Ba cay", "OK Y\u00caU C\u1ea6U \u0110\u00c1NH BI\u00caN GI\u1edaI");
        try {
            final JSONObject jsonObject2 = new JSONObject(jsonObject.getString("data"));
            final String string = jsonObject2.getString("NN");
            // Mirrors the request case: forwarded only when N is the local user, with NN as the
            // event's name.
            if (jsonObject2.getString("N").equals(GameKeys.getInstance().getUsername())) {
                this.sendToUiThreadAndWait(new GameEvent("fb", string, jsonObject2));
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public final void onSideBetAccepted(final JSONObject jsonObject) {
        Logger.log(3, "Ba cay", "OK Y\u00caU C\u1ea6U K\u00c9 C\u1eecA");
        try {
            this.sendToUiThreadAndWait(new GameEvent("pk", null, new JSONObject(jsonObject.getString("data"))));
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public final void onTableUpdate(final JSONObject jsonObject) throws JSONException {
        // Captured before reset(), which always sets State0; a check made afterwards would always
        // read true.
        final boolean equals = this.state == GameState.State0;
        final JSONObject jsonObject2 = new JSONObject(jsonObject.getString("data"));
        this.reset();
        final JSONArray jsonArray = new JSONArray(jsonObject2.getString("ArrP"));
        this.players.clear();
        for (int i = 0; i < jsonArray.length(); ++i) {
            final JSONObject player = (JSONObject)jsonArray.get(i);
            Logger.log(3, "Ba cay", "player:" + player);
            final int intAv = player.has("Av") ? player.getInt("Av") : 0;
            final long fId = player.has("FId") ? player.getLong("FId") : 0L;
            String avatar;
            if (fId > 0L) {
                avatar = "" + fId;
            }
            else {
                avatar = BaseActivity.buildAvatarUrl(player.getString("Url"), intAv);
            }
            this.players.add(new PlayerInfo(-1, player.getString("N"), player.getInt("AG"), player.getInt("LQ"), player.getInt("VIP"), player.getBoolean("isStart"), player.getInt("IK"), avatar));
        }
        this.syncCurrentPlayerIndex();
        // Outside State0 the UI gets a "stable" event; in State0 the table is refreshed directly,
        // with the local user not the owner.
        if (!equals) {
            this.sendToUiThreadAndWait(new GameEvent("stable", null, null));
        }
        else {
            this.isOwner = false;
            GameKeys.refreshTable();
        }
    }

    public final void onJoinTable(final JSONObject jsonObject) throws JSONException {
        final JSONObject data = new JSONObject(jsonObject.getString("data"));
        final String string = data.getString("N");
        final int n = data.has("Av") ? data.getInt("Av") : 0;
        final long long1 = data.has("FId") ? data.getLong("FId") : 0L;
        String string2;
        if (long1 > 0L) {
            string2 = "" + long1;
        }
        else {
            string2 = BaseActivity.buildAvatarUrl(data.getString("Url"), n);
        }
        // Appends at the end of the seat list, so existing indices stay valid; the local index is
        // then re-synced.
        this.players.add(new PlayerInfo(-1, string, data.getInt("AG"), data.getInt("LQ"), data.getInt("VIP"), data.getBoolean("isStart"), data.getInt("IK"), string2));
        this.syncCurrentPlayerIndex();
        this.sendToUiThreadAndWait(new GameEvent("jtable", string, null));
    }

    /**
     * The seat is marked ready. An unknown Name makes getPlayer return null, and this throws
     * NullPointerException.
     */
    public final void onPlayerReady(final JSONObject jsonObject) throws JSONException {
        final String string = jsonObject.getString("Name");
        this.getPlayer(string).setReady(true);
        this.sendToUiThreadAndWait(new GameEvent("rtable", string, null));
    }

    static {
        BacayTableManager.STATUS_ONE = 1;
        BacayTableManager.STATUS_TWO = 2;
        BacayTableManager.STATUS_THREE = 3;
    }
}
