/*
 * Turns the Graph API answer into FriendItem rows in the dialog's allFriends, makes sure the image
 * loader is ready, then installs the adapter and binds the dialog's listeners, in that order.
 */
package com.brilalia.ui.dialogs;

import android.util.Log;

import com.common.log.Logger;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer to "me/invitable_friends": {"data":[{"id","name","picture":{"data":{"url"}}}]}. Fills
 * the list and makes select-all, invite and search work.
 */
final class InvitableFriendsCallback implements GraphRequest.Callback {
    private final InviteFBDialog dialog;

    InvitableFriendsCallback(InviteFBDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        // Done first, so the loading ends on every outcome.
        dialog.hideLoading();
        JSONObject answer = response.getJSONObject();
        // With no JSON, the list stays empty and the listeners are never bound.
        if (answer == null) {
            Logger.log(Log.WARN, "FB", "invitable_friends: no answer");
            return;
        }
        JSONArray data = answer.optJSONArray("data");
        // A missing data array adds no friends, but an empty adapter is still installed.
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject entry = data.optJSONObject(i);
            FriendItem friend = new FriendItem();
            friend.id = entry.optString("id");
            friend.name = entry.optString("name");
            JSONObject picture = entry.optJSONObject("picture");
            picture = picture == null ? null : picture.optJSONObject("data");
            // The null fallback keeps a missing URL null rather than ""; an entry without a
            // picture gives null.
            friend.pictureUrl = picture == null ? null : picture.optString("url", null);
            dialog.allFriends.add(friend);
        }
        // Initialised only when no earlier init ran, and before the adapter is built.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(dialog.getApplicationContext()));
        }
        dialog.friendsAdapter = new InviteFriendsAdapter(dialog, dialog);
        dialog.friendsList.setAdapter(dialog.friendsAdapter);
        // Bound last, so select-all, invite and search only act once the list is filled.
        dialog.bindListeners();
    }
}
