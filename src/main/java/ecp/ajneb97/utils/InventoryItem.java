/*
 * Collects a target inventory, slot and material, plus an optional name and lore through chained
 * calls; nothing reaches the inventory until ready builds a one-item stack and sets it, replacing
 * whatever the slot held.
 */
package ecp.ajneb97.utils;

import ecp.ajneb97.managers.MessagesManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds a named item for a menu slot: new InventoryItem(inv, slot, material).name(..).lore(..).ready()
 */
public class InventoryItem {
	private Inventory inventory;
	private int slot;
	private Material material;
	private String name;
	private List<String> lore;

	public InventoryItem(Inventory inventory, int slot, Material material) {
		this.inventory = inventory;
		this.slot = slot;
		this.material = material;
	}

	public InventoryItem name(String name) {
		this.name = name;
		return this;
	}

	public InventoryItem lore(List<String> lore) {
		this.lore = lore;
		return this;
	}

	/**
	 * Colours name and lore and puts the item in the slot.
	 */
	public void ready() {
		ItemStack item = new ItemStack(material);
		ItemMeta meta = item.getItemMeta();
		// An unset name or lore leaves the material's default; each lore line is coloured on its
		// own.
		if(name != null) {
			meta.setDisplayName(MessagesManager.getColoredMessage(name));
		}
		if(lore != null) {
			List<String> coloredLore = new ArrayList<String>();
			for(String line : lore) {
				coloredLore.add(MessagesManager.getColoredMessage(line));
			}
			meta.setLore(coloredLore);
		}
		// getItemMeta gives a copy, so the changes only apply once it is set back.
		item.setItemMeta(meta);
		inventory.setItem(slot, item);
	}
}
