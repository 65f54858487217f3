// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

import standin.item.StandInItemMeta;

public class ItemStack implements Cloneable, ConfigurationSerializable {
	private Material type = Material.AIR;
	private int amount;
	private short durability;
	private StandInItemMeta meta;
	// Stand-in for the stack's NBT string tags (read and written by the NBT-API stand-in).
	private Map<String, String> tags = new LinkedHashMap<>();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	/**
	 * A null type silently becomes AIR here, where Bukkit's constructor rejects a null material
	 * with an IllegalArgumentException.
	 */
	public ItemStack(Material type, int amount, short damage) {
		this.type = type == null ? Material.AIR : type;
		this.amount = amount;
		this.durability = damage;
	}

	public ItemStack(ItemStack stack) {
		this.type = stack.type;
		this.amount = stack.amount;
		this.durability = stack.durability;
		this.meta = stack.meta == null ? null : stack.meta.clone();
		this.tags = new LinkedHashMap<>(stack.tags);
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getMaxStackSize() {
		return StandInItemMeta.maxStackSize(type);
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public boolean hasItemMeta() {
		return meta != null && !meta.isEmptyMeta();
	}

	public ItemMeta getItemMeta() {
		if (type == Material.AIR) {
			return null;
		}
		return meta == null ? StandInItemMeta.forMaterial(type) : meta.clone();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		if (itemMeta == null) {
			meta = null;
			return true;
		}
		StandInItemMeta fresh = StandInItemMeta.forMaterial(type);
		if (fresh == null) {
			return false;
		}
		fresh.copyFrom((StandInItemMeta) itemMeta);
		meta = fresh.isEmptyMeta() ? null : fresh;
		return true;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return meta == null ? new HashMap<>() : meta.getEnchants();
	}

	/** Stand-in for the stack's NBT string tags: live and mutable. */
	public Map<String, String> getStandInTags() {
		return tags;
	}

	public boolean isSimilar(ItemStack stack) {
		if (stack == null) {
			return false;
		}
		if (stack == this) {
			return true;
		}
		return type == stack.type && durability == stack.durability && hasItemMeta() == stack.hasItemMeta()
				&& (!hasItemMeta() || meta.equals(stack.meta)) && tags.equals(stack.tags);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ItemStack)) {
			return false;
		}
		ItemStack stack = (ItemStack) obj;
		return amount == stack.amount && isSimilar(stack);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, hasItemMeta() ? meta : null, tags);
	}

	@Override
	public ItemStack clone() {
		return new ItemStack(this);
	}

	@Override
	public String toString() {
		return "ItemStack{" + type.name() + " x " + amount + (hasItemMeta() ? ", " + meta.serialize() : "")
				+ (tags.isEmpty() ? "" : ", tags=" + tags) + "}";
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("type", type.name());
		if (amount != 1) {
			map.put("amount", amount);
		}
		if (durability != 0) {
			map.put("damage", (int) durability);
		}
		if (hasItemMeta()) {
			map.put("meta", meta.serialize());
		}
		if (!tags.isEmpty()) {
			map.put("tags", new LinkedHashMap<>(tags));
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> args) {
		Material type = Material.valueOf(String.valueOf(args.get("type")));
		int amount = args.containsKey("amount") ? ((Number) args.get("amount")).intValue() : 1;
		short damage = args.containsKey("damage") ? ((Number) args.get("damage")).shortValue() : 0;
		ItemStack stack = new ItemStack(type, amount, damage);
		Object meta = args.get("meta");
		if (meta instanceof Map) {
			StandInItemMeta m = StandInItemMeta.forMaterial(type);
			m.deserializeInto((Map<String, Object>) meta);
			stack.setItemMeta(m);
		}
		Object tags = args.get("tags");
		if (tags instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) tags).entrySet()) {
				stack.tags.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
			}
		}
		return stack;
	}
}
