/*
 * String helpers that treat null and the empty string alike.
 */
package nl.elmeno.tmobile.my.util;

public class StringUtil {

    public static boolean isNullOrEmpty(String str) {
        return (str == null) | "".equalsIgnoreCase(str);
    }

    /**
     * Needs at least two arguments, or indexing fails. Returns "" when both are null or empty.
     */
    public static String firstNonEmpty(String... strings) {
        // Only the first two arguments are checked
        for (int i = 0; i < 2; i++) {
            String str = strings[i];
            if (!isNullOrEmpty(str)) {
                return str;
            }
        }
        return "";
    }
}
