// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Cancellation is only a flag here; in Bukkit, cancelling sets both the clicked-block and
 * item-in-hand results to deny.
 */
public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
	private final Action action;
	private final Block blockClicked;
	private final EquipmentSlot hand;
	private boolean cancelled;

	public PlayerInteractEvent(Player who, Action action, Block clickedBlock, EquipmentSlot hand) {
		super(who);
		this.action = action;
		this.blockClicked = clickedBlock;
		this.hand = hand;
	}

	public Action getAction() {
		return action;
	}

	public Block getClickedBlock() {
		return blockClicked;
	}

	public EquipmentSlot getHand() {
		return hand;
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
