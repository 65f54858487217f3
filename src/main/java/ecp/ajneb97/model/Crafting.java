/*
 * A plain settings holder for one crafting, filled through its setters and read by
 * CraftingsManager when it lists, sorts, crafts and gives. CraftingsManager.createCrafting copies
 * the config.yml default values into a new one. Only the name is fixed at construction. In craft,
 * a null permission, requires list, extra requirements, success rate or random list skips that
 * step.
 */
package ecp.ajneb97.model;

import ecp.ajneb97.model.craftingitem.CraftingItem;

import java.util.List;

import org.bukkit.entity.Player;

/**
 * One crafting as read from its file in the craftings folder. The name is the file name without
 * ".yml" and never changes.
 */
public class Crafting {
	/**
	 * The key for lookups that ignore case, and for the player's crafted and cooldown records kept
	 * by PlayerDataManager.
	 */
	private String name;
	/**
	 * The result is built again for every copy given. With noItem set, nothing is given, but the
	 * actions and the cooldown still run.
	 */
	private CraftingItem item;
	/**
	 * Null keeps the crafting out of every category list. Otherwise it is matched ignoring case,
	 * and "category_" plus this name is the menu to go back to.
	 */
	private String category;
	/**
	 * Null lets anyone craft. Otherwise it is checked on craft, and also when listing if the hide
	 * option is on.
	 */
	private String permission;
	/**
	 * Seconds. A positive value sets the cooldown end to now plus seconds times 1000, so 60 ends
	 * 60000 ms later.
	 */
	private int cooldown;
	/**
	 * Required item lines, parsed with requiresLoreCustomCharacter. Every line must be held in
	 * full before any is taken, and an item whose isDontRemove is true is only counted.
	 */
	private List<String> requires;
	/**
	 * Every condition must hold, or the craft stops before anything is taken.
	 */
	private CraftingExtraRequirements extraRequirements;
	private List<String> actionsWhenCrafted;
	/**
	 * Runs only when a positive cooldown starts, after the cooldown is stored.
	 */
	private List<String> actionsWhenCooldownStarts;
	/**
	 * Names of other craftings. One is picked at random and its item is given instead; a name that
	 * matches no crafting falls back to this item.
	 */
	private List<String> randomCraftings;
	/**
	 * The balance cost of craft_with_money, which then takes no items. Zero or less makes that
	 * craft do nothing.
	 */
	private double craftWithMoney;
	/**
	 * Above zero, and with an economy hooked, a craft during the cooldown opens the bypass menu
	 * instead of sending the cooldown message.
	 */
	private double cooldownBypassCost;
	private boolean hideRequiredItemsFlags;
	/**
	 * Once the player has crafted it, later crafts stop with the one-time error.
	 */
	private boolean oneTime;
	private boolean noItem;
	/**
	 * The ignore flags feed CheckItemProperties when required items are counted and removed.
	 * createCrafting leaves the custom model data flag false.
	 */
	private boolean ignoreRequiredItemsName;
	private boolean ignoreRequiredItemsDatavalue;
	private boolean ignoreRequiredItemsLore;
	private boolean ignoreRequiredItemsEnchants;
	private boolean ignoreRequiredItemsCustomModelData;
	/**
	 * Null always succeeds. On a failed roll the payment is already taken, and the fail actions
	 * run instead of giving the result.
	 */
	private CraftingSuccessRate successRate;
	/**
	 * Lower values show first in the category. Moving a crafting renumbers its category from 0.
	 */
	private int priority;
	private String requiresLoreCustomCharacter;
	/**
	 * Null falls back to the default values' lines, then to the messages.yml line.
	 */
	private List<String> customOneTimeErrorMessage;
	private List<String> customPermissionErrorMessage;
	/**
	 * Matches the original flag that createCrafting passed when building the item.
	 */
	private boolean saveOriginalItem;

	public Crafting(String name) {
		this.name = name;
		// Marker between lore lines of a required item, see CraftingItem.getFromRequiredItem.
		this.requiresLoreCustomCharacter = "|";
	}

	public String getName() {
		return name;
	}

	/**
	 * Cooldown in seconds that applies to this player when crafting; it is the crafting's own
	 * cooldown.
	 */
	public int getFinalCooldown(Player player) {
		return cooldown;
	}

	public CraftingItem getItem() {
		return item;
	}

