// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
