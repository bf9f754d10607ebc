/*
 * Starts and stops the plugin. onEnable sets the static instance first, because Debug and
 * RedisManager reach the plugin through getInstance. It then writes config defaults, saves them,
 * and builds the Redis link and scoreboard from the stored values. An update notice listener is
 * registered only when update.version differs from the version in plugin.yml.
 */
package net.velvato;

import me.lucko.luckperms.LuckPerms;
import me.lucko.luckperms.api.LuckPermsApi;

import net.velvato.api.UpdateNotification;
import net.velvato.api.boardapi.ScoreboardAPI;
import net.velvato.api.redis.RedisManager;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import redis.clients.jedis.Protocol;

public class API extends JavaPlugin {

    private static API instance;
    private LuckPermsApi luckperms;
    private RedisManager redisManager;

    @Override
    public void onEnable() {
        instance = this;
        final FileConfiguration cfg = getConfig();
        Config.update(cfg, "debug", false);
        Config.update(cfg, "redis.host", "localhost");
        Config.update(cfg, "redis.port", Protocol.DEFAULT_PORT);
        Config.update(cfg, "redis.password", "");
        Config.update(cfg, "redis.channel", "ct-core");
        // Defaulting to the running version keeps the check below false on a fresh config, so only
        // an edited value registers the notice.
        Config.update(cfg, "update.version", getDescription().getVersion());
        Config.update(cfg, "update.url", "");
        // Saving once every default is in place leaves a file that lists all keys.
        saveConfig();

        luckperms = LuckPerms.getApi();
        redisManager = new RedisManager(cfg.getString("redis.host"), cfg.getInt("redis.port"), cfg.getString("redis.password"), cfg.getString("redis.channel"));
        new ScoreboardAPI(this);

        final String version = cfg.getString("update.version");
        if (!version.equals(getDescription().getVersion())) {
            Bukkit.getPluginManager().registerEvents(new UpdateNotification(version, cfg.getString("update.url")), this);
        }
    }

    @Override
    public void onDisable() {
        redisManager.close();
    }

    public static API getInstance() {
        return instance;
    }

    public LuckPermsApi getLuckperms() {
        return luckperms;
    }

    public RedisManager getRedisManager() {
        return redisManager;
    }
}
