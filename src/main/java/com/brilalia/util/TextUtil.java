/*
 * decode reverses Base64 with Android's DEFAULT flags and reads the bytes as UTF-8; malformed
 * Base64 throws IllegalArgumentException.
 */
package com.brilalia.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** The server's "Cmd" texts travel Base64-encoded UTF-8. */
public final class TextUtil {
    private TextUtil() {
    }

    public static String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
