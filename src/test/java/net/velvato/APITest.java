/*
 * Checks the config written by onEnable: defaults appear on first start, and after a value is
 * changed and a key removed on disk, a restart keeps the change and writes the missing key again.
 */
package net.velvato;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

class APITest extends ServerTest {

    @Test
    void writesDefaultsAndKeepsSetValues() throws Exception {
        FileConfiguration written = load();
        assertEquals("localhost", written.getString("redis.host"));
        assertEquals(6379, written.getInt("redis.port"));
        assertEquals("ct-core", written.getString("redis.channel"));
        // 1.0.0 is the version in plugin.yml, which update.version defaults to.
        assertEquals("1.0.0", written.getString("update.version"));

        written.set("redis.channel", "lobby");
        written.set("debug", null);
        written.save(new File(pluginsFolder, "CT-Core/config.yml"));
        restart();

        assertEquals("lobby", load().getString("redis.channel"));
        // Setting debug to null removed the key, so false here is the default written back.
        assertEquals(Boolean.FALSE, load().get("debug"));
    }

    private FileConfiguration load() throws IOException {
        FileConfiguration config = new FileConfiguration();
        config.load(new File(pluginsFolder, "CT-Core/config.yml"));
        return config;
    }
}
