/*
 * Tells whether text parses as a base-ten int; null, empty or out-of-range text gives false.
 */
package net.velvato.api.util;

public class UtilMath {

    public static boolean isInt(final String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
