// Stand-in for Bukkit's World (the real server API can't be had here): blocks and loaded chunks kept in memory.
package org.bukkit;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;

public class World {

    private final Map<Location, Block> blocks = new HashMap<>();
    private final Set<Long> loadedChunks = new HashSet<>();

    public boolean isChunkLoaded(int x, int z) {
        return loadedChunks.contains(chunkKey(x, z));
    }

    public void loadChunk(int x, int z) {
        loadedChunks.add(chunkKey(x, z));
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(new Location(this, x, y, z), Block::new);
    }

    private static long chunkKey(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }
}
