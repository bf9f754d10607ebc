// Stand-in for Bukkit's JavaPlugin (the real server API can't be had here): description, logger and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Only the data folder's config.yml is read; unlike Bukkit the jar's config.yml never supplies
 * defaults, and init must run before getName, getConfig or the logger.
 */
public abstract class JavaPlugin implements Plugin {

    private PluginDescriptionFile description;
    private File configFile;
    private Logger logger;
    private FileConfiguration config;

    /**
     * Called by the stand-in server before onEnable.
     */
    public final void init(PluginDescriptionFile description, File dataFolder) {
        this.description = description;
        this.configFile = new File(dataFolder, "config.yml");
        this.logger = Logger.getLogger(description.getName());
    }

    @Override
    public String getName() {
        return description.getName();
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Logger getLogger() {
        return logger;
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration();
            try {
                config.load(configFile);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save " + configFile, e);
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
