/*
 * start builds a Server, which registers itself with Bukkit and clears LuckPerms meta, then
 * enables the plugin. stop disables plugins and unregisters all listeners. restart runs both over
 * the same folder, so saved config survives it.
 */
package net.velvato;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs each test on a new stand-in server with CT-Core enabled from its plugin.yml.
 */
public abstract class ServerTest {

    @TempDir
    protected File pluginsFolder;
    protected Server server;
    /**
     * Counts ticks run through tick; it starts at 0 in each test and is not reset by restart.
     */
    protected int ticks;

    @BeforeEach
    protected void start() throws ReflectiveOperationException {
        server = new Server(pluginsFolder);
        server.enable(getClass().getClassLoader());
    }

    @AfterEach
    protected void stop() {
        server.command("stop");
    }

    protected void restart() throws ReflectiveOperationException {
        stop();
        start();
    }

    protected void tick(int count) {
        for (int i = 0; i < count; i++, ticks++) {
            Bukkit.getScheduler().tick();
        }
    }
}
