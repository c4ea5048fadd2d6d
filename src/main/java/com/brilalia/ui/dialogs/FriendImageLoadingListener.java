/*
 * Stores a loaded picture on the friend it was created for.
 */
package com.brilalia.ui.dialogs;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Keeps a friend's loaded picture, so that the row shows it again without loading. */
final class FriendImageLoadingListener extends SimpleImageLoadingListener {
    private final InvitableFriend friend;

    FriendImageLoadingListener(InviteFBDialog dialog, ImageView view, InvitableFriend friend) {
        this.friend = friend;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Only completion stores anything; a failed or cancelled load leaves avatar null, since
        // the other callbacks keep SimpleImageLoadingListener's empty behaviour.
        friend.avatar = loadedImage;
    }
}
