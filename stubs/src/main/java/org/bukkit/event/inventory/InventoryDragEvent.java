// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.event.inventory;

import java.util.Map;
import java.util.Set;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends InventoryEvent implements Cancellable {
	private final Map<Integer, ItemStack> addedItems;
	private boolean cancelled;

	public InventoryDragEvent(InventoryView what, Map<Integer, ItemStack> slots) {
		super(what);
		this.addedItems = slots;
	}

	public Set<Integer> getRawSlots() {
		return addedItems.keySet();
	}

	public HumanEntity getWhoClicked() {
		return getView().getPlayer();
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
