/*
 * Models an item for menus and crafting requirements, either described field by field or copied
 * from an existing ItemStack. getFromRequiredItem parses a semicolon-separated requirement line
 * into an instance, and transformToRequiredItem writes one back. readEnchants and writeEnchants
 * convert enchant entries between the line's dash form and the model's semicolon form. Potion data
 * is attached only when at least one potion segment appeared. The remaining members are plain
 * state reached through getters and setters.
 */
package ecp.ajneb97.model.craftingitem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.inventory.ItemStack;

/**
 * An item as the plug-in describes it: by id and properties, or, when built from an original
 * stack, as a copy of that stack (then only originalItem matters).
 *
 * Required items of a crafting ("requires" list) are one line each, segments split by ';':
 * id:DIAMOND;amount:5;durability:3;custom_model_data:7;name:&aX;lore:line1|line2;
 * enchants:DAMAGE_ALL-1,DURABILITY-2;book_enchants:MENDING-1;potion_type:SPEED;
 * potion_extended:true;potion_upgraded:true;potion_color:255;potion_effects:SPEED-1-600,JUMP-0-200;
 * dont_remove
 * Lore lines are joined by the crafting's lore custom character. A segment that matches no key
 * is ignored.
 */
public class CraftingItem {
	/**
	 * Material name such as DIAMOND; after a legacy "NAME:data" id is parsed, only NAME remains
	 * here.
	 */
	private String id;
	private String name;
	private String displayName;
	/**
	 * Null when no lore segment was read; transformToRequiredItem writes no lore segment for null
	 * or an empty list.
	 */
	private List<String> lore;
	private int amount;
	/**
	 * Zero counts as unset: transformToRequiredItem then leaves the durability segment out.
	 */
	private short durability;
	private int customModelData;
	private int color;
	/**
	 * Entries in "NAME;level" form, as readEnchants builds them.
	 */
	private List<String> enchants;
	private List<String> flags;
	private List<String> bookEnchants;
	private List<String> nbt;
	private List<String> attributes;
	private CraftingItemSkullData skullData;
	private CraftingItemPotionData potionData;
	private CraftingItemFireworkData fireworkData;
	private CraftingItemBannerData bannerData;
	private CraftingItemBookData bookData;
	private CraftingItemTrimData trimData;
	private boolean hideFlags;
	private boolean dontRemove;
	/**
	 * Set only by the ItemStack constructor; null for items built from an id.
	 */
	private ItemStack originalItem;

	public CraftingItem(String id) {
		this.id = id;
		// An id-only item starts as a single item; getFromRequiredItem overrides this with the
		// parsed amount.
		this.amount = 1;
	}

	public CraftingItem(ItemStack original) {
		// original must be non-null, since its type and amount are read right away.
		this.originalItem = original;
		this.id = original.getType().name();
		this.amount = original.getAmount();
	}

