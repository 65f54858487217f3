/*
 * Describes one entry of a menu inventory: the slots it fills, the item shown there, an inventory
 * name, a type, commands, click actions and two flags about blocked inventories and craftings.
 * Every field is set once in the constructor and only read afterward, since the class has getters
 * but no setters.
 */
package ecp.ajneb97.model;

import ecp.ajneb97.model.craftingitem.CraftingItem;
import java.util.List;

public class ItemInventoryCraft {
	/**
	 * One entry can fill several slots; InventoryCraft.getTotalCraftingSlots adds this list's size
	 * for each preview entry.
	 */
	private List<Integer> slots;
	private CraftingItem item;
	private String openInventory;
	/**
	 * Compared with "preview_crafting" by InventoryCraft.getTotalCraftingSlots; a null type is
	 * skipped there rather than failing.
	 */
	private String type;
	private List<String> commands;
	private boolean notShowOnBlockedInventories;
	private boolean notShowOnBlockedCraftings;
	private List<String> clickActions;

	public ItemInventoryCraft(List<Integer> slots, CraftingItem item, String openInventory, String type, List<String> commands, boolean notShowOnBlockedInventories, boolean notShowOnBlockedCraftings, List<String> clickActions) {
		this.slots = slots;
		this.item = item;
		this.openInventory = openInventory;
		this.type = type;
		this.commands = commands;
		this.notShowOnBlockedInventories = notShowOnBlockedInventories;
		this.notShowOnBlockedCraftings = notShowOnBlockedCraftings;
		this.clickActions = clickActions;
	}

	public List<Integer> getSlots() {
		return slots;
	}

	public CraftingItem getItem() {
		return item;
	}

	public String getOpenInventory() {
		return openInventory;
	}

	public String getType() {
		return type;
	}

	public List<String> getCommands() {
		return commands;
	}

	public boolean isNotShowOnBlockedInventories() {
		return notShowOnBlockedInventories;
	}

	public boolean isNotShowOnBlockedCraftings() {
		return notShowOnBlockedCraftings;
	}

	public List<String> getClickActions() {
		return clickActions;
	}
}
