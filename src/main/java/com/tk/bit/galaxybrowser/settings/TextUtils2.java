package com.tk.bit.galaxybrowser.settings;

import java.text.Normalizer;
import java.util.Locale;

public class TextUtils2 {

    /** The text without diacritics, e.g. "Hà Nội" gives "Ha Noi". */
    public static String normalize(String text) {
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        // đ and Đ have no decomposition of their own.
        return decomposed.replace('đ', 'd').replace('Đ', 'D');
    }

    /** The text without diacritics and in lower case, e.g. "Tin Tức" gives "tin tuc". */
    public static String toUnsignedLowerCase(String text) {
        return normalize(text).toLowerCase(Locale.ROOT);
    }
}
