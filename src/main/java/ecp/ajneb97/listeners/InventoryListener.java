/*
 * Handles clicks in the crafting menus, which InventoryManager tracks as one PlayerInventory per
 * player. A click on a menu item first runs that item's configured commands and actions, then
 * follows its tags. An open-inventory tag navigates: it closes the menu, goes back, or opens a
 * named menu. Otherwise the item-type tag chooses a category, paging, moving between craftings,
 * crafting, or a cooldown-bypass answer. Each navigation builds a new PlayerInventory that carries
 * over the crafting, page and blocked flags, and opens it through CraftingsManager.
 */
package ecp.ajneb97.listeners;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.managers.CraftingsManager;
import ecp.ajneb97.managers.InventoryManager;
import ecp.ajneb97.model.Crafting;
import ecp.ajneb97.model.internal.PlayerInventory;
import ecp.ajneb97.utils.UtilsItems;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Clicks in the menus opened by InventoryManager.openInventory. Every click of a player with a
 * PlayerInventory is cancelled; clicks on items of the menu act on the item's tags.
 */
public class InventoryListener implements Listener {

	private EpicCraftingsPlus plugin;

	public InventoryListener(EpicCraftingsPlus plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void alClickear(InventoryClickEvent event) {
		if(!(event.getWhoClicked() instanceof Player)) {
			return;
		}
		Player player = (Player) event.getWhoClicked();
		InventoryManager inventoryManager = plugin.getInventoryManager();
		PlayerInventory playerInventory = inventoryManager.getPlayerInventory(player);
		if(playerInventory == null) {
			return;
		}
		// The click is cancelled before the slot checks, so clicks in the player's own inventory
		// or outside the window are cancelled too, and no item moves in or out of the menu.
		event.setCancelled(true);

		// Only the menu itself (the top inventory) has items to act on.
		int slot = event.getRawSlot();
		if(slot < 0 || slot >= event.getView().getTopInventory().getSize()) {
			return;
		}
		ItemStack item = event.getCurrentItem();
		if(item == null || item.getType().equals(Material.AIR)) {
			return;
		}

		CraftingsManager craftingsManager = plugin.getCraftingsManager();
		// Commands and actions run for every clicked menu item, before any tag is looked at,
		// including close and navigation items.
		inventoryManager.executeItemCommands(item, player);
		inventoryManager.executeItemActions(item, player);

		String openInventory = UtilsItems.getTagStringItem(plugin, item, "epiccraftingsplus_open_inventory");
		if(openInventory != null) {
			if(openInventory.equals("close")) {
				player.closeInventory();
			}else if(openInventory.equals("previous")) {
				// When there is no previous inventory, the click does nothing. The new menu's own
				// previous comes from getPreviousInventory, so clicking back repeatedly walks
				// further back.
				String previous = playerInventory.getPreviousInventory();
				if(previous != null) {
					craftingsManager.abrirInventario(new PlayerInventory(player, previous, craftingsManager.getPreviousInventory(previous, playerInventory.getCrafting()),
							playerInventory.getCrafting(), playerInventory.getPage(),
							playerInventory.isBlockedInventory(), playerInventory.isBlockedCrafting()));
				}
			}else {
				// Any other value is a menu name. The new menu opens at page 1, with the current
				// inventory type stored as its previous.
				craftingsManager.abrirInventario(new PlayerInventory(player, openInventory, playerInventory.getInventoryType(), playerInventory.getCrafting(), 1,
						playerInventory.isBlockedInventory(), playerInventory.isBlockedCrafting()));
			}
			return;
		}

		String type = UtilsItems.getTagStringItem(plugin, item, "epiccraftingsplus_item_type");
		if(type == null) {
			return;
		}
		if(type.startsWith("category:")) {
			// For example, "category:tools" opens "category_tools" at page 1 with the crafting
			// cleared to null.
			String category = type.replace("category:", "");
			craftingsManager.abrirInventario(new PlayerInventory(player, "category_"+category, playerInventory.getInventoryType(), null, 1,
					playerInventory.isBlockedInventory(), playerInventory.isBlockedCrafting()));
			return;
		}

		switch(type) {
			case "preview_crafting":
				// getCrafting returns null when no crafting has the tagged name.
				Crafting crafting = craftingsManager.getCrafting(UtilsItems.getTagStringItem(plugin, item, "epiccraftingsplus_crafting_name"));
				if(crafting == null) {
					return;
				}
				// A crafting in cooldown with a bypass cost opens the bypass menu instead.
				if(craftingsManager.openBypassCooldownMenu(playerInventory, crafting)) {
					return;
				}
				// The current inventory type is passed as the previous, so a "previous" item in
				// the crafting menu returns here.
				craftingsManager.openCraftingMenu(playerInventory, crafting, playerInventory.getInventoryType());
				break;
			case "previous_page":
				// Pages start at 1, so on page 1 this click does nothing.
				if(playerInventory.getPage() > 1) {
					abrirPagina(playerInventory, playerInventory.getPage()-1);
				}
				break;
			case "next_page":
				// The page count is computed for this player and this category. On page 3 of 3,
				// next_page does nothing.
				int totalPages = inventoryManager.getTotalPagesCategory(inventoryManager.getInventoryByName(playerInventory.getInventoryType()),
						playerInventory.getCategory(), player);
				if(playerInventory.getPage() < totalPages) {
					abrirPagina(playerInventory, playerInventory.getPage()+1);
				}
				break;
			case "previous_crafting":
				abrirCraftingVecino(playerInventory, -1);
				break;
			case "next_crafting":
				abrirCraftingVecino(playerInventory, 1);
				break;
			case "click_to_craft":
				// The second argument is true only for the craft_with_money item.
				craftingsManager.craft(playerInventory, false);
				break;
			case "craft_with_money":
				craftingsManager.craft(playerInventory, true);
				break;
			case "bypass_cooldown_yes":
				craftingsManager.bypassCooldown(playerInventory);
				break;
			case "bypass_cooldown_no":
				craftingsManager.cancelBypassCooldown(playerInventory);
				break;
		}
	}


	/**
	 * Closing a menu, or opening another inventory over it, ends its PlayerInventory and task.
	 */
	@EventHandler
	public void alCerrar(InventoryCloseEvent event) {
		if(!(event.getPlayer() instanceof Player)) {
			return;
		}
		plugin.getInventoryManager().removePlayerInventory((Player) event.getPlayer());
	}

	private void abrirPagina(PlayerInventory playerInventory, int page) {
		// Only the page changes; the type, previous inventory, crafting and flags stay as they
		// were.
		plugin.getCraftingsManager().abrirInventario(new PlayerInventory(playerInventory.getPlayer(), playerInventory.getInventoryType(), playerInventory.getPreviousInventory(),
				playerInventory.getCrafting(), page, playerInventory.isBlockedInventory(), playerInventory.isBlockedCrafting()));
	}

	/**
	 * previous_crafting / next_crafting: the crafting before or after the current one in its
	 * category, as the player sees the category.
	 */
	private void abrirCraftingVecino(PlayerInventory playerInventory, int direccion) {
		Crafting crafting = playerInventory.getCrafting();
		// The list holds this player's craftings in the category, and the current crafting is
		// matched by name. At index 0 with direction -1, pos is -1 and nothing opens; the last
		// crafting with +1 behaves the same way. The previous inventory is kept, so going back
		// returns to the same menu as before.
		ArrayList<Crafting> craftings = plugin.getCraftingsManager().getCraftingsFromCategory(crafting.getCategory(), playerInventory.getPlayer());
		for(int i=0;i<craftings.size();i++) {
			if(craftings.get(i).getName().equals(crafting.getName())) {
				int pos = i+direccion;
				if(pos >= 0 && pos < craftings.size()) {
					plugin.getCraftingsManager().openCraftingMenu(playerInventory, craftings.get(pos), playerInventory.getPreviousInventory());
				}
				return;
			}
		}
	}
}
