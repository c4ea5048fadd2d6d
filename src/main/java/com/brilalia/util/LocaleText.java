/*
 * Looks for "<xx>" for the lowercased GameConfig.language and its "</xx>": with "en",
 * "<vi>Chào</vi><en>Hi</en>" gives "Hi". A text without the tag, or with the end tag first, comes
 * back whole.
 */
package com.brilalia.util;

import com.brilalia.logic.GameConfig;

/** A text written for both languages, "<vi>...</vi><en>...</en>": the part of GameConfig.language. */
public final class LocaleText {
    private LocaleText() {
    }

    public static String resolve(String text) {
        String tag = "<" + GameConfig.language.toLowerCase() + ">";
        int start = text.indexOf(tag);
        int end = text.indexOf("</" + tag.substring(1));
        if (start < 0 || end < start) {
            return text;
        }
        return text.substring(start + tag.length(), end);
    }
}
