/*
 * Shows the received friend requests in list 1 of FriendListTask.
 */
package com.brilalia.network;

import org.json.JSONArray;

/** "lrFriends": the friend requests, on the friends screen (list 1). */
final class LrFriendsTask extends FriendListTask {
    LrFriendsTask(JSONArray requests) {
        super(requests, 1);
    }
}
