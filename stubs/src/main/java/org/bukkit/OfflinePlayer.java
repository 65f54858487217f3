// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();

	Player getPlayer();
}
