package com.brilalia.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.welvovex.ui.langquat.BaseActivity;

/** Sounds of the tables; silent while the sound setting is off. */
public final class AnimationUtil {
    private AnimationUtil() {
    }

    public static void playSound(Context context, int rawId) {
        if (!BaseActivity.soundEnabled) {
            return;
        }
        MediaPlayer player = MediaPlayer.create(context, rawId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer done) {
                done.release();
            }
        });
        player.start();
    }
}
