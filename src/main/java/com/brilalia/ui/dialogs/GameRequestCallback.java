package com.brilalia.ui.dialogs;

import com.brilalia.network.SocketClient;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.GameRequestDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outcome of a game request. Sent, the server hears whom the player invited,
 * {"evt":"fb","Data":[invite ids]}, and answers "fb" with the reward (or its refusal).
 */
final class GameRequestCallback implements FacebookCallback<GameRequestDialog.Result> {
    private final InviteFBDialog dialog;

    GameRequestCallback(InviteFBDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(GameRequestDialog.Result result) {
        try {
            SocketClient.getInstance().send(new JSONObject().put("evt", "fb").put("Data", new JSONArray(result.getRequestRecipients())).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        dialog.showToast("Facebook: " + error.getMessage());
    }
}
