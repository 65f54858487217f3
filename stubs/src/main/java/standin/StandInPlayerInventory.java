// Stand-in server: a player's inventory: 0-8 hotbar, 9-35 storage, 36-39 boots/leggings/chestplate/helmet, 40 off-hand.
package standin;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayerInventory extends StandInInventory implements PlayerInventory {
	// nothing changes the held slot: the stand-in player always holds hotbar slot 0
	private final int heldItemSlot = 0;

	public StandInPlayerInventory(StandInPlayer player) {
		super(InventoryType.PLAYER, 41, "Inventory");
	}

	@Override
	protected int storageSize() {
		return 36;
	}

	public ItemStack getItemInMainHand() {
		ItemStack s = getItem(heldItemSlot);
		if (s == null) {
			// the real server hands out an AIR stack for an empty hand
			return new ItemStack(org.bukkit.Material.AIR, 0);
		}
		return s;
	}

	public void setItemInMainHand(ItemStack item) {
		setItem(heldItemSlot, item);
	}

	public int getHeldItemSlot() {
		return heldItemSlot;
	}
}