	public void setItem(CraftingItem item) {
		this.item = item;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public int getCooldown() {
		return cooldown;
	}

	public void setCooldown(int cooldown) {
		this.cooldown = cooldown;
	}

	public List<String> getRequires() {
		return requires;
	}

	public void setRequires(List<String> requires) {
		this.requires = requires;
	}

	public CraftingExtraRequirements getExtraRequirements() {
		return extraRequirements;
	}

	public void setExtraRequirements(CraftingExtraRequirements extraRequirements) {
		this.extraRequirements = extraRequirements;
	}

	public List<String> getActionsWhenCrafted() {
		return actionsWhenCrafted;
	}

	public void setActionsWhenCrafted(List<String> actionsWhenCrafted) {
		this.actionsWhenCrafted = actionsWhenCrafted;
	}

	public List<String> getActionsWhenCooldownStarts() {
		return actionsWhenCooldownStarts;
	}

	public void setActionsWhenCooldownStarts(List<String> actionsWhenCooldownStarts) {
		this.actionsWhenCooldownStarts = actionsWhenCooldownStarts;
	}

	public List<String> getRandomCraftings() {
		return randomCraftings;
	}

	public void setRandomCraftings(List<String> randomCraftings) {
		this.randomCraftings = randomCraftings;
	}

	public double getCraftWithMoney() {
		return craftWithMoney;
	}

	public void setCraftWithMoney(double craftWithMoney) {
		this.craftWithMoney = craftWithMoney;
	}

	public double getCooldownBypassCost() {
		return cooldownBypassCost;
	}

	public void setCooldownBypassCost(double cooldownBypassCost) {
		this.cooldownBypassCost = cooldownBypassCost;
	}

	public boolean isHideRequiredItemsFlags() {
		return hideRequiredItemsFlags;
	}

	public void setHideRequiredItemsFlags(boolean hideRequiredItemsFlags) {
		this.hideRequiredItemsFlags = hideRequiredItemsFlags;
	}

	public boolean isOneTime() {
		return oneTime;
	}

	public void setOneTime(boolean oneTime) {
		this.oneTime = oneTime;
	}

	public boolean isNoItem() {
		return noItem;
	}

	public void setNoItem(boolean noItem) {
		this.noItem = noItem;
	}

	public boolean isIgnoreRequiredItemsName() {
		return ignoreRequiredItemsName;
	}

	public void setIgnoreRequiredItemsName(boolean ignoreRequiredItemsName) {
		this.ignoreRequiredItemsName = ignoreRequiredItemsName;
	}

	public boolean isIgnoreRequiredItemsDatavalue() {
		return ignoreRequiredItemsDatavalue;
	}

	public void setIgnoreRequiredItemsDatavalue(boolean ignoreRequiredItemsDatavalue) {
		this.ignoreRequiredItemsDatavalue = ignoreRequiredItemsDatavalue;
	}

	public boolean isIgnoreRequiredItemsLore() {
		return ignoreRequiredItemsLore;
	}

	public void setIgnoreRequiredItemsLore(boolean ignoreRequiredItemsLore) {
		this.ignoreRequiredItemsLore = ignoreRequiredItemsLore;
	}

	public boolean isIgnoreRequiredItemsEnchants() {
		return ignoreRequiredItemsEnchants;
	}

	public void setIgnoreRequiredItemsEnchants(boolean ignoreRequiredItemsEnchants) {
		this.ignoreRequiredItemsEnchants = ignoreRequiredItemsEnchants;
	}

	public boolean isIgnoreRequiredItemsCustomModelData() {
		return ignoreRequiredItemsCustomModelData;
	}

	public void setIgnoreRequiredItemsCustomModelData(boolean ignoreRequiredItemsCustomModelData) {
		this.ignoreRequiredItemsCustomModelData = ignoreRequiredItemsCustomModelData;
	}

	public CraftingSuccessRate getSuccessRate() {
		return successRate;
	}

	public void setSuccessRate(CraftingSuccessRate successRate) {
		this.successRate = successRate;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getRequiresLoreCustomCharacter() {
		return requiresLoreCustomCharacter;
	}

	public void setRequiresLoreCustomCharacter(String requiresLoreCustomCharacter) {
		this.requiresLoreCustomCharacter = requiresLoreCustomCharacter;
	}

	public List<String> getCustomOneTimeErrorMessage() {
		return customOneTimeErrorMessage;
	}

	public void setCustomOneTimeErrorMessage(List<String> customOneTimeErrorMessage) {
		this.customOneTimeErrorMessage = customOneTimeErrorMessage;
	}

	public List<String> getCustomPermissionErrorMessage() {
		return customPermissionErrorMessage;
	}

	public void setCustomPermissionErrorMessage(List<String> customPermissionErrorMessage) {
		this.customPermissionErrorMessage = customPermissionErrorMessage;
	}

	public boolean isSaveOriginalItem() {
		return saveOriginalItem;
	}

	public void setSaveOriginalItem(boolean saveOriginalItem) {
		this.saveOriginalItem = saveOriginalItem;
	}
}
