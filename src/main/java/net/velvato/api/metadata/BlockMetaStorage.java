package net.velvato.api.metadata;

import com.google.common.collect.Sets;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stores one BlockProperty per block as Bukkit metadata under the key pluginName_meta, and records
 * every location it was set on.
 */
public class BlockMetaStorage
{

	private JavaPlugin _plugin;
	private String plugin_key;
	private Set<Location> locations = Sets.newConcurrentHashSet();
	
	public BlockMetaStorage(JavaPlugin plugin)
	{
		_plugin = plugin;
		plugin_key = _plugin.getName() + "_meta";
	}


	
	/**
	 * Whether this block has Meta Data set or not.
	 * @param block
	 */
	public boolean hasBlockProperty(Block block)
	{
		return block.hasMetadata(plugin_key);
	}

	/**
	 * Gets a Block's Property Object or an empty Object if not available.
	 * @param block
	 * @return BlockProperty Object or empty Object if no Meta Data is available..
	 */
	public BlockProperty getBlockProperty(Block block)
	{
		// Reads only when exactly one value exists under the key. Otherwise a new empty
		// BlockProperty is returned and nothing is stored.
		if (block.hasMetadata(plugin_key) && block.getMetadata(plugin_key).size() == 1)
		{
			return (BlockProperty) block.getMetadata(plugin_key).get(0).value();
		}
		else
		{
			return new BlockProperty();
		}
	}

	/**
	 * Sets a block property to a Block.
	 * @param block Block where the property should be set.
	 * @param property Property to save.
	 */
	public void setBlockProperty(Block block, BlockProperty property)
	{
		FixedMetadataValue value = new FixedMetadataValue(_plugin, property);
		block.setMetadata(plugin_key, value);
		// Locations are only ever added here, never removed.
		locations.add(block.getLocation());
	}
	
	/**
	 * Returns the live set, not a copy.
	 */
	public Set<Location> getAllLocations(){
		return this.locations;
	}
	
	
	/**
	 * Calls getWorld on the location, so it must carry a world.
	 */
	public boolean isChunkLoaded(Location location) {
		// Shift instead of divide so negative coordinates map to the right chunk
		return location.getWorld().isChunkLoaded(location.getBlockX() >> 4, location.getBlockZ() >> 4);
	}

}
