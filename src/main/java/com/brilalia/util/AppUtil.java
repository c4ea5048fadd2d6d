/*
 * One public static field, null until some code assigns it.
 */
package com.brilalia.util;

/** The app's shared helper instance, made once after login. */
public final class AppUtil {
    public static AppUtil instance;
}
