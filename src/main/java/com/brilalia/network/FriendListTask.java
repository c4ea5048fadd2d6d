/*
 * Hands a friend list to the screen in front when it implements FriendListListener, together with
 * a list number that says which list it fills; the one-argument constructor uses list 0.
 */
package com.brilalia.network;

import com.brilalia.callback.FriendListListener;
import com.welvovex.ui.langquat.BaseActivity;
import org.json.JSONArray;
import org.json.JSONException;

/** "lFriends": the friend list, on the friends screen (list 0). */
class FriendListTask implements Runnable {
    private final JSONArray friends;
    private final int list;

    FriendListTask(JSONArray friends) {
        this(friends, 0);
    }

    FriendListTask(JSONArray friends, int list) {
        this.friends = friends;
        this.list = list;
    }

    @Override
    public void run() {
        if (BaseActivity.getCurrent() instanceof FriendListListener) {
            try {
                ((FriendListListener) BaseActivity.getCurrent()).setListData(friends, list);
            } catch (JSONException e) {
                // A JSONException thrown while the screen reads the entries is printed and not
                // rethrown, so the task still ends normally.
                e.printStackTrace();
            }
        }
    }
}
