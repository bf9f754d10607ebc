// Stand-in for Bukkit's PluginDescriptionFile (the real server API can't be had here): a plugin.yml's name, main and version.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {

    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream stream) {
        this.yaml = new Yaml().load(stream);
    }

    public String getName() {
        return String.valueOf(yaml.get("name"));
    }

    public String getMain() {
        return String.valueOf(yaml.get("main"));
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }
}