	/**
	 * Reads one line of a crafting's "requires" list. "id:NAME:data" (legacy) gives the id NAME
	 * and the durability data, as an item read from an inventory has them.
	 */
	public static CraftingItem getFromRequiredItem(String text, String loreCustomCharacter) {
		// Defaults used when a segment is absent: amount 1, durability and model data 0, other
		// values null or false.
		String id = null;
		int amount = 1;
		short durability = 0;
		int customModelData = 0;
		String name = null;
		List<String> lore = null;
		List<String> enchants = null;
		List<String> bookEnchants = null;
		boolean dontRemove = false;
		boolean potion = false;
		String potionType = null;
		boolean potionExtended = false;
		boolean potionUpgraded = false;
		int potionColor = 0;
		List<String> potionEffects = null;

		// String.split drops trailing empty strings, so a line ending in ';' adds no empty
		// segment; no value can contain ';' because it always separates segments.
		String[] segments = text.split(";");
		for(String segment : segments) {
			if(segment.startsWith("id:")) {
				// Only the first id segment counts; any later one is ignored.
				if(id == null) {
					id = segment.substring("id:".length());
				}
			}else if(segment.startsWith("amount:")) {
				// parseInt throws NumberFormatException on non-numeric text, so one bad amount
				// makes the whole line fail.
				amount = Integer.parseInt(segment.substring("amount:".length()).trim());
			}else if(segment.startsWith("durability:")) {
				// parseShort also throws when the value lies outside -32768 to 32767.
				durability = Short.parseShort(segment.substring("durability:".length()).trim());
			}else if(segment.startsWith("custom_model_data:")) {
				customModelData = Integer.parseInt(segment.substring("custom_model_data:".length()).trim());
			}else if(segment.startsWith("name:")) {
				// Not trimmed, unlike the numeric values, so spaces around the name stay part of
				// it.
				name = segment.substring("name:".length());
			}else if(segment.startsWith("lore:")) {
				lore = new ArrayList<String>();
				// Pattern.quote makes the custom character literal even when it is a regex symbol
				// such as '|', and limit -1 keeps empty lines, so "a||" gives three lines: "a", ""
				// and "".
				String[] lines = segment.substring("lore:".length()).split(Pattern.quote(loreCustomCharacter), -1);
				for(String line : lines) {
					lore.add(line);
				}
			}else if(segment.startsWith("enchants:")) {
				enchants = readEnchants(segment.substring("enchants:".length()));
			}else if(segment.startsWith("book_enchants:")) {
				bookEnchants = readEnchants(segment.substring("book_enchants:".length()));
			}else if(segment.startsWith("potion_type:")) {
				// Any potion_* segment sets this flag, so potion data is created below even when
				// only, for example, potion_color appears.
				potion = true;
				potionType = segment.substring("potion_type:".length());
			}else if(segment.startsWith("potion_extended:")) {
				potion = true;
				// parseBoolean gives true only for "true" in any letter case; any other text gives
				// false.
				potionExtended = Boolean.parseBoolean(segment.substring("potion_extended:".length()).trim());
			}else if(segment.startsWith("potion_upgraded:")) {
				potion = true;
				potionUpgraded = Boolean.parseBoolean(segment.substring("potion_upgraded:".length()).trim());
			}else if(segment.startsWith("potion_color:")) {
				potion = true;
				potionColor = Integer.parseInt(segment.substring("potion_color:".length()).trim());
			}else if(segment.startsWith("potion_effects:")) {
				potion = true;
				potionEffects = new ArrayList<String>();
				// NAME-amplifier-duration, kept in the model as "NAME;amplifier;duration"
				for(String effect : segment.substring("potion_effects:".length()).split(",")) {
					// Every '-' is replaced, so "SPEED-1-600" is stored as "SPEED;1;600".
					potionEffects.add(effect.replace("-", ";"));
				}
			}else if(segment.equals("dont_remove")) {
				// Compared with equals, not startsWith: the segment must be exactly dont_remove.
				dontRemove = true;
			}
		}

		// Legacy "NAME:data" ids: the data is the durability of the stack.
		if(id != null && id.contains(":")) {
			String[] idSplit = id.split(":");
			if(idSplit.length == 2 && idSplit[1].matches("\\d+")) {
				id = idSplit[0];
				durability = Short.parseShort(idSplit[1]);
			}
		}

		// id may still be null when the line has no id segment; the item is built anyway.
		CraftingItem item = new CraftingItem(id);
		item.setAmount(amount);
		item.setDurability(durability);
		item.setCustomModelData(customModelData);
		item.setName(name);
		item.setLore(lore);
		item.setEnchants(enchants);
		item.setBookEnchants(bookEnchants);
		item.setDontRemove(dontRemove);
		// Without any potion segment getPotionData stays null.
		if(potion) {
			item.setPotionData(new CraftingItemPotionData(potionUpgraded, potionExtended, potionType, potionColor, potionEffects));
		}
		return item;
	}

	/**
	 * "NAME-level,NAME-level" to the model's "NAME;level" entries. The level may be a range
	 * ("NAME-1-3" gives "NAME;1-3").
	 */
	private static List<String> readEnchants(String text) {
		List<String> enchants = new ArrayList<String>();
		for(String enchant : text.split(",")) {
			// indexOf finds only the first dash: "DAMAGE_ALL-1" becomes "DAMAGE_ALL;1", while an
			// entry with no dash is kept unchanged.
			int index = enchant.indexOf("-");
			if(index == -1) {
				enchants.add(enchant);
			}else {
				enchants.add(enchant.substring(0, index)+";"+enchant.substring(index+1));
			}
		}
		return enchants;
	}

	/**
	 * Reverses readEnchants: only the first ';' becomes '-', so "NAME;1-3" returns to "NAME-1-3";
	 * entries are joined with commas.
	 */
	private static String writeEnchants(List<String> enchants) {
		List<String> parts = new ArrayList<String>();
		for(String enchant : enchants) {
			parts.add(enchant.replaceFirst(";", "-"));
		}
		return String.join(",", parts);
	}

