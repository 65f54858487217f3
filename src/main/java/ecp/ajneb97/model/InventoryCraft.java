package ecp.ajneb97.model;

import java.util.List;

/**
 * One inventory of inventory.yml: its name (the key), size, title and items.
 */
public class InventoryCraft {
	private String name;
	private int slots;
	private String title;
	private List<ItemInventoryCraft> items;

	public InventoryCraft(String name, int slots, String title, List<ItemInventoryCraft> items) {
		this.name = name;
		this.slots = slots;
		this.title = title;
		this.items = items;
	}

	public String getName() {
		return name;
	}

	public int getSlots() {
		return slots;
	}

	public String getTitle() {
		return title;
	}

	public List<ItemInventoryCraft> getItems() {
		return items;
	}

	/**
	 * Number of slots that show craftings, that is the slots of every "preview_crafting" item.
	 */
	public int getTotalCraftingSlots() {
		int total = 0;
		for(ItemInventoryCraft item : items) {
			// Items may have no type, hence the null check. Slots are counted per item, so one
			// preview item over 3 slots adds 3.
			if(item.getType() != null && item.getType().equals("preview_crafting")) {
				total += item.getSlots().size();
			}
		}
		return total;
	}
}
