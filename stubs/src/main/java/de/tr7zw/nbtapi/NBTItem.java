// Stand-in for the NBT-API plug-in's NBTItem (not the real one): string tags kept on the stand-in ItemStack.
package de.tr7zw.nbtapi;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

/**
 * Works on a copy of the stack's string tags ({@link ItemStack#getStandInTags()}); changes reach a stack
 * only through {@link #applyNBT(ItemStack)}.
 */
public class NBTItem {

	private final Map<String, String> tags;

	public NBTItem(ItemStack item) {
		if (item == null) {
			throw new NullPointerException("ItemStack can't be null!");
		}
		this.tags = new LinkedHashMap<String, String>(item.getStandInTags());
	}

	public boolean hasKey(String key) {
		return tags.containsKey(key);
	}

	/** An absent key reads as "" (as NBT-API does). */
	public String getString(String key) {
		String value = tags.get(key);
		return value == null ? "" : value;
	}

	/** A null value removes the key. */
	public void setString(String key, String value) {
		if (value == null) {
			tags.remove(key);
		} else {
			tags.put(key, value);
		}
	}

	public Set<String> getKeys() {
		return new LinkedHashSet<String>(tags.keySet());
	}

	/** Replaces the given stack's tags with this item's tags. */
	public void applyNBT(ItemStack target) {
		Map<String, String> targetTags = target.getStandInTags();
		targetTags.clear();
		targetTags.putAll(tags);
	}
}
