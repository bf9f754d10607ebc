/*
 * Fills in a default in a Bukkit configuration only where the path has no value yet.
 */
package net.velvato;

import org.bukkit.configuration.file.FileConfiguration;

public class Config {

    public static boolean update(final FileConfiguration cfg, final String path, final Object value) {
        if (!cfg.isSet(path)) {
            cfg.set(path, value);
            return true;
        }
        // An existing value at the path is kept unchanged, and false reports that nothing was
        // written.
        return false;
    }
}
