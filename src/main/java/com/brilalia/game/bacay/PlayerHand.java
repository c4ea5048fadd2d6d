/*
 * Holds one entry of a finished round (seat, score, cards) and hosts the network message router
 * for this table. dispatchEvent parses each incoming JSON string, reads its "evt" code and passes
 * the message to the matching BacayTableManager handler. That handler updates the model and hands
 * a GameEvent to the UI, blocking until it is processed. For table-level messages the router also
 * queues a task on the table activity, which runs later without blocking, and any JSONException
 * aborts the current message after logging it.
 */
package com.brilalia.game.bacay;

import com.common.log.Logger;
import com.brilalia.logic.GameKeys;
import com.brilalia.util.GameEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.welvovex.ui.langquat.BaseActivity;

public class PlayerHand
{
    /**
     * Seat index as rotated by onFinish: for a seated user, 0 is their own seat.
     */
    public int seat;
    public int score;
    public int[] cards;
    
    public PlayerHand(final BacayTableManager bacayTableManager, final int seatIndex, final int score, final int[] cards) {
        this.seat = seatIndex;
        this.cards = cards;
        this.score = score;
    }
    
    /**
     * Returns null when the current activity is not a PlayingTableBacay. The branches that post to
     * the table then only update the model.
     */
    public static PlayingTableBacay getPlayingTable() {
        if (BaseActivity.getCurrent() instanceof PlayingTableBacay) {
            return (PlayingTableBacay)BaseActivity.getCurrent();
        }
        return null;
    }

    /** Runs the task on the table when it is in front; otherwise only the model was updated. */
    private static void runOnTable(Runnable task) {
        final PlayingTableBacay table = getPlayingTable();
        if (table != null) {
            table.runOnUiThread(task);
        }
    }
    
