/*
 * Reads the plugin's config.yml into fields and exposes them through getters. Each call to
 * configurar also builds a Crafting named "default" and fills it with fallback values. The
 * optional keys under craftings_default_values then override those values. Nothing is cached
 * between calls: calling configurar again rereads every value and replaces the Crafting object.
 */
package ecp.ajneb97.configs;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.model.Crafting;

import java.util.ArrayList;

import org.bukkit.configuration.file.FileConfiguration;

public class MainConfigManager {
	private EpicCraftingsPlus plugin;
	private boolean updateNotification;
	private boolean hideCraftingsWithPermissions;
	private boolean hideOneTimeCraftings;
	private boolean hideCraftingsWithNoRequirements;
	private boolean cooldownNotificationOnReady;
	private boolean cooldownNotificationOnJoin;
	private boolean checkForColorCodesInRequiredItems;
	private String cooldownNotificationSound;
	private String mainInventoryType;
	private Crafting defaultCraftingValues;
	
	public MainConfigManager(EpicCraftingsPlus plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Every setting is read again on each call; keys that are missing fall back to the getter's
	 * result for an absent path.
	 */
	public void configurar(){
		FileConfiguration config = plugin.getConfig();
		updateNotification = config.getBoolean("update_notification");
		hideCraftingsWithPermissions = config.getBoolean("hide_craftings_with_permissions");
		hideOneTimeCraftings = config.getBoolean("hide_one_time_craftings");
		hideCraftingsWithNoRequirements = config.getBoolean("hide_craftings_with_no_requirements");
		cooldownNotificationOnReady = config.getBoolean("cooldown_notification.on_ready");
		cooldownNotificationOnJoin = config.getBoolean("cooldown_notification.on_join");
		cooldownNotificationSound = config.getString("cooldown_notification.sound");
		mainInventoryType = config.getString("main_inventory_type");
		checkForColorCodesInRequiredItems = config.getBoolean("check_for_color_codes_in_required_items");
		
		// A new object is built on each call, so callers that kept the old reference keep its old
		// values after a reload.
		defaultCraftingValues = new Crafting("default");
		// The fallback values are set before any override, so a key that is absent leaves zero,
		// false or an empty list.
		defaultCraftingValues.setCooldown(0);
		defaultCraftingValues.setCooldownBypassCost(0);
		defaultCraftingValues.setCraftWithMoney(0);
		defaultCraftingValues.setOneTime(false);
		defaultCraftingValues.setNoItem(false);
		defaultCraftingValues.setHideRequiredItemsFlags(false);

		defaultCraftingValues.setIgnoreRequiredItemsName(false);
		defaultCraftingValues.setIgnoreRequiredItemsDatavalue(false);
		defaultCraftingValues.setIgnoreRequiredItemsLore(false);
		defaultCraftingValues.setIgnoreRequiredItemsEnchants(false);

		defaultCraftingValues.setActionsWhenCrafted(new ArrayList<>());

		// Each override is guarded by contains, so only keys that are present change the fallback
		// values.
		if(config.contains("craftings_default_values.cooldown")) {
			// cooldown and cooldown_bypass_cost are read as int, while craft_with_money below is
			// read as a double.
			defaultCraftingValues.setCooldown(config.getInt("craftings_default_values.cooldown"));
		}
		if(config.contains("craftings_default_values.cooldown_bypass_cost")) {
			defaultCraftingValues.setCooldownBypassCost(config.getInt("craftings_default_values.cooldown_bypass_cost"));
		}
		if(config.contains("craftings_default_values.craft_with_money")) {
			defaultCraftingValues.setCraftWithMoney(config.getDouble("craftings_default_values.craft_with_money"));
		}
		if(config.contains("craftings_default_values.one_time")) {
			defaultCraftingValues.setOneTime(config.getBoolean("craftings_default_values.one_time"));
		}
		// The one-time error message, the lore custom character and the permission error message
		// get no fallback here; they keep whatever Crafting starts with unless they are
		// configured.
		if(config.contains("craftings_default_values.one_time_error_message")){
			defaultCraftingValues.setCustomOneTimeErrorMessage(config.getStringList("craftings_default_values.one_time_error_message"));
		}
		if(config.contains("craftings_default_values.no_item")) {
			defaultCraftingValues.setNoItem(config.getBoolean("craftings_default_values.no_item"));
		}
		if(config.contains("craftings_default_values.hide_required_items_flags")) {
			defaultCraftingValues.setHideRequiredItemsFlags(config.getBoolean("craftings_default_values.hide_required_items_flags"));
		}
		if(config.contains("craftings_default_values.ignore_required_items_name")) {
			defaultCraftingValues.setIgnoreRequiredItemsName(config.getBoolean("craftings_default_values.ignore_required_items_name"));
		}
		if(config.contains("craftings_default_values.ignore_required_items_datavalue")) {
			defaultCraftingValues.setIgnoreRequiredItemsDatavalue(config.getBoolean("craftings_default_values.ignore_required_items_datavalue"));
		}
		if(config.contains("craftings_default_values.ignore_required_items_lore")) {
			defaultCraftingValues.setIgnoreRequiredItemsLore(config.getBoolean("craftings_default_values.ignore_required_items_lore"));
		}
		if(config.contains("craftings_default_values.ignore_required_items_enchants")) {
			defaultCraftingValues.setIgnoreRequiredItemsEnchants(config.getBoolean("craftings_default_values.ignore_required_items_enchants"));
		}
		if(config.contains("craftings_default_values.actions_when_crafted")) {
			// A configured list replaces the empty fallback list outright.
			defaultCraftingValues.setActionsWhenCrafted(config.getStringList("craftings_default_values.actions_when_crafted"));
		}
		if(config.contains("craftings_default_values.requires_lore_custom_character")) {
			defaultCraftingValues.setRequiresLoreCustomCharacter(config.getString("craftings_default_values.requires_lore_custom_character"));
		}
		if(config.contains("craftings_default_values.permission_error_message")){
			defaultCraftingValues.setCustomPermissionErrorMessage(config.getStringList("craftings_default_values.permission_error_message"));
		}
	}

	

	public boolean isHideCraftingsWithPermissions() {
		return hideCraftingsWithPermissions;
	}

	public boolean isHideOneTimeCraftings() {
		return hideOneTimeCraftings;
	}

	public boolean isCooldownNotificationOnReady() {
		return cooldownNotificationOnReady;
	}

	public boolean isCooldownNotificationOnJoin() {
		return cooldownNotificationOnJoin;
	}

	public String getCooldownNotificationSound() {
		return cooldownNotificationSound;
	}

	public String getMainInventoryType() {
		return mainInventoryType;
	}

	public boolean isHideCraftingsWithNoRequirements() {
		return hideCraftingsWithNoRequirements;
	}	
	
	public boolean isCheckForColorCodesInRequiredItems() {
		return checkForColorCodesInRequiredItems;
	}

	/**
	 * Returns the live object, so changes made by a caller affect every later reader until the
	 * next configurar call.
	 */
	public Crafting getDefaultCraftingValues() {
		return defaultCraftingValues;
	}

	public boolean isUpdateNotification() {
		return updateNotification;
	}
	
	
}
