/*
 * Keeps one player's open category menu current: start schedules execute once a second, and each
 * run looks up the player's PlayerInventory, finds its InventoryCraft definition and has
 * InventoryManager redraw every preview_crafting item into the top inventory of the open view. The
 * task cancels itself through stop once the player has no category menu, so a closed menu ends it
 * without any outside call.
 */
package ecp.ajneb97.tasks;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.managers.InventoryManager;
import ecp.ajneb97.model.InventoryCraft;
import ecp.ajneb97.model.ItemInventoryCraft;
import ecp.ajneb97.model.internal.PlayerInventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Refreshes, every second, the preview items of the category menu a player has open, so their
 * cooldown lore counts down.
 */
public class InventoryCooldownsTask {

	private EpicCraftingsPlus plugin;
	private Player player;
	/**
	 * Null before start and after stop; clearing it in stop makes a second stop call do nothing.
	 */
	private BukkitRunnable runnable;

	public InventoryCooldownsTask(EpicCraftingsPlus plugin, Player player) {
		this.plugin = plugin;
		this.player = player;
	}

	public void start() {
		runnable = new BukkitRunnable() {
			@Override
			public void run() {
				execute();
			}
		};
		// The first run waits 20 ticks like the period, so a menu that was just opened is not
		// redrawn at once.
		runnable.runTaskTimer(plugin, 20L, 20L);
	}

	public void stop() {
		if(runnable != null) {
			runnable.cancel();
			runnable = null;
		}
	}

	private void execute() {
		InventoryManager inventoryManager = plugin.getInventoryManager();
		PlayerInventory playerInventory = inventoryManager.getPlayerInventory(player);
		if(playerInventory == null || !playerInventory.isCategory()) {
			stop();
			return;
		}
		InventoryCraft inventoryCraftBase = inventoryManager.getInventoryByName(playerInventory.getInventoryType());
		// An unknown menu name only skips this run; the task keeps running.
		if(inventoryCraftBase == null) {
			return;
		}
		Inventory inventory = player.getOpenInventory().getTopInventory();

		// The preview items are built again the way openInventory builds them, so the cooldown
		// lore comes from InventoryManager.setCooldownLore.
		for(ItemInventoryCraft itemCraft : inventoryCraftBase.getItems()) {
			if(itemCraft.getType() == null || !itemCraft.getType().equals("preview_crafting")) {
				continue;
			}
			if((itemCraft.isNotShowOnBlockedInventories() && playerInventory.isBlockedInventory())
				|| (itemCraft.isNotShowOnBlockedCraftings() && playerInventory.isBlockedCrafting())) {
				continue;
			}
			inventoryManager.setPreviewCraftingTypeItem(inventory, playerInventory, inventoryCraftBase, playerInventory.getPage(), itemCraft.getSlots(),
					plugin.getCraftingItemManager(), player, itemCraft.getType(), plugin.getPlayerDataManager(), plugin.getMessagesManager(), itemCraft);
		}
	}
}
