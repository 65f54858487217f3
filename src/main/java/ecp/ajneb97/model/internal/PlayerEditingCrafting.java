package ecp.ajneb97.model.internal;

import ecp.ajneb97.model.Crafting;

import org.bukkit.entity.Player;

/**
 * State of a player in the edit menus: which menu is open (main, category, crafting,
 * crafting_category, required_items), the crafting being edited, the chosen category and the
 * page of the category menu.
 */
public class PlayerEditingCrafting {
	/**
	 * There is no setter for the player, so it stays fixed while only the menu state changes.
	 */
	private Player player;
	private String inventory;
	private Crafting editingCrafting;
	private String category;
	private int page;

	public PlayerEditingCrafting(Player player) {
		this.player = player;
		// Pages count from 1. Inventory, crafting and category stay null until set.
		this.page = 1;
	}

	public Player getPlayer() {
		return player;
	}

	public String getInventory() {
		return inventory;
	}

	public void setInventory(String inventory) {
		this.inventory = inventory;
	}

	public Crafting getEditingCrafting() {
		return editingCrafting;
	}

	public void setEditingCrafting(Crafting editingCrafting) {
		this.editingCrafting = editingCrafting;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
