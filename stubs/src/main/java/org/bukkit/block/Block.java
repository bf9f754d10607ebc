// Stand-in for Bukkit's Block (the real server API can't be had here): a location and its metadata.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.metadata.MetadataValue;

public class Block {

    private final Location location;
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();

    public Block(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Replaces the value that the same plugin set before under this key.
     */
    public void setMetadata(String key, MetadataValue value) {
        List<MetadataValue> values = metadata.computeIfAbsent(key, k -> new ArrayList<>());
        values.removeIf(old -> old.getOwningPlugin() == value.getOwningPlugin());
        values.add(value);
    }

    public List<MetadataValue> getMetadata(String key) {
        return new ArrayList<>(metadata.getOrDefault(key, Collections.emptyList()));
    }

    public boolean hasMetadata(String key) {
        return !getMetadata(key).isEmpty();
    }
}
