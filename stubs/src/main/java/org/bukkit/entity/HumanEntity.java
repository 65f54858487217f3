// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Extends Entity itself, unlike Bukkit, where it extends LivingEntity.
 */
public interface HumanEntity extends Entity, InventoryHolder, CommandSender {
	PlayerInventory getInventory();

	InventoryView openInventory(Inventory inventory);

	void closeInventory();

	InventoryView getOpenInventory();

	ItemStack getItemInHand();

	ItemStack getItemOnCursor();

	void setItemOnCursor(ItemStack item);
}
