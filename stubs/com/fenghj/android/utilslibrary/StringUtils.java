// Stands in for the utils library's StringUtils: the string checks the app calls.
package com.fenghj.android.utilslibrary;

import java.util.regex.Pattern;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isMobileSimple(CharSequence s) {
        return !isEmpty(s) && Pattern.matches("^[1]\\d{10}$", s);
    }

    public static boolean isEmail(CharSequence s) {
        return !isEmpty(s) && Pattern.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", s);
    }

    /** True if the text has a character outside the plain XML character range, e.g. an emoji's surrogate pair. */
    public static boolean containsEmoji(CharSequence s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            boolean plain = c == 0x0 || c == 0x9 || c == 0xA || c == 0xD
                    || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD);
            if (!plain) {
                return true;
            }
        }
        return false;
    }
}
