/*
 * Receives the outcome of the Facebook game request dialog for the invite screen.
 */
package com.brilalia.ui.dialogs;

import com.brilalia.logic.TableRequest;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.GameRequestDialog;

import org.json.JSONArray;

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
        // The recipient list becomes the Data array; only a successful send tells the server.
        TableRequest.send("fb", "Data", new JSONArray(result.getRequestRecipients()));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        // Errors only show a toast; the server is not told.
        dialog.showToast("Facebook: " + error.getMessage());
    }
}
