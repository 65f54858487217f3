// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.scheduler;

public interface BukkitTask {
	int getTaskId();
}
