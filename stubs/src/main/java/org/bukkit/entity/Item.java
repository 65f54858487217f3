// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {
	ItemStack getItemStack();
}
