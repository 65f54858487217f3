// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST, PLAYER, CRAFTING;

	public enum SlotType {
		RESULT, CRAFTING, ARMOR, CONTAINER, QUICKBAR, OUTSIDE, FUEL
	}
}
