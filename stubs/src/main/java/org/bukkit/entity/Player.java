// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.block.Block;

import net.md_5.bungee.api.chat.BaseComponent;

public interface Player extends HumanEntity, OfflinePlayer {
	String getName();

	void playSound(Location location, Sound sound, float volume, float pitch);

	Block getTargetBlock(Set<Material> transparent, int maxDistance);

	boolean performCommand(String command);

	Spigot spigot();

	class Spigot {
		public void sendMessage(BaseComponent... components) {
			throw new UnsupportedOperationException("Not supported yet.");
		}
	}
}
