/*
 * Callback contract for blocks that react to Bukkit redstone current changes.
 */
package net.velvato.api.persistentblocks.blocks;

import org.bukkit.event.block.BlockRedstoneEvent;

public interface RedstoneConsumerBlock {

	public void onRedstoneChange(BlockRedstoneEvent event);

}
