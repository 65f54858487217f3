// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.plugin;

public enum ServicePriority {
	Lowest, Low, Normal, High, Highest
}
