/*
 * Sets the placeholder first, so a reused ImageView never keeps an earlier avatar. Universal Image
 * Loader is asked only for URLs starting with "http" once it is initialized, and the result is
 * cached in memory; otherwise the placeholder stays.
 */
package com.image.loader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Shows a player's avatar from its URL; the placeholder stands while it loads, and when it can't. */
public final class AvatarLoader {
    private AvatarLoader() {
    }

    public static void load(ImageView image, String url, int placeholder) {
        image.setImageResource(placeholder);
        if (url != null && url.startsWith("http") && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(url, image, new DisplayImageOptions.Builder()
                    .showImageOnLoading(placeholder).showImageOnFail(placeholder).cacheInMemory(true).build());
        }
    }
}
