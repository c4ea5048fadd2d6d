/*
 * Reads a JSON room-configuration object and uses it to pick the rooms for a game and to vet a
 * stake. The constructor accepts one of two JSON shapes and fills the warning texts and a list of
 * GameRoomConfigs. findEntriesForGame filters that list and records the VIP and normal configs in
 * GameConfig. checkAmount either warns the user, or stores the chosen room's settings and socket
 * address.
 */
package com.brilalia.logic;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.welvovex.ui.langquat.BaseActivity;
import com.brilalia.network.SocketClient;
import com.brilalia.ui.dialogs.MessageDialog;
import com.brilalia.util.CodeUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.common.log.Logger;

public final class GameConfigs
{
    private List entries;
    private String notEnoughText;
    private String tooMuchText;
    
    public GameConfigs(final JSONObject jsonObject) throws Exception {
        try {
            // With the gameip key only the two texts are read, so entries stays null and
            // findEntriesForGame returns an empty list.
            if (jsonObject.has("gameip")) {
                this.notEnoughText = jsonObject.getString("not_enough");
                this.tooMuchText = jsonObject.getString("too_much");
                jsonObject.getJSONArray("gameip");
            }
            else {
                // With neither key a plain Exception is thrown, which the JSONException handler
                // does not catch. A later JSONException is only printed, which keeps whatever
                // fields were already read.
                if (!jsonObject.has("Ne")) {
                    throw new Exception();
                }
                this.notEnoughText = jsonObject.getString("Ne");
                this.tooMuchText = jsonObject.getString("Tm");
                // Lip holds the array as a JSON string, so it is parsed a second time.
                final JSONArray jsonArray = new JSONArray(jsonObject.getString("Lip"));
                this.entries = new ArrayList();
                for (int i = 0; i < jsonArray.length(); ++i) {
                    this.entries.add(new GameRoomConfigs(jsonArray.getJSONObject(i)));
                }
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
    
    public final List findEntriesForGame(final int gameId) {
        // Both slots are cleared first, so they stay null unless a matching game has more than one
        // config.
        GameConfig.vipConfig = null;
        GameConfig.normalConfig = null;
        Logger.log(Log.ERROR, "hihi", "hihi set NULL ALL");
        final List list = new ArrayList();
        if (this.entries != null) {
            Logger.log(Log.ERROR, "hihi", "gameid: " + gameId);
            int i = 0;
            while (i < this.entries.size()) {
                final GameRoomConfigs gameRoomConfigs = (GameRoomConfigs) this.entries.get(i);
                // Only the first entry for gameId that has at least one config is used; entries
                // with none are skipped.
                if (gameRoomConfigs.gameId == gameId) {
                    final int size = gameRoomConfigs.configs.size();
                    Logger.log(Log.ERROR, "hihi", "configSize: " + size);
                    if (size > 1) {
                        for (int j = 0; j < size; ++j) {
                            final RoomConfig roomConfig = gameRoomConfigs.configs.get(j);
                            // Disabled configs stay out of the list but still set vipConfig or
                            // normalConfig, and when several share a type the last one wins.
                            if (roomConfig.enabled) {
                                list.add(roomConfig);
                            }
                            if (roomConfig.type.equalsIgnoreCase("vip")) {
                                Logger.log(Log.ERROR, "hihi", "hihi set VIP");
                                GameConfig.vipConfig = roomConfig;
                            }
                            else {
                                Logger.log(Log.ERROR, "hihi", "hihi set NORMAL");
                                GameConfig.normalConfig = roomConfig;
                            }
                        }
                        break;
                    }
                    // A lone config is returned even when disabled, and both GameConfig slots stay
                    // null.
                    if (size == 1) {
                        list.add(gameRoomConfigs.configs.get(0));
                        break;
                    }
                }
                ++i;
            }
        }
        return list;
    }
    
    /**
     * Passes when amount is at least minimum and, if maximum is positive, at most maximum; a
     * maximum of 0 or less means no cap. Example: minimum 1000 and amount 500 opens the top-up
     * dialog and returns false.
     */
    public final boolean checkAmount(final RoomConfig roomConfig, final int amount) {
        if (amount < roomConfig.minimum) {
            final BaseActivity activity = BaseActivity.getCurrent();
            final MessageDialog dialog = new MessageDialog(activity);
            dialog.setMessage(this.notEnoughText.replace("%value%", CodeUtil.formatMoney(roomConfig.minimum)));
            dialog.setPositiveText(activity.getString(com.vn.bai0102.xocdia.R.string.dialog_ok));
            dialog.setPositiveListener(new CancelDialogListener(this, dialog));
            dialog.setNegativeText("Nạp Gold");
            dialog.setNegativeListener(new DepositDialogListener(this, dialog, activity));
            dialog.showSized(BaseActivity.scale(300), BaseActivity.scale(110));
            return false;
        }
        if (amount > roomConfig.maximum && roomConfig.maximum > 0) {
            BaseActivity.getCurrent().showToast(this.tooMuchText.replace("%value%", CodeUtil.formatMoney(roomConfig.maximum) + " " + GameConfig.getCurrencyName()));
            return false;
        }
        // Only an amount that passes changes GameConfig.selected and SocketClient.address.
        GameConfig.selected = roomConfig.settings;
        SocketClient.address = roomConfig.address;
        return true;
    }
}
