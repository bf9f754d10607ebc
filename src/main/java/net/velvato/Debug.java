package net.velvato;

public class Debug {

    /**
     * Logs through the plugin's logger only while the debug setting is true.
     */
    public static void log(final String message) {
        if (API.getInstance().getConfig().getBoolean("debug")) {
            API.getInstance().getLogger().info(message);
        }
    }
}
