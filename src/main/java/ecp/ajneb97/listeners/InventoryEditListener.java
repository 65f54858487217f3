package ecp.ajneb97.listeners;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.managers.InventoryEditCraftingManager;
import ecp.ajneb97.model.internal.PlayerEditingCrafting;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Clicks in the edit menus of InventoryEditCraftingManager, routed by the menu the player is in.
 */
public class InventoryEditListener implements Listener {

	private EpicCraftingsPlus plugin;

	public InventoryEditListener(EpicCraftingsPlus plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void alClickear(InventoryClickEvent event) {
		// Clicks from anything other than a player are ignored.
		if(!(event.getWhoClicked() instanceof Player)) {
			return;
		}
		InventoryEditCraftingManager inventoryEditManager = plugin.getInventoryEditManager();
		PlayerEditingCrafting playerEditingCrafting = inventoryEditManager.getPlayer((Player) event.getWhoClicked());
		// Players outside the edit menus are left to other listeners.
		if(playerEditingCrafting == null) {
			return;
		}
		String inventory = playerEditingCrafting.getInventory();
		int slot = event.getRawSlot();
		// Raw slots below size belong to the menu. Raw slots at or above size are the player's own
		// inventory.
		int size = event.getView().getTopInventory().getSize();

		// In the required items menu the grid and the player's own inventory take and give items.
		if(inventory.equals("required_items") && (slot >= size || isRequiredItemsSlot(slot))) {
			return;
		}
		// Every other click is cancelled first, so nothing moves even when no action follows.
		event.setCancelled(true);
		// A negative raw slot is a click outside the window.
		if(slot < 0 || slot >= size) {
			return;
		}
		// Every slot these menus act on holds an item.
		ItemStack item = event.getCurrentItem();
		if(item == null || item.getType().equals(Material.AIR)) {
			return;
		}

		// An inventory name not listed here does nothing beyond the cancel.
		switch(inventory) {
			case "main":
				inventoryEditManager.clickMainMenu(playerEditingCrafting, slot, item);
				break;
			case "category":
				inventoryEditManager.clickCategoryMenu(playerEditingCrafting, slot, item, event.getClick());
				break;
			case "crafting":
				inventoryEditManager.clickCraftingMenu(playerEditingCrafting, slot);
				break;
			case "crafting_category":
				inventoryEditManager.clickCraftingCategoryMenu(playerEditingCrafting, slot, item);
				break;
			case "required_items":
				inventoryEditManager.clickRequiredItemsMenu(playerEditingCrafting, slot);
				break;
		}
	}

	/**
	 * Opening the next edit menu closes the current one first; the manager adds the player again
	 * right after opening it.
	 */
	@EventHandler
	public void alCerrar(InventoryCloseEvent event) {
		if(!(event.getPlayer() instanceof Player)) {
			return;
		}
		plugin.getInventoryEditManager().removePlayer((Player) event.getPlayer());
	}

	// The 15 grid slots of openRequiredItemsMenu: 11-15, 20-24 and 29-33.
	private boolean isRequiredItemsSlot(int slot) {
		return (slot >= 11 && slot <= 15) || (slot >= 20 && slot <= 24) || (slot >= 29 && slot <= 33);
	}
}
