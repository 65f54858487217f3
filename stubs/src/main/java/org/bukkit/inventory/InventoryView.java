// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class InventoryView {
	public static final int OUTSIDE = -999;

	private final Inventory top;
	private final Inventory bottom;
	private final HumanEntity player;
	private final String title;

	public InventoryView(Inventory top, Inventory bottom, HumanEntity player, String title) {
		this.top = top;
		this.bottom = bottom;
		this.player = player;
		this.title = title;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public HumanEntity getPlayer() {
		return player;
	}

	public String getTitle() {
		return title;
	}

	public int countSlots() {
		return top.getSize() + 36;
	}

	/** The inventory the raw slot belongs to (null outside the window). */
	public Inventory getInventory(int rawSlot) {
		// Bukkit throws for bad slots other than OUTSIDE and -1; here null.
		if (rawSlot == OUTSIDE || rawSlot < 0 || rawSlot >= countSlots()) {
			return null;
		}
		return rawSlot < top.getSize() ? top : bottom;
	}

	/** Raw slot of the view to the slot index of its own inventory (player's hotbar is 0-8, storage 9-35). */
	public int convertSlot(int rawSlot) {
		int size = top.getSize();
		if (rawSlot < size) {
			return rawSlot;
		}
		int slot = rawSlot - size;
		return slot >= 27 ? slot - 27 : slot + 9;
	}

	public InventoryType.SlotType getSlotType(int rawSlot) {
		if (rawSlot < 0 || rawSlot >= countSlots()) {
			return InventoryType.SlotType.OUTSIDE;
		}
		if (rawSlot < top.getSize()) {
			return top.getType() == InventoryType.CRAFTING ? (rawSlot == 0 ? InventoryType.SlotType.RESULT : InventoryType.SlotType.CRAFTING)
					: InventoryType.SlotType.CONTAINER;
		}
		return convertSlot(rawSlot) < 9 ? InventoryType.SlotType.QUICKBAR : InventoryType.SlotType.CONTAINER;
	}

	public ItemStack getItem(int rawSlot) {
		Inventory inv = getInventory(rawSlot);
		return inv == null ? null : inv.getItem(convertSlot(rawSlot));
	}

	/**
	 * Off-window items vanish here; Bukkit drops them.
	 */
	public void setItem(int rawSlot, ItemStack item) {
		Inventory inv = getInventory(rawSlot);
		if (inv != null) {
			inv.setItem(convertSlot(rawSlot), item);
		}
	}

}
