// Stand-in server: a chest-like inventory (Server.createInventory) and the base of the player inventory.
// setItem stores a copy; getItem/getContents return the stored stacks themselves, as the real server's
// mirrors do (changing their amount changes the slot).
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class StandInInventory implements Inventory {
	protected final ItemStack[] slots;
	private final InventoryType type;
	private final String title;

	public StandInInventory(InventoryType type, int size, String title) {
		this.type = type;
		this.slots = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int getSize() {
		return slots.length;
	}

	@Override
	public InventoryType getType() {
		return type;
	}

	@Override
	public ItemStack getItem(int index) {
		ItemStack s = slots[index];
		if (s != null && (s.getType() == Material.AIR || s.getAmount() <= 0)) {
			slots[index] = null;
			return null;
		}
		return s;
	}

	@Override
	public void setItem(int index, ItemStack item) {
		slots[index] = item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item.clone();
	}

	@Override
	public ItemStack[] getContents() {
		ItemStack[] out = new ItemStack[slots.length];
		for (int i = 0; i < slots.length; i++) {
			out[i] = getItem(i);
		}
		return out;
	}

	/** The slots addItem/removeItem/firstEmpty work on (the player's 36 storage slots for a player). */
	protected int storageSize() {
		return slots.length;
	}

	int firstEmpty() {
		for (int i = 0; i < storageSize(); i++) {
			if (getItem(i) == null) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			ItemStack item = items[i];
			int left = item.getAmount();
			// The cap is fixed at 64 here, whereas a real inventory uses its own maximum stack
			// size, which a plug-in can lower with setMaxStackSize.
			int max = Math.min(64, item.getMaxStackSize());
			for (int s = 0; s < storageSize() && left > 0; s++) {
				ItemStack there = getItem(s);
				if (there != null && there.isSimilar(item) && there.getAmount() < max) {
					int move = Math.min(left, max - there.getAmount());
					there.setAmount(there.getAmount() + move);
					left -= move;
				}
			}
			while (left > 0) {
				int free = firstEmpty();
				if (free == -1) {
					ItemStack rest = item.clone();
					rest.setAmount(left);
					leftover.put(i, rest);
					break;
				}
				ItemStack put = item.clone();
				put.setAmount(Math.min(left, max));
				setItem(free, put);
				left -= put.getAmount();
			}
		}
		return leftover;
	}

	@Override
	public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			ItemStack item = items[i];
			int toDelete = item.getAmount();
			for (int s = 0; s < storageSize() && toDelete > 0; s++) {
				ItemStack there = getItem(s);
				if (there != null && there.isSimilar(item)) {
					int take = Math.min(toDelete, there.getAmount());
					there.setAmount(there.getAmount() - take);
					toDelete -= take;
					getItem(s);
				}
			}
			if (toDelete > 0) {
				ItemStack rest = item.clone();
				rest.setAmount(toDelete);
				leftover.put(i, rest);
			}
		}
		return leftover;
	}
}
