/*
 * Collects the configured items used by the crafting menus: page and crafting navigation, crafting
 * with money, cooldown bypass choices and the item for a crafting with no required items. Four
 * entries use richer types that add lore lists or colors; the rest are plain CraftingItem values.
 * Every field is set once by the constructor, and with no setters, a new entry needs a new
 * constructor parameter.
 */
package ecp.ajneb97.model.customitems;

import ecp.ajneb97.model.craftingitem.CraftingItem;

public class CustomItems {
	private CraftingItem previousPage;
	private CraftingItem nextPage;
	/**
	 * Wraps a CraftingItem together with its success probability lore.
	 */
	private CustomClickToCraft clickToCraft;
	/**
	 * Carries only a name and lore lists, no CraftingItem of its own.
	 */
	private CustomPreviewCrafting previewCrafting;
	/**
	 * Holds just cooldown lore, no item.
	 */
	private CustomFinalCrafting finalCrafting;
	private CustomRequiredItem requiredItem;
	private CraftingItem previousCrafting;
	private CraftingItem nextCrafting;
	private CraftingItem craftWithMoney;
	private CraftingItem bypassCooldownYes;
	private CraftingItem bypassCooldownNo;
	private CraftingItem noRequiredItems;

	/**
	 * Twelve parameters, many of the same CraftingItem type, so swapped arguments still compile;
	 * callers must keep this exact order.
	 */
	public CustomItems(CraftingItem previousPage, CraftingItem nextPage, CustomClickToCraft clickToCraft, CustomPreviewCrafting previewCrafting, CustomFinalCrafting finalCrafting, CustomRequiredItem requiredItem, CraftingItem previousCrafting, CraftingItem nextCrafting, CraftingItem craftWithMoney, CraftingItem bypassCooldownYes, CraftingItem bypassCooldownNo, CraftingItem noRequiredItems) {
		this.previousPage = previousPage;
		this.nextPage = nextPage;
		this.clickToCraft = clickToCraft;
		this.previewCrafting = previewCrafting;
		this.finalCrafting = finalCrafting;
		this.requiredItem = requiredItem;
		this.previousCrafting = previousCrafting;
		this.nextCrafting = nextCrafting;
		this.craftWithMoney = craftWithMoney;
		this.bypassCooldownYes = bypassCooldownYes;
		this.bypassCooldownNo = bypassCooldownNo;
		this.noRequiredItems = noRequiredItems;
	}

	public CraftingItem getPreviousPage() {
		return previousPage;
	}

	public CraftingItem getNextPage() {
		return nextPage;
	}

	public CustomClickToCraft getClickToCraft() {
		return clickToCraft;
	}

	public CustomPreviewCrafting getPreviewCrafting() {
		return previewCrafting;
	}

	public CustomFinalCrafting getFinalCrafting() {
		return finalCrafting;
	}

	public CustomRequiredItem getRequiredItem() {
		return requiredItem;
	}

	public CraftingItem getPreviousCrafting() {
		return previousCrafting;
	}

	public CraftingItem getNextCrafting() {
		return nextCrafting;
	}

	public CraftingItem getCraftWithMoney() {
		return craftWithMoney;
	}

	public CraftingItem getBypassCooldownYes() {
		return bypassCooldownYes;
	}

	public CraftingItem getBypassCooldownNo() {
		return bypassCooldownNo;
	}

	public CraftingItem getNoRequiredItems() {
		return noRequiredItems;
	}
}
