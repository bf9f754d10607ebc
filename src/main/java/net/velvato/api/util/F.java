/*
 * name ends in grey so it sits inside main's grey text; error puts red text in main under the
 * prefix Fehler.
 */
package net.velvato.api.util;

/**
 * Chat formats, in plain colour codes.
 */
public class F {

    public static String main(final String prefix, final String message) {
        return "§9" + prefix + "> §7" + message;
    }

    public static String name(final String name) {
        return "§e" + name + "§7";
    }

    public static String error(final String message) {
        return main("Fehler", "§c" + message);
    }
}
