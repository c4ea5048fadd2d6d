/*
 * A plain data holder whose fields start null; avatar is filled when FriendImageLoadingListener
 * completes.
 */
package com.brilalia.ui.dialogs;

import android.graphics.Bitmap;

/** A Facebook friend who can be invited: the invite id, name and picture that the Graph API gives. */
class InvitableFriend {
    String id;
    String name;
    String pictureUrl;
    /** The picture once loaded, or null. */
    Bitmap avatar;
}
