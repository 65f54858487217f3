// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.entity;

public interface Item extends Entity {
}
