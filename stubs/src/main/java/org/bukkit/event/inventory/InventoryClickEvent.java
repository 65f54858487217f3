// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Extends InventoryEvent directly, unlike Bukkit, where it extends InventoryInteractEvent and
 * cancelling sets the result to DENY.
 */
public class InventoryClickEvent extends InventoryEvent implements Cancellable {
	private final ClickType click;
	private final InventoryType.SlotType slotType;
	private final int whichSlot;
	private final int rawSlot;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, InventoryType.SlotType type, int rawSlot, ClickType click) {
		super(view);
		this.slotType = type;
		this.rawSlot = rawSlot;
		this.whichSlot = rawSlot < 0 ? rawSlot : view.convertSlot(rawSlot);
		this.click = click;
	}

	public HumanEntity getWhoClicked() {
		return getView().getPlayer();
	}

	public InventoryType.SlotType getSlotType() {
		return slotType;
	}

	public ItemStack getCursor() {
		return getView().getPlayer().getItemOnCursor();
	}

	public ItemStack getCurrentItem() {
		if (slotType == InventoryType.SlotType.OUTSIDE) {
			return null;
		}
		return getView().getItem(rawSlot);
	}

	public int getSlot() {
		return whichSlot;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public ClickType getClick() {
		return click;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
