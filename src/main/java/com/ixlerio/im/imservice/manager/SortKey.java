package com.ixlerio.im.imservice.manager;

import java.util.Locale;

/**
 * The side-bar letter of a name: its first letter upper-cased, or '#' for anything else.
 */
public final class SortKey {
    private SortKey() {
    }

    public static char sectionOf(String name) {
        char c = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? c : '#';
    }

    /** Orders names by letter (A to Z, then '#'), then by name ignoring case. */
    public static int compare(String a, String b) {
        char sa = sectionOf(a);
        char sb = sectionOf(b);
        if (sa != sb) {
            return sa == '#' ? 1 : sb == '#' ? -1 : sa - sb;
        }
        return String.valueOf(a).toLowerCase(Locale.ROOT).compareTo(String.valueOf(b).toLowerCase(Locale.ROOT));
    }
}
