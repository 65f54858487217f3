// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
	Location getLocation();

	World getWorld();

	UUID getUniqueId();
}
