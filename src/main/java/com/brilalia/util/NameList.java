/*
 * Fifteen fixed names, returned as the same shared list on each call; Arrays.asList makes its size
 * fixed, so add and remove throw UnsupportedOperationException.
 */
package com.brilalia.util;

import java.util.Arrays;
import java.util.List;

/** Player names for the tables that a room lists. */
public final class NameList {
    private static final List<String> NAMES = Arrays.asList("hoanganh88", "minhtuan", "thuhuong", "ducthang", "lananh92",
            "quanghuy", "ngocmai", "vanlong", "phuongthao", "tienphat", "baongoc", "hungcuong", "thanhtam", "kimchi", "haidang");

    private NameList() {
    }

    public static List<String> getNames() {
        return NAMES;
    }
}