    /**
     * Most branches end in sendToUiThreadAndWait, so the calling thread blocks until the UI has
     * processed each event.
     */
    public static void dispatchEvent(final String s) {
        try {
            final JSONObject jsonObject = new JSONObject(s);
            final String string = jsonObject.getString("evt");
            Logger.log(3, "gnetwork bacay", "sJon=" + s);
            Logger.log(3, "gnetwork bacay", "Evt=" + string);
            if (string.equals("ctable")) {
                BacayTableManager.getInstance().onTableCreated(jsonObject);
                // The manager has already parsed the same message; the task gets its own data
                // object and runs after the model is updated. If onTableCreated throws, the catch
                // below skips the task.
                final JSONObject jsonObject2 = new JSONObject(jsonObject.getString("data"));
                runOnTable(new TableCreatedTask(jsonObject2));
            }
            else if (string.equals("stable")) {
                BacayTableManager.getInstance().onTableUpdate(jsonObject);
                final JSONObject jsonObject3 = new JSONObject(jsonObject.getString("data"));
                runOnTable(new TableUpdatedTask(jsonObject3));
            }
            else if (string.equals("jtable")) {
                BacayTableManager.getInstance().onJoinTable(jsonObject);
            }
            else if (string.equals("rtable")) {
                BacayTableManager.getInstance().onPlayerReady(jsonObject);
            }
            else if (string.equals("ltable")) {
                final String string2 = jsonObject.getString("Name");
                // The table id lets removePlayer detect when the only remaining seat carries it as
                // a name; with the table not in front, its id is not known (0).
                final PlayingTableBacay table = getPlayingTable();
                BacayTableManager.getInstance().removePlayer(string2, table == null ? 0 : table.tableId);
            }
            else if (string.equals("cctable")) {
                final String string3 = jsonObject.getString("Name");
                Logger.log(4, "BACAY", String.valueOf(string3) + " l\u00e0 ch\u1ee7 b\u00e0n");
                // Ownership follows the named player: the local user becomes owner only if the
                // name matches their username, ignoring case.
                if (string3.equalsIgnoreCase(GameKeys.getInstance().getUsername())) {
                    BacayTableManager.getInstance().isOwner = true;
                }
                else {
                    BacayTableManager.getInstance().isOwner = false;
                }
                BacayTableManager.getInstance().sendToUiThreadAndWait(new GameEvent("cctable", string3, null));
            }
            else if (string.equals("vtable")) {
                BacayTableManager.getInstance().onTableViewed(jsonObject);
                final JSONObject jsonObject4 = new JSONObject(jsonObject.getString("data"));
                runOnTable(new TableViewedTask(jsonObject4));
            }
            else if (string.equals("cc")) {
                BacayTableManager.getInstance().onCardsDealt(jsonObject);
            }
            else if (string.equals("cn")) {
                BacayTableManager.getInstance().onBankerNamed(jsonObject);
            }
            else if (string.equals("cb")) {
                BacayTableManager.getInstance().onBankCards(jsonObject);
            }
            else if (string.equals("lc")) {
                BacayTableManager.getInstance().onPlayerCards(jsonObject);
            }
            else if (string.equals("lb")) {
                BacayTableManager.getInstance().onCardsShown(jsonObject);
            }
            else if (string.equals("pm")) {
                final JSONObject jsonObject5 = new JSONObject(jsonObject.getString("data"));
                // The data holds a name N and an amount M, forwarded as a "pm" event with no
                // change to the model.
                BacayTableManager.getInstance().sendToUiThreadAndWait(new GameEvent("pm", jsonObject5.getString("N"), jsonObject5.getInt("M")));
            }
            else if (string.equals("pb")) {
                BacayTableManager.getInstance().onPlayBetRequest(jsonObject);
            }
            else if (string.equalsIgnoreCase("pk")) {
                BacayTableManager.getInstance().onSideBetAccepted(jsonObject);
            }
            else if (string.equals("fb")) {
                BacayTableManager.getInstance().onPlayBetAccepted(jsonObject);
            }
            else if (string.equals("dc")) {
                final String string4 = jsonObject.getString("Name");
                BacayTableManager.getInstance().sendToUiThreadAndWait(new GameEvent("dc", string4, null));
            }
            else if (string.equals("finish")) {
                BacayTableManager.getInstance().onFinish(jsonObject);
            }
            else if (!string.equals("thongbao")) {
                if (string.equals("0")) {
                    final String string5 = jsonObject.getString("data");
                    // Code "0" shows the data string as a message; code "100" below shows the cmd
                    // field instead.
                    BacayTableManager.getInstance().sendToUiThreadAndWait(new GameEvent("showmsg", null, string5));
                }
                else if (string.equals("am")) {
                    final String string6 = jsonObject.getString("N");
                    final int int1 = jsonObject.getInt("M");
                    BacayTableManager.getInstance().sendToUiThreadAndWait(new GameEvent("am", string6, int1));
                }
                else if (string.equals("chattable")) {
                    // A non-empty Data is a text chat with its sender; an empty one passes the
                    // whole message on as an emoticon event.
                    if (jsonObject.getString("Data").length() > 0) {
                        BacayTableManager.getInstance().sendToUiThreadAndWait(new GameEvent("chattable", jsonObject.getString("Name"), jsonObject.getString("Data")));
                    }
                    else {
                        BacayTableManager.getInstance().sendToUiThreadAndWait(new GameEvent("chattable-emo", null, jsonObject));
                    }
                }
                else if (string.equals("100")) {
                    final String string7 = jsonObject.getString("cmd");
                    BacayTableManager.getInstance().sendToUiThreadAndWait(new GameEvent("showmsg", null, string7));
                }
                else if (string.equals("schat")) {
                    final JSONObject jsonObject6 = new JSONObject(jsonObject.getString("data"));
                    BacayTableManager.getInstance().sendToUiThreadAndWait(new GameEvent("schat", jsonObject6.getString("Name"), jsonObject6.getString("Data")));
                }
                else if (string.equals("setting")) {
                    // Two separate JSONObject instances are parsed from the same data, so the
                    // queued task and the blocking event never share one object.
                    final JSONObject jsonObject7 = new JSONObject(jsonObject.getString("data"));
                    final JSONObject jsonObject8 = new JSONObject(jsonObject.getString("data"));
                    runOnTable(new TableSettingTask(jsonObject8));
                    BacayTableManager.getInstance().sendToUiThreadAndWait(new GameEvent("setting", null, jsonObject7));
                }
                else if (string.equals("linvite")) {
                    final PlayingTableBacay table = getPlayingTable();
                    if (table != null) {
                        // Runs only when the table is in front; the invite list is built from the
                        // data array on the UI thread.
                        table.runOnUiThread(new PlayerListTask(table, new JSONArray(jsonObject.getString("data"))));
                    }
                }
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
