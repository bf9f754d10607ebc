// Stand-in for the Bukkit/Spigot server (a game server is not rebuilt here): it loads the plugin jars named on its
// command line, ticks 20 times a second and takes the console lines that help prints.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.lucko.luckperms.LuckPermsStandIn;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {

    final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final ScoreboardManager scoreboardManager = new ScoreboardManager();
    final List<Player> online = new ArrayList<>();
    private final Map<String, Player> players = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final World world = new World();
    private final File pluginsFolder;
    private volatile boolean running = true;

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        // Each new Server replaces the one Bukkit hands out, which lets tests restart; Bukkit's
        // own setServer refuses a second server.
        Bukkit.setServer(this);
        LuckPermsStandIn.install();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        for (String jar : args) {
            server.enable(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Server.class.getClassLoader()));
        }
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    String command = line;
                    server.scheduler.runTask(null, () -> server.command(command));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.scheduler.runTask(null, () -> server.command("stop"));
        });
        console.setDaemon(true);
        console.start();
        while (server.running) {
            server.scheduler.tick();
            Thread.sleep(50);
        }
        System.exit(0);
    }

    /**
     * Enables the plugin that the plugin.yml of this class loader names.
     */
    public JavaPlugin enable(ClassLoader loader) throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()));
        plugin.onEnable();
        plugins.add(plugin);
        System.out.println("Enabled " + description.getName() + " " + description.getVersion());
        return plugin;
    }

    /**
     * Unlike Bukkit's getPlayer, which gives null when no online player matches, this makes and
     * keeps a Player for any name, online or not.
     */
    public Player getPlayer(String name) {
        return players.computeIfAbsent(name, key -> new Player(key, new Location(world, 0, 64, 0)));
    }

    public void command(String line) {
        String[] args = line.trim().split(" ", 3);
        Player player = args.length > 1 ? getPlayer(args[1]) : null;
        switch (args[0]) {
            case "join":
                player.setOp(player.isOp() || args.length > 2 && args[2].equals("op"));
                pluginManager.callEvent(new PlayerLoginEvent(player));
                online.add(player);
                pluginManager.callEvent(new PlayerJoinEvent(player));
                break;
            case "quit":
                pluginManager.callEvent(new PlayerQuitEvent(player));
                online.remove(player);
                break;
            case "chat":
                if (!args[2].startsWith("/")) {
                    System.out.println("<" + player.getName() + "> " + args[2]);
                    break;
                }
                PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, args[2]);
                pluginManager.callEvent(event);
                if (!event.isCancelled()) {
                    player.sendMessage("Unknown command. Type \"/help\" for help.");
                }
                break;
            case "perm":
                player.addPermission(args[2]);
                break;
            case "meta":
                String[] meta = args[2].split(" ", 2);
                LuckPermsStandIn.setMeta(player.getUniqueId(), meta[0], meta[1]);
                break;
            case "stop":
                plugins.forEach(JavaPlugin::onDisable);
                HandlerList.unregisterAll();
                running = false;
                break;
            default:
                System.out.println("join NAME [op] | quit NAME | chat NAME TEXT | perm NAME PERMISSION | meta NAME KEY VALUE | stop");
        }
    }
}
