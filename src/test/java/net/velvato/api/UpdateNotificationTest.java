/*
 * Checks that an operator who joins gets the update notice only once update.version differs from
 * plugin.yml and the plugin has restarted, while a non-operator gets nothing.
 */
package net.velvato.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import net.velvato.API;
import net.velvato.ServerTest;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class UpdateNotificationTest extends ServerTest {

    @Test
    void operatorsAreToldOfANewerVersion() throws ReflectiveOperationException {
        server.command("join Steve op");
        assertEquals(Collections.emptyList(), server.getPlayer("Steve").messages);

        API.getInstance().getConfig().set("update.version", "2.0");
        API.getInstance().getConfig().set("update.url", "https://example.org/ct-core.jar");
        API.getInstance().saveConfig();
        // The notice listener is registered only in onEnable, so the changed config needs a
        // restart.
        restart();
        server.command("join Notch op");
        server.command("join Alex");

        Player notch = server.getPlayer("Notch");
        // Four messages; the second names the version and the third opens update.url when clicked.
        assertEquals(4, notch.messages.size());
        assertEquals("§eNewest version is: §a2.0", notch.messages.get(1));
        assertTrue(notch.messages.get(2).endsWith("<OPEN_URL https://example.org/ct-core.jar>"), notch.messages.get(2));
        assertEquals(Collections.emptyList(), server.getPlayer("Alex").messages);
    }
}
