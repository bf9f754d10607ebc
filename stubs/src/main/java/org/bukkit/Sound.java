// Stand-in for Bukkit's Sound (the real server API can't be had here): the sounds that CT-Core and its tests name.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_PLING, BLOCK_TRIPWIRE_CLICK_ON
}
