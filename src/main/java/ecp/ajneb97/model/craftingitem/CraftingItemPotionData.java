/*
 * Groups an item's potion settings: type, extended and upgraded flags, a color number and effect
 * entries. CraftingItem.getFromRequiredItem builds it only when a potion segment is present.
 */
package ecp.ajneb97.model.craftingitem;

import java.util.List;

public class CraftingItemPotionData {
	private boolean upgraded;
	private boolean extended;
	private String potionType;
	/**
	 * Zero is treated as no color by CraftingItem.transformToRequiredItem, which then writes no
	 * color segment.
	 */
	private int potionColor;
	/**
	 * Entries in "NAME;amplifier;duration" form, as getFromRequiredItem stores them.
	 */
	private List<String> potionEffects;

	public CraftingItemPotionData(boolean upgraded, boolean extended, String potionType, int potionColor, List<String> potionEffects) {
		this.upgraded = upgraded;
		this.extended = extended;
		this.potionType = potionType;
		this.potionColor = potionColor;
		this.potionEffects = potionEffects;
	}

	public boolean isUpgraded() {
		return upgraded;
	}

	public boolean isExtended() {
		return extended;
	}

	public String getPotionType() {
		return potionType;
	}

	public int getPotionColor() {
		return potionColor;
	}

	public List<String> getPotionEffects() {
		return potionEffects;
	}
}
