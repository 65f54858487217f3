// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.block;

import org.bukkit.Material;

public interface BlockState {
	Material getType();
}