	/**
	 * The opposite of getFromRequiredItem: the line that reads back as this item.
	 */
	public String transformToRequiredItem(String loreCustomCharacter) {
		// id and amount are always written; the other segments only when they differ from the
		// defaults getFromRequiredItem assumes, so reading the line back restores those defaults
		// for omitted fields.
		List<String> segments = new ArrayList<String>();
		segments.add("id:"+id);
		segments.add("amount:"+amount);
		if(durability != 0) {
			segments.add("durability:"+durability);
		}
		if(customModelData != 0) {
			segments.add("custom_model_data:"+customModelData);
		}
		if(name != null) {
			// Section signs become '&'; getFromRequiredItem keeps the name as written and does not
			// convert them back.
			segments.add("name:"+name.replace('\u00a7', '&'));
		}
		if(lore != null && !lore.isEmpty()) {
			List<String> lines = new ArrayList<String>();
			for(String line : lore) {
				lines.add(line.replace('\u00a7', '&'));
			}
			// The same lore character must be passed to getFromRequiredItem for these lines to
			// split apart again.
			segments.add("lore:"+String.join(loreCustomCharacter, lines));
		}
		if(enchants != null && !enchants.isEmpty()) {
			segments.add("enchants:"+writeEnchants(enchants));
		}
		if(bookEnchants != null && !bookEnchants.isEmpty()) {
			segments.add("book_enchants:"+writeEnchants(bookEnchants));
		}
		if(potionData != null) {
			if(potionData.getPotionType() != null) {
				segments.add("potion_type:"+potionData.getPotionType());
			}
			// False flags are omitted because the reader already defaults them to false.
			if(potionData.isExtended()) {
				segments.add("potion_extended:true");
			}
			if(potionData.isUpgraded()) {
				segments.add("potion_upgraded:true");
			}
			if(potionData.getPotionColor() != 0) {
				segments.add("potion_color:"+potionData.getPotionColor());
			}
			if(potionData.getPotionEffects() != null && !potionData.getPotionEffects().isEmpty()) {
				List<String> effects = new ArrayList<String>();
				for(String effect : potionData.getPotionEffects()) {
					// Each ';' turns back into '-', so "SPEED;1;600" is written "SPEED-1-600".
					effects.add(effect.replace(";", "-"));
				}
				segments.add("potion_effects:"+String.join(",", effects));
			}
		}
		if(dontRemove) {
			segments.add("dont_remove");
		}
		// Joined by ';' to match the reader's split; display name, color, flags, nbt, attributes
		// and skull, firework, banner, book or trim data are not part of the line.
		return String.join(";", segments);
	}

	public String getId() {
		return id;
	}

	public ItemStack getOriginalItem() {
		return originalItem;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public List<String> getLore() {
		return lore;
	}

	public void setLore(List<String> lore) {
		this.lore = lore;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public int getCustomModelData() {
		return customModelData;
	}

	public void setCustomModelData(int customModelData) {
		this.customModelData = customModelData;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public List<String> getEnchants() {
		return enchants;
	}

	public void setEnchants(List<String> enchants) {
		this.enchants = enchants;
	}

	public List<String> getFlags() {
		return flags;
	}

	public void setFlags(List<String> flags) {
		this.flags = flags;
	}

	public List<String> getBookEnchants() {
		return bookEnchants;
	}

	public void setBookEnchants(List<String> bookEnchants) {
		this.bookEnchants = bookEnchants;
	}

	public List<String> getNbt() {
		return nbt;
	}

	public void setNbt(List<String> nbt) {
		this.nbt = nbt;
	}

	public List<String> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<String> attributes) {
		this.attributes = attributes;
	}

	public CraftingItemSkullData getSkullData() {
		return skullData;
	}

	public void setSkullData(CraftingItemSkullData skullData) {
		this.skullData = skullData;
	}

	public CraftingItemPotionData getPotionData() {
		return potionData;
	}

	public void setPotionData(CraftingItemPotionData potionData) {
		this.potionData = potionData;
	}

	public CraftingItemFireworkData getFireworkData() {
		return fireworkData;
	}

	public void setFireworkData(CraftingItemFireworkData fireworkData) {
		this.fireworkData = fireworkData;
	}

	public CraftingItemBannerData getBannerData() {
		return bannerData;
	}

	public void setBannerData(CraftingItemBannerData bannerData) {
		this.bannerData = bannerData;
	}

	public CraftingItemBookData getBookData() {
		return bookData;
	}

	public void setBookData(CraftingItemBookData bookData) {
		this.bookData = bookData;
	}

	public CraftingItemTrimData getTrimData() {
		return trimData;
	}

	public void setTrimData(CraftingItemTrimData trimData) {
		this.trimData = trimData;
	}

	public boolean isHideFlags() {
		return hideFlags;
	}

	public void setHideFlags(boolean hideFlags) {
		this.hideFlags = hideFlags;
	}

	public boolean isDontRemove() {
		return dontRemove;
	}

	public void setDontRemove(boolean dontRemove) {
		this.dontRemove = dontRemove;
	}
}
