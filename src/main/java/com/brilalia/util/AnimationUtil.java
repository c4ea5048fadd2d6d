/*
 * Static helpers with no state of their own: playSound reads BaseActivity.soundEnabled on each
 * call, and animate moves a PlayingTableBinh's card views using positions the table already holds.
 */
package com.brilalia.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.brilalia.game.binh.PlayingTableBinh;
import com.nineoldandroids.animation.ObjectAnimator;
import com.welvovex.ui.langquat.BaseActivity;

/** Sounds of the tables (silent while the sound setting is off) and the moves of the Mậu Binh hand. */
public final class AnimationUtil {
    private AnimationUtil() {
    }

    public static void playSound(Context context, int rawId) {
        if (!BaseActivity.soundEnabled) {
            return;
        }
        // Each call makes its own player, so sounds may overlap; a null from create means the
        // resource can't play, and the sound is skipped.
        MediaPlayer player = MediaPlayer.create(context, rawId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer done) {
                // Releases each player once its sound ends.
                done.release();
            }
        });
        player.start();
    }

    /**
     * Slides each card of the Binh table's hand to 1/mode of its laid-out distance from its row's
     * first card: mode 1 spreads the rows out, mode 2 closes them up by half (a submitted hand).
     */
    public static void animate(PlayingTableBinh table, int mode) {
        for (int i = 0; i < table.cardViews.length; i++) {
            float first = table.cardX[CardLayoutBuilder.rowStart(i)];
            // A card at x 200 whose row starts at 100: mode 1 gives (100-200)*0/1 = 0, its
            // laid-out place; mode 2 gives -50, halfway to the first card.
            ObjectAnimator.ofFloat(table.cardViews[i], "translationX", (first - table.cardX[i]) * (mode - 1) / mode)
                    .setDuration(300).start();
        }
    }
}
