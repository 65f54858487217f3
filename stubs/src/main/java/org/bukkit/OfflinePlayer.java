// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	UUID getUniqueId();
}
