/*
 * A single callback that receives a JSON array and the list flag, and may throw JSONException.
 */
package com.brilalia.callback;

import org.json.JSONArray;
import org.json.JSONException;

/** The screen of friends: list 0 holds the friends ("lFriends"), list 1 the friend requests ("lrFriends"). */
public interface FriendListListener {
    void setListData(JSONArray data, int flag) throws JSONException;
}
