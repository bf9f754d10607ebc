/*
 * Checks BlockMetaStorage: a stored property comes back as the same object, and an unset block
 * still gives a non-null property but counts as having none. getAllLocations lists one location
 * per stored block, and chunk checks follow the world's loaded chunks.
 */
package net.velvato.api.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import net.velvato.API;
import net.velvato.ServerTest;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.junit.jupiter.api.Test;

class BlockMetaStorageTest extends ServerTest {

    @Test
    void storesOnePropertyPerBlock() {
        World world = new World();
        BlockMetaStorage storage = new BlockMetaStorage(API.getInstance());
        BlockProperty property = new BlockProperty();
        storage.setBlockProperty(world.getBlockAt(1, 64, 1), property);
        assertSame(property, storage.getBlockProperty(world.getBlockAt(1, 64, 1)));

        Block unset = world.getBlockAt(2, 64, 2);
        assertNotNull(storage.getBlockProperty(unset));
        assertFalse(storage.hasBlockProperty(unset));

        // Under floor division by 16, x -1 and z -16 fall in chunk (-1, -1), which is loaded
        // below, while x 1 and z 1 fall in chunk (0, 0), which stays unloaded.
        Block corner = world.getBlockAt(-1, 64, -16);
        storage.setBlockProperty(corner, new BlockProperty());
        assertEquals(new HashSet<>(Arrays.asList(new Location(world, 1, 64, 1), corner.getLocation())), storage.getAllLocations());

        world.loadChunk(-1, -1);
        assertTrue(storage.isChunkLoaded(corner.getLocation()));
        assertFalse(storage.isChunkLoaded(new Location(world, 1, 64, 1)));
    }
}
