// Stand-in for Bukkit's MetadataValue (the real server API can't be had here).
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {

    Object value();

    Plugin getOwningPlugin();
}
